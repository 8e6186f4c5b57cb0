/*
 * A single callback with no arguments, for the end of a parse.
 */
package com.torritra.interfaces;

public interface OnParseListener {

    void onParseComplete();
}
