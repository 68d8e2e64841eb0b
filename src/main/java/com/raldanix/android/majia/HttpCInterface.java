/*
 * Callback base used by Httprequest; ok is abstract, and error does nothing unless overridden.
 */
package com.raldanix.android.majia;

public abstract class HttpCInterface {

    public abstract void ok(String body, HttpCBean bean);

    public void error(int code, String info) {

    }
}
