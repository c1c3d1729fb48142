// Stand-in for the app's backend: short videos, skits, movies, comments, purchases and posting.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.Api.fail;
import static standin.server.Api.obj;
import static standin.server.Api.ok;

final class Videos {
    private final State s;
    final Map<String, JSONObject> videos = new LinkedHashMap<>();
    final Map<String, JSONObject> movies = new LinkedHashMap<>();
    final Map<String, JSONObject> skits = new LinkedHashMap<>();
    final Map<String, JSONObject> episodes = new HashMap<>();
    /** "uid>id" marks: liked videos, favourite skits, bought items (v:, e:, m: prefixes), liked comments. */
    final Set<String> likes = new HashSet<>(), favourites = new HashSet<>(), bought = new HashSet<>(), commentLikes = new HashSet<>();
    final Map<String, Integer> tickets = new HashMap<>();
    final Map<String, String> progress = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    /** Social messages (type "interactive", to uid): another's like or comment on one's video, a reply to one's comment. */
    final List<JSONObject> notices = new ArrayList<>();
    /** Purchases of creators' videos: creator uid, buyer's amount, cover, time. */
    final List<JSONObject> sales = new ArrayList<>();
    private final Map<String, String> uploads = new HashMap<>();

    Videos(State s) {
        this.s = s;
        for (JSONObject v : State.objects(s.seed("videos"))) videos.put(v.getString("id"), v);
        for (JSONObject m : State.objects(s.seed("movies"))) movies.put(m.getString("id"), m);
        for (JSONObject k : State.objects(s.seed("skits"))) {
            skits.put(k.getString("id"), k);
            for (JSONObject e : State.objects(k.getJSONArray("episodes"))) {
                e.put("skit_id", k.getString("id"));
                episodes.put(e.getString("id"), e);
            }
        }
        for (JSONObject x : State.objects(s.seed("sales"))) {
            JSONObject v = video(x.getString("video"));
            sales.add(obj("creator", v.getString("uid"), "consume_amount", v.getString("coin_cost"), "cover_path", v.get("cover_path"),
                    "consume_time", java.time.LocalDateTime.now().minusDays(x.getIntValue("days_ago")).withNano(0).toString().replace('T', ' ')));
        }
    }

    void register(Map<String, Api.Service> m) {
        m.put("getHotVideos", r -> {
            List<JSONObject> feed = views(r, shown(null));
            for (JSONObject l : s.live.live()) feed.add(s.live.view(r.uid(), l).fluentPut("video_type", "live").fluentPut("encryptedKey", ""));
            return Api.list(State.page(feed, r.page(), 10));
        });
        m.put("getFollowedVideos", r -> {
            List<String> f = s.followed(r.uid());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : shown(null)) if (f.contains(v.getString("uid"))) out.add(v);
            return Api.list(State.page(views(r, out), r.page(), 10));
        });
        m.put("getFollowedHomeVideos", this::followedHome);
        m.put("getLikedVideos", r -> {
            String uid = r.str("uid", r.uid());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : videos.values()) if (likes.contains(uid + ">" + v.getString("id"))) out.add(v);
            return Api.list(State.page(views(r, out), r.page(), 12));
        });
        m.put("getMyVideos", r -> ok(obj("video_list", State.page(views(r, shown(r.str("userId", r.uid()))), r.page(), 12))));
        m.put("getCreateMyVideos", this::createMyVideos);
        m.put("getProfitInfo", this::profitInfo);
        m.put("manageVideo", this::manage);
        m.put("getShortVideoTopicList", r -> ok(obj("topic_list", r.num("page", 1) > 1 ? new JSONArray() : s.seed("topics"))));
        m.put("getTicketInfo", r -> ok(obj("ticketItems", List.of(obj("ticketCount", String.valueOf(tickets(r.uid())),
                "name", "观影券")))));
        m.put("likeVideo", this::like);
        m.put("playEndVideo", r -> {
            JSONObject v = video(r.str("id"));
            v.put("browse_count", String.valueOf(v.getIntValue("browse_count") + 1));
            return ok();
        });
        m.put("playVideo", r -> ok(view(r.uid(), video(r.str("id")))));
        m.put("buyVideo", r -> buy(r, "v:", video(r.str("id"))));
        m.put("useTicketVideo", r -> useTicket(r, "v:" + video(r.str("id")).getString("id")));
        m.put("getVideoToken", this::videoToken);
        m.put("uploadCover", this::uploadCover);
        m.put("uploadFinish", this::uploadFinish);
        m.put("addVideoComment", this::addComment);
        m.put("deleteComment", this::deleteComment);
        m.put("getVideoCommentList", this::commentList);
        m.put("setCommentLike", r -> {
            JSONObject c = comment(r.str("id"));
            String key = r.uid() + ">" + c.getString("id");
            if (r.bool("isLike")) commentLikes.add(key);
            else commentLikes.remove(key);
            return ok();
        });
        m.put("getSkitListByType", this::skitsByType);
        m.put("getSkitListById", this::skitById);
        m.put("playSkit", r -> ok(episodeView(r.uid(), episode(r.str("id")))));
        m.put("buySkit", r -> buy(r, "e:", episode(r.str("id"))));
        m.put("useTicketSkit", r -> useTicket(r, "e:" + episode(r.str("id")).getString("id")));
        m.put("toggleFavoriteSkit", r -> {
            String key = r.uid() + ">" + skit(r.str("id")).getString("id");
            boolean was = r.num("favorite", 0) == 1;
            if (was) favourites.remove(key);
            else favourites.add(key);
            return Api.okMsg(was ? "已取消收藏" : "已收藏");
        });
        m.put("updateWatchingProcess", r -> {
            String key = r.uid() + ">" + episode(r.str("id")).getString("skit_id");
            progress.remove(key);
            progress.put(key, r.str("progress"));
            return ok();
        });
        m.put("getMovieHome", r -> {
            JSONArray cates = new JSONArray();
            for (JSONObject c : State.objects(s.seed("movie_cates"))) cates.add(obj("id", c.get("id"), "name", c.get("name")));
            return ok(obj("cateList", cates));
        });
        m.put("getMoviesByCate", this::moviesByCate);
        m.put("playMovie", this::playMovie);
        m.put("buyMovie", r -> buy(r, "m:", movie(r.str("id"))));
        m.put("useTicketMovie", r -> useTicket(r, "m:" + movie(r.str("id")).getString("id")));
    }

    /** Film tickets of a user: two to start with. */
    private int tickets(String uid) {
        return tickets.getOrDefault(uid, 2);
    }

    private JSONObject video(String id) {
        JSONObject v = videos.get(id);
        if (v == null || "1".equals(v.getString("deleted"))) throw fail("视频不存在");
        return v;
    }

    private JSONObject episode(String id) {
        JSONObject e = episodes.get(id);
        if (e == null) throw fail("剧集不存在");
        return e;
    }

    private JSONObject skit(String id) {
        JSONObject k = skits.get(id);
        if (k == null) throw fail("短剧不存在");
        return k;
    }

    private JSONObject movie(String id) {
        JSONObject m = movies.get(id);
        if (m == null) throw fail("影片不存在");
        return m;
    }

    private JSONObject comment(String id) {
        for (JSONObject c : comments) if (c.getString("id").equals(id)) return c;
        throw fail("评论不存在");
    }

    /** Approved, visible videos, of one user when uid is given. */
    List<JSONObject> shown(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos.values()) {
            if ("1".equals(v.getString("status")) && !v.getBooleanValue("hidden") && !"1".equals(v.getString("deleted"))
                    && (uid == null || uid.equals(v.getString("uid")))) out.add(v);
        }
        return out;
    }

    private List<JSONObject> views(Api.Req r, List<JSONObject> list) {
        String uid = r.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : list) out.add(view(uid, v));
        return out;
    }

    private boolean vip(String uid) {
        return s.users.get(uid).getJSONObject("vip").getIntValue("type") > 0;
    }

    private boolean canPlay(String uid, String key, JSONObject item, String vipField, String coinField) {
        boolean free = "0".equals(item.getString(vipField)) && "0".equals(item.getString(coinField));
        return free || bought.contains(uid + ">" + key) || ("1".equals(item.getString(vipField)) && vip(uid));
    }

    /** A short video as the feeds show it to uid. */
    JSONObject view(String uid, JSONObject v) {
        JSONObject o = (JSONObject) v.clone();
        String id = v.getString("id");
        JSONObject author = s.card(v.getString("uid"));
        o.put("user_nicename", author.get("user_nicename"));
        o.put("user_name", author.get("user_nicename"));
        o.put("user_avatar", author.get("avatar"));
        o.put("avatar", author.get("avatar"));
        o.put("avatar_thumb", author.get("avatar_thumb"));
        o.put("user_hide_status", v.getBooleanValue("hidden") ? "1" : "0");
        o.put("is_like", likes.contains(uid + ">" + id));
        o.put("is_follow", s.follows(uid, v.getString("uid")));
        o.put("likes_count", String.valueOf(v.getIntValue("likes_count") + count(likes, id)));
        o.put("comments_count", String.valueOf(countComments(id)));
        o.put("can_play", canPlay(uid, "v:" + id, v, "is_vip", "coin_cost"));
        JSONArray topics = new JSONArray();
        for (JSONObject t : State.objects(s.seed("topics"))) if (v.getJSONArray("topics").contains(t.getInteger("id"))) topics.add(t);
        o.put("topics", topics);
        return o;
    }

    private static int count(Set<String> marks, String id) {
        int n = 0;
        for (String k : marks) if (k.endsWith(">" + id)) n++;
        return n;
    }

    private int countComments(String videoId) {
        int n = 0;
        for (JSONObject c : comments) if (c.getString("videoId").equals(videoId)) n++;
        return n;
    }

    /** An episode as the skit player reads it (VideoBean fields). */
    JSONObject episodeView(String uid, JSONObject e) {
        JSONObject k = skits.get(e.getString("skit_id"));
        JSONObject o = skitView(uid, k);
        o.putAll(e);
        o.put("title", k.getString("name") + " 第" + e.getString("episode_number") + "集");
        o.put("can_play", canPlay(uid, "e:" + e.getString("id"), e, "is_vip", "coin_cost"));
        o.put("preview_duration", 10);
        o.putIfAbsent("desc", k.get("description"));
        o.put("encrypted_key", "");
        o.put("encryptedKey", "");
        o.put("meta", obj("w", 720, "h", 1280));
        return o;
    }

    /** A skit series as lists show it, with uid's favourite flag and progress. */
    JSONObject skitView(String uid, JSONObject k) {
        JSONObject o = (JSONObject) k.clone();
        o.remove("episodes");
        String id = k.getString("id");
        String p = progress.getOrDefault(uid + ">" + id, "1|0|0");
        o.put("skit_id", id);
        o.put("title", k.get("name"));
        o.put("is_favorite", favourites.contains(uid + ">" + id));
        o.put("is_like", favourites.contains(uid + ">" + id));
        o.put("p_progress", p);
        o.put("progress", p);
        o.put("current_episodes", p.split("\\|")[0]);
        o.put("is_vip", "0");
        o.put("coin_cost", "0");
        o.put("can_play", true);
        return o;
    }

    JSONObject movieView(String uid, JSONObject m) {
        JSONObject o = (JSONObject) m.clone();
        o.put("canPlay", canPlay(uid, "m:" + m.getString("id"), m, "isVip", "coinCost"));
        return o;
    }

    private Api.Reply followedHome(Api.Req r) {
        String uid = r.uid();
        List<String> ids = s.followed(uid);
        boolean recommend = ids.isEmpty();
        if (recommend) for (JSONObject v : shown(null)) if (!ids.contains(v.getString("uid")) && !v.getString("uid").equals(uid)) ids.add(v.getString("uid"));
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) {
            JSONObject c = s.card(id);
            int liked = 0;
            for (JSONObject v : shown(id)) liked += v.getIntValue("likes_count") + count(likes, v.getString("id"));
            out.add(obj("user", obj("uid", id, "nickname", c.get("user_nicename"), "avatar", c.get("avatar"), "fans_count", s.fans(id),
                    "follow_count", s.followed(id).size(), "like_count", liked, "is_followed", s.follows(uid, id), "is_recommend", recommend),
                    "videos", State.page(views(r, shown(id)), 1, 6)));
        }
        return Api.list(State.page(out, r.page(), 10));
    }

    private Api.Reply createMyVideos(Api.Req r) {
        String uid = r.uid();
        String status = r.str("listType", "1");
        List<JSONObject> mine = new ArrayList<>();
        int[] counts = new int[3];
        for (JSONObject v : videos.values()) {
            if (!uid.equals(v.getString("uid")) || "1".equals(v.getString("deleted"))) continue;
            counts[v.getIntValue("status")]++;
            if (status.equals(v.getString("status"))) mine.add(view(uid, v));
        }
        return ok(obj("video_list", State.page(mine, r.page(), 12), "income", income(uid) / 10.0,
                "review_status_counts", obj("pending", counts[0], "approved", counts[1], "rejected", counts[2])));
    }

    private long income(String uid) {
        long n = 0;
        for (JSONObject x : sales) if (x.getString("creator").equals(uid)) n += x.getLongValue("consume_amount");
        return n;
    }

    /** Whether a sale's day falls in the report's period: today, yesterday, this week (from Monday) or this month. */
    private static boolean inPeriod(String time, String period) {
        java.time.LocalDate d = java.time.LocalDate.parse(time.substring(0, 10)), now = java.time.LocalDate.now();
        switch (period) {
            case "yesterday": return d.equals(now.minusDays(1));
            case "week": return !d.isBefore(now.with(java.time.DayOfWeek.MONDAY)) && !d.isAfter(now);
            case "month": return java.time.YearMonth.from(d).equals(java.time.YearMonth.from(now));
            default: return d.equals(now);
        }
    }

    /** The creator's sales in the asked period, newest first, with their total (displayed units). */
    private Api.Reply profitInfo(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> list = new ArrayList<>();
        long total = 0;
        for (JSONObject x : sales) {
            if (x.getString("creator").equals(uid) && inPeriod(x.getString("consume_time"), r.str("period"))) {
                list.add(0, obj("consume_amount", Wallet.money(x.getLongValue("consume_amount")), "consume_time", x.get("consume_time"), "cover_path", x.get("cover_path")));
                total += x.getLongValue("consume_amount");
            }
        }
        return ok(obj("total_profit", Wallet.money(total), "profit_list", State.page(list, r.page(), 20)));
    }

    private Api.Reply manage(Api.Req r) {
        String uid = r.uid();
        String action = r.str("action");
        for (String id : r.str("ids").split(",")) {
            JSONObject v = video(id.trim());
            if (!uid.equals(v.getString("uid"))) throw fail("只能管理自己的视频");
            switch (action) {
                case "show": v.put("hidden", false); break;
                case "hide": v.put("hidden", true); break;
                case "delete": v.put("deleted", "1"); break;
                default: throw fail("未知操作");
            }
        }
        return Api.okMsg("操作成功");
    }

    private Api.Reply like(Api.Req r) {
        JSONObject v = video(r.str("id"));
        String key = r.uid() + ">" + v.getString("id");
        boolean like = r.bool("isLike");
        if (!like) likes.remove(key);
        else if (likes.add(key)) notice(v.getString("uid"), r.uid(), "赞了你的视频", v.getString("id"), "");
        return ok(obj("is_like", like));
    }

    private Api.Reply buy(Api.Req r, String prefix, JSONObject item) {
        JSONObject u = r.user();
        String key = prefix + item.getString("id");
        if (bought.contains(u.getString("id") + ">" + key)) throw fail("已购买");
        long price = item.getLongValue(prefix.equals("m:") ? "coinCost" : "coin_cost");
        if (price <= 0) throw fail("该内容无需购买");
        s.spend(u, price);
        bought.add(u.getString("id") + ">" + key);
        if (prefix.equals("v:")) {
            s.addCoin(s.users.get(item.getString("uid")), price);
            sales.add(obj("creator", item.getString("uid"), "consume_amount", String.valueOf(price),
                    "consume_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '), "cover_path", item.get("cover_path")));
        }
        return Api.okMsg("购买成功");
    }

    private Api.Reply useTicket(Api.Req r, String key) {
        String uid = r.uid();
        int n = tickets(uid);
        if (bought.contains(uid + ">" + key)) throw fail("已解锁");
        if (n <= 0) throw fail("观影券不足");
        tickets.put(uid, n - 1);
        bought.add(uid + ">" + key);
        return Api.okMsg("已使用观影券");
    }

    private Api.Reply videoToken(Api.Req r) {
        r.uid();
        String aid = s.newId();
        String token = java.util.UUID.randomUUID().toString();
        uploads.put("token:" + token, aid);
        return ok(obj("token", token, "video_aid", aid, "type", "video", "upload_server", s.url + "/upload"));
    }

    /** The upload service of the app's upload library: stores the file and ties it to the token's video id. */
    static JSONObject upload(State s, Map<String, String> p, byte[] file) {
        if (file == null) return obj("code", 1001, "msg", "没有文件");
        String name = "up" + s.newId() + ("image".equals(p.get("type")) ? ".png" : ".mp4");
        s.files.put(name, file);
        String aid = s.videos.uploads.get("token:" + p.getOrDefault("token", ""));
        if (aid != null) s.videos.uploads.put(aid, s.file(name));
        return obj("code", 0, "msg", "", "url", s.file(name), "video_aid", aid);
    }

    private Api.Reply uploadCover(Api.Req r) {
        r.uid();
        byte[] b = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (b == null) throw fail("没有文件");
        String name = "cover" + s.newId() + ".png";
        s.files.put(name, b);
        String aid = s.newId();
        uploads.put(aid, s.file(name));
        return ok(obj("url", s.file(name), "cover_aid", aid));
    }

    private Api.Reply uploadFinish(Api.Req r) {
        String uid = r.uid();
        String videoUrl = uploads.get(r.str("videoAid"));
        String cover = uploads.get(r.str("coverAid"));
        if (videoUrl == null) throw fail("视频未上传");
        if (r.str("title").isEmpty()) throw fail("请输入标题");
        JSONArray topics = new JSONArray();
        for (String t : r.str("topicIds").split(",")) if (!t.isBlank()) topics.add(Integer.valueOf(t.trim()));
        String id = s.newId();
        String coin = r.str("coinCost", "0");
        videos.put(id, obj("id", id, "uid", uid, "title", r.str("title"), "description", r.str("description"), "cover", cover,
                "cover_path", cover, "thumb", cover, "video_url", videoUrl, "video_duration", "0", "browse_count", "0", "likes_count", "0",
                "comments_count", "0", "is_vip", r.bool("isVip") ? "1" : "0", "coin_cost", coin, "ticket_cost", r.bool("isTicketCost") ? "1" : "0",
                "preview_duration", 10, "is_encrypted", "0", "encrypted_key", "",
                "meta", obj("w", 720, "h", 1280), "size", List.of(720, 1280), "screen_orientation", "portrait", "status", "0", "topics", topics,
                "created_at", java.time.LocalDate.now().toString(), "filesize", "0"));
        return Api.okMsg("发布成功，等待审核");
    }

    private Api.Reply addComment(Api.Req r) {
        JSONObject u = r.user();
        String videoId = video(r.str("id")).getString("id");
        String content = r.str("content");
        if (content.isEmpty()) throw fail("评论内容不能为空");
        String parent = r.str("parentId", "0");
        String root = "0";
        if (!parent.equals("0")) {
            JSONObject p = comment(parent);
            root = p.getString("rootId").equals("0") ? parent : p.getString("rootId");
        }
        JSONObject c = obj("id", s.newId(), "videoId", videoId, "uid", u.getString("id"), "content", content, "parentId", parent,
                "rootId", root, "createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        comments.add(c);
        String owner = videos.get(videoId).getString("uid"), to = parent.equals("0") ? owner : comment(parent).getString("uid");
        notice(to, u.getString("id"), (parent.equals("0") ? "评论了你的视频：" : "回复了你的评论：") + content, videoId, c.getString("id"));
        if (!to.equals(owner)) notice(owner, u.getString("id"), "回复了你视频的评论：" + content, videoId, c.getString("id"));
        return ok(obj("new_comment", root.equals("0") ? commentView(u.getString("id"), c) : replyView(u.getString("id"), c)));
    }

    private void notice(String to, String from, String content, String videoId, String commentId) {
        if (!to.equals(from)) notices.add(obj("id", s.newId(), "type", "interactive", "uid", to, "title", s.card(from).get("user_nicename"),
                "content", content, "addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '),
                "video_id", videoId, "comment_id", commentId));
    }

    private Api.Reply deleteComment(Api.Req r) {
        String uid = r.uid();
        JSONObject c = comment(r.str("id"));
        String owner = videos.get(c.getString("videoId")).getString("uid");
        if (!uid.equals(c.getString("uid")) && !uid.equals(owner)) throw new Api.Fail(1001, "");
        String id = c.getString("id");
        comments.removeIf(x -> x == c || x.getString("rootId").equals(id) || x.getString("parentId").equals(id));
        return Api.okMsg("删除成功");
    }

    /** A top comment with every reply under it, flat. */
    private JSONObject commentView(String uid, JSONObject c) {
        JSONObject author = s.card(c.getString("uid"));
        JSONArray replies = new JSONArray();
        for (JSONObject x : comments) if (x.getString("rootId").equals(c.getString("id"))) replies.add(replyView(uid, x));
        return obj("id", c.get("id"), "uid", c.get("uid"), "parentId", "0", "userName", author.get("user_nicename"), "userAvatar", author.get("avatar"),
                "content", c.get("content"), "createTime", c.get("createTime"), "likeCount", count(commentLikes, c.getString("id")),
                "isLike", commentLikes.contains(uid + ">" + c.getString("id")), "deleted", "0", "replyList", replies);
    }

    private JSONObject replyView(String uid, JSONObject c) {
        JSONObject author = s.card(c.getString("uid"));
        JSONObject to = s.card(comment(c.getString("parentId")).getString("uid"));
        return obj("id", c.get("id"), "uid", c.get("uid"), "parentId", c.get("parentId"), "username", author.get("user_nicename"),
                "avatar", author.get("avatar"), "content", c.get("content"), "createTime", c.get("createTime"),
                "likeCount", count(commentLikes, c.getString("id")), "isLike", commentLikes.contains(uid + ">" + c.getString("id")), "deleted", "0",
                "replyUser", obj("uid", to.get("uid"), "username", to.get("user_nicename"), "avatar", to.get("avatar")));
    }

    private Api.Reply commentList(Api.Req r) {
        String uid = r.uid();
        String videoId = video(r.str("id")).getString("id");
        List<JSONObject> top = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.get(i);
            if (c.getString("videoId").equals(videoId) && c.getString("rootId").equals("0")) top.add(commentView(uid, c));
        }
        // Opened from a message: the thread of its comment comes first.
        for (JSONObject n : notices) {
            if (!n.getString("id").equals(r.str("messageId"))) continue;
            for (JSONObject c : comments) {
                if (!c.getString("id").equals(n.getString("comment_id"))) continue;
                String root = c.getString("rootId").equals("0") ? c.getString("id") : c.getString("rootId");
                top.sort(java.util.Comparator.comparing(x -> !x.getString("id").equals(root)));
            }
        }
        return Api.list(State.page(top, r.page(), 20));
    }

    /** type 0 watched (latest first), 2 all or one category, 3 favourites, 4 by category. */
    private Api.Reply skitsByType(Api.Req r) {
        String uid = r.uid();
        int type = r.num("type", 2);
        String cate = r.str("cate");
        List<JSONObject> list = new ArrayList<>();
        if (type == 0) {
            List<String> keys = new ArrayList<>(progress.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) {
                if (keys.get(i).startsWith(uid + ">")) list.add(skitView(uid, skits.get(keys.get(i).substring(uid.length() + 1))));
            }
        } else {
            for (JSONObject k : skits.values()) {
                if (type == 3 && !favourites.contains(uid + ">" + k.getString("id"))) continue;
                if (!cate.isEmpty() && !cate.equals(k.getString("cate"))) continue;
                list.add(skitView(uid, k));
            }
        }
        JSONObject o = obj("list", State.page(list, r.page(), 12));
        if (type == 2 && r.page() == 1 && cate.isEmpty()) o.put("cate_info", s.seed("skit_cates"));
        return ok(o);
    }

    private Api.Reply skitById(Api.Req r) {
        String uid = r.uid();
        JSONObject k = skit(r.str("id"));
        k.put("browse_count", String.valueOf(k.getIntValue("browse_count") + 1));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : State.objects(k.getJSONArray("episodes"))) list.add(episodeView(uid, e));
        return ok(obj("total_browse", k.getString("browse_count"), "total_episodes", k.getString("total_episodes"), "list", list));
    }

    private Api.Reply moviesByCate(Api.Req r) {
        String uid = r.uid();
        String cate = r.str("cateId");
        String sub = r.str("subCateId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : State.objects(s.seed("movie_cates"))) {
            if (!c.getString("id").equals(cate)) continue;
            for (JSONObject sc : State.objects(c.getJSONArray("sub"))) {
                if (!sub.isEmpty() && !sub.equals(sc.getString("id"))) continue;
                List<JSONObject> ms = new ArrayList<>();
                for (JSONObject m : movies.values()) if (sc.getString("id").equals(m.getString("subCateId"))) ms.add(movieView(uid, m));
                out.add(obj("subCate", sc, "movies", State.page(ms, sub.isEmpty() ? 1 : r.page(), sub.isEmpty() ? 6 : 12)));
            }
        }
        return Api.list(out);
    }

    private Api.Reply playMovie(Api.Req r) {
        String uid = r.uid();
        JSONObject m = movie(r.str("id"));
        m.put("browseCount", String.valueOf(m.getIntValue("browseCount") + 1));
        List<JSONObject> relate = new ArrayList<>();
        for (JSONObject x : movies.values()) if (x != m && x.getString("cateId").equals(m.getString("cateId"))) relate.add(movieView(uid, x));
        JSONArray games = new JSONArray();
        for (JSONObject p : State.objects(s.seed("plats"))) {
            JSONArray row = new JSONArray();
            for (JSONObject g : State.objects(p.getJSONArray("games"))) row.add(obj("plat", p.get("plat"), "kindID", g.get("kindID"), "name", g.get("name"), "icon", g.get("icon")));
            games.add(row);
        }
        games.add(s.lottery.games());
        return ok(obj("movie", movieView(uid, m), "relate_movies", relate, "game_list", games));
    }
}
