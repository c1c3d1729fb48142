/*
 * Gathers parameters into one JSONObject through chained param calls, starting with the method
 * name. create wraps that same object in a new envelope on each call, so params added later show
 * up in later creates.
 */
package com.albetix.phone.socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端发往直播间socket的一条"broadcast"消息：{"msg":[{"_method_": 方法名, 其余参数}]}
 */
public class SocketSendBean {
    private final JSONObject mMsg = new JSONObject();

    public SocketSendBean(String method) {
        param("_method_", method);
    }

    public SocketSendBean param(String key, Object value) {
        try {
            // org.json rejects a null key or a non-finite number; the exception is swallowed and
            // that pair is dropped.
            mMsg.put(key, value);
        } catch (JSONException e) {
            //
        }
        return this;
    }

    public JSONObject create() {
        JSONObject result = new JSONObject();
        try {
            result.put("msg", new JSONArray().put(mMsg));
        } catch (JSONException e) {
            //
        }
        return result;
    }
}
