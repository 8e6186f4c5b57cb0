package com.torritra.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;

import com.mazdigital.mazsdk.ClipMetaDataProvider;

public class BaseActivity extends FragmentActivity {

    protected BroadcastReceiver mBroadcastReceiver;

    protected MagAppZineApp getTheApp() {
        return (MagAppZineApp) getApplicationContext();
    }

    /** Clips clipRect (the whole screen when null) and shares it with this screen's clip data. */
    protected boolean createClip(Rect clipRect) {
        return com.mazdigital.mazsdk.StreamSDK.createClip(this, clipRect, new ClipMetaDataProvider() {
            public ClipMetaDataProvider.StreamClipData getStreamMetaData(ClipMetaDataProvider.ClipDataForClip inputParams) {
                return getStreamMetaDataFromActivity(inputParams);
            }
        });
    }

    protected boolean showStreamView() {
        return com.mazdigital.mazsdk.StreamSDK.showStreamPanel(this);
    }

    protected ClipMetaDataProvider.StreamClipData getStreamMetaDataFromActivity(ClipMetaDataProvider.ClipDataForClip inputParams) {
        return null;
    }

    protected void makePurchase(String productId, boolean isSubscription, Activity activity) {
    }

    protected void restorePurchases(Activity activity) {
    }

    protected void checkForUpdatedPrice() {
    }
}
