/*
 * Routes Amazon in-app purchasing into the application object and opens the stream SDK's clip and
 * panel views. The request methods only send requests. The listener registered in onCreate later
 * writes each answer into the app: a purchase's status, restored receipts and localized prices.
 */
package com.torritra.ui;

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.mazdigital.mazsdk.ClipMetaDataProvider;
import com.torritra.interfaces.OnPurchaseListener;
import com.torritra.ui.MagAppZineApp.PurchaseStatus;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BaseActivity extends FragmentActivity {

    protected BroadcastReceiver mBroadcastReceiver;

    protected MagAppZineApp getTheApp() {
        return (MagAppZineApp) getApplicationContext();
    }

    /** Clips clipRect (the whole screen when null) and shares it with this screen's clip data. */
    protected boolean createClip(Rect clipRect) {
        return com.mazdigital.mazsdk.StreamSDK.createClip(this, clipRect, new ClipMetaDataProvider() {
            public ClipMetaDataProvider.StreamClipData getStreamMetaData(ClipMetaDataProvider.ClipDataForClip inputParams) {
                // The anonymous provider only forwards to getStreamMetaDataFromActivity, so
                // subclasses supply a clip's metadata by overriding that method.
                return getStreamMetaDataFromActivity(inputParams);
            }
        });
    }

    protected boolean showStreamView() {
        return com.mazdigital.mazsdk.StreamSDK.showStreamPanel(this);
    }

    protected ClipMetaDataProvider.StreamClipData getStreamMetaDataFromActivity(ClipMetaDataProvider.ClipDataForClip inputParams) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before this screen sends any request lets the store's answers reach
        // mPurchasingListener.
        PurchasingService.registerListener(this, mPurchasingListener);
    }

    // Amazon's store has one kind of purchase for issues and subscriptions.
    protected void makePurchase(String productId, boolean isSubscription, OnPurchaseListener listener) {
        getTheApp().setOnPurchaseListener(listener);
        // The status becomes INITIATED before the request goes out. The returned request id is
        // stored as text against the product id so onPurchaseResponse can tell which product
        // answered.
        getTheApp().setPurchaseStatus(productId, PurchaseStatus.INITIATED, null, false);
        getTheApp().setPurchaseItem(productId, PurchasingService.purchase(productId).toString());
    }

    protected void restorePurchases(OnPurchaseListener listener) {
        getTheApp().setOnPurchaseListener(listener);
        // true asks the store for every receipt from the start rather than only those since the
        // last call. Each receipt arrives in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true);
    }

    protected void checkForUpdatedPrice() {
        // A set, so a SKU listed as both issue and subscription is asked for once. Nothing is sent
        // when both lists are null or empty.
        Set<String> skus = new HashSet<String>();
        List<String> issues = getTheApp().getIssuesProductIdList();
        List<String> subscriptions = getTheApp().getSubscriptionProductIdList();
        if (issues != null) {
            skus.addAll(issues);
        }
        if (subscriptions != null) {
            skus.addAll(subscriptions);
        }
        if (!skus.isEmpty()) {
            PurchasingService.getProductData(skus);
        }
    }

    private static String purchaseDate(Receipt receipt) {
        // Locale.US keeps digits and separators the same on every device locale: year, month and
        // day joined by slashes.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(receipt.getPurchaseDate());
    }

    private final PurchasingListener mPurchasingListener = new PurchasingListener() {
        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            // Maps the request id back to the product id stored by makePurchase. Only a successful
            // purchase saves a receipt date.
            String productId = getTheApp().getPurchaseItem(response.getRequestId().toString());
            if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
                getTheApp().setPurchaseStatus(productId, PurchaseStatus.SUCCESSFUL, purchaseDate(response.getReceipt()), false);
            } else {
                getTheApp().setPurchaseStatus(productId, PurchaseStatus.FAILED, null, false);
            }
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            for (Receipt receipt : response.getReceipts()) {
                // Restored receipts are marked successful with the last flag true, unlike
                // purchases made now.
                getTheApp().setPurchaseStatus(receipt.getSku(), PurchaseStatus.SUCCESSFUL, purchaseDate(receipt), true);
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            for (Product product : response.getProductData().values()) {
                // Each price goes to the subscription or the issue table, depending on whether the
                // app lists the SKU as a subscription.
                if (getTheApp().isSubscriptionItem(product.getSku())) {
                    getTheApp().setSubscriptionLocalizedPrice(product.getSku(), product.getPrice());
                } else {
                    getTheApp().setIssueLocalizedPrice(product.getSku(), product.getPrice());
                }
            }
        }
    };
}
