// Stand-in for the MiPush command result (e.g. "register" with the regId as first argument).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the MiPush class, this stub keeps no failure reason (getReason).
 */
public class MiPushCommandMessage implements Serializable {

    final String command;
    final long resultCode;
    final List<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
