// Stand-in for the Amazon in-app purchasing API (no registry serves it): the receipt of an owned item.
package com.amazon.device.iap.model;

import java.util.Date;

public final class Receipt {

    private final String mSku;
    private final Date mPurchaseDate;

    public Receipt(String sku, Date purchaseDate) {
        mSku = sku;
        mPurchaseDate = purchaseDate;
    }

    public String getSku() {
        return mSku;
    }

    public Date getPurchaseDate() {
        return mPurchaseDate;
    }
}
