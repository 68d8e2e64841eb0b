/*
 * Gives screens built on the plain framework Activity the same base behavior as BaseActivity; it
 * touches no action bar. Each instance registers with ApplicationI in onCreate and unregisters in
 * onDestroy. It pairs Umeng analytics with resume and pause, sends every result to the share SDK,
 * and passes picker results to a PictureCallBack. Its own static list collects screens through
 * addActivity, and CloseActivity finishes them together.
 */
package com.raldanix.android.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

public class PlainBaseActivity extends Activity

	{
		
		public ProgressDialog myProgressDialog;
		/**
		 * Static and separate from BaseActivity's list; CloseActivity here finishes only
		 * activities added through this class. A destroyed activity leaves it.
		 */
		private static ArrayList<Activity> dataActivity=new ArrayList<Activity>();
		/**
		 * Static; setClass overwrites it for every PlainBaseActivity.
		 */
		public static String SplashScreen=null;
		/**
		 * Stays null unless setPictureCallBack is called; picker results are then dropped.
		 */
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

			// Application.onCreate runs before any activity is created, so getInstance is non-null
			// here.
			ApplicationI.getInstance().addActivity(this);

			myProgressDialog=new ProgressDialog(this);
			myProgressDialog.setMessage("正在玩命加载中...");
		}

		@Override
		protected void onDestroy() {
			
			ApplicationI.getInstance().removeActivity(this);
			dataActivity.remove(this);
			
			super.onDestroy();
		}
		
		public void addActivity(Activity act){
			
			// No duplicate check; each added activity removes one matching entry from this list
			// when it is destroyed.
			dataActivity.add(act);
		}
		/**
		 * 关闭保存的所有activity
		 */
		public void CloseActivity(){
			// finish only schedules destruction, so the finished screens' onDestroy removals run
			// after the finally block has emptied the list.
			try {
			for (Activity activity : dataActivity) {
				if (activity != null){
					// Sets result code 200 on the activity running this method, not on the ones
					// being finished.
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
		public static String getPhotoPath(File f){
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"duliday");
		    // Create the storage directory if it does not exist
		    if (! mediaStorageDir.exists()){
		        if (! mediaStorageDir.mkdirs()){
		           
		        }
		    }
		    
		    // Only f's name is used, not its directory: a File named img.png gives
		    // <Pictures>/duliday/dulidayimg.png.
		    String mCurrentPhotoPath =mediaStorageDir.getPath()+File.separator+"duliday"+f.getName();
			return mCurrentPhotoPath;
		}
		
		public void setClass(String activity){
			
			SplashScreen=activity;
		}

		public void setModule_Id(int module_Id) {
			Module_Id = module_Id;
		}
		
		
		@Override
		protected void onResume() {
			
			super.onResume();
			// Each Umeng onResume is paired with the onPause call below to measure time on this
			// screen.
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
			// The share SDK receives every result first, whatever the request code.
			umShareAPI.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
				case SelectpictureUtil.REQUEST_CODE:
					if (data != null) {
						// Converts the picker's result intent into a list of file paths for the
						// callback.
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
			// Fractions are truncated, not rounded: at density 2.0, 8.5dp gives 17.0 and 8.3dp
			// gives 16.6, which becomes 16.
			return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
					.getDisplayMetrics());
		}

		public void setSelection(EditText ed){
			// Leaves an empty field alone; otherwise puts the cursor at the end of the text.
			if(ed.getText().toString()!=null&&!ed.getText().toString().equals("")){
				ed.setSelection(ed.getText().length());
			}
		}

		public void disskey(View v){
			// Uses v only for its window token, so v must be attached to this screen's window.
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}


}
