package com.torritra.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;

public class ImageCache {

    public static class ImageCacheParams {

        public ImageCacheParams() {
        }

        public void setMemCacheSizePercent(Context context, float percent) {
        }
    }

    public static class RetainFragment extends Fragment {

        private Object mObject;

        public RetainFragment() {
        }

        public void setObject(Object object) {
            mObject = object;
        }

        public Object getObject() {
            return mObject;
        }
    }
}
