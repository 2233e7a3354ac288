/*
 * Builds InAppMessage from JSON and checks the defaults it fills in when optional fields are
 * absent, and that a payload without a policy object makes the constructor throw JSONException.
 */
package com.umeng.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {
	static final String IMAGE = "\"image\":{\"imageurl\":\"http://h/i.png\",\"width\":300,\"height\":200,\"action_type\":\"go_url\"}";

	/** The bottom image and display name, time and links are optional; the policy is not. */
	@Test
	public void optionalPartsDefaultAndPolicyIsRequired() throws Exception {
		String head = "{\"msg_id\":\"i1\",\"msg_type\":2,\"msg_info\":{\"display_button\":true," + IMAGE + "}";
		InAppMessage m = new InAppMessage(new JSONObject(head
				+ ",\"policy\":{\"show_type\":1,\"show_times\":3,\"start_time\":\"2024-01-01\",\"expire_time\":\"2024-12-31\"}}"));
		// No display time is given, so 5 is expected as the default; an absent link reads as an
		// empty string, but an absent bottom image reads as null.
		assertEquals(5, m.displayTime);
		assertEquals("", m.imageLink);
		assertNull(m.bottomImageUrl);
		assertEquals(3, m.policyShowTimes);
		try {
			// head plus "}" closes the outer object with no policy key.
			new InAppMessage(new JSONObject(head + "}"));
			fail();
		} catch (JSONException expected) {
		}
	}
}
