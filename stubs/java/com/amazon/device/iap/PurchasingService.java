// Stand-in for the Amazon in-app purchasing API (no registry serves it): com.amazon.device.iap.PurchasingService.
package com.amazon.device.iap;

import java.util.Set;

public final class PurchasingService {

    private PurchasingService() {
    }

    public static void getUserData() {
    }

    public static void getPurchaseUpdates(boolean reset) {
    }

    public static void getProductData(Set<String> skus) {
    }
}
