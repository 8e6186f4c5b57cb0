// Stand-in for the Amazon in-app purchasing API (no registry serves it): the items the user owns.
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse {

    private final List<Receipt> mReceipts;

    public PurchaseUpdatesResponse(List<Receipt> receipts) {
        mReceipts = receipts;
    }

    public List<Receipt> getReceipts() {
        return mReceipts;
    }
}
