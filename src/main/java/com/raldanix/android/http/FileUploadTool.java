/*
 * Sends one file as a multipart form POST on the shared OkHttp client and emits the reply body as
 * a single string. UploadPic builds a cold Observable, so nothing is sent until subscription, and
 * each subscription sends the file again. ProgressBody wraps the file body and counts bytes as
 * OkHttp writes them, posting each running share to the caller on the UI thread. A non-2xx status
 * becomes an IOException carrying the code and body text, delivered through onError.
 */
package com.raldanix.android.http;

import android.app.Activity;

import com.raldanix.android.http.base.MyRequest;
import com.raldanix.android.interfaces.FileProgress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads one picture as a multipart POST. The file part is named after the category ("Avatar",
 * "License", "ComProve", "moxing"); the reply text (a JSON array of {path, thumimg, img_id}) is
 * emitted unchanged.
 */
public class FileUploadTool {

    public static final String UPLOAD_URL = "http://www.app.example/app/upload/uploadPic";

    /** Runs on the io scheduler; progress (0..1) and the result arrive on the main thread. */
    public static Observable<String> UploadPic(final Activity activity, final File file, final String name, final FileProgress progress) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Wrapping the file body before adding it to the form means progress counts
                    // only the file bytes, not the multipart boundaries and headers.
                    RequestBody part = new ProgressBody(RequestBody.create(MediaType.parse("image/*"), file), activity, progress);
                    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart(name, file.getName(), part)
                            .build();
                    Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
                    // try-with-resources closes the response on every path; the body is read
                    // before the status check so the error text can go into the exception.
                    try (Response response = MyRequest.CLIENT.newCall(request).execute()) {
                        String text = response.body().string();
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + ": " + text);
                        }
                        subscriber.onNext(text);
                    }
                    // Reached only after onNext, since any exception jumps straight to onError.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Counts the bytes written and reports the share sent on the UI thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Activity activity;
        private final FileProgress progress;

        ProgressBody(RequestBody body, Activity activity, FileProgress progress) {
            this.body = body;
            this.activity = activity;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When total is not positive, every report is 1 instead of a division by zero or a
            // negative share.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    // For a 200000-byte file, a first write of 8192 bytes reports 8192 / 200000 =
                    // 0.04096, and the last write reports 1.
                    final float value = total > 0 ? (float) sent / total : 1f;
                    // Each write posts its own Runnable, so the callback runs once per chunk with
                    // value captured as that moment's share.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.progress(value);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds bytes until flushed, so without this the tail of the file
            // would not reach the request sink and progress would stop short of 1.
            counting.flush();
        }
    }
}
