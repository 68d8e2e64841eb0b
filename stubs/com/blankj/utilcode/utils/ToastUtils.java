// Stand-in for blankj utilcode's ToastUtils (old package com.blankj.utilcode.utils).
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** May be called from any thread: the toast is shown on the main thread. */
    public static void showShortToastSafe(final Context context, final CharSequence text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(context, text);
            }
        });
    }
}
