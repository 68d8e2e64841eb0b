/*
 * Callback that receives one float progress value, which MyPictureUpload scales by 100.
 */
package com.raldanix.android.interfaces;

public interface FileProgress {
    public void progress(float progress);
}
