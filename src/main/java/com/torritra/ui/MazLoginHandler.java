package com.torritra.ui;

import org.json.JSONObject;

public class MazLoginHandler {

    public interface OnFinishListener {

        void onFinished(boolean success, String title, String message);
    }

    public MazLoginHandler setOnFinishListener(OnFinishListener listener) {
        return this;
    }

    public void validate() {
    }

    public void setUserInfo(String username, String password) {
    }

    public JSONObject getUserInfo() {
        return null;
    }
}
