// Stand-in for the app's backend: the in-memory state every service reads and changes, seeded from data.json.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class State {
    final JSONObject data;
    final Random random;
    final String url;
    SocketHub hub;
    HomeSearch home;
    Videos videos;
    Live live;
    Lottery lottery;
    Wallet wallet;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> guests = new HashMap<>();
    /** "fromUid>toUid" for each follow. */
    final Set<String> follows = new LinkedHashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** "uid>kind" for what a user has done that tasks count: watch, gift, bet, charge. */
    private final Set<String> done = new java.util.HashSet<>();
    private int nextId = 100000;

    State(String url) {
        this.url = url;
        String seed = System.getProperty("standin.seed");
        random = seed == null ? new Random() : new Random(Long.parseLong(seed));
        try (InputStream in = State.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", url), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            passwords.put(u.getString("id"), (String) u.remove("password"));
            users.put(u.getString("id"), u);
        }
        for (Object o : data.getJSONArray("follows")) follows.add((String) o);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JSONArray seed(String key) {
        return data.getJSONArray(key);
    }

    JSONObject session(String uid, String token) {
        return !token.isEmpty() && uid.equals(tokens.get(token)) ? users.get(uid) : null;
    }

    String signIn(String uid) {
        tokens.values().remove(uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    JSONObject userByField(String field, String value) {
        for (JSONObject u : users.values()) if (value.equals(u.getString(field))) return u;
        return null;
    }

    JSONObject newUser(String name) {
        String id = newId();
        JSONObject u = Api.obj("id", id, "user_nicename", name, "avatar", url + "/files/avatar.png",
                "avatar_thumb", url + "/files/avatar.png", "sex", 0, "level", 1, "level_anchor", 1, "coin", 0L,
                "signature", "", "vip", Api.obj("type", 0), "liang", Api.obj("name", ""), "user_login", "", "user_email", "");
        u.putAll(data.getJSONObject("new_user"));
        users.put(id, u);
        return u;
    }

    /** Balance in the app's coin unit (10 per displayed unit). */
    long coin(JSONObject u) {
        return u.getLongValue("coin");
    }

    void addCoin(JSONObject u, long delta) {
        u.put("coin", coin(u) + delta);
    }

    void spend(JSONObject u, long amount) {
        if (amount < 0) throw Api.fail("金额有误");
        if (amount > coin(u)) throw new Api.Fail(1008, "余额不足，请先充值");
        addCoin(u, -amount);
    }

    void done(String uid, String kind) {
        done.add(uid + ">" + kind);
    }

    boolean isDone(String uid, String kind) {
        return done.contains(uid + ">" + kind);
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    boolean follows(String from, String to) {
        return follows.contains(from + ">" + to);
    }

    int fans(String uid) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + uid)) n++;
        return n;
    }

    List<String> followed(String uid) {
        List<String> out = new ArrayList<>();
        for (String f : follows) if (f.startsWith(uid + ">")) out.add(f.substring(uid.length() + 1));
        return out;
    }

    /** Public fields of a user, as list rows show them. */
    JSONObject card(String uid) {
        JSONObject u = users.get(uid);
        return u == null ? Api.obj("id", uid, "uid", uid, "user_nicename", "", "avatar", "", "avatar_thumb", "", "level", 1)
                : Api.obj("id", uid, "uid", uid, "user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"),
                "avatar_thumb", u.get("avatar_thumb"), "sex", u.get("sex"), "level", u.get("level"),
                "level_anchor", u.get("level_anchor"), "vip_type", u.getJSONObject("vip").get("type"));
    }

    String file(String name) {
        return url + "/files/" + name;
    }

    static List<JSONObject> page(List<JSONObject> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : a) out.add((JSONObject) o);
        return out;
    }
}
