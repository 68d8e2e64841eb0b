// Stand-in for OkGo 2.x's HttpParams (com.lzy.okgo.model.HttpParams): nothing reads the params (see OkGo).
package com.lzy.okgo.model;

public class HttpParams {
    public void put(String key, String value) {
    }
}
