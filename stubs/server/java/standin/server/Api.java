// Stand-in for the app's backend: request, reply and error types shared by the service areas.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

final class Api {
    static final int TOKEN_INVALID = 700;

    interface Service {
        Reply call(Req r);
    }

    static final class Reply {
        final int code;
        final String msg;
        final JSONArray info;

        Reply(int code, String msg, JSONArray info) {
            this.code = code;
            this.msg = msg;
            this.info = info;
        }

        String toJson() {
            JSONObject o = new JSONObject(true);
            o.put("code", code);
            o.put("msg", msg);
            o.put("info", info);
            return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Reply ok(Object... info) {
        return okMsg("", info);
    }

    static Reply okMsg(String msg, Object... info) {
        JSONArray a = new JSONArray();
        for (Object o : info) a.add(o);
        return new Reply(0, msg, a);
    }

    /** A list reply: one info element per item. */
    static Reply list(java.util.Collection<?> items) {
        return new Reply(0, "", new JSONArray(new java.util.ArrayList<>(items)));
    }

    static Fail fail(String msg) {
        return new Fail(1001, msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static final class Req {
        final State state;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Req(State state, Map<String, String> params, Map<String, byte[]> files) {
            this.state = state;
            this.params = params;
            this.files = files;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String str(String name, String dflt) {
            String v = str(name);
            return v.isEmpty() ? dflt : v;
        }

        int num(String name, int dflt) {
            return str(name).isEmpty() ? dflt : (int) lng(name);
        }

        long lng(String name) {
            try {
                return (long) Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw fail("金额有误");
            }
        }

        boolean bool(String name) {
            String v = str(name);
            return v.equals("1") || v.equalsIgnoreCase("true");
        }

        int page() {
            return Math.max(1, num("page", 1));
        }

        /** The signed-in user, or code 700 when uid/token don't match a session. */
        JSONObject user() {
            JSONObject u = state.session(str("uid"), str("token"));
            if (u == null) throw new Fail(TOKEN_INVALID, "登录状态失效，请重新登录");
            return u;
        }

        String uid() {
            return user().getString("id");
        }
    }
}
