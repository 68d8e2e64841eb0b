/*
 * Receiver for two string values, a share title and a URL.
 */
package com.raldanix.android.interfaces;

public interface SetStringPresenter {
    void setShareTitle(String title);

    void setUrl(String url);

}
