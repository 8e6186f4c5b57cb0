package com.torritra.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

public class PrintSubscription extends AsyncTask<Void, Void, Void> {

    public interface OnPrintSubscriptionListener {

        void onTaskStart();

        void onTaskCancel();

        void onTaskComplete(boolean finished, boolean success, String title, String message);

        void onMessageDialog(String title, String message, String urlToShowOnOkClick, boolean isInAppPurchaseMessage);
    }

    public PrintSubscription(MagAppZineApp app) {
    }

    public void setInfo(JSONObject info) {
    }

    public void setOnPrintSubscriptionListener(OnPrintSubscriptionListener listener) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
