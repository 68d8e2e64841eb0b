package com.raldanix.android.http.base;

import java.io.IOException;

/**
 * Status and body text of a finished request. The body is read once, so getString() can be
 * called any number of times.
 */
public class MyResponse {

    private final int statusCode;
    private final String body;

    public MyResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getString() throws IOException {
        return body;
    }
}
