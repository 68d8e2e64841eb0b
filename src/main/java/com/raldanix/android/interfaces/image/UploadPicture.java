/*
 * Listener that MyPictureUpload drives with progress, each parsed LoadImageBean, or a failure.
 */
package com.raldanix.android.interfaces.image;

import com.raldanix.android.model.image.LoadImageBean;

public interface UploadPicture {

    void setProgress(float progress);

    void setUrl(LoadImageBean loadImageBean);

    void error();

}
