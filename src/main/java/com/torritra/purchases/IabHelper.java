/*
 * Holds one method, disposeWhenFinished, whose body is empty.
 */
package com.torritra.purchases;

public class IabHelper {

    public void disposeWhenFinished() {
    }
}
