// Stand-in for the Amazon in-app purchasing API (no registry serves it): com.amazon.device.iap.PurchasingService.
// It answers unpaid: a purchase fails, nothing is owned, no prices. Answers reach the registered listener on
// the main thread, after the call returns. Its answers come from `store`, which a test may replace.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {

    /** What the store answers. This one is unpaid. */
    public static class Store {
        public Receipt purchase(String sku) {
            return null;
        }

        public List<Receipt> owned() {
            return Collections.emptyList();
        }

        public Map<String, Product> products(Set<String> skus) {
            return Collections.emptyMap();
        }
    }

    public static Store store = new Store();

    private static PurchasingListener sListener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener listener) {
        sListener = listener;
    }

    public static RequestId purchase(final String sku) {
        final RequestId requestId = new RequestId();
        final Receipt receipt = store.purchase(sku);
        Log.d("PurchasingService", "purchase " + sku + ": " + (receipt == null ? "FAILED" : "SUCCESSFUL"));
        answer(new Runnable() {
            @Override
            public void run() {
                sListener.onPurchaseResponse(new PurchaseResponse(requestId, receipt));
            }
        });
        return requestId;
    }

    public static RequestId getUserData() {
        return new RequestId();
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId requestId = new RequestId();
        final List<Receipt> receipts = store.owned();
        answer(new Runnable() {
            @Override
            public void run() {
                sListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(receipts));
            }
        });
        return requestId;
    }

    public static RequestId getProductData(Set<String> skus) {
        final RequestId requestId = new RequestId();
        final Map<String, Product> products = store.products(skus);
        answer(new Runnable() {
            @Override
            public void run() {
                sListener.onProductDataResponse(new ProductDataResponse(products));
            }
        });
        return requestId;
    }

    private static void answer(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    answer.run();
                }
            }
        });
    }
}
