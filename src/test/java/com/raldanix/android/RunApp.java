/*
 * Starts the start screen, waits until it finishes and opens the activity it started next,
 * whichever that is. It then lets three seconds of wall-clock time pass and prints that screen's
 * class and the non-empty texts of its shown TextViews, in depth-first view order.
 */
package com.raldanix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.ui.activity.StartActivity;

import org.junit.Test;

/** The README's run command: starts the stand-in backend and the app, and prints the screen it reaches. */
public class RunApp extends BackendTest {

	@Test
	public void run() throws Exception {
		StartActivity a = start(StartActivity.class, new Intent());
		waitFor(a::isFinishing);
		// Robolectric records the intent StartActivity fired, and its target class is loaded by
		// name because that target is only known at run time.
		Intent next = shadowOf(a).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Activity screen = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		long until = System.currentTimeMillis() + 3000;
		// The condition turns true only once 3000 ms have passed since the line above.
		waitFor(() -> System.currentTimeMillis() > until);
		StringBuilder out = new StringBuilder("Screen reached: " + screen.getClass().getName() + "\nVisible texts:");
		texts(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View v, StringBuilder out) {
		// isShown is false when this view or any ancestor is not visible, so returning here skips
		// whole hidden subtrees, such as the contents of a hidden tab.
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}
}
