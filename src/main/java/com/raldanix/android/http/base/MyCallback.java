package com.raldanix.android.http.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;

/**
 * Outcome of a MyRequest, always called on the main thread. An I/O failure reaches onFailure, which
 * by default hands it to onError, so a caller that overrides only one of them hears it once.
 */
public abstract class MyCallback {

    private static final String TAG = "MyCallback";

    public abstract void onSuccess(MyResponse response) throws Exception;

    /** A status other than 2xx. */
    public void onFail(MyResponse response) throws Exception {
        Log.e(TAG, "HTTP " + response.getStatusCode());
    }

    public void onFailure(Call call, IOException e) {
        onError(e);
    }

    public void onError(Exception e) {
        Log.e(TAG, "request failed", e);
    }
}
