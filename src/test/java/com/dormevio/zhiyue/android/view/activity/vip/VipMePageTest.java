/*
 * Signs in as the seeded member and checks the member center's header texts, its entries for
 * profile, score, posts, comments and collection, and the first three cells of the function grid.
 * Each entry is checked through the screen that Vip.open launches for it, by a text on it or by
 * its class. The third cell's dot stays hidden until BadgeUpdater sets a grabs badge.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

/** The member page shows the member, its entries open their screens, badges show. */
@RunWith(AppTestRunner.class)
public class VipMePageTest {
	@Test
	public void memberPage() {
		Activity center = Vip.member();
		String texts = TestApp.texts(center);
		// The header reads name, area, a day count of one to four digits and the signature,
		// followed later by the score of 120.
		assertTrue(texts, texts.matches(".*\\[小悦\\]\\[城南区\\]\\[ \\| \\d{1,4}天\\]\\[爱逛公园的上班族\\].*\\[120分\\].*"));
		assertTrue(TestApp.texts(Vip.open(center, center.findViewById(R.id.tv_vpc_edit))).contains("[13800000000]"));
		assertTrue(TestApp.texts(Vip.open(center, center.findViewById(R.id.btn_user_score))).contains("[120]"));
		assertTrue(TestApp.texts(Vip.open(center, center.findViewById(R.id.tv_vip_myPosts))).contains("[地铁三号线下月通车]"));
		assertTrue(TestApp.texts(Vip.open(center, center.findViewById(R.id.tv_vip_mycomments))).contains("[拍得真好看，周末就去！]"));
		assertTrue(Vip.open(center, center.findViewById(R.id.tv_vip_mycollection)) instanceof MyCollectionActivity);

		// the function grid: 我的钱包 我的二手 我的红包 更多
		GridView grid = center.findViewById(R.id.vip_me_grid);
		assertTrue(TestApp.texts(Vip.open(center, grid.getChildAt(0))).contains("[￥88.50]"));
		assertTrue(Vip.open(center, grid.getChildAt(1)) instanceof MySecondHandActivity);
		View grabDot = grid.getChildAt(2).findViewById(R.id.cue_round);
		assertNotEquals(View.VISIBLE, grabDot.getVisibility());
		// A grabs badge of 1 makes the third cell's dot visible after a short pump.
		BadgeUpdater.updateVipGrabsBadge(center, 1, true);
		TestApp.pump(300);
		assertEquals(View.VISIBLE, grabDot.getVisibility());
		assertTrue(Vip.open(center, grid.getChildAt(2)) instanceof MyGrabActivity);
	}
}
