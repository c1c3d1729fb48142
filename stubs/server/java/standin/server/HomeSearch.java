// Stand-in for the app's backend: home recommend page, search, messages, user home pages and follows.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.Api.fail;
import static standin.server.Api.obj;
import static standin.server.Api.ok;

final class HomeSearch {
    private final State s;
    /** "uid>messageId" for each message read. */
    private final Set<String> read = new HashSet<>();

    HomeSearch(State s) {
        this.s = s;
    }

    void register(Map<String, Api.Service> m) {
        m.put("getHomeRecommend", this::recommend);
        m.put("getHotSearchKey", r -> ok(s.seed("hot_search")));
        m.put("guessUserLike", r -> Api.list(s.seed("guess")));
        m.put("search", this::searchUsers);
        m.put("searchMedia", this::searchMedia);
        m.put("getMessageList", this::messageList);
        m.put("getSystemMessages", this::systemMessages);
        m.put("getUserHome", this::userHome);
        m.put("setAttention", this::attention);
        m.put("getYYKJRecords", this::yykjRecords);
    }

    private static JSONObject section(String cls, String title, int columns, int rows, List<JSONObject> data) {
        return obj("class_name", cls, "title", title, "icon", "", "layout_column", String.valueOf(columns), "layout_row", String.valueOf(rows), "data", data);
    }

    private static JSONObject item(int localeType, JSONObject fields) {
        fields.put("locale_type", localeType);
        return fields;
    }

    private Api.Reply recommend(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> ads = new ArrayList<>(), shorts = new ArrayList<>(), lives = new ArrayList<>(), movies = new ArrayList<>(),
                skits = new ArrayList<>(), games = new ArrayList<>(), lotteries = new ArrayList<>();
        for (Object a : s.data.getJSONObject("base_info").getJSONObject("ad_list").getJSONArray("4")) ads.add(item(5, (JSONObject) ((JSONObject) a).clone()));
        for (JSONObject v : s.videos.shown(null)) shorts.add(item(0, s.videos.view(uid, v)));
        for (JSONObject l : s.live.live()) lives.add(item(4, s.live.view(uid, l)));
        for (JSONObject mv : s.videos.movies.values()) {
            JSONObject o = s.videos.movieView(uid, mv);
            o.put("cover_path", mv.get("coverPath"));
            o.put("video_duration", mv.get("videoDuration"));
            o.put("is_vip", mv.get("isVip"));
            o.put("coin_cost", mv.get("coinCost"));
            o.put("can_play", o.get("canPlay"));
            movies.add(item(2, o));
        }
        for (JSONObject k : s.videos.skits.values()) skits.add(item(6, s.videos.skitView(uid, k)));
        for (JSONObject p : State.objects(s.seed("plats"))) {
            for (JSONObject g : State.objects(p.getJSONArray("games"))) {
                games.add(item(1, obj("plat", p.get("plat"), "kindID", g.get("kindID"), "name", g.get("name"), "icon", g.get("icon"), "people_count", "1200")));
            }
        }
        for (JSONObject l : State.objects(s.seed("lotteries"))) {
            lotteries.add(item(3, obj("plat", "lottery", "kindID", l.get("lotteryType"), "name", l.get("name"), "icon", l.get("logo"), "people_count", "860")));
        }
        return Api.list(List.of(section("ads", "", 0, 0, ads), section("live", "热门直播", 2, 1, lives), section("short_video", "热门短视频", 2, 2, shorts),
                section("skit", "热门短剧", 3, 1, skits), section("long_video", "精选影片", 3, 1, movies), section("game", "热门游戏", 4, 1, games),
                section("lottery", "热门彩票", 4, 2, lotteries)));
    }

    private static boolean has(Object field, String key) {
        return field != null && field.toString().toLowerCase().contains(key.toLowerCase());
    }

    private Api.Reply searchUsers(Api.Req r) {
        String uid = r.uid();
        String key = r.str("key");
        List<JSONObject> out = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JSONObject u : s.users.values()) {
                if (!has(u.get("user_nicename"), key) && !u.getString("id").equals(key)) continue;
                JSONObject c = s.card(u.getString("id"));
                c.put("fans", s.fans(u.getString("id")));
                c.put("attention", s.follows(uid, u.getString("id")) ? 1 : 0);
                c.put("islive", s.live.isLive(u.getString("id")) ? 1 : 0);
                out.add(c);
            }
        }
        return Api.list(State.page(out, r.page(), 20));
    }

    /** typeId 1 short videos, 2 movies, 3 skits (key may be a category id), 4 live rooms; others all of them. */
    private Api.Reply searchMedia(Api.Req r) {
        String uid = r.uid();
        String key = r.str("key");
        int type = r.num("typeId", 0);
        int page = r.page();
        JSONArray shorts = new JSONArray(), movies = new JSONArray(), skits = new JSONArray(), lives = new JSONArray();
        if (type == 0 || type == 1) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject v : s.videos.shown(null)) {
                if (!has(v.get("title"), key) && !has(v.get("description"), key)) continue;
                JSONObject x = s.videos.view(uid, v);
                Object size = x.get("meta");
                hits.add(obj("id", x.get("id"), "title", x.get("title"), "description", x.get("description"), "avatar", x.get("user_avatar"),
                        "userNicename", x.get("user_nicename"), "coverPath", x.get("cover_path"), "coverMeta", size, "meta", size,
                        "videoDuration", x.get("video_duration"), "browseCount", x.get("browse_count"), "likeCount", x.get("likes_count"),
                        "commentsCount", x.get("comments_count"), "isLike", x.get("is_like"), "isFollow", x.get("is_follow"),
                        "isVip", x.get("is_vip"), "coinCost", x.get("coin_cost"), "ticketCost", x.get("ticket_cost"), "canPlay", x.get("can_play"),
                        "isEncrypted", x.get("is_encrypted"), "screenOrientation", x.get("screen_orientation"), "status", x.get("status"),
                        "filesize", x.get("filesize"), "createdAt", x.get("created_at"), "updatedAt", x.get("created_at")));
            }
            shorts.addAll(State.page(hits, page, 20));
        }
        if (type == 0 || type == 2) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject mv : s.videos.movies.values()) if (has(mv.get("title"), key)) hits.add(s.videos.movieView(uid, mv));
            movies.addAll(State.page(hits, page, 20));
        }
        if (type == 0 || type == 3) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject k : s.videos.skits.values()) {
                if (!has(k.get("name"), key) && !key.equals(k.getString("cate"))) continue;
                JSONObject x = s.videos.skitView(uid, k);
                x.put("coverPath", k.get("cover_path"));
                x.put("isFavorite", x.get("is_favorite"));
                x.put("canPlay", true);
                x.put("browseCount", k.get("browse_count"));
                hits.add(x);
            }
            skits.addAll(State.page(hits, page, 20));
        }
        if (type == 0 || type == 4) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject l : s.live.live()) {
                JSONObject x = s.live.view(uid, l);
                // LiveBean's own names and types, as Gson reads them
                x.putAll(obj("userNiceName", x.get("user_nicename"), "avatarThumb", x.get("avatar_thumb"), "typeVal", x.get("type_val"),
                        "levelAnchor", x.get("level_anchor"), "goodNum", x.get("goodnum"), "gameAction", x.get("game_action"),
                        "have_red_envelope", x.getBooleanValue("have_red_envelope")));
                if (has(x.get("title"), key) || has(x.get("user_nicename"), key)) hits.add(x);
            }
            lives.addAll(State.page(hits, page, 20));
        }
        return ok(obj("shortVideos", shorts, "movieList", movies, "skitList", skits, "lives", lives));
    }

    private List<JSONObject> messagesOf(String uid, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : State.objects(s.seed("system_messages"))) if (type.equals(m.getString("type"))) out.add(m);
        for (JSONObject m : s.videos.notices) if (type.equals(m.getString("type")) && uid.equals(m.getString("uid"))) out.add(m);
        return out;
    }

    private Api.Reply messageList(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : State.objects(s.seed("messages"))) {
            JSONObject o = (JSONObject) t.clone();
            List<JSONObject> ms = messagesOf(uid, t.getString("type"));
            int unread = 0;
            for (JSONObject m : ms) if (!read.contains(uid + ">" + m.getString("id"))) unread++;
            o.put("unread_count", unread);
            if (!ms.isEmpty()) {
                JSONObject last = ms.get(ms.size() - 1);
                o.put("first_message", obj("content", last.get("content"), "name", last.get("title"), "type", t.get("type")));
            }
            out.add(o);
        }
        return Api.list(out);
    }

    /** The messages of one type, newest first; listing them marks them read. */
    private Api.Reply systemMessages(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> ms = messagesOf(uid, r.str("type", "system"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = ms.size() - 1; i >= 0; i--) {
            out.add(ms.get(i));
            read.add(uid + ">" + ms.get(i).getString("id"));
        }
        return Api.list(State.page(out, r.page(), 20));
    }

    private Api.Reply userHome(Api.Req r) {
        String uid = r.uid();
        String id = r.str("touid");
        JSONObject u = s.users.get(id);
        if (u == null) throw fail("用户不存在");
        JSONObject o = s.card(id);
        int likes = 0;
        for (JSONObject v : s.videos.shown(id)) likes += Integer.parseInt(s.videos.view(uid, v).getString("likes_count"));
        o.put("signature", u.get("signature"));
        o.put("fans", s.fans(id));
        o.put("follows", s.followed(id).size());
        o.put("isattention", s.follows(uid, id) ? 1 : 0);
        o.put("islive", s.live.isLive(id) ? 1 : 0);
        o.put("short_video_total_like_count", likes);
        o.put("label", List.of(obj("name", "人气主播", "color", "#FF4081"), obj("name", "才艺", "color", "#3F51B5")));
        return ok(o);
    }

    /** Follows or unfollows touid ("follow" 1/0; without it, toggles); answers isattention 1/0. */
    private Api.Reply attention(Api.Req r) {
        String uid = r.uid();
        String to = r.str("touid");
        if (!s.users.containsKey(to)) throw fail("用户不存在");
        if (to.equals(uid)) throw fail("不能关注自己");
        String key = uid + ">" + to;
        boolean follow = r.str("follow").isEmpty() ? !s.follows.contains(key) : r.bool("follow");
        if (follow) s.follows.add(key);
        else s.follows.remove(key);
        return ok(obj("isattention", follow ? 1 : 0));
    }

    /** kind "draw": each period's winner and the caller's bet count in it; kind "bet": the caller's bets. */
    private Api.Reply yykjRecords(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> mine = new ArrayList<>(), out = new ArrayList<>();
        for (JSONObject b : State.objects(s.seed("yykj_bets"))) if (uid.equals(b.getString("uid"))) mine.add(b);
        switch (r.str("kind")) {
            case "draw":
                for (JSONObject d : State.objects(s.seed("yykj_draws"))) {
                    int n = 0;
                    for (JSONObject b : mine) if (b.getString("period").equals(d.getString("period"))) n++;
                    out.add(obj("period", d.get("period"), "open_time", d.get("open_time"), "win_uid", d.get("win_uid"),
                            "win_name", s.card(d.getString("win_uid")).get("user_nicename"), "my_bet", String.valueOf(n)));
                }
                break;
            case "bet":
                for (JSONObject b : mine) out.add(obj("name", b.get("name"), "bet_time", b.get("bet_time"), "bet_coin", b.get("bet_coin")));
                break;
            default:
                throw fail("未知记录类型");
        }
        return Api.list(out);
    }
}
