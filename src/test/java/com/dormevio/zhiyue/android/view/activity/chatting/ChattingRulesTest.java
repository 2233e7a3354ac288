/*
 * Checks two chat rules: which conversation parameters reach a chat screen and which survive
 * saving its state, and how the header's contacts tip and the reconnect results behave for a
 * member who has no IM token. Both tests start from the home screen and read the chat activity's
 * views and its header directly.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ChattingRulesTest {
	/** The conversation asked for travels as a token; a restored screen keeps only its title. */
	@Test
	public void chatParamsTravelByTokenAndOnlyTheTitleIsRestored() {
		Activity from = TestApp.startHome();
		ChattingUtils.startChattingActivity(from, "城南跑团", "123", true);
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The id given as a String arrives in the intent as a Long.
		assertTrue(intent.getExtras().get("targetId") instanceof Long);
		Activity chat = TestApp.launch(intent);
		// With a null bundle the parameters are read from the launch intent.
		ChattingListRongCloudActivity.Meta meta = ChattingUtils.restoreState(chat, null);
		assertEquals("123 城南跑团 true", meta.targetId + " " + meta.title + " " + meta.isGroup());
		Bundle saved = new Bundle();
		ChattingUtils.saveState(meta, saved);
		meta = ChattingUtils.restoreState(chat, saved);
		// After a save and restore only the title survives: "123 … true" becomes "null … false".
		assertEquals("null 城南跑团 false", meta.targetId + " " + meta.title + " " + meta.isGroup());
	}

	/** The contacts tip goes once the contacts were looked at; a failed reconnect or one with no IM token keeps the bar. */
	@Test
	public void headerTipAndReconnectOutcomes() throws Exception {
		TestApp.startHome();
		// Signs in a different seeded member, member 3, who has no IM token on the server.
		ZhiyueApplication.getInstance().getModel().login("13700000000", "123456", "", false, false);
		ChattingListRongCloudActivity chat = (ChattingListRongCloudActivity) TestApp.launch(
				new Intent(RuntimeEnvironment.getApplication(), ChattingListRongCloudActivity.class).putExtra("title", "聊天"));
		ViewGroup tip = chat.findViewById(R.id.rl_top_message_container);
		// The tip shows as one child until the contacts entry is opened.
		assertEquals(1, tip.getChildCount());
		chat.findViewById(R.id.ll_clrc_contact).performClick();
		// The tip is gone only after the header is refreshed.
		chat.header.refresh(null, false);
		assertEquals(0, tip.getChildCount());

		ReconnectCallback reconnect = new ReconnectCallback(new ReconnectClickListener(chat.header));
		// A result with null values and 0 gives the failure toast.
		reconnect.showResult(null, null, 0);
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		UiDriver.tap(chat.findViewById(R.id.text_reconnect_im)); // member 3 has no IM token on the server
		assertEquals(View.VISIBLE, chat.findViewById(R.id.lay_reconnect).getVisibility());
		// The failed reconnect leaves the user's IM token null.
		assertNull(chat.header.zhiyueModel.getUser().getImToken());
	}
}
