/*
 * Initializes the process-wide libraries when the app process starts, and keeps a static handle to
 * itself so other code can reach it through getInstance. onCreate runs the setup in a fixed order:
 * location, image loader, share platforms, Sugar database, ThreeTen time zones, the OkGo HTTP
 * client with a token parameter, Bugly, the Yunba push channel with its broadcast receiver, and
 * finally JPush. It also holds a list of live activities that the base activity classes add to in
 * onCreate and remove from in onDestroy, so exit can finish them together.
 */
package com.raldanix.android;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.ui.activity.map.GDmapUtils;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orm.SugarContext;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.yunba.android.manager.YunBaManager;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ApplicationI extends Application {
	
	/**
	 * Assigned only in onCreate, so getInstance returns null for any caller that runs before that
	 * assignment.
	 */
	public static ApplicationI applicationContext;
	/**
	 * Created and registered in initYunba; it stays null if initYunba throws before reaching that
	 * point, so callers of getImReceiver must handle null.
	 */
	private ImReceiver imReceiver;

	public static ApplicationI getInstance() {
		return applicationContext;
	}

	public ImReceiver getImReceiver(){
		return imReceiver;
	}

	/**
	 * BaseActivity and PlainBaseActivity add to this list in onCreate and remove from it in onDestroy.
	 */
	private List<Activity> mActivityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		GDmapUtils.Instance().Location(this);

		// Set after the location call above, so getInstance is usable only once this line has run.
		applicationContext = this;

		// With LIFO the most recently requested image is loaded first; the disk cache cap of 100 *
		// 1024 * 1024 is 104857600 bytes.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2) // 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory() // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 设置缓存文件的名字
				.discCacheSize(100 * 1024 * 1024)
				// 缓存到文件的最大空间 100 * 1024 * 1024
				.discCacheFileCount(300)
				// 缓存到文件的最大个数

				.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序

				.build();

		// Universal Image Loader refuses display calls until init has run, so this must happen
		// before any screen loads an image.
		ImageLoader.getInstance().init(configuration);

		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

		UMShareAPI.get(this);

		// Opens the Sugar ORM database for the process; onTerminate pairs it with
		// SugarContext.terminate.
		SugarContext.init(this);

		AndroidThreeTen.init(this);

		//初始化 OkGo 框架
		initOkGo();

		//初始化 bugly 框架
		initBugly();

		//初始化 云巴服务
		try {
			// Any exception from the Yunba setup is logged and swallowed so that JPush below still
			// gets initialized; imReceiver may then be null.
			initYunba();
		}catch (Exception e){
			Log.e("yjz","云吧初始化error");
		}


		initJpush();

	}

	/**
	 * 初始化 Jpush 推送
	 */
	private void initJpush() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(ApplicationI.this);
	}

	/**
	 * 初始化 云巴消息推送
	 */
	private void initYunba() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("io.yunba.android.MESSAGE_RECEIVED_ACTION");
		filter.addCategory("com.raldanix.android");
		imReceiver = new ImReceiver();
		// Registered on the application, so the receiver lives as long as the process; the filter
		// lists only the message action and the com.raldanix.android category.
		registerReceiver(imReceiver, filter);
		YunBaManager.start(getApplicationContext());

		// Subscribes to the single topic yi_c; both listener branches only log, and the success
		// branch joins the returned topics with commas.
		YunBaManager.subscribe(getApplicationContext(), new String[]{"yi_c"}, new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken iMqttToken) {
				String topic = ImReceiver.join(iMqttToken.getTopics(), ",");
				Log.d("YunBaManager", "Subscribe succeed : " + topic);
				Log.d("YunBaManager", "Subscribe topic succeed");
			}

			@Override
			public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
				Log.d("YunBaManager", "Subscribe topic failed");
			}
		});
	}

	/**
	 * 初始化 OkGo 框架
	 */
	private void initOkGo() {
		OkGo.init(this);

		HttpParams param = new HttpParams();

		// The token is read once here and attached as a common parameter to every later OkGo
		// request; a token stored afterward does not change this copy by itself.
		UserInfoBean userInfo = UserInfoBean.getUserInfo(this);
		param.put("token",userInfo.getToken());
		OkGo.getInstance().addCommonParams(param);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		SugarContext.terminate();
	}
	
	/**
	 * No duplicate check; LinkedList keeps the activities in the order they were created.
	 */
	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		try {
			mActivityList.remove(activity);
		} catch (Exception e) {
			
		}
	}

	public void exit() {
		// finish only schedules destruction, so each activity's removeActivity call from onDestroy
		// runs after this loop and does not disturb the iteration; the list itself is not cleared
		// here.
		try {
			for (Activity activity : mActivityList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			System.exit(0);
			e.printStackTrace();
		}
	}

	/*
	 * Bugly 工具类
	 */
	private void initBugly(){
		// Bugly
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		Beta.autoInit = false;      //是否自动初始化开关。true表示SDK在调用Bugly.init时会自动初始化，false表示SDK不会自动初始化， 需要调用Beta.init才会初始化。默认为true
	}
}
