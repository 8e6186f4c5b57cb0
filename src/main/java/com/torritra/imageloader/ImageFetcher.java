package com.torritra.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.torritra.s3helper.S3Url;

public class ImageFetcher {

    public ImageFetcher(Context context, int imageSize) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
    }

    public void setImageFadeIn(boolean fadeIn) {
    }

    public void setLoadingImage(Bitmap bitmap) {
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
    }

    public void loadImage(S3Url s3Url, ImageView imageView) {
    }

    public void flushCache() {
    }

    public void closeCache() {
    }
}
