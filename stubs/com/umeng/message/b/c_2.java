// Stand-in for the Umeng push SDK message (shrunk to b.c_2): the project's NotificationMessage
// read from the push body, with the custom payload also under its shrunk name cIY.
package com.umeng.message.b;

import com.umeng.message.model.NotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends NotificationMessage {

    public final String cIY;

    public c_2(JSONObject json) throws JSONException {
        super(json);
        this.cIY = custom;
    }
}
