/*
 * Sends HTTP requests through MyRequest, as a POST with form fields, a POST with a JSON body, or a
 * GET, and routes the asynchronous outcome to an HttpCInterface. Each method logs the request,
 * builds a MyRequest, fires it with the stored Context and supplies an anonymous MyCallback.
 * Successful bodies pass through success, which turns a null or empty body into an error.
 * Transport errors become code -1 with a fixed network message, and failed responses pass on their
 * status code and body. getStatus reuses loadDataGet with a fixed initialization URL.
 */
package com.raldanix.android.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raldanix.android.http.base.MyCallback;
import com.raldanix.android.http.base.MyRequest;
import com.raldanix.android.http.base.MyResponse;
import com.raldanix.android.majia.HttpCInterface;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wraps MyRequest calls and hands every outcome to an HttpCInterface. No method returns a result;
 * callers learn the outcome only through the callback.
 */
public class Httprequest {

    /**
     * Log tag shared by every method and callback below.
     */
    private static String TAG = "HttpRequest";

    /**
     * Handed to every MyRequest.fire call this instance makes.
     */
    private Context context;

    public Httprequest(Context context) {
        this.context = context;
    }

    /**
     * fastjson serializes datas only for the log line; the request sends the same map as form
     * fields through writeForm.
     */
    public <T> void loadDataPost(String url, HashMap<String, String> datas, final HttpCInterface httpInterface) {
        Log.d(TAG, "loadDataPost()=》url:" + url + ",\n请求参数:" + JSON.toJSONString(datas));
        MyRequest request = new MyRequest("POST", url);
        request.writeForm(datas).fire(context, new MyCallback() {

            @Override
            public void onSuccess(MyResponse response) throws Exception {
                // Delegates to success so the empty-body check lives in one place for all three
                // request methods.
                success(response.getString(), httpInterface);
            }

            // Transport-level failure: the exception is not passed on, so the callback always sees
            // code -1 and the fixed network message.
            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpInterface.error(-1, "请求失败，请检查网络!!!");
                Log.e(TAG, "onError,请求失败");
            }

            // Failed response: the callback gets the server's status code, with the raw body text
            // as the message.
            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);
                httpInterface.error(response.getStatusCode(), response.getString());

                Log.e(TAG, "onFail");
                Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());
            }

        });
    }


    /**
     * datas may be any object; writeJson sends it as the body, and fastjson renders it a second
     * time only for logging.
     */
    public <T> void doPostJson(Object datas, String url, final HttpCInterface httpInterface) {
        Log.d(TAG, "doPostJson()=》url:" + url + ",\n请求参数:" + JSON.toJSONString(datas));
        MyRequest request = new MyRequest("POST", url);
        request.writeJson(datas).fire(context, new MyCallback() {

            @Override
            public void onSuccess(MyResponse response) throws Exception {
                success(response.getString(), httpInterface);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpInterface.error(-1, "请求失败，请检查网络!!!");
                Log.e(TAG, "onError,请求失败");
            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);

                Log.e(TAG, "onFail");
                if (response == null) {
                    Log.e(TAG, "onFailresponse");
                }
                httpInterface.error(response.getStatusCode(), response.getString());
                Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());
            }

        });
    }


    /**
     * GET with no body, so any query parameters must already be encoded in url.
     */
    public <T> void loadDataGet(String url, final HttpCInterface httpInterface) {
        Log.d(TAG, "loadDataGet()=》url:" + url);
        MyRequest request = new MyRequest("GET", url);
        request.fire(context, new MyCallback() {
            @Override
            public void onSuccess(MyResponse response) throws Exception {
                success(response.getString(), httpInterface);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpInterface.error(-1, "请求失败，请检查网络!!!");
                Log.e(TAG, "onError,请求失败");
            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);

                Log.e(TAG, "onFail");
                Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());

                httpInterface.error(response.getStatusCode(), response.getString());
            }
        });
    }


    /**
     * A body of null or "" is reported as error(-1, ...) instead of ok, so ok never sees an empty
     * string. Otherwise ok gets the raw text and a null bean, which leaves parsing into HttpCBean
     * to the callback.
     */
    private void success(String response, HttpCInterface httpInterface) throws IOException {
        Log.d(TAG, "response!====>" + response);
        if (response == null || response.equals("")) {
            httpInterface.error(-1, "请求失败");
        } else {
            httpInterface.ok(response, null);
        }
    }



    /**
     * 获取初始化数据
     */
    public void getStatus(final HttpCInterface httpInterface) {
        // Fixed endpoint with type and appid query parameters; the result arrives only through
        // loadDataGet's callbacks.
        String url = "http://api.example/Lottery_server/get_init_data.php?type=android&appid=YOUR_APP_ID";
        loadDataGet(url, httpInterface);
    }
}
