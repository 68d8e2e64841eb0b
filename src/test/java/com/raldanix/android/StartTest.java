package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.StartActivity;

import org.junit.Test;

public class StartTest extends BackendTest {
	@Test
	public void startOpensMainScreen() {
		StartActivity a = start(StartActivity.class, new Intent());
		waitFor(() -> a.isFinishing());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		MainActivity m = start(MainActivity.class, i);
	}
}
