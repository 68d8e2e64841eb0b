/*
 * Checks the stored login flag. When the user is not logged in, it shows the login dialog, whose
 * confirm button opens the password login screen for a result.
 */
package com.raldanix.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.login.LoginPassWordActivity;

public class LoginUtil {
    /**
     * Returns right after showing the dialog, not after the user chooses: true when logged in,
     * false otherwise. mcontext must be an Activity because of the cast.
     */
    public static Boolean IsShowLogin(final Context mcontext){
        final Activity activity = (Activity) mcontext;
        Boolean isLogin=true;
        if (!MySharedPreferences.ReadBoolean(mcontext, Atteribute.ISLOGIN,
                Atteribute.ISLOGIN)) {
            DialogTools dialogTools = new DialogTools();
            dialogTools.showLogin(mcontext, new WindowButton() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mcontext,LoginPassWordActivity.class);
                    // The result comes back to this activity's onActivityResult with request code
                    // 200. Cancel does nothing beyond closing the dialog.
                    activity.startActivityForResult(intent, 200);
                }
                @Override
                public void cancel() {
                }
            });
            isLogin=false;
        }
        return isLogin;
    }

}
