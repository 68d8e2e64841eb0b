/*
 * Receives Yunba broadcasts. For a message broadcast, it turns the payload into a NewsBean through
 * YunBaTools.saveMsg, passes that bean to every registered Messager, and then posts a system
 * notification that opens MainActivity. Presence broadcasts are only logged. Listeners are added
 * with setMessager and removed with clearMessager. The list is a plain ArrayList read in
 * onReceive, which runs on the main thread for a receiver registered without a handler, as
 * ApplicationI registers it.
 */
package com.raldanix.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldanix.android.beans.NewsBean;
import com.raldanix.android.tools.YunBa.YunBaTools;
import com.raldanix.android.ui.activity.MainActivity;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

public class ImReceiver extends BroadcastReceiver {
	public static final String TAG = "ImReceiver";

	private List<Messager> messagers = new ArrayList<Messager>();

	/**
	 * No duplicate check, so a listener registered twice gets each message twice; clearMessager
	 * removes one occurrence per call.
	 */
	public void setMessager(Messager messager){
		messagers.add(messager);
		initMsg(messager);
	}
	private void initMsg(Messager messager){
		setMainView(messager);
	}

	private void setMainView(Messager messager) {
	}

	public void clearMessager(Messager msg){
		messagers.remove(msg);
	}
	/**
	 * Codes sent by report: 1000 when state is true, 1001 when it is false.
	 */
	private static final String REPORT_MSG_SHOW_NOTIFICATION = "1000";
	private static final String REPORT_MSG_SHOW_NOTIFICATION_FAILED = "1001";

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String topic = intent.getStringExtra("topic");
			String msg = intent.getStringExtra("message");
			NewsBean newBean = YunBaTools.saveMsg(msg);
			// A null bean means saveMsg could not use the payload; listeners and the notification
			// are both skipped.
			if (newBean==null){
				Log.e(TAG,"错误的消息类型");
				return;
			}
			Log.e(TAG, msg);
			// Every listener receives the same NewsBean instance, in registration order.
			for (Messager m:messagers){
				m.onMessage(newBean);
				setMainView(m);
			}
			// The topic is passed as the key, but showNotification only prints it; the
			// notification text is the bean's message.
			setNotification(context, topic, newBean.getMessage());
		} else if ("io.yunba.android.PRESENCE_RECEIVED_ACTION".equals(intent.getAction())) {
			String topic = intent.getStringExtra("topic");
			String payload = intent.getStringExtra("message");

			StringBuilder showMsg = new StringBuilder();
			showMsg.append("Received message presence: ")
					.append("topic").append(" = ").append(topic).append(" ")
					.append("message").append(" = ").append(payload);
			Log.d("DemoReceiver", showMsg.toString());
		}
	}

	private void setNotification(Context context, String key, String msg) {
		showNotification(context, key, msg);
	}
	public void report(String msg,Context context,boolean state){
		if (state)
			YunBaManager.report(context,REPORT_MSG_SHOW_NOTIFICATION,msg);
		else
			YunBaManager.report(context,REPORT_MSG_SHOW_NOTIFICATION_FAILED,msg);
	}
	/**
	 * Returns true after posting and false if any step throws. The id is the current time in
	 * milliseconds cast to int, so separate messages stack as separate notifications; two posted
	 * in the same millisecond share an id, and the later one replaces the earlier.
	 */
	public static boolean showNotification(Context context, String key, String message) {
		try {
			System.out.println("showNotification:" + key + message + "-------");
			NotificationManager nManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, MainActivity.class);
			// Request code 0 and flags 0 make every notification share one PendingIntent that
			// starts MainActivity.
			PendingIntent notificationPend = PendingIntent.getActivity(
					context, 0, notificationIntent, 0);
			Notification nNotify = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("您有新短消息，请注意查收！")
					// / 表示在创建通知的时候 在statu的Bar 上显示的提示信息
					.setContentTitle("场易租新消息").setContentText(message)
					/***
					 * 分别为 图标 标题 内容
					 */
					.setContentIntent(notificationPend)
					// 当在“通知”面板中点击某个通知时，触发setContentIntent中定义的Intent,即启动相应的Activity
					.getNotification();
			// FLAG_AUTO_CANCEL removes the notification once the user taps it.
			nNotify.flags |= Notification.FLAG_AUTO_CANCEL;
			nManager.notify((int) System.currentTimeMillis(), nNotify);
			return true;
		} catch (Exception e) {
			System.out.println("notifycation------error");
		}
		return false;

	}
	/**
	 * Appends the separator after every element and then deletes the trailing one. For example,
	 * [a, b] with "," builds "a,b," and the delete leaves "a,b". A null or empty array returns
	 * null, not an empty string.
	 */
	public static <T> String join(T[] array, String cement) {
		StringBuilder builder = new StringBuilder();
		String result=null;
		if(array == null || array.length == 0) {
			return null;
		}
		else{
			for (T t : array)
				builder.append(t).append(cement);
			builder.delete(builder.length() - cement.length(), builder.length());
			result = builder.toString();
		}
		return result;
	}


	/**
	 * Implemented by screens that want new messages; this class calls only onMessage, never
	 * onUnRead.
	 */
	public interface Messager{
		void onUnRead(int count);
		void onMessage(NewsBean content);
	}

}
