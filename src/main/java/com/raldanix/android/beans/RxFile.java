/*
 * Pairs a File with a View and satisfies FileProgress with a no-op progress callback.
 */
package com.raldanix.android.beans;

import android.view.View;

import com.raldanix.android.interfaces.FileProgress;

import java.io.File;

public class RxFile implements FileProgress{
	public File file;

	public View view;

	@Override
	public void progress(float value) {
	}
}
