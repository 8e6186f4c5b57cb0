/*
 * Two callbacks, each given a product id: purchase and restore.
 */
package com.torritra.interfaces;

public interface OnPurchaseListener {

    void onPurchaseComplete(String productId);

    void onRestoreComplete(String productId);
}
