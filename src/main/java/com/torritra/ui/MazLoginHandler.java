/*
 * Keeps a listener and answers each validate call with a failure carrying no title or message;
 * user details are dropped and read back as null.
 */
package com.torritra.ui;

import org.json.JSONObject;

/**
 * Stands in for the publisher's member sign-in, which always refuses.
 */
public class MazLoginHandler {

    public interface OnFinishListener {

        void onFinished(boolean success, String title, String message);
    }

    private OnFinishListener mListener;

    public MazLoginHandler setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
        return this;
    }

    public void validate() {
        // Calls the listener synchronously; set it first.
        mListener.onFinished(false, null, null);
    }

    public void setUserInfo(String username, String password) {
    }

    public JSONObject getUserInfo() {
        return null;
    }
}
