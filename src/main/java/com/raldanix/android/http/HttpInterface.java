/*
 * Generic callback: ok receives a typed bean, and error receives only an integer code.
 */
package com.raldanix.android.http;

public interface HttpInterface<T> {
    void ok(T bean);

    void error(int code);
}
