/*
 * Walks the chat entry from the signed-in home screen: the reconnect bar while there is no IM
 * token, reconnecting, and then the header's visitor count, profile, message center, nearby and
 * discover screens, ending with discover's complaint link. The tall h1200dp qualifier applies to
 * the whole class. The local tap helper clicks a view and returns the intent that the click
 * started; the test either launches that intent or checks its class.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.community.CommunityJobsTest;
import com.dormevio.zhiyue.android.view.activity.vip.VipInfoActivityV2;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** From the app's start: the side menu's chat entry, the seeded member signed in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChattingJobTest {
	static Intent tap(Activity a, int id) {
		UiDriver.tap(a.findViewById(id));
		// Read right after the tap, so this is the intent that the click started.
		return UiDriver.started();
	}

	@Test
	public void headerDiscoverReconnectComplaintAndMessageCenter() throws Exception {
		Activity home = CommunityJobsTest.signedInHome();
		UiDriver.tap(home, "聊天");
		Activity chat = TestApp.follow(5000);
		assertTrue(chat instanceof ChattingListRongCloudActivity);
		// no IM token yet: the reconnect bar shows over the IM's conversation list
		assertTrue(TestApp.texts(chat).contains("[聊天连接已断开，点击重新连接][我的资料][消息中心]"));
		assertTrue(TestApp.texts(chat).endsWith("[通讯录好友][发现][附近的人][暂无会话]"));
		UiDriver.tap(chat.findViewById(R.id.text_reconnect_im));
		assertEquals(View.GONE, chat.findViewById(R.id.lay_reconnect).getVisibility());
		// Reconnecting stores the token the server issues on the model's user.
		assertEquals("im-token-1", ZhiyueApplication.getInstance().getModel().getUser().getImToken());
		// connected: the chat screen shows who viewed the member
		UiDriver.tap(home, "聊天");
		// The chat screen is opened again so its header is built with the connection in place.
		chat = TestApp.follow(5000);
		assertEquals(View.GONE, chat.findViewById(R.id.lay_reconnect).getVisibility());
		assertTrue(TestApp.texts(chat).contains("[最近1人看过我]"));
		// launch starts the returned intent so its screen can be read.
		Activity visitors = TestApp.launch(tap(chat, R.id.rl_clrc_browse_records));
		assertTrue(TestApp.texts(visitors).contains("[阿明][本地摄影爱好者]"));

		assertEquals(VipInfoActivityV2.class.getName(), tap(chat, R.id.iv_clrc_avatar).getComponent().getClassName());
		assertEquals(VipMessageCenterActivity.class.getName(), tap(chat, R.id.messages).getComponent().getClassName());
		Activity near = TestApp.launch(tap(chat, R.id.ll_clrc_near));
		assertTrue(TestApp.texts(near).contains("[附近的人][举报][附近的人][更多][小悦][爱逛公园的上班族][阿明]"));
		Activity discover = TestApp.launch(tap(chat, R.id.ll_clrc_discover));
		// The whole text is matched, so any extra or missing label fails.
		assertEquals("[返回][发现][举报][附近的人][更多][阿明][群聊][更多][城南跑团][每周六早上湖边跑]", TestApp.texts(discover));
		Intent complaint = tap(discover, R.id.btn_header_right);
		assertEquals("http://zhiyue.example/inform", complaint.getStringExtra("url"));
	}
}
