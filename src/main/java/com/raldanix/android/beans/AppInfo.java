/*
 * Holds an app's display name, icon Drawable and package name plus a download flag, exposed
 * through plain getters and setters with no checks.
 */
package com.raldanix.android.beans;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private String appName;
	private Drawable icon;
	private String packName;
	private boolean isNeedDownload;

	/**
	 * Leaves isNeedDownload at its default false, so only the four-argument constructor or
	 * setNeedDownload can mark an entry as needing download.
	 */
	public AppInfo(String appName, Drawable icon, String packName) {
		this.appName = appName;
		this.icon = icon;
		this.packName = packName;
	}

	public AppInfo(String appName, Drawable icon, String packName, boolean isNeedDownload) {
		this.appName = appName;
		this.icon = icon;
		this.packName = packName;
		this.isNeedDownload = isNeedDownload;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public boolean isNeedDownload() {
		return isNeedDownload;
	}

	public void setNeedDownload(boolean isNeedDownload) {
		this.isNeedDownload = isNeedDownload;
	}
}
