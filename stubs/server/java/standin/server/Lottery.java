// Stand-in for the lottery game server and third-party game platforms: seeded rounds, bets, draws, payouts and transfers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.server.Api.fail;
import static standin.server.Api.obj;
import static standin.server.Api.ok;

final class Lottery {
    private static final String[] SUITS = {"黑桃", "红心", "梅花", "方块"};
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final String NIU = "无牛,牛一,牛二,牛三,牛四,牛五,牛六,牛七,牛八,牛九,牛牛";
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final int[][] SLOT_LINES = {{3, 4, 5}, {0, 1, 2}, {6, 7, 8}, {0, 4, 8}, {6, 4, 2}};
    private static final List<Integer> RED = List.of(32, 19, 21, 25, 34, 27, 36, 30, 23, 5, 16, 1, 14, 9, 18, 7, 12, 3);

    private final State s;
    private final Map<String, JSONObject> kinds = new LinkedHashMap<>();
    /** Current round per kind: issue, seq, end (ms), sealing (s). */
    private final Map<String, JSONObject> rounds = new HashMap<>();
    /** Draw results per kind, newest first. */
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private final List<JSONObject> bets = new ArrayList<>();
    /** Coins each user holds on each game platform: "uid>plat". */
    private final Map<String, Long> platCoin = new HashMap<>();
    private final ScheduledExecutorService timer;

    Lottery(State s) {
        this.s = s;
        for (JSONObject k : State.objects(s.seed("lotteries"))) {
            if (k.get("ways") instanceof String) k.put("ways", kinds.get(k.getString("ways")).get("ways"));
            kinds.put(k.getString("lotteryType"), k);
        }
        // The ways only the in-room sheets read, beside the full-screen games' ways of the same kind.
        for (JSONObject w : State.objects(s.seed("room_ways"))) kinds.get(w.getString("lotteryType")).getJSONArray("ways").addAll(w.getJSONArray("ways"));
        long now = System.currentTimeMillis();
        for (JSONObject k : kinds.values()) {
            if (k.getIntValue("period") == 0) continue;
            String type = k.getString("lotteryType");
            history.put(type, new ArrayList<>());
            for (int i = 10; i > 0; i--) history.get(type).add(0, draw(type, issue(type, -i)));
            newRound(type, 0, now);
        }
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in lottery");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> {
            synchronized (s) {
                long t = System.currentTimeMillis();
                for (String type : new ArrayList<>(rounds.keySet())) {
                    try {
                        if (t >= rounds.get(type).getLongValue("end")) settle(type);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    static void stop(State s) {
        s.lottery.timer.shutdownNow();
    }

    /** Tests: draws the current round of a kind now. */
    static void drawNow(State s, String type) {
        s.lottery.kind(type);
        s.lottery.settle(type);
    }

    void register(Map<String, Api.Service> m) {
        m.put("getLotteryList", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject k : kinds.values()) list.add(obj("name", k.get("name"), "logo", k.get("logo"), "lotteryType", k.get("lotteryType")));
            return ok(obj("lotteryList", list));
        });
        m.put("getBetViewInfo", r -> ok(viewInfo(r.uid(), r.str("lotteryType"))));
        m.put("getHomeBetViewInfo", r -> {
            JSONObject o = viewInfo(r.uid(), r.str("lotteryType"));
            o.put("lobbyServer", s.hub.lobbyUrl());
            o.put("music", "");
            return ok(o);
        });
        m.put("Betting", this::betting);
        m.put("getBetList3", this::betList);
        m.put("getBetTop5Info", this::top5);
        m.put("getOpenHistory", r -> ok(obj("list", State.page(history(r.str("lotteryType")), r.page(), 20))));
        m.put("getOpenAwardList", r -> {
            List<JSONObject> h = history(r.str("lotteryType"));
            return ok(obj("list", r.str("count").equals("4") ? State.page(h, 1, 4) : State.page(h, r.page(), 20)));
        });
        m.put("LB_Betting", this::slot);
        m.put("lotteryProfitRankList", this::profitRank);
        m.put("getGamePlats", r -> {
            JSONArray plats = new JSONArray();
            for (JSONObject p : State.objects(s.seed("plats"))) plats.add(obj("name", p.get("name"), "icon", p.get("icon"), "plat", p.get("plat"), "sub_plat", ""));
            return Api.list(List.of(obj("meunName", "彩票", "type", "lottery", "list", games()), obj("meunName", "棋牌视讯", "type", "game", "list", plats)));
        });
        m.put("getPlatGames", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : State.objects(s.seed("plats"))) if (r.str("plat").isEmpty() || r.str("plat").equals(p.getString("plat"))) out.addAll(platGames(p));
            return Api.list(State.page(out, r.page(), 30));
        });
        m.put("enterGame", this::enterGame);
        m.put("getGameCapitalExchange", r -> {
            JSONObject u = r.user();
            JSONArray list = new JSONArray();
            for (JSONObject p : State.objects(s.seed("plats"))) list.add(obj("plat", p.get("plat"), "name", p.get("name"), "coin", disp(plat(u, p.getString("plat")))));
            return ok(obj("coin", String.valueOf(s.coin(u)), "game_plat_list", list));
        });
        m.put("convertCoin", this::convert);
        m.put("backAllCoin", r -> {
            JSONObject u = r.user();
            for (JSONObject p : State.objects(s.seed("plats"))) s.addCoin(u, platCoin.getOrDefault(u.getString("id") + ">" + p.getString("plat"), 0L));
            platCoin.keySet().removeIf(k -> k.startsWith(u.getString("id") + ">"));
            return ok(obj("coin", String.valueOf(s.coin(u))));
        });
    }

    /** The kinds that draw rounds, as game tiles (name, icon, plat "lottery", kindID); a room_only kind has no full-screen game. */
    JSONArray games() {
        JSONArray games = new JSONArray();
        for (JSONObject k : kinds.values()) {
            if (k.getIntValue("period") > 0 && !k.getBooleanValue("room_only")) games.add(obj("name", k.get("name"), "icon", k.get("logo"), "plat", "lottery", "kindID", k.get("lotteryType")));
        }
        return games;
    }

    private JSONObject kind(String type) {
        JSONObject k = kinds.get(type);
        if (k == null) throw fail("彩种不存在");
        return k;
    }

    private List<JSONObject> history(String type) {
        kind(type);
        return history.getOrDefault(type, new ArrayList<>());
    }

    private String issue(String type, int seq) {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + type + String.format("%04d", 1000 + seq);
    }

    private void newRound(String type, int seq, long now) {
        JSONObject k = kinds.get(type);
        rounds.put(type, obj("issue", issue(type, seq), "seq", seq, "end", now + k.getLongValue("period") * 1000, "sealing", k.getIntValue("sealing")));
    }

    private JSONObject round(String type) {
        JSONObject r = rounds.get(type);
        if (r == null) throw fail("该彩种不开奖");
        return r;
    }

    private int secondsLeft(JSONObject round) {
        return (int) Math.max(0, (round.getLongValue("end") - System.currentTimeMillis() + 999) / 1000);
    }

    /** LotterySync message body for a kind. */
    JSONObject sync(String type) {
        JSONObject k = kind(type);
        JSONObject r = round(type);
        return SocketHub.obj(SocketHub.msg("lotteryType", type, "lotteryInfo", Api.obj("name", k.get("name"), "logo", k.get("logo"),
                "time", secondsLeft(r), "sealingTim", r.get("sealing"), "issue", r.get("issue"), "stopOrSell", 0, "lotteryType", type,
                "serTime", System.currentTimeMillis() / 1000)), null);
    }

    private JSONObject viewInfo(String uid, String type) {
        JSONObject k = kind(type);
        JSONObject o = obj("name", k.get("name"), "logo", k.get("logo"), "lotteryType", type, "left_coin", String.valueOf(s.coin(s.users.get(uid))));
        if (k.getIntValue("period") == 0) return withPool(o);
        JSONObject r = round(type);
        o.put("issue", r.get("issue"));
        o.put("time", secondsLeft(r));
        o.put("sealingTim", r.get("sealing"));
        o.put("lastResult", history.get(type).get(0));
        JSONArray ways = new JSONArray();
        for (JSONObject w : State.objects(k.getJSONArray("ways"))) {
            ways.add(obj("name", w.get("name"), "st", w.get("st"), "options", options(w.getJSONArray("options"), uid, r.getString("issue"))));
        }
        o.put("ways", ways);
        return o;
    }

    /** A way's options with the round's stakes on each; an option holding "data" (a group, as racing's "冠军") has its own options there. */
    private JSONArray options(JSONArray from, String uid, String issue) {
        JSONArray options = new JSONArray();
        for (JSONObject op : State.objects(from)) {
            JSONObject x = (JSONObject) op.clone();
            if (op.get("data") instanceof JSONArray) {
                x.put("data", options(op.getJSONArray("data"), uid, issue));
                options.add(x);
                continue;
            }
            if (op.containsKey("data")) {
                JSONObject data = new JSONObject(true);
                for (String key : op.getJSONObject("data").keySet()) data.put(key, options(op.getJSONObject("data").getJSONArray(key), uid, issue));
                x.put("data", data);
                options.add(x);
                continue;
            }
            long all = 0, mine = 0;
            JSONArray list = new JSONArray();
            for (JSONObject b : bets) {
                if (!b.getString("issue").equals(issue) || !b.getJSONArray("titles").contains(op.getString("title"))) continue;
                all += b.getLongValue("money");
                if (b.getString("uid").equals(uid)) {
                    mine += b.getLongValue("money");
                    list.add(disp(b.getLongValue("money")));
                }
            }
            x.put("betall", disp(all));
            x.put("betmine", disp(mine));
            x.put("betlist", list);
            x.put("minZhu", "1");
            x.put("maxZhu", "50000");
            options.add(x);
        }
        return options;
    }

    private static void leaves(JSONArray options, Map<String, String> odds) {
        for (JSONObject op : State.objects(options)) {
            if (op.get("data") instanceof JSONArray) leaves(op.getJSONArray("data"), odds);
            else if (op.containsKey("data")) for (Object group : op.getJSONObject("data").values()) leaves((JSONArray) group, odds);
            else odds.put(op.getString("title"), op.getString("value"));
        }
    }

    private JSONObject withPool(JSONObject o) {
        o.put("pool", "888888");
        o.put("ways", new JSONArray());
        return o;
    }

    /** amounts: JSON array of stakes in display units (one per title, or one for a combined way); titles: JSON array of option titles. */
    private Api.Reply betting(Api.Req r) {
        JSONObject u = r.user();
        String type = r.str("lotteryType");
        JSONObject k = kind(type);
        JSONObject round = round(type);
        if (!r.str("issue").isEmpty() && !r.str("issue").equals(round.getString("issue"))) throw fail("该期已截止，请投注下一期");
        if (secondsLeft(round) <= round.getIntValue("sealing")) throw fail("已封盘，请等待下一期");
        JSONArray amounts, titles;
        try {
            amounts = JSON.parseArray(r.str("amounts"));
            titles = JSON.parseArray(r.str("ways"));
        } catch (RuntimeException e) {
            throw fail("投注内容有误");
        }
        if (titles == null || titles.isEmpty() || amounts == null || amounts.isEmpty()) throw fail("请选择投注项");
        Map<String, String> odds = new HashMap<>();
        for (JSONObject w : State.objects(k.getJSONArray("ways"))) leaves(w.getJSONArray("options"), odds);
        List<List<String>> groups = new ArrayList<>();
        if (amounts.size() == 1 && titles.size() > 1) groups.add(titles.toJavaList(String.class));
        else for (Object t : titles) groups.add(List.of(String.valueOf(t)));
        if (groups.size() != amounts.size()) throw fail("投注内容有误");
        long total = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (String t : groups.get(i)) if (!odds.containsKey(t)) throw fail("投注项不存在: " + t);
            long money = Math.round(amounts.getDoubleValue(i) * 10);
            if (money <= 0) throw fail("投注金额有误");
            total += money;
        }
        s.spend(u, total);
        s.done(u.getString("id"), "bet");
        String liveUid = r.str("liveuid", "0");
        String issue = round.getString("issue");
        List<JSONObject> pushes = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<String> g = groups.get(i);
            double odd = 1;
            for (String t : g) odd = g.size() == 1 ? Double.parseDouble(odds.get(t)) : Math.max(odd, Double.parseDouble(odds.get(t)));
            JSONObject bet = obj("id", s.newId(), "uid", u.getString("id"), "lotteryType", type, "issue", issue, "way", r.str("way"),
                    "titles", new JSONArray(new ArrayList<>(g)), "money", Math.round(amounts.getDoubleValue(i) * 10), "odds", odd, "liveuid", liveUid,
                    "state", 0, "profit", 0L, "time", System.currentTimeMillis() / 1000);
            bets.add(bet);
            JSONObject body = SocketHub.obj(SocketHub.msg("action", 0, "msgtype", "0", "lotteryType", type, "optionName", String.join(",", g),
                    "optionNameSt", String.join(",", g), "way", new JSONArray(List.of(String.join(",", g))).toJSONString(), "ways", r.str("way"),
                    "money", new JSONArray(List.of(new java.math.BigDecimal(disp(bet.getLongValue("money"))))).toJSONString(),
                    "uid", u.getString("id"), "issue", issue, "chat_self_show", 1,
                    "ct", Api.obj("nickname", u.get("user_nicename"), "lotteryName", k.get("name"), "totalmoney", disp(total))), null);
            pushes.add(body);
        }
        for (JSONObject body : pushes) s.hub.toRoom(liveUid, "LotteryBet", "LotteryBet", body);
        return ok(obj("left_coin", String.valueOf(s.coin(u))));
    }

    /** Draws the round of a kind, pays winning bets stake × odds, pushes the result, wins and balances, and opens the next round. */
    private void settle(String type) {
        JSONObject round = round(type);
        String issue = round.getString("issue");
        JSONObject res = draw(type, issue);
        history.get(type).add(0, res);
        Set<String> winners = new LinkedHashSet<>(res.getJSONArray("winWays").toJavaList(String.class));
        Map<String, Long> won = new LinkedHashMap<>();
        for (JSONObject b : bets) {
            if (!b.getString("issue").equals(issue) || b.getIntValue("state") != 0) continue;
            boolean win = winners.containsAll(b.getJSONArray("titles").toJavaList(String.class));
            long pay = win ? Math.round(b.getLongValue("money") * b.getDoubleValue("odds")) : 0;
            b.put("state", win ? 1 : 2);
            b.put("profit", pay - b.getLongValue("money"));
            if (win) {
                s.addCoin(s.users.get(b.getString("uid")), pay);
                won.merge(b.getString("uid"), pay, Long::sum);
            }
        }
        newRound(type, round.getIntValue("seq") + 1, System.currentTimeMillis());
        JSONObject award = (JSONObject) res.clone();
        award.put("lotteryType", type);
        award.put("name", kinds.get(type).get("name"));
        award.put("lh", award.remove("lhd"));
        award.put("ct", kinds.get(type).getString("name") + " 第" + issue + "期开奖：" + res.getString("open_result"));
        s.hub.toAll("LotteryOpenAward", "LotteryOpenAward", SocketHub.obj(award, null));
        for (Map.Entry<String, Long> w : won.entrySet()) {
            s.hub.toUser(w.getKey(), "LotteryAward", "LotteryAward", SocketHub.obj(SocketHub.msg("action", 0, "msgtype", "0",
                    "awardMoney", disp(w.getValue())), null));
            s.hub.toUser(w.getKey(), "MoneyChange", "MoneyChange", SocketHub.obj(SocketHub.msg("action", 0, "msgtype", "0", "issue", issue,
                    "money", String.valueOf(s.coin(s.users.get(w.getKey()))), "ct", ""), null));
        }
        s.hub.toAll("LotterySync", "LotterySync", sync(type));
    }

    /** Coins a user has bet on settled rounds. */
    long turnover(String uid) {
        long n = 0;
        for (JSONObject b : bets) if (b.getString("uid").equals(uid) && b.getIntValue("state") != 0) n += b.getLongValue("money");
        return n;
    }

    private int rnd(int n) {
        return s.random.nextInt(n);
    }

    private String card(int rank) {
        return SUITS[rnd(4)] + RANKS[rank - 1];
    }

    /** A random draw of one kind: its result fields and the titles of the winning options. */
    private JSONObject draw(String type, String issue) {
        JSONObject r = obj("issue", issue);
        List<String> win = new ArrayList<>();
        switch (type) {
            case "26": case "27": {
                int[] d = {rnd(6) + 1, rnd(6) + 1, rnd(6) + 1};
                int sum = d[0] + d[1] + d[2];
                win.addAll(List.of("总和_" + sum, sum >= 11 ? "总和_大" : "总和_小", sum % 2 == 1 ? "总和_单" : "总和_双"));
                for (int v = 1; v <= 6; v++) {
                    int n = 0;
                    for (int x : d) if (x == v) n++;
                    if (n >= 1) win.add("单骰_" + v);
                    if (n >= 2) win.add("对子_" + v);
                    if (n == 3) win.addAll(List.of("豹子_" + v, "豹子_1-6"));
                }
                r.put("open_result", d[0] + "," + d[1] + "," + d[2]);
                r.put("results_data_zh", JSON.toJSONString(List.of(String.valueOf(sum), sum >= 11 ? "大" : "小", sum % 2 == 1 ? "单" : "双")));
                r.put("sum_result_str", String.valueOf(sum));
                break;
            }
            case "12": {
                int a = rnd(10), b = rnd(10), c = rnd(10), sum = a + b + c;
                win.addAll(List.of(sum >= 14 ? "和值_大" : "和值_小", sum % 2 == 1 ? "和值_单" : "和值_双"));
                if (sum >= 22) win.add("和值_极大");
                if (sum <= 5) win.add("和值_极小");
                r.put("open_result", a + "," + b + "," + c);
                r.put("results_data_zh", JSON.toJSONString(List.of(String.valueOf(sum), sum >= 14 ? "大" : "小", sum % 2 == 1 ? "单" : "双")));
                break;
            }
            case "28": {
                int x1 = rnd(13) + 1, x2 = rnd(13) + 1, z1 = rnd(13) + 1, z2 = rnd(13) + 1;
                int xian = (Math.min(x1, 10) % 10 + Math.min(x2, 10) % 10) % 10, zhuang = (Math.min(z1, 10) % 10 + Math.min(z2, 10) % 10) % 10;
                String who = zhuang > xian ? "0" : xian > zhuang ? "1" : "2";
                win.add(who.equals("0") ? "百家乐_庄胜" : who.equals("1") ? "百家乐_闲胜" : "百家乐_和");
                if (x1 == x2) win.add("百家乐_闲对");
                if (z1 == z2) win.add("百家乐_庄对");
                if (who.equals("0") && zhuang == 6) win.add("百家乐_超级6点");
                String str = "闲" + xian + "点 庄" + zhuang + "点";
                r.put("result", "闲:" + card(x1) + "," + card(x2) + "|庄:" + card(z1) + "," + card(z2));
                r.put("bjl", Api.obj("zhuang_dian", zhuang, "xian_dian", xian, "zhuang_dian_str", "庄" + zhuang + "点",
                        "xian_dian_str", "闲" + xian + "点", "zhuangxian_str", str, "whoWin", who));
                r.put("who_win", who);
                r.put("open_result", (who.equals("0") ? "庄" : who.equals("1") ? "闲" : "和") + "," + str);
                break;
            }
            case "31": {
                int dr = rnd(13) + 1, ti = rnd(13) + 1;
                String who = dr > ti ? "0" : ti > dr ? "1" : "2";
                win.add(who.equals("0") ? "龙虎_龙" : who.equals("1") ? "龙虎_虎" : "龙虎_和");
                win.add(dr % 2 == 1 ? "龙虎_龙单" : "龙虎_龙双");
                win.add(ti % 2 == 1 ? "龙虎_虎单" : "龙虎_虎双");
                String dc = card(dr), tc = card(ti);
                r.put("result", "龙:" + dc + "|虎:" + tc);
                r.put("lhd", Api.obj("dragon_dian", dr, "tiger_dian", ti, "dragon_dian_str", dc, "tiger_dian_str", tc,
                        "dragon_tiger_str", "龙虎：" + dc + "," + tc, "whoWin", who));
                r.put("vs", Api.obj("dragon", Api.obj("pai", dc), "tiger", Api.obj("pai", tc)));
                r.put("who_win", who);
                r.put("open_result", who.equals("0") ? "龙" : who.equals("1") ? "虎" : "和");
                break;
            }
            case "29": {
                String[] types = {"散牌", "对子", "同花", "顺子", "同花顺", "豹子"};
                JSONObject vs = new JSONObject(true);
                List<String> typeStr = new ArrayList<>(), typeIds = new ArrayList<>(), result = new ArrayList<>();
                int best = -1, who = 0;
                for (int p = 1; p <= 3; p++) {
                    int t = rnd(100) < 70 ? rnd(2) : 2 + rnd(4);
                    int score = t * 100 + rnd(100);
                    if (score > best) {
                        best = score;
                        who = p;
                    }
                    List<String> pai = List.of(card(rnd(13) + 1), card(rnd(13) + 1), card(rnd(13) + 1));
                    vs.put("player" + p, Api.obj("pai", pai, "pai_type_str", types[t]));
                    result.add("玩家" + "一二三".charAt(p - 1) + ":" + String.join(",", pai));
                    typeStr.add(types[t]);
                    typeIds.add(String.valueOf(t));
                    if (t >= 2) win.add("牌型_" + types[t]);
                }
                String[] names = {"玩家一", "玩家二", "玩家三"};
                win.add(0, "猜胜负_" + names[who - 1]);
                r.put("vs", vs);
                r.put("who_win", String.valueOf(who));
                r.put("result", String.join("|", result));
                r.put("zjh", Api.obj("pai_type_str", typeStr, "pai_type", typeIds, "whoWin", String.valueOf(who)));
                r.put("open_result", names[who - 1] + "," + typeStr.get(who - 1));
                break;
            }
            case "30": {
                int n = rnd(37);
                win.add(n == 0 ? "点数_0" : n <= 12 ? "点数_1-12" : n <= 24 ? "点数_13-24" : "点数_25-36");
                if (n > 0) {
                    win.add(n >= 19 ? "点数_大" : "点数_小");
                    win.add(RED.contains(n) ? "颜色_红色" : "颜色_黑色");
                }
                r.put("open_result", String.valueOf(n));
                break;
            }
            case "9": case "14": {
                List<Integer> cars = new ArrayList<>();
                for (int i = 1; i <= 10; i++) cars.add(i);
                Collections.shuffle(cars, s.random);
                int c = cars.get(0);
                String size = c >= 6 ? "大" : "小", odd = c % 2 == 1 ? "单" : "双";
                win.addAll(List.of("冠军_" + c, "冠军_" + size, "冠军_" + odd, "冠军_" + size + odd));
                r.put("open_result", join(cars));
                r.put("spare_2", JSON.toJSONString(List.of(String.valueOf(cars.get(0) + cars.get(1)), c >= 6 ? "大" : "小", odd)));
                break;
            }
            case "6": case "11": {
                List<Integer> d = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < 5; i++) {
                    d.add(rnd(10));
                    sum += d.get(i);
                }
                win.addAll(List.of(sum >= 23 ? "总和_大" : "总和_小", sum % 2 == 1 ? "总和_单" : "总和_双",
                        d.get(0) > d.get(4) ? "龙" : d.get(0) < d.get(4) ? "虎" : "和"));
                r.put("open_result", join(d));
                r.put("spare_2", JSON.toJSONString(List.of(String.valueOf(sum), sum >= 23 ? "大" : "小", sum % 2 == 1 ? "单" : "双")));
                break;
            }
            case "8": {
                List<Integer> balls = new ArrayList<>();
                for (int i = 1; i <= 49; i++) balls.add(i);
                Collections.shuffle(balls, s.random);
                balls = balls.subList(0, 7);
                List<String> zodiac = new ArrayList<>();
                for (int b : balls) zodiac.add(String.valueOf(ZODIAC.charAt((b - 1) % 12)));
                int special = balls.get(6);
                win.addAll(List.of("特码_" + String.format("%02d", special), "特码生肖_" + zodiac.get(6), "特码B_" + special, "特肖_" + zodiac.get(6),
                        "特码B_" + (RED.contains(special) ? "红波" : special % 3 == 0 ? "蓝波" : "绿波"), special >= 25 ? "特码B_大" : "特码B_小", special % 2 == 1 ? "特码B_单" : "特码B_双"));
                for (String w : List.copyOf(win)) if (w.startsWith("特码B_") && !Character.isDigit(w.charAt(4))) win.add("特码A_" + w.substring(4));
                r.put("open_result", join(balls));
                r.put("spare_2", zodiac.toString().replace(" ", ""));
                break;
            }
            case "10": {
                String[] niu = NIU.split(",");
                int red = rnd(11), blue = rnd(11);
                boolean redWins = red > blue || (red == blue && rnd(2) == 0);
                win.addAll(List.of(redWins ? "红方胜" : "蓝方胜", "红方_" + niu[red], "蓝方_" + niu[blue]));
                r.put("niu", Api.obj("red_niu", niu[red], "blue_niu", niu[blue]));
                String redPai = card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1);
                String bluePai = card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1) + "," + card(rnd(13) + 1);
                r.put("vs", Api.obj("red", Api.obj("pai", redPai.split(","), "niu", niu[red]), "blue", Api.obj("pai", bluePai.split(","), "niu", niu[blue])));
                r.put("result", "蓝方:" + bluePai + "|红方:" + redPai);
                r.put("open_result_another", redWins ? "红方胜" : "蓝方胜");
                r.put("who_win", redWins ? "0" : "1");
                r.put("open_result", "红方(" + niu[red] + "," + "蓝方(" + niu[blue]);
                break;
            }
            default:
                throw fail("该彩种不开奖");
        }
        r.put("winWays", win);
        r.putIfAbsent("result", r.getString("open_result"));
        r.putIfAbsent("spare_2", "");
        r.put("results_data", r.getOrDefault("results_data_zh", JSON.toJSONString(win)));
        r.putIfAbsent("results_data_zh", JSON.toJSONString(win));
        r.put("open_result_zh", "");
        return r;
    }

    /** Coins (10 per displayed unit) as displayed: 105 gives "10.5". */
    private static String disp(long coins) {
        return java.math.BigDecimal.valueOf(coins, 1).stripTrailingZeros().toPlainString();
    }

    private static String join(List<Integer> n) {
        StringBuilder b = new StringBuilder();
        for (int x : n) b.append(b.length() == 0 ? "" : ",").append(x);
        return b.toString();
    }

    /** status "-1" all, "0" open, "1" won, "2" lost; start/end in ms; a settled issue's total_profit is what its bets won. */
    private Api.Reply betList(Api.Req r) {
        String uid = r.uid();
        String type = r.str("lotteryType");
        String status = r.str("status", "-1");
        long start = r.lng("start") / 1000, end = r.lng("end") / 1000;
        Map<String, JSONObject> byIssue = new LinkedHashMap<>();
        for (int i = bets.size() - 1; i >= 0; i--) {
            JSONObject b = bets.get(i);
            if (!b.getString("uid").equals(uid) || !type.isEmpty() && !b.getString("lotteryType").equals(type)) continue;
            if (!status.equals("-1") && !status.equals(b.getString("state"))) continue;
            if (b.getLongValue("time") < start || (end > 0 && b.getLongValue("time") > end)) continue;
            JSONObject rec = byIssue.computeIfAbsent(b.getString("issue"), k -> obj("issue", k, "total_money", 0L, "total_profit", 0L,
                    "detail", obj("way", new JSONArray(), "money", new JSONArray())));
            rec.put("total_money", rec.getLongValue("total_money") + b.getLongValue("money"));
            rec.put("total_profit", rec.getLongValue("total_profit") + (b.getIntValue("state") == 0 ? 0 : b.getLongValue("profit") + b.getLongValue("money")));
            if (b.getIntValue("state") == 0) rec.put("open", true);
            rec.getJSONObject("detail").getJSONArray("way").add(String.join(",", b.getJSONArray("titles").toJavaList(String.class)));
            rec.getJSONObject("detail").getJSONArray("money").add(disp(b.getLongValue("money")));
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rec : byIssue.values()) {
            rec.put("state", rec.remove("open") != null ? "0" : rec.getLongValue("total_profit") >= rec.getLongValue("total_money") ? "1" : "2");
            rec.put("total_money", disp(rec.getLongValue("total_money")));
            rec.put("total_profit", disp(rec.getLongValue("total_profit")));
            list.add(rec);
        }
        return ok(obj("startTime", String.valueOf(start), "endTime", String.valueOf(end), "list", State.page(list, r.page(), 20)));
    }

    private Api.Reply top5(Api.Req r) {
        r.uid();
        JSONObject round = round(r.str("lotteryType"));
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JSONObject b : bets) if (b.getString("issue").equals(round.getString("issue"))) sums.merge(b.getString("uid"), b.getLongValue("money"), Long::sum);
        List<Map.Entry<String, Long>> top = new ArrayList<>(sums.entrySet());
        top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : top.subList(0, Math.min(5, top.size()))) out.add(obj("uid", Long.parseLong(e.getKey()), "photo", s.users.get(e.getKey()).get("avatar")));
        return Api.list(out);
    }

    /** Slot (kind 40): stake (coins) on each of lines + 1 lines of a 3×3 grid of icons 0-7; a line of three equal icons pays 5×; each spin is a settled bet. */
    private Api.Reply slot(Api.Req r) {
        JSONObject u = r.user();
        long stake = r.lng("stake");
        int lines = Math.min(SLOT_LINES.length, r.num("lines", 0) + 1);
        if (stake <= 0 || lines < 1) throw fail("投注金额有误");
        s.spend(u, stake * lines);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < 9; i++) icons.add(rnd(8));
        long total = 0;
        JSONArray wins = new JSONArray();
        for (int[] line : List.of(SLOT_LINES).subList(0, lines)) {
            if (icons.get(line[0]).equals(icons.get(line[1])) && icons.get(line[1]).equals(icons.get(line[2]))) {
                total += stake * 5;
                wins.add(obj("pos", line));
            }
        }
        s.addCoin(u, total);
        String id = s.newId();
        bets.add(obj("id", id, "uid", u.getString("id"), "lotteryType", "40", "issue", id, "way", "", "titles", List.of(lines + "线"), "money", stake * lines,
                "odds", 5, "liveuid", "0", "state", total > 0 ? 1 : 2, "profit", total - stake * lines, "time", System.currentTimeMillis() / 1000));
        JSONObject spin = obj("win_money", String.valueOf(total), "icon_id_list", icons, "win_pos_list", wins, "big_win", total >= stake * 10);
        return ok(obj("cur_money", String.valueOf(s.coin(u)), "free_times", 0, "total_win", String.valueOf(total), "win_res", List.of(spin)));
    }

    private Api.Reply profitRank(Api.Req r) {
        Map<String, Long> profit = new LinkedHashMap<>();
        for (JSONObject b : bets) if (b.getIntValue("state") == 1) profit.merge(b.getString("uid"), b.getLongValue("profit"), Long::sum);
        Api.Reply rank = s.live.rank(r, profit);
        for (Object row : rank.info) ((JSONObject) row).put("totalcoin", disp(((JSONObject) row).getLongValue("totalcoin")));
        return rank;
    }

    private static List<JSONObject> platGames(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : State.objects(p.getJSONArray("games"))) {
            out.add(obj("kindID", g.get("kindID"), "meunName", g.get("name"), "plat", p.get("plat"), "urlName", g.get("icon"), "show_name", true));
        }
        return out;
    }

    private JSONObject platOf(String plat) {
        for (JSONObject p : State.objects(s.seed("plats"))) if (p.getString("plat").equals(plat)) return p;
        throw fail("游戏平台不存在");
    }

    private long plat(JSONObject u, String plat) {
        return platCoin.getOrDefault(u.getString("id") + ">" + plat, 0L);
    }

    /** Enters a platform game: with autoExchange the whole balance moves to the platform first. */
    private Api.Reply enterGame(Api.Req r) {
        JSONObject u = r.user();
        JSONObject p = platOf(r.str("plat"));
        String plat = p.getString("plat");
        if (r.bool("autoExchange") && s.coin(u) > 0) {
            platCoin.merge(u.getString("id") + ">" + plat, s.coin(u), Long::sum);
            s.spend(u, s.coin(u));
        }
        String url = s.url + "/page/game?title=" + java.net.URLEncoder.encode(p.getString("name") + " " + r.str("kindId"), java.nio.charset.StandardCharsets.UTF_8);
        return ok(obj("url", url, "platArray", List.of(obj("coin", plat(u, plat) / 10.0, "name", p.get("name")))));
    }

    /** opt "in" moves amount (coins) from the wallet to the platform, "out" moves amount (display units, as the platform's balance shows) back. */
    private Api.Reply convert(Api.Req r) {
        JSONObject u = r.user();
        String plat = platOf(r.str("plat")).getString("plat");
        long amount = Math.round(r.dbl("amount") * (r.str("opt").equals("in") ? 1 : 10));
        if (amount <= 0) throw fail("请输入转换金额");
        String key = u.getString("id") + ">" + plat;
        if (r.str("opt").equals("in")) {
            s.spend(u, amount);
            platCoin.merge(key, amount, Long::sum);
        } else {
            if (amount > plat(u, plat)) throw fail("游戏余额不足");
            platCoin.merge(key, -amount, Long::sum);
            s.addCoin(u, amount);
        }
        return Api.okMsg("转换成功", obj("coin", String.valueOf(s.coin(u)), "plat_coin", String.valueOf(plat(u, plat))));
    }
}
