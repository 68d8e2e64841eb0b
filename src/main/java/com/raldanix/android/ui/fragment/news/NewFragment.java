/*
 * Declares an empty NewFragment class with no fields or methods.
 */
package com.raldanix.android.ui.fragment.news;

public class NewFragment {}
