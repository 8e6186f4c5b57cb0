package com.torritra.util;

import java.util.concurrent.Executor;

public abstract class AsyncTask<Params, Progress, Result> {

    public static final Executor DUAL_THREAD_EXECUTOR = null;

    public AsyncTask() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        return this;
    }
}
