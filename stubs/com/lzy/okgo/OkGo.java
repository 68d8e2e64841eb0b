// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): keeps the application and the common params.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpParams;

public class OkGo {
    private static Application context;
    private static final OkGo INSTANCE = new OkGo();
    private HttpParams commonParams;

    public static void init(Application app) {
        context = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo addCommonParams(HttpParams params) {
        if (commonParams == null) commonParams = new HttpParams();
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }
}
