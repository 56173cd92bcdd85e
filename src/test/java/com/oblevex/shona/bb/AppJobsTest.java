package com.oblevex.shona.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main jobs of the app, each as a person would use it. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	@Test
	public void splashShowsLoadingCopiesTheDatabaseAndOpensTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TextView label = (TextView) splash.findViewById(R.id.txt_loading);
		assertEquals("Loading.  ", label.getText().toString());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("Loading.. ", label.getText().toString());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("Loading...", label.getText().toString());
		Intent next = null;
		for (int i = 0; i < 40 && next == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(splash.getDatabasePath("BIBLE").length() > 0);
	}
}
