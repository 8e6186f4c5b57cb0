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

    protected boolean createClip(Rect clipRect) {
        return false;
    }

    protected boolean showStreamView() {
        return false;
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
