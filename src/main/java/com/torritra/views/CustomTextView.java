/*
 * Replaces the face of a TextView inflated from XML with a bundled asset font, chosen by whether
 * the inflated typeface is bold.
 */
package com.torritra.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's fonts: Roboto-Medium for bold text, Roboto-Light otherwise.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppFont();
    }

    private void setAppFont() {
        // A null typeface counts as not bold.
        boolean bold = getTypeface() != null && getTypeface().isBold();
        String font = bold ? "fonts/Roboto-Medium.ttf" : "fonts/Roboto-Light.ttf";
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }
}
