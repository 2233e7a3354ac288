/*
 * Parses two NotificationMessage payloads and checks which one counts as carrying media. The
 * first, with an extra map and an https sound URL, must report a remote sound and media. The
 * second, with only a named local sound, no extra and no image, must not.
 */
package com.umeng.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageTest {

	@Test
	public void extrasAndRemoteSoundAreMedia() throws Exception {
		NotificationMessage m = new NotificationMessage(new JSONObject(
				"{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"extra\":{\"articleId\":\"42\"},"
						+ "\"body\":{\"title\":\"标题\",\"text\":\"内容\",\"sound\":\"https://h/s.mp3\"}}"));
		assertEquals("m1", m.msgId);
		assertEquals("标题", m.title);
		assertEquals("42", m.extras.get("articleId"));
		assertTrue(m.playSound);
		assertTrue(m.hasRemoteSound());
		assertTrue(m.hasMedia());

		// a local sound and no extra: no media
		m = new NotificationMessage(new JSONObject(
				"{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"sound\":\"ding\"}}"));
		// An absent extra leaves extras null, while an absent img becomes an empty string.
		assertNull(m.extras);
		assertEquals("", m.img);
		assertFalse(m.hasMedia());
	}
}
