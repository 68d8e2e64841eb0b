/*
 * Drives a verification-code button as a countdown. While ticking, the view shows the remaining
 * whole seconds and is not clickable. On finish or reset it becomes clickable again, with a retry
 * label or the initial label.
 */
package com.raldanix.android.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 设置获取验证码时间类
 */
public class TimeCount extends CountDownTimer {
	private TextView view;

	public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		view.setText("重新获取");
		view.setTextColor(Color.parseColor("#0298ff"));
		view.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		// Integer division truncates, so 59,800 ms left shows 59 seconds.
		view.setText("还剩下" + millisUntilFinished/1000 +"秒");
		view.setTextColor(Color.parseColor("#0298ff"));
		view.setClickable(false);
	}

	/**
	 * 恢复初始显示
	 */
	public void onReset(){
		// Reuses onFinish to make the view clickable, then overwrites its label with the initial
		// text.
		onFinish();
		view.setText("获取验证码");
		view.setTextColor(Color.parseColor("#0298ff"));
	}
}
