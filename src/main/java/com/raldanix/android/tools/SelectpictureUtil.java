package com.raldanix.android.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.raldanix.android.ApplicationI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures with the system picker. The result comes back with request code 0, which
 * BaseActivity/PlainBaseActivity turn into file paths with getfilepath.
 */
public class SelectpictureUtil {

    public static final int REQUEST_CODE = 0;

    /**
     * selected: pictures already chosen; max: how many there may be in all. Several can be picked
     * at once only while more than one is still free.
     */
    public static void selectClick(Activity activity, ArrayList<String> selected, int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - selected.size() > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * File paths of the picked pictures. A content Uri is copied to the app's cache, because the
     * callers upload from a File.
     */
    public static ArrayList<String> getfilepath(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                String path = copyToCache(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri) {
        try {
            File out = File.createTempFile("pick_", ".jpg", ApplicationI.applicationContext.getCacheDir());
            try (InputStream in = ApplicationI.applicationContext.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
