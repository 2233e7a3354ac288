/*
 * Starts three DelayedSyncTask threads on one PushTaskHost: a valid two-entry batch, a batch
 * holding malformed JSON, and a batch interrupted at five seconds. Robolectric's ShadowLog then
 * checks that only the valid batch reaches the "PushSender" tag, once, as one JSON array.
 */
package com.umeng.message.delay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.umeng.message.model.PendingMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DelayedSyncTaskTest {

	static Thread start(PushTaskHost host, List<PendingMessage> batch) {
		Thread t = new Thread(new DelayedSyncTask(host, batch));
		t.start();
		return t;
	}

	/** After ten seconds the batch is processed in place and sent as one array; a bad entry or an interrupt sends nothing. */
	@Test
	public void batchIsSentOnceAfterTenSeconds() throws Exception {
		PushTaskHost host = new PushTaskHost(RuntimeEnvironment.getApplication());
		List<PendingMessage> batch = Arrays.asList(new PendingMessage("{\"a\":1}"), new PendingMessage("{\"b\":2}"));
		Thread ok = start(host, batch), bad = start(host, Arrays.asList(new PendingMessage("{\"c\"")));
		Thread cut = start(host, Arrays.asList(new PendingMessage("{\"d\":4}")));
		Thread.sleep(5000);
		cut.interrupt();
		// At five seconds the ten-second wait is still running, so the first entry must not have
		// been parsed in place yet.
		assertNull(batch.get(0).data);
		for (Thread t : new Thread[] {ok, bad, cut})
			t.join();
		// Once every thread is joined, entries of the valid batch hold parsed JSON objects.
		assertEquals(2, batch.get(1).data.getInt("b"));
		List<String> sent = ShadowLog.getLogsForTag("PushSender").stream().map(l -> l.msg).collect(Collectors.toList());
		assertEquals(Arrays.asList("[{\"a\":1},{\"b\":2}]"), sent);
	}
}
