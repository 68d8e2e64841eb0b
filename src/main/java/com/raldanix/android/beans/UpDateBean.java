/*
 * Holds two VersionInfo records as public fields, one per app variant.
 */
package com.raldanix.android.beans;

public class UpDateBean {

	/**
	 * 手机端  用户端
	 */
	public VersionInfo android;
	public VersionInfo android_enterprise;
}
