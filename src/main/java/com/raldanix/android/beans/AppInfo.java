package com.raldanix.android.beans;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private String appNam;
	private Drawable icon;
	private String packName;
	private boolean isNeedDownload;

	public AppInfo(String appNam, Drawable icon, String packName) {
		this.appNam = appNam;
		this.icon = icon;
		this.packName = packName;
	}

	public AppInfo(String appNam, Drawable icon, String packName, boolean isNeedDownload) {
		this.appNam = appNam;
		this.icon = icon;
		this.packName = packName;
		this.isNeedDownload = isNeedDownload;
	}

	public String getAppNam() {
		return appNam;
	}

	public void setAppNam(String appNam) {
		this.appNam = appNam;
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
