/*
 * Carries two string codes and an integer order type, with no behaviour of its own.
 */
package com.raldanix.android.model.base;

public class ScreenBean {

	public String cd_type;
	public String cd_purpose;
	public int order_type;
}
