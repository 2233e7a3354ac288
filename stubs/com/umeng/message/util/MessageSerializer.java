// Stand-in for the Umeng push SDK batch writer: a list of pending messages as one JSON array of
// their processed data.
package com.umeng.message.util;

import com.umeng.message.model.PendingMessage;

import org.json.JSONArray;

import java.util.List;

public class MessageSerializer {

    public static String serialize(List<?> messages) {
        JSONArray array = new JSONArray();
        for (Object o : messages)
            array.put(o instanceof PendingMessage ? ((PendingMessage) o).data : o);
        return array.toString();
    }
}
