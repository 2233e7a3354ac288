/*
 * Starts the seeded app's home screen. It checks that the screen is a FixNavActivity whose header
 * and visible texts show the first column, the footer tabs and a seeded post.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {
	/** The seeded media app with fixed navigation opens its first column with the footer tabs. */
	@Test
	public void startOpensTheHomeOfTheSeededApp() {
		Activity home = TestApp.startHome();
		assertTrue(home instanceof FixNavActivity);
		assertEquals("头条", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
		String texts = TestApp.texts(home);
		// TestApp.texts puts each text in brackets, so this prefix fixes the order of the header
		// title and the tab labels.
		assertTrue(texts, texts.startsWith("[头条][二手][更多][商家][我的][头条][发布]"));
		assertTrue(texts, texts.contains("[发布][城南公园樱花开了]"));
	}
}
