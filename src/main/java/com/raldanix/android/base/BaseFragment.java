/*
 * Base for support-library fragments whose layout holds a shared top bar with title_txt_id,
 * back_bt_id and edit_bt_id views. The helpers look those views up through getView each time they
 * run, so they work only after onCreateView has returned a view, for example in onViewCreated. It
 * also sizes a spacer view to the status bar height and offers the same unit and cursor helpers as
 * the base activities.
 */
package com.raldanix.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    protected Activity mActivity;
    public TextView title;
    public View back;
    public TextView ed_text;
    public ImageView ed_image;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept after detach, since nothing in this class clears it.
        mActivity = activity;
    }

    public void setTitle(String tit){
        // Throws NullPointerException if getView is still null or the layout lacks title_txt_id.
        title=(TextView)getView().findViewById(R.id.title_txt_id);
        title.setText(tit);
    }

    public void setEditTitle(int drawable){

        // Casts edit_bt_id to ImageView, while initTopView casts it to TextView; only the cast
        // that matches the layout's view type succeeds.
        ed_image=(ImageView)getView().findViewById(R.id.edit_bt_id);
        ed_image.setImageResource(drawable);
    }

    public void setBack(){
        init(false);
    }
    public void setBack(boolean flag){
        init(flag);
    }
    public void init(boolean isHide){
        // When isHide is true, INVISIBLE hides the back button but keeps its space. Either way, a
        // tap finishes the host activity.
        back=getView().findViewById(R.id.back_bt_id);
        if (isHide)
            back.setVisibility(View.INVISIBLE);
        else
            back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                getActivity().finish();
            }
        });
    }
    public void initTopView(){
        title=(TextView)getView().findViewById(R.id.title_txt_id);
        back=getView().findViewById(R.id.back_bt_id);
        // Throws ClassCastException if the layout uses an ImageView for edit_bt_id.
        ed_text = (TextView)getView().findViewById(R.id.edit_bt_id);
    }
    public void initState(View view){
        // The spacer is shown and resized only on API 19 and later, where translucent status bars
        // exist; on older versions it keeps its layout state.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            view.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = statusHeight;
            view.setLayoutParams(layoutParams);
        }
    }
    /**
     * Reads the internal status_bar_height resource id from com.android.internal.R$dimen by
     * reflection, then converts it to pixels. Any failure is printed and 0 is returned, so
     * initState then gives the spacer zero height.
     */
    public int getStatusBarHeight(){
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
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
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
                .getDisplayMetrics());
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    public void setSelection(EditText ed){
        if(ed.getText().toString()!=null&&!ed.getText().toString().equals("")){
            ed.setSelection(ed.getText().length());
        }
    }

}
