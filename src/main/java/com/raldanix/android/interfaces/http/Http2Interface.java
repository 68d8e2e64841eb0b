/*
 * Callback base class in which subclasses must implement ok. The default error ignores the code
 * and shows any non-null info as a short Toast through the application context.
 */
package com.raldanix.android.interfaces.http;

import android.widget.Toast;

import com.raldanix.android.ApplicationI;
import com.raldanix.android.http.HttpBean;

public abstract class Http2Interface {

    public abstract void ok(String body, HttpBean bean);

    public void error(int code, String info) {
        if(info!=null) {
            Toast.makeText(ApplicationI.applicationContext, info, Toast.LENGTH_SHORT).show();
        }

    }
}
