/*
 * Runnable that sleeps ten seconds, fills each pending message's data from its processed raw data,
 * then serializes the whole list and sends it through the push sender for the host's context.
 */
package com.umeng.message.delay;

import com.umeng.message.PushSender;
import com.umeng.message.internal.PayloadProcessor;
import com.umeng.message.util.MessageSerializer;
import com.umeng.message.model.PendingMessage;

import java.util.List;

class DelayedSyncTask implements Runnable {

	final PushTaskHost host;
	final List messages;

	DelayedSyncTask(PushTaskHost host, List messages) {
		this.host = host;
		this.messages = messages;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(10000);

			for (int i = 0; i < messages.size(); i++) {
				// Each element must be a PendingMessage; any other type throws ClassCastException,
				// which is caught below, so nothing is sent.
				PendingMessage message = (PendingMessage) messages.get(i);
				message.data = PayloadProcessor.process(message.rawData);
			}
			
			PushSender.getInstance(host.context).send(
					MessageSerializer.serialize(this.messages));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
