/*
 * Uploads a list of local image paths one file at a time through FileUploadTool and reports to a
 * single UploadPicture. Each path is wrapped in an RxFile, and then one upload is started and
 * subscribed per file. Progress is scaled by 100, so 0.25 reaches setProgress as 25. Each response
 * string is parsed as HttpJsonBean of LoadImageBean, and its first bean goes to setUrl. Any upload
 * error calls error().
 */
package com.raldanix.android.http;

import android.app.Activity;
import android.util.Log;

import com.raldanix.android.beans.RxFile;
import com.raldanix.android.interfaces.FileProgress;
import com.raldanix.android.interfaces.image.UploadPicture;
import com.raldanix.android.model.image.LoadImageBean;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;

public class MyPictureUpload {

    public static void PictureUpload(Activity activity, ArrayList<String> img_list, String name, UploadPicture uploadPicture) {

        ArrayList<RxFile> rxFiles = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {
            RxFile file = new RxFile();
            file.file = new File(img_list.get(i));
            rxFiles.add(file);
        }

        // Every file shares one UploadPicture, so its callbacks carry no indication of which file
        // they belong to.
        for (RxFile rxFile : rxFiles) {
            FileUploadTool.UploadPic(activity, rxFile.file, name, new FileProgress() {
                @Override
                public void progress(float value) {
                    uploadPicture.setProgress(100
                            * value);
                }
            })
                    .subscribe(new Subscriber<String>() {
                        // Completion needs no action, because results are delivered in onNext.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadPicture.error();
                        }

                        @Override
                        public void onNext(String s) {
                            Log.d("Http2Request", s);

                            // Only the first parsed bean is forwarded, even if the response holds
                            // several.
                            HttpJsonBean<LoadImageBean> jsonBean = new HttpJsonBean<>(s, LoadImageBean.class);
                            uploadPicture.setUrl(jsonBean.getBeanList().get(0));
                        }
                    });
        }
    }
}
