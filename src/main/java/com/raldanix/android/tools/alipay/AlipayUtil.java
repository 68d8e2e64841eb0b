/*
 * Starts an Alipay payment on a background thread and reports the outcome on the handler's thread.
 * commitAipay runs the SDK's payV2 call off the calling thread, then posts the result map to
 * mHandler. The handler wraps the map in PayResult, calls stateInterfaces.success or error, and
 * shows a toast. The handler also recognises authorization results under a second message code,
 * which only show toasts. The activity passed in both runs the PayTask and hosts the toasts.
 */
package com.raldanix.android.tools.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldanix.android.interfaces.StateInterfaces;

import java.util.Map;

public class AlipayUtil {

    public AlipayUtil(Activity activity, StateInterfaces stateInterfaces) {
        this.activity = activity;
        this.stateInterfaces = stateInterfaces;
    }

    private Activity activity;

    private StateInterfaces stateInterfaces;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * A Handler created with no arguments binds to the Looper of the thread that constructs
     * AlipayUtil, so that thread must have one, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        stateInterfaces.success("支付成功");
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        stateInterfaces.error("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(activity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(activity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * payV2 blocks until the payment flow returns, so it runs on its own thread, and each call
     * starts a new one.
     */
    public void commitAipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // Sending the result through mHandler moves it back to the handler's thread before
                // the callback and toasts run.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
