/*
 * Checks the score rules of sign-in for member 2 from a seeded state: 5 points, last signed in
 * yesterday, a streak of 4. Signing in on the center adds 5 and shows no dialog, and the sign page
 * shows a streak of 5. The remedy button opens the history grid, where one missed day costs all 10
 * points, so a second remedy is refused and offers the score rules.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.widget.GridView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Calendar;

import static org.junit.Assert.*;

/** Score rules of member 2's sign-in: the streak goes on, nothing to remedy opens the history, a day's remedy costs. */
@RunWith(AppTestRunner.class)
public class VipSignRulesTest {
	@Test
	public void streakAndRemedy() throws Exception {
		// member 2 has 5 points and signed in yesterday, 4 days in a row
		long yesterday = System.currentTimeMillis() / 1000 - 86400;
		// lastSignTime is in seconds, one day before now, and the score JSON is URL-encoded
		// because it travels as a form field.
		Vip.post("members", "id=2&score=" + URLEncoder.encode("{\"score\":5,\"lastSignTime\":" + yesterday + "}", "UTF-8"));
		Vip.post("signs", "userId=2&continueDays=4&remedyTarget=0");
		Activity center = Vip.member("13900000000", "654321");
		Vip.tap(center, R.id.tv_vip_sign);
		TestApp.pump(2000);
		// 5 + 5 gives 10 points, and no dialog appears because no new level is reached.
		assertTrue(TestApp.texts(center).contains("[10分][已签到]"));
		assertEquals("", Vip.dialog());
		// Once signed in today, the same button opens the sign page instead of signing in again.
		Vip.tap(center, R.id.tv_vip_sign);
		Activity sign = TestApp.follow(3000);
		assertTrue(TestApp.texts(sign).contains("[10][已连续签到5天]"));
		Vip.tap(sign, R.id.btn_sign_remedy);
		Activity history = TestApp.follow(3000);
		GridView grid = history.findViewById(R.id.grid_history);
		// Grid position day minus 1 is today's cell; for example, on the 15th, position 14 reads
		// [15✓].
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals("[" + today + "✓]", Vip.texts(TestApp.shownRow(grid, today - 1)));
		// From the 3rd of the month on, position 0 (day 1) is tapped as the missed day; before
		// that the test ends here.
		if (today < 3)
			return;
		// 10 points pay for exactly one missed day
		TestApp.shownRow(grid, 0).performClick();
		assertTrue(Vip.dialog().contains("补签这一天需消耗10积分"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestApp.pump(1500);
		// The remedy spends 10 of the 10 points, leaving a score of 0, lengthens the streak to 6
		// and shows day 1 as ticked.
		assertTrue(TestApp.texts(history).contains("[已连续签到6天]"));
		assertTrue(Vip.server("members/2").contains("\"score\":{\"score\":0,"));
		history.finish();
		Vip.tap(sign, R.id.btn_sign_remedy);
		history = TestApp.follow(3000);
		grid = history.findViewById(R.id.grid_history);
		assertEquals("[1✓]", Vip.texts(TestApp.shownRow(grid, 0)));
		// With 0 points a second remedy is refused, and OK opens the rules screen, which lists +5
		// for a daily sign-in.
		TestApp.shownRow(grid, 1).performClick();
		assertTrue(Vip.dialog(), Vip.dialog().contains("积分不足"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		String rules = TestApp.texts(TestApp.follow(3000));
		assertTrue(rules, rules.contains("[每日签到  +5]"));
	}
}
