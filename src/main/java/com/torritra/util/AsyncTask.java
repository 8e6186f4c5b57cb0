package com.torritra.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A task whose work runs on an executor and whose result comes back on the main thread. It may be
 * started from any thread: onPreExecute runs at once on the caller's thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /** Two worker threads, shared by the tasks that send analytics and parse links. */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                RuntimeException error = null;
                try {
                    result = doInBackground(params);
                } catch (RuntimeException e) {
                    mCancelled = true;
                    error = e;
                }
                final Result done = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(done);
                        }
                    }
                });
                if (error != null) {
                    throw error;
                }
            }
        });
        return this;
    }
}
