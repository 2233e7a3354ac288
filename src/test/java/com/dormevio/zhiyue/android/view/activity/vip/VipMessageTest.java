package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** The message center lists each kind of message and a row opens what it refers to. */
@RunWith(AppTestRunner.class)
public class VipMessageTest {
	Activity msgs;
	MessageListAdapter adapter;

	/** The row as the screen lays it out. */
	View row(int position) {
		View v = TestApp.shownRow(((LoadMoreListView) msgs.findViewById(R.id.list_messages)).getRefreshableView(), position);
		assertNotNull("row " + position + " not shown", v);
		return v;
	}

	/** Taps the shown row's view with text (the row itself when null) and returns the screen it starts. */
	Intent open(int row, String text) {
		View v = row(row);
		if (text == null)
			v.performClick();
		else
			Vip.click(v, text);
		TestApp.pump(300);
		return Shadows.shadowOf(msgs).getNextStartedActivity();
	}

	@Test
	public void messages() {
		Activity center = Vip.member();
		// a system message notice opens the member center, which goes on to the message center
		TestApp.launch(new Intent(center, VipCenterActivity.class).putExtra("PAGE",
				new VipCenterActivity.VipCenterPage(com.dormevio.zhiyue.android.service.NoticeType.SYSTEM_MESSAGE.ordinal())));
		msgs = TestApp.follow(3000);
		adapter = ((VipMessageCenterActivity) msgs).adapter;
		assertEquals(6, adapter.getCount());
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			all.append(Vip.texts(row(i)));
		assertEquals("[阿明][LV2][2024-05-31][欢迎加入知悦！][《城南公园樱花开了》][终于等到了！][阿明][LV2][2024-05-31][来自：地铁三号线下月通车]"
				+ "[阿明][2024-05-31][阿明 关注了你][赞了你的文章][阿明][LV2][2024-05-31][你的文章：地铁三号线下月通车]"
				+ "[阿明][LV2][2024-05-31][喜欢了你的动态][《小区门口修路》][知悦][][2024-06-01][周末亲子活动推荐]", all.toString());

		assertEquals("2001", open(0, null).getStringExtra("ITEM_ID"));
		assertNull(open(1, null));
		Vip.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看原文");
		assertEquals("2002", Shadows.shadowOf(msgs).getNextStartedActivity().getStringExtra("ITEM_ID"));
		assertEquals(OtherUserInfoActivity.class.getName(), open(2, null).getComponent().getClassName());
		assertEquals("2002", open(3, null).getStringExtra("ITEM_ID"));
		assertEquals("8001", open(4, "《小区门口修路》").getStringExtra("ITEM_ID"));
		Intent push = open(5, null);
		assertEquals(ArticleForumActivity.class.getName(), push.getComponent().getClassName());
		assertEquals("2003", push.getStringExtra("ITEM_ID"));

		Vip.tap(msgs, R.id.tab_msg_comment);
		assertEquals(1, adapter.getCount());
		Vip.tap(msgs, R.id.tab_msg_like);
		assertEquals(2, adapter.getCount());
	}
}
