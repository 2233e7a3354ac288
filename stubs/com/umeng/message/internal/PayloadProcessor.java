// Stand-in for the Umeng push SDK payload reader: the raw payload text as JSON.
package com.umeng.message.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadProcessor {

    public static JSONObject process(String rawData) throws JSONException {
        return new JSONObject(rawData);
    }
}
