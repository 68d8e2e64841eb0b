/*
 * Shows the app's two-choice dialogs and reports the user's choice through a WindowButton: the
 * method calls confirm or cancel, then closes the dialog. One method builds a standard alert with
 * a message and button labels from the caller. The other fills a dialog window with the showlogin
 * layout and wires two of its text views as the buttons. Neither method returns the dialog, so a
 * caller can react only through the callback.
 */
package com.raldanix.android.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.interfaces.WindowButton;

public class DialogTools {

    /**
     * Shows a two-button alert whose message is StrMessage under a fixed title. Each button runs
     * its callback first and then dismisses the dialog.
     */
    public void showWindowButton(Context mcontext, String StrMessage,String StrPositive,String StrNegative,final WindowButton windowButton){
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage(StrMessage);
        builder.setTitle("温馨提示");
        builder.setPositiveButton(StrPositive, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                windowButton.confirm();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(StrNegative, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                windowButton.cancel();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void showLogin(Context mcontext,final WindowButton windowButton){
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and that would overwrite the custom one.
        final AlertDialog dialog=new AlertDialog.Builder(mcontext).create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(R.layout.showlogin);
        // Both ids must exist in R.layout.showlogin. Otherwise findViewById returns null and
        // setting a listener below throws.
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView perfect = (TextView)window.findViewById(R.id.tv_perfect);
        perfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowButton.confirm();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowButton.cancel();
                dialog.dismiss();
            }
        });

    }

}
