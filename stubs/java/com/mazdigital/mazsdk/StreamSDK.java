// Stand-in for the MAZ Stream SDK (no registry serves it): com.mazdigital.mazsdk.StreamSDK.
package com.mazdigital.mazsdk;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import java.util.List;

public class StreamSDK {

    public static void init(Configuration configuration) {
    }

    public static boolean onDispatchTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void showStreamHelp(Activity activity) {
    }

    public static void showStreamSettings(Context context) {
    }

    public static class Configuration {
    }

    public static class ConfigurationBuilder {

        public ConfigurationBuilder(Context context) {
        }

        public ConfigurationBuilder setAPIKey(String apiKey) {
            return this;
        }

        public ConfigurationBuilder setBrand(String brand) {
            return this;
        }

        public ConfigurationBuilder setBrandName(String brandName) {
            return this;
        }

        public ConfigurationBuilder setBrandIconResourceId(int resourceId) {
            return this;
        }

        public ConfigurationBuilder setDefaultSuggestedHashtags(List<String> hashtags) {
            return this;
        }

        public Configuration build() {
            return null;
        }
    }
}
