package com.torritra.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.torritra.s3helper.S3Downloader;
import com.torritra.s3helper.S3Url;
import com.torritra.ui.MagAppZineApp;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows covers in image views. A cover is read from its local file (S3Url.getLocalFileName), which
 * S3Downloader fetches from the cover's URL first when it is not there yet; decoding and fetching run on
 * worker threads, the image is set on the main thread.
 */
public class ImageFetcher {

    private final Context mContext;
    private final int mImageSize;
    private ImageCache mImageCache;
    private Bitmap mLoadingBitmap;
    private boolean mFadeInBitmap = true;
    private volatile boolean mExitTasksEarly = false;
    // One worker, so that a cover is never fetched into its file by two at once.
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // The file each view waits for, so that a view rebound to another issue ignores the old one.
    private final Map<ImageView, String> mRequests =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageFetcher(Context context, int imageSize) {
        mContext = context.getApplicationContext();
        mImageSize = imageSize;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
    }

    public void loadImage(final S3Url s3Url, final ImageView imageView) {
        final String path = s3Url.getLocalFileName(mContext);
        Bitmap cached = (mImageCache != null) ? mImageCache.getBitmapFromMemCache(path) : null;
        if (cached != null) {
            mRequests.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        mRequests.put(imageView, path);
        imageView.setImageBitmap(mLoadingBitmap);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mExitTasksEarly) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    new S3Downloader((MagAppZineApp) mContext, s3Url, false, false, true).run();
                }
                final Bitmap bitmap = file.exists()
                        ? ImageResizer.decodeSampledBitmapFromFile(path, mImageSize, mImageSize) : null;
                if (bitmap == null) {
                    return;
                }
                if (mImageCache != null) {
                    mImageCache.addBitmapToCache(path, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mExitTasksEarly && path.equals(mRequests.get(imageView))) {
                            mRequests.remove(imageView);
                            setImageBitmap(imageView, bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Covers are written whole to their files as they arrive: nothing is left to write out. */
    public void flushCache() {
    }

    public void closeCache() {
        mExecutor.shutdownNow();
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (mFadeInBitmap) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(mContext.getResources(), bitmap)
            });
            imageView.setImageDrawable(td);
            td.startTransition(200);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
