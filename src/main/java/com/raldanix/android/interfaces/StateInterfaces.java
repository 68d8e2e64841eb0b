/*
 * Callback pair reporting either success or error, each with a message.
 */
package com.raldanix.android.interfaces;

public interface StateInterfaces {
    void success(String msg);

    void error(String msg);
}
