// Stand-in for the Amazon in-app purchasing API (no registry serves it): the answer to a purchase.
package com.amazon.device.iap.model;

public final class PurchaseResponse {

    public enum RequestStatus {
        SUCCESSFUL, FAILED
    }

    private final RequestId mRequestId;
    private final Receipt mReceipt;

    public PurchaseResponse(RequestId requestId, Receipt receipt) {
        mRequestId = requestId;
        mReceipt = receipt;
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    public RequestStatus getRequestStatus() {
        return mReceipt == null ? RequestStatus.FAILED : RequestStatus.SUCCESSFUL;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }
}
