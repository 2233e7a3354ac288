// Stand-in for the Getui pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    final String taskId;
    final String messageId;
    final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
