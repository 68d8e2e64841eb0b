/*
 * Builds and sends one HTTP request through a single static OkHttpClient, then hands the outcome
 * to a MyCallback. A body is set by writeForm or writeJson before fire, and the last one called
 * wins. fire enqueues the call and reads the whole body on OkHttp's thread. It then posts the
 * callback to the main looper through a static Handler, so callbacks may touch views.
 */
package com.raldanix.android.http.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request sent with OkHttp. fire() is asynchronous and runs every callback on the main
 * thread.
 */
public class MyRequest {

    /** Shared by all requests (also FileUploadTool). */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private RequestBody body;

    public MyRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Form body; a null value is sent as "". */
    public MyRequest writeForm(HashMap<String, String> form) {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        body = b.build();
        return this;
    }

    public MyRequest writeJson(Object o) {
        body = RequestBody.create(JSON_TYPE, JSON.toJSONString(o));
        return this;
    }

    /**
     * 2xx goes to onSuccess, another status to onFail, an I/O failure to onFailure. An exception
     * thrown by onSuccess or onFail goes to onError.
     */
    public void fire(Context context, final MyCallback callback) {
        RequestBody b = body;
        // OkHttp refuses a null body for methods such as POST, so a non-GET without a written body
        // gets an empty form; a GET keeps a null body and must not have one written.
        if (b == null && !"GET".equals(method)) {
            b = new FormBody.Builder().build();
        }
        Request request = new Request.Builder().url(url).method(method, b).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final MyResponse res;
                try {
                    // The whole body is read here, off the main thread, so the main-thread
                    // callback never blocks on I/O.
                    res = new MyResponse(response.code(), response.body().string());
                } catch (IOException e) {
                    // This calls the enclosing Callback's onFailure, not MyCallback's, so the read
                    // error is still posted to the main thread.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on both the read and the failure path, releasing the response before
                    // any callback runs.
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The range is half-open: 204 goes to onSuccess, while 300 and 304 go
                            // to onFail.
                            if (res.getStatusCode() >= 200 && res.getStatusCode() < 300) {
                                callback.onSuccess(res);
                            } else {
                                callback.onFail(res);
                            }
                        } catch (Exception e) {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }
}
