/*
 * Common base for AppCompat screens. It hides the action bar, registers each instance with
 * ApplicationI for app-wide exit, prepares a loading dialog, and pairs Umeng analytics calls with
 * resume and pause. Activity results go first to the Umeng share SDK and then, for the picture
 * picker's request code, to a PictureCallBack. A static list lets one screen collect others
 * through addActivity and later finish them together with CloseActivity. It also offers small
 * helpers for unit conversion, cursor placement, hiding the keyboard and building a photo path.
 */
package com.raldanix.android.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.raldanix.android.ApplicationI;
import com.raldanix.android.tools.SelectpictureUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity{
	public ProgressDialog myProgressDialog;
	/**
	 * Static, so it is shared by every instance and holds strong references until CloseActivity
	 * clears it or the activity is destroyed. It is separate from PlainBaseActivity's list.
	 */
	private static ArrayList<Activity> dataActivity=new ArrayList<Activity>();
	public static String SplashScreen=null;
	private  PictureCallBack pictureCallBack;
	private int Module_Id=0;

	public interface PictureCallBack{
		
		void callBack(ArrayList<String> img_list);
	}

	public void setPictureCallBack(PictureCallBack pictureCallBack) {
		
		this.pictureCallBack = pictureCallBack;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// getSupportActionBar returns null when the theme supplies no action bar, so subclasses
		// need a theme with one or this line throws.
		getSupportActionBar().hide();
		// Pairs with removeActivity in onDestroy, so ApplicationI.exit only sees screens that have
		// not been destroyed.
		ApplicationI.getInstance().addActivity(this);

		myProgressDialog=new ProgressDialog(this);
		myProgressDialog.setMessage("正在玩命加载中...");
	}

	@Override
	protected void onDestroy() {
		
		// Drops this screen from both the app-wide list and the static list before the framework
		// tears it down.
		ApplicationI.getInstance().removeActivity(this);
		dataActivity.remove(this);
		
		super.onDestroy();
	}
	
	public void addActivity(Activity act){
		
		dataActivity.add(act);
	}
	/**
	 * 关闭保存的所有activity
	 */
	public void CloseActivity(){
		// finish only schedules destruction, so the removals in onDestroy happen after the finally
		// block has already cleared the list. setResult(200) applies to the activity calling this
		// method, once per entry.
		try {
		for (Activity activity : dataActivity) {
			if (activity != null){
				setResult(200);
				activity.finish();
			}
		}
		} catch (Exception e) {
			 System.exit(0);
	         e.printStackTrace();
		}finally{
			dataActivity.clear();
		}
	}
	/**
	 * Builds a path under Pictures/duliday and creates the folder if it is missing; the path is
	 * returned whether or not mkdirs succeeded. Only f's name is used: a file named a.jpg gives
	 * <Pictures>/duliday/dulidaya.jpg.
	 */
	public static String getPhotoPath(File f){
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"duliday");
	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	           
	        }
	    }
	    
	    String mCurrentPhotoPath =mediaStorageDir.getPath()+File.separator+"duliday"+f.getName();
		return mCurrentPhotoPath;
	}
	
	public void setClass(String activity){
		
		// The field is static, so the value is shared by every BaseActivity and outlives this
		// screen.
		SplashScreen=activity;
	}

	public void setModule_Id(int module_Id) {
		Module_Id = module_Id;
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMShareAPI umShareAPI = UMShareAPI.get(this);
		// Runs for every request code, before the picker case below, so the share SDK sees each
		// result.
		umShareAPI.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case SelectpictureUtil.REQUEST_CODE:
				// Only the picker's request code is handled; a null intent, as on a cancelled
				// pick, skips the callback.
				if (data != null) {
					ArrayList<String> img_list = SelectpictureUtil.getfilepath(data);

					if (pictureCallBack != null) {
						pictureCallBack.callBack(img_list);
					}
				}
				break;

			default:
				break;
		}
	}
	
	public void Showmsg(String msg){
		
	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources()
				.getDisplayMetrics());
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dp2px(Context context, float dpVal) {
		// The cast truncates: at density 1.5, 10dp gives 15px, but 11dp gives 16.5, which becomes
		// 16.
		return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
				.getDisplayMetrics());
	}

	public void setSelection(EditText ed){
		// Moves the cursor after the last character only when the field holds text.
		if(ed.getText().toString()!=null&&!ed.getText().toString().equals("")){
			ed.setSelection(ed.getText().length());
		}
	}

	public void disskey(View v){
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses v only for its window token, so v must be a view attached to this screen's window.
		inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}


}
