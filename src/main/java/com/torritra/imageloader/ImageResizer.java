package com.torritra.imageloader;

import android.graphics.Bitmap;

public class ImageResizer {

    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        return null;
    }
}
