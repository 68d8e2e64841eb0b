/*
 * Adds top-bar helpers to BaseActivity for layouts that contain title_txt_id, back_bt_id and
 * edit_bt_id views. Every helper looks the view up with findViewById, so it must be called after
 * setContentView. The back button either finishes the screen, as set by init, or reports to a
 * TopViewCallBack, as set by setTopCallBack, whichever was set last.
 */
package com.raldanix.android.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.umeng.analytics.MobclickAgent;

public class TitleBackActivity extends BaseActivity {
	/**
	 * Reused for both title_txt_id and edit_bt_id, so it holds whichever view the last helper
	 * looked up.
	 */
	private TextView title;
	private View back;
	public void setTitle(String str){
		title=(TextView)findViewById(R.id.title_txt_id);
		title.setText(str);
	}
	public void setEditTitle(String str){
		title=(TextView)findViewById(R.id.edit_bt_id);
		title.setText(str);
	}
	public void setBack(){
		init(false);
	}
	public void setBack(boolean flag){
		init(flag);
	}
	public void init(boolean flag){
		back=findViewById(R.id.back_bt_id);
		// When flag is true, INVISIBLE hides the back button but keeps its space in the bar.
		if (flag)
			back.setVisibility(View.INVISIBLE);
		else
			back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		
		});
	}
	
	public void setEditTitle(String str,int color){
		title=(TextView)findViewById(R.id.edit_bt_id);
		title.setText(str);
		title.setTextColor(color);
	}
	public void setEditTitle(int drawable){
		// This overload needs edit_bt_id to be an ImageView; the string overloads cast it to
		// TextView.
		ImageView iv=(ImageView)findViewById(R.id.edit_bt_id);
		iv.setImageResource(drawable);
	}
	
	/**
	 * One handler serves both views: back_bt_id calls onBack, and any other id, here edit_bt_id,
	 * calls onEdit. It replaces the finishing listener set by init.
	 */
	public void setTopCallBack(final  TopViewCallBack callBack){
		back=findViewById(R.id.back_bt_id);
		title=(TextView)findViewById(R.id.edit_bt_id);
		
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int id=v.getId();
				if (id == R.id.back_bt_id) {
					callBack.onBack();
				} else {
					callBack.onEdit();
				}
			}
		};
		
		back.setOnClickListener(listener);
		title.setOnClickListener(listener);
		
	}
	
	public void setDrawableLeft(TextView tv_view,int drawable){
		Drawable img =getResources().getDrawable(drawable);
    	// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
    	// minimum size.
    	img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
    	tv_view.setCompoundDrawables(img, null, null, null);
	}
	public void setDrawableRight(TextView tv_view,int drawable){
		Drawable img =getResources().getDrawable(drawable);
    	img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
    	tv_view.setCompoundDrawables(null, null, img, null);
	}
	public interface TopViewCallBack{
		void onBack();
		void onEdit();
	}
	
	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}
}
