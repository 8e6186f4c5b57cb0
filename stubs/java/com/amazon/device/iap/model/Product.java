// Stand-in for the Amazon in-app purchasing API (no registry serves it): an item with its localized price.
package com.amazon.device.iap.model;

public final class Product {

    private final String mSku;
    private final String mPrice;

    public Product(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
