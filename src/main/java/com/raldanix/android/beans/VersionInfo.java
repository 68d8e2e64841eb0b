/*
 * Plain holder for a max and a min integer plus a URL string.
 */
package com.raldanix.android.beans;

public class VersionInfo{
	public int max;
	public int min;
	public String url;
}
