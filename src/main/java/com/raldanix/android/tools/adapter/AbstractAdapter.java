package com.raldanix.android.tools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanix.android.myview.listview.ScreenView;

import java.util.List;

/**
 * BaseAdapter over a list that subclasses share (they keep and change listData in place);
 * subclasses write getView.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> listData;

    public AbstractAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static int dp2px(Context context, float dpVal) {
        return ScreenView.dp2px(context, dpVal);
    }

    /** Puts the drawable at its own size on the left of the text. */
    protected void setDrawableLeft(TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
