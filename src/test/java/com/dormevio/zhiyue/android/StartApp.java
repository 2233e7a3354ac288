package com.dormevio.zhiyue.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the server stand-in, lets Robolectric
 * create the application, launches the splash screen, follows it to the home screen and prints
 * which activity is on top with its visible texts.
 */
@RunWith(AppTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Activity home = TestApp.startHome();
		TestApp.pump(3000);
		System.out.println("Top activity: " + home.getClass().getName());
		System.out.println("Texts: " + TestApp.texts(home));
	}
}
