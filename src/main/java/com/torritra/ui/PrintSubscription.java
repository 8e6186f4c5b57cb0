/*
 * Posts the form's details as JSON on a worker thread and reads a JSON answer back. On success the
 * app stores the subscription dates. The listener hears the start, then either completion followed
 * by a message dialog, or cancellation.
 */
package com.torritra.ui;

import android.os.AsyncTask;

import com.torritra.provider.PublicationProvider.SubscriptionData;
import com.torritra.util.Utils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Asks the publisher's subscriber service whether the form's details belong to a print subscriber.
// A subscriber gets the print subscription ("print.sub") for the dates the service answers.
public class PrintSubscription extends AsyncTask<Void, Void, Boolean> {

    private static final String PRINT_SUB_URL = "https://www.publisher.example/subscribers/post_order";
    private static final String TITLE = "Print Subscription";

    public interface OnPrintSubscriptionListener {

        void onTaskStart();

        void onTaskCancel();

        void onTaskComplete(boolean finished, boolean success, String title, String message);

        void onMessageDialog(String title, String message, String urlToShowOnOkClick, boolean isInAppPurchaseMessage);
    }

    private final MagAppZineApp mApp;
    /**
     * Empty by default, so a task run without setInfo posts {}.
     */
    private JSONObject mInfo = new JSONObject();
    private OnPrintSubscriptionListener mListener;
    private String mMessage;

    public PrintSubscription(MagAppZineApp app) {
        mApp = app;
    }

    public void setInfo(JSONObject info) {
        mInfo = info;
    }

    public void setOnPrintSubscriptionListener(OnPrintSubscriptionListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onTaskStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The refusal text is set first so it remains whenever the answer has no message or cannot
        // be parsed.
        mMessage = "The subscriber service refused your details. Please check them and try again.";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PRINT_SUB_URL).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // Encoded as UTF-8 to match the declared charset.
            out.write(mInfo.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            JSONObject result = new JSONObject(Utils.convertStreamToString(in));
            in.close();
            // optString keeps the refusal text when the answer has no message field.
            mMessage = result.optString("message", mMessage);
            if (result.optBoolean("success")) {
                // If either date is missing, getString throws and the generic catch returns false,
                // keeping any message the service sent.
                mApp.setSubscriptionExpired(SubscriptionData.PRODUCT_ID_PRINT_SUB, result.getString("subscription_start_date"), result.getString("subscription_end_date"));
                return true;
            }
        } catch (IOException e) {
            // getInputStream also throws IOException for an HTTP error status, so those answers
            // get this message too.
            mMessage = "The subscriber service refused the connection. Please try again later.";
        } catch (Exception e) {
            // an answer that is not the service's JSON is a refusal
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (mListener != null) {
            // Both calls get the same title and message; finished is always true here.
            mListener.onTaskComplete(true, success, TITLE, mMessage);
            mListener.onMessageDialog(TITLE, mMessage, null, false);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onTaskCancel();
        }
    }
}
