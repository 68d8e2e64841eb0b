package com.raldanix.android.myview.calendar;

import android.view.View;

/**
 * The position is the data index, with the header row already left out.
 */
public interface OnItemClickListener
{
	/**
	 * 回调
	 * @param view
	 * @param position
	 */
	public void onItemClick(View view, int position);
	
}
