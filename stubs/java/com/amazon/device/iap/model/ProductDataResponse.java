// Stand-in for the Amazon in-app purchasing API (no registry serves it): the items asked for, by sku.
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse {

    private final Map<String, Product> mProductData;

    public ProductDataResponse(Map<String, Product> productData) {
        mProductData = productData;
    }

    public Map<String, Product> getProductData() {
        return mProductData;
    }
}
