// Stand-in for the Amazon in-app purchasing API (no registry serves it): com.amazon.device.iap.PurchasingService.
// It answers unpaid: a purchase fails, nothing is owned. It prices the SKUs of its catalogue,
// stubs/billing/amazon-catalogue.properties on the class path. Answers reach the registered listener on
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PurchasingService {

    /** What the store answers. This one is unpaid, and gives product data for the SKUs in its catalogue. */
    public static class Store {
        public Receipt purchase(String sku) {
            return null;
        }

        public List<Receipt> owned() {
            return Collections.emptyList();
        }

        /** The catalogue, read once, when the store is made. */
        private final Properties mCatalogue = catalogue();

        public Map<String, Product> products(Set<String> skus) {
            Map<String, Product> products = new HashMap<String, Product>();
            for (String sku : skus) {
                String price = mCatalogue.getProperty(sku);
                if (price != null) {
                    products.put(sku, new Product(sku, price));
                }
            }
            return products;
        }

        private static Properties catalogue() {
            Properties catalogue = new Properties();
            try {
                InputStream in = PurchasingService.class.getResourceAsStream("/amazon-catalogue.properties");
                try {
                    catalogue.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("PurchasingService", "cannot read the catalogue", e);
            }
            return catalogue;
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
