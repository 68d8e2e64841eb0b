/*
 * Listener with two no-argument callbacks, confirm and cancel.
 */
package com.raldanix.android.interfaces;

public interface WindowButton {

    void confirm();

    void cancel();
}
