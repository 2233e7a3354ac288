/*
 * Signs in, opens the message center and taps a shown message row, which starts another member's
 * page. The test then checks the page's posts, comments and likes tabs, each under the same header
 * texts, and that a liked item opens with ITEM_ID 2002.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** Another member's page (reached from a follow message) lists their posts, comments and likes. */
@RunWith(AppTestRunner.class)
public class OtherUserTest {
	@Test
	public void otherUser() {
		Activity center = Vip.member();
		Activity msgs = TestApp.launch(new Intent(center, VipMessageCenterActivity.class));
		TestApp.shownRow(((com.dormevio.zhiyue.android.view.commen.LoadMoreListView) msgs.findViewById(R.id.list_messages)).getRefreshableView(), 2).performClick();
		Activity other = TestApp.launch(Shadows.shadowOf(msgs).getNextStartedActivity());
		String head = "[个人主页][阿明][LV2][本地摄影爱好者][帖子][评论][喜欢]";
		assertTrue(TestApp.texts(other), TestApp.texts(other).contains(head + "[城南公园樱花开了][周末亲子活动推荐]"));
		Vip.tap(other, R.id.tab_user_comments);
		assertTrue(TestApp.texts(other).endsWith(head + "[湖边那排最好看。][终于等到了！]"));
		Vip.tap(other, R.id.tab_user_likes);
		assertTrue(TestApp.texts(other).endsWith(head + "[地铁三号线下月通车]"));
		ListView list = other.findViewById(R.id.list);
		// performItemClick with a null view and position 0 runs the list's item listener for the
		// first liked item without a real tap.
		list.performItemClick(null, 0, 0);
		assertEquals("2002", Shadows.shadowOf(other).getNextStartedActivity().getStringExtra("ITEM_ID"));
	}
}
