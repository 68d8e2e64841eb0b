// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): the app sends its requests with OkHttp itself, so
// set-up and common params have nothing to act on.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpParams;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static void init(Application app) {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo addCommonParams(HttpParams params) {
        return this;
    }
}
