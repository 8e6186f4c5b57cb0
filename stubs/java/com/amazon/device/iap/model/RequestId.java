// Stand-in for the Amazon in-app purchasing API (no registry serves it): the id of a request.
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {

    private final String mId = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return mId;
    }
}
