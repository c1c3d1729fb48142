// Stand-in for the app's backend: live lists, live rooms (info, viewers, gifts, toys, paid minutes, contact card, tasks), going live.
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

final class Live {
    private final State s;
    /** Rooms by anchor uid; "islive" false once ended. */
    private final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** Coins spent by "uid>anchor" in a room; votes each anchor received. */
    private final Map<String, Long> spent = new HashMap<>(), votes = new HashMap<>();
    /** "uid>taskId" claimed. */
    private final Set<String> claimed = new HashSet<>();
    /** "anchor>uid" shut up in a room, and room managers set by the anchor. */
    private final Set<String> shutUp = new HashSet<>(), admins = new HashSet<>();
    private final List<JSONObject> records = new ArrayList<>();
    /** Each anchor's own commands (addLiveCommand). */
    private final Map<String, List<JSONObject>> commands = new HashMap<>();
    /** Each room's guards: liveuid, uid, guard_type. */
    private final List<JSONObject> guards;

    Live(State s) {
        this.s = s;
        guards = State.objects(s.seed("guards"));
        for (JSONObject l : State.objects(s.seed("lives"))) {
            l.put("islive", true);
            l.putIfAbsent("cmd_ids", "");
            l.putIfAbsent("user_cmd_ids", "");
            l.put("starttime", System.currentTimeMillis() / 1000);
            rooms.put(l.getString("uid"), l);
        }
    }

    void register(Map<String, Api.Service> m) {
        m.put("getHot", this::hot);
        m.put("getFollow", r -> {
            String uid = r.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject l : live()) if (s.follows(uid, l.getString("uid"))) out.add(view(uid, l));
            return ok(obj("list", State.page(out, r.page(), 20)));
        });
        m.put("getLiveInfo", r -> {
            JSONObject l = room(r.str("liveuid"));
            String uid = r.uid();
            s.done(uid, "watch");
            JSONObject o = view(uid, l);
            List<JSONObject> icons = new ArrayList<>();
            if (l.getLongValue("contact_cost") > 0) icons.add(obj("type", "live_contact", "name", "名片", "icon", ""));
            if (l.getIntValue("toy") == 1) icons.add(obj("type", "live_toy", "name", "玩具", "icon", ""));
            o.put("icons", icons);
            o.put("guard_nums", guardsOf(l.getString("uid")).size());
            o.put("command", l.getString("cmd_ids").isEmpty() && l.getString("user_cmd_ids").isEmpty() ? 0 : 1);
            return ok(obj("info", List.of(o)));
        });
        m.put("getLiveStatus", r -> {
            JSONObject l = rooms.get(r.uid());
            if (l == null || !l.getBooleanValue("islive")) throw fail("直播已结束");
            return ok();
        });
        m.put("getUserList", r -> {
            JSONObject l = room(r.str("liveuid"));
            List<JSONObject> out = new ArrayList<>();
            for (String id : s.hub.roomUsers(l.getString("uid"))) if (!id.equals(l.getString("uid"))) out.add(s.card(id));
            return ok(obj("userlist", out, "nums", out.size()));
        });
        m.put("getContributeList", r -> {
            String anchor = ">" + r.str("liveuid");
            List<Map.Entry<String, Long>> rows = new ArrayList<>(spent.entrySet());
            rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : rows) {
                if (!e.getKey().endsWith(anchor)) continue;
                JSONObject c = s.card(e.getKey().split(">")[0]);
                c.put("contribution", Wallet.money(e.getValue()));
                out.add(c);
            }
            return Api.list(out);
        });
        m.put("getGuardList", r -> {
            String anchor = r.str("liveuid");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : guardsOf(anchor)) {
                JSONObject c = s.card(g.getString("uid"));
                c.put("guard_type", g.get("guard_type"));
                c.put("contribution", Wallet.money(spentIn(g.getString("uid"), anchor)));
                out.add(c);
            }
            return Api.list(out);
        });
        m.put("getLiveContact", this::contact);
        m.put("getLiveToyInfo", r -> {
            String coin = Wallet.money(s.coin(r.user()));
            JSONArray toys = s.data.getJSONObject("toys").getJSONArray("toylist");
            if ("toy".equals(r.str("type"))) return ok(obj("coin", coin, "toylist", toys, "cmd_list", List.of()));
            if (r.str("liveuid").isEmpty()) return ok(obj("coin", coin, "toylist", toys, "cmd_list", commandsOf(r.uid())));
            JSONObject l = room(r.str("liveuid"));
            return ok(obj("coin", coin, "toylist", chosen(State.objects(toys), l.getString("cmd_ids")),
                    "cmd_list", chosen(commandsOf(l.getString("uid")), l.getString("user_cmd_ids"))));
        });
        m.put("addLiveCommand", r -> {
            String uid = r.uid();
            if (r.str("name").isEmpty() || r.lng("coin") <= 0) throw fail("请填写指令名称和价格");
            commands.computeIfAbsent(uid, k -> new ArrayList<>()).add(obj("id", s.newId(), "giftname", r.str("name"), "gifticon", "",
                    "needcoin", String.valueOf(r.lng("coin")), "mark", "0", "type", "4", "shocktime", "0", "shocktype", "0"));
            return Api.okMsg("添加成功");
        });
        m.put("sendToyGift", this::sendToyGift);
        m.put("timeCharge", this::timeCharge);
        m.put("getLiveTaskList", this::taskList);
        m.put("getLiveTaskReward", this::taskReward);
        m.put("profitList", r -> rank(r, votes));
        m.put("consumeList", r -> {
            Map<String, Long> byUser = new HashMap<>();
            for (Map.Entry<String, Long> e : spent.entrySet()) byUser.merge(e.getKey().split(">")[0], e.getValue(), Long::sum);
            return rank(r, byUser);
        });
        m.put("createRoom", this::createRoom);
        m.put("stopRoom", this::stopRoom);
        m.put("getLiveRecord", r -> {
            String id = r.str("touid", r.uid());
            List<JSONObject> out = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) if (records.get(i).getString("uid").equals(id)) out.add(records.get(i));
            return Api.list(State.page(out, r.page(), 20));
        });
    }

    /** Ranking rows (ListBean) of anchors by votes received or of viewers by coins spent, since the server started. */
    Api.Reply rank(Api.Req r, Map<String, Long> totals) {
        String uid = r.uid();
        List<Map.Entry<String, Long>> rows = new ArrayList<>(totals.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : rows) {
            JSONObject c = s.card(e.getKey());
            out.add(obj("uid", e.getKey(), "user_nicename", c.get("user_nicename"), "avatar_thumb", c.get("avatar_thumb"),
                    "isAttention", s.follows(uid, e.getKey()) ? 1 : 0, "totalcoin", String.valueOf(e.getValue()), "level", c.get("level"),
                    "levelAnchor", c.get("level_anchor"), "sex", c.get("sex"), "isLive", isLive(e.getKey()) ? 1 : 0));
        }
        return Api.list(State.page(out, r.page(), 50));
    }

    List<JSONObject> live() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : rooms.values()) if (l.getBooleanValue("islive")) out.add(l);
        return out;
    }

    boolean isLive(String uid) {
        JSONObject l = rooms.get(uid);
        return l != null && l.getBooleanValue("islive");
    }

    /** The shared commands and the anchor's own, as the anchor picks from them. */
    private List<JSONObject> commandsOf(String anchor) {
        List<JSONObject> out = State.objects(s.data.getJSONObject("toys").getJSONArray("cmd_list"));
        out.addAll(commands.getOrDefault(anchor, List.of()));
        return out;
    }

    /** The entries whose ids the comma list names. */
    private static List<JSONObject> chosen(List<JSONObject> all, String ids) {
        List<String> picked = List.of(ids.split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all) if (picked.contains(c.getString("id"))) out.add(c);
        return out;
    }

    private List<JSONObject> guardsOf(String anchor) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : guards) if (g.getString("liveuid").equals(anchor)) out.add(g);
        return out;
    }

    private JSONObject room(String uid) {
        JSONObject l = rooms.get(uid);
        if (l == null || !l.getBooleanValue("islive")) throw fail("主播已下播");
        return l;
    }

    /** A live room as lists and the room read it (LiveBean fields), with the room socket's URL. */
    JSONObject view(String uid, JSONObject l) {
        JSONObject o = (JSONObject) l.clone();
        String anchor = l.getString("uid");
        JSONObject u = s.users.get(anchor);
        o.remove("contact_info");
        o.remove("cmd_ids");
        o.remove("user_cmd_ids");
        o.put("id", anchor);
        o.put("user_nicename", u.get("user_nicename"));
        o.put("avatar", u.get("avatar"));
        o.put("avatar_thumb", u.get("avatar_thumb"));
        o.put("sex", u.get("sex"));
        o.put("level_anchor", u.get("level_anchor"));
        o.put("nums", l.getIntValue("nums") + s.hub.roomUsers(anchor).size());
        o.put("votestotal", Wallet.money(votes.getOrDefault(anchor, 0L)));
        o.put("isattention", s.follows(uid, anchor) ? 1 : 0);
        o.put("game", l.getString("lottery_name"));
        o.put("live_pos", 0);
        o.put("chatserver", s.hub.roomUrl());
        return o;
    }

    private Api.Reply hot(Api.Req r) {
        String uid = r.uid();
        String region = r.str("regionCode");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : live()) if (region.isEmpty() || region.equals(l.getString("live_region"))) out.add(view(uid, l));
        JSONObject current = null;
        for (JSONObject c : State.objects(s.seed("countries"))) if (c.getString("countryCode").equals(region)) current = c;
        return ok(obj("live_current_region", current == null ? obj("countryCode", "", "name", "全部", "icon", "") : current,
                "live_support_regions", s.seed("countries"), "list", State.page(out, r.page(), 20)));
    }

    private long spentIn(String uid, String anchor) {
        return spent.getOrDefault(uid + ">" + anchor, 0L);
    }

    /** Takes amount from uid for the anchor: the anchor's votes and the viewer's spending in the room grow. */
    private void pay(JSONObject u, String anchor, long amount) {
        s.spend(u, amount);
        spent.merge(u.getString("id") + ">" + anchor, amount, Long::sum);
        votes.merge(anchor, amount, Long::sum);
        s.addCoin(s.users.get(anchor), amount / 2);
    }

    /** The contact card shows once the viewer has spent contact_cost (displayed units) in the room. */
    private Api.Reply contact(Api.Req r) {
        String uid = r.uid();
        JSONObject l = room(r.str("liveuid"));
        long cost = Wallet.coins(l.getString("contact_cost"));
        long mine = spentIn(uid, l.getString("uid"));
        boolean open = mine >= cost || uid.equals(l.getString("uid"));
        JSONArray list = new JSONArray();
        JSONObject contacts = s.users.get(l.getString("uid")).getJSONObject("contacts");
        if (open && contacts != null) for (JSONObject app : State.objects(s.data.getJSONObject("base_info").getJSONArray("applist"))) {
            if (contacts.containsKey(app.getString("id"))) list.add(obj("app_name", app.get("app_name"), "info", contacts.get(app.getString("id"))));
        }
        return ok(obj("consumption_f", Wallet.money(mine), "contact_cost_f", Wallet.money(cost),
                "contact_info", open ? l.getString("contact_info") : "", "contact_list", list));
    }

    private Api.Reply sendToyGift(Api.Req r) {
        JSONObject u = r.user();
        JSONObject l = room(r.str("liveuid"));
        String giftId = r.str("giftid");
        int count = Math.max(1, r.num("count", 1));
        JSONObject gift = null;
        List<JSONObject> all = State.objects(s.data.getJSONObject("toys").getJSONArray("toylist"));
        all.addAll(commandsOf(l.getString("uid")));
        for (JSONObject g : all) if (g.getString("id").equals(giftId)) gift = g;
        if (gift == null) throw fail("礼物不存在");
        long total = Wallet.coins(gift.getString("needcoin")) * count;
        String anchor = l.getString("uid");
        pay(u, anchor, total);
        s.done(u.getString("id"), "gift");
        JSONObject c = s.card(u.getString("id"));
        s.hub.toRoom(anchor, "SendGift", "SendGift", SocketHub.obj(SocketHub.msg("action", 0, "msgtype", "1", "uid", c.get("id"),
                "uname", c.get("user_nicename"), "uhead", c.get("avatar"), "level", c.get("level"), "roomnum", anchor, "evensend", "n",
                "equipment", "app", "vip_type", c.get("vip_type"), "liangname", "", "ifpk", 0,
                "ct", Api.obj("uid", c.get("id"), "giftid", giftId, "type", gift.get("type"), "giftcount", count, "totalcoin", total,
                        "giftname", gift.get("giftname"), "gifticon", gift.get("gifticon"), "swftime", 0, "swftype", 0, "swf", "",
                        "level", c.get("level"), "coin", total, "strvotestotal", Wallet.money(votes.get(anchor)))), "000000"));
        return ok(obj("coin", Wallet.money(s.coin(u)), "level", u.get("level")));
    }

    /** One paid minute of a time-charge room (type 3): type_val in displayed units; 1008 when the balance is short. */
    private Api.Reply timeCharge(Api.Req r) {
        JSONObject u = r.user();
        JSONObject l = room(r.str("liveuid"));
        if (l.getIntValue("type") != 3) throw fail("该房间不是计时收费房间");
        String anchor = l.getString("uid");
        if (!u.getString("id").equals(anchor)) pay(u, anchor, Wallet.coins(l.getString("type_val")));
        return ok(obj("live_votes", Wallet.money(votes.getOrDefault(anchor, 0L)), "coin", Wallet.money(s.coin(u))));
    }

    private boolean taskDone(String uid, JSONObject t) {
        return t.getString("task_type").equals("follow") ? !s.followed(uid).isEmpty() : s.isDone(uid, t.getString("task_type"));
    }

    private Api.Reply taskList(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : State.objects(s.seed("live_tasks"))) {
            boolean finished = taskDone(uid, t);
            out.add(obj("id", t.get("id"), "title", t.get("title"), "task_type", t.get("task_type"),
                    "process", (finished ? 1 : 0) + "/" + t.get("target"), "can_get", finished && !claimed.contains(uid + ">" + t.getString("id"))));
        }
        return Api.list(out);
    }

    private Api.Reply taskReward(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        for (JSONObject t : State.objects(s.seed("live_tasks"))) {
            if (!t.getString("id").equals(r.str("id"))) continue;
            if (!taskDone(uid, t)) throw fail("任务未完成");
            if (!claimed.add(uid + ">" + t.getString("id"))) throw fail("奖励已领取");
            s.addCoin(u, t.getLongValue("reward"));
            return Api.okMsg("领取成功");
        }
        throw fail("任务不存在");
    }

    private Api.Reply createRoom(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        JSONObject l = obj("uid", uid, "title", r.str("title", u.getString("user_nicename") + "的直播间"), "thumb", u.get("avatar"),
                "stream", uid + "_" + System.currentTimeMillis(), "type", r.num("type", 0), "type_val", r.str("type_val", "0"), "city", "",
                "nums", 0, "live_region", "CN", "live_region_icon", "", "isvideo", "0", "game_action", 0,
                "lottery_type", r.str("lottery_type"), "lottery_name", "", "have_red_envelope", 0, "encryption", false, "goodnum", "",
                "contact_info", "", "contact_cost", 0, "cmd_ids", r.str("cmdIds"), "user_cmd_ids", r.str("userCmdIds"), "islive", true, "starttime", System.currentTimeMillis() / 1000);
        l.put("pull", "rtmp://127.0.0.1/live/" + l.getString("stream"));
        l.put("push", "rtmp://127.0.0.1/live/" + l.getString("stream"));
        rooms.put(uid, l);
        return ok(view(uid, l));
    }

    private Api.Reply stopRoom(Api.Req r) {
        String uid = r.uid();
        JSONObject l = room(uid);
        l.put("islive", false);
        long start = l.getLongValue("starttime");
        long now = System.currentTimeMillis() / 1000;
        records.add(obj("uid", uid, "title", l.get("title"), "starttime", start, "endtime", now, "length", now - start,
                "nums", s.hub.roomUsers(uid).size(), "votes", String.valueOf(votes.getOrDefault(uid, 0L))));
        s.hub.toRoom(uid, "StartEndLive", null, new JSONObject());
        return Api.okMsg("直播已结束");
    }

    long votes(String anchor) {
        return votes.getOrDefault(anchor, 0L);
    }

    void entered(String uid, String anchor) {
        s.done(uid, "watch");
    }

    boolean isManager(String anchor, String uid) {
        return anchor.equals(uid) || admins.contains(anchor + ">" + uid);
    }

    void setAdmin(String anchor, String uid, boolean admin) {
        if (admin) admins.add(anchor + ">" + uid);
        else admins.remove(anchor + ">" + uid);
    }

    boolean isShutUp(String anchor, String uid) {
        return shutUp.contains(anchor + ">" + uid);
    }

    void shutUp(String anchor, String uid) {
        shutUp.add(anchor + ">" + uid);
    }
}
