package com.raldanix.android.http;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses JSON text with fastjson. getBean() parses once and keeps the object (null when the text
 * is not an object of that class); getBeanList() gives an ArrayList, empty on bad input.
 */
public class HttpJsonBean<T> {

    private final String json;
    private final Class<T> cls;
    private T bean;
    private boolean parsed;

    public HttpJsonBean(String json, Class<T> cls) {
        this.json = json;
        this.cls = cls;
    }

    public T getBean() {
        if (!parsed) {
            parsed = true;
            try {
                bean = JSON.parseObject(json, cls);
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean;
    }

    public List<T> getBeanList() {
        try {
            List<T> list = JSON.parseArray(json, cls);
            if (list != null) {
                return new ArrayList<>(list);
            }
        } catch (Exception e) {
            // falls through to an empty list
        }
        return new ArrayList<>();
    }
}
