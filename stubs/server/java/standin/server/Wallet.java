// Stand-in for the app's backend and its payment services: charging (orders stay unpaid), withdrawals, accounts, VIP, rewards.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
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

/** Balances are kept in coins (10 a displayed unit); the wallet screens show and send displayed units. */
final class Wallet {
    private final State s;
    private final Map<String, List<JSONObject>> accounts = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    /** Coins moved out of promotion earnings (into the balance, or withdrawn), of anchor votes and of creator income. */
    private final Map<String, Long> promoInto = new HashMap<>(), promoOut = new HashMap<>(), cashedVotes = new HashMap<>(), cashedCreator = new HashMap<>();
    /** Claims: "uid>task:ID", "uid>week:2024-W20", "uid>month:2024-05"; sign-in days; lucky spins "uid>date". */
    private final Set<String> claimed = new HashSet<>();
    private final Map<String, List<LocalDate>> signIns = new HashMap<>();
    private final Map<String, Integer> spins = new HashMap<>();
    private final List<JSONObject> luckyRecords = new ArrayList<>();
    private final Map<String, Long> rebated = new HashMap<>();

    Wallet(State s) {
        this.s = s;
    }

    /** Coins as displayed units ("500", "12.5"). */
    static String money(long coins) {
        return BigDecimal.valueOf(coins, 1).stripTrailingZeros().toPlainString();
    }

    /** Displayed units as coins. */
    static long coins(String units) {
        try {
            return new BigDecimal(units.trim()).movePointRight(1).setScale(0, RoundingMode.DOWN).longValueExact();
        } catch (RuntimeException e) {
            throw fail("金额有误");
        }
    }

    void register(Map<String, Api.Service> m) {
        m.put("getCashAccountList", r -> Api.list(accounts(r.uid())));
        m.put("addCashAccount", this::addAccount);
        m.put("delAccount", r -> {
            if (!accounts(r.uid()).removeIf(a -> a.getString("id").equals(r.str("id")))) throw fail("账户不存在");
            return Api.okMsg("删除成功");
        });
        m.put("getBankNameList", r -> {
            JSONArray banks = s.data.getJSONObject("banks").getJSONArray(r.str("region"));
            if (banks == null) throw fail("该地区暂无银行");
            JSONArray names = new JSONArray();
            for (Object n : banks) names.add(obj("bankName", n));
            return ok(obj("bank_info", names));
        });
        m.put("getProvinceList", r -> ok(obj("regions", s.data.getJSONObject("bank_regions"))));
        m.put("getPayConfig", this::payConfig);
        m.put("newOrder", this::newOrder);
        m.put("getWithdraw", this::withdrawInfo);
        m.put("gameWithdraw", this::gameWithdraw);
        m.put("fetchWalletTypes", r -> {
            JSONObject u = r.user();
            String uid = u.getString("id");
            JSONArray wallets = new JSONArray();
            wallets.add(obj("balance", s.coin(u) / 10, "icon", s.file("wallet_main.png"), "name", "中心钱包"));
            wallets.add(obj("balance", promoLeft(u) / 10, "icon", s.file("wallet_promo.png"), "name", "推广钱包"));
            wallets.add(obj("balance", creatorLeft(uid) / 10, "icon", s.file("wallet_creator.png"), "name", "创作收益"));
            return ok(wallets);
        });
        m.put("getPopularizeInfo", this::popularize);
        m.put("chargeInto", this::chargeInto);
        m.put("withdraw", this::promoWithdraw);
        m.put("getProfit", this::profit);
        m.put("doCash", r -> cash(r, false));
        m.put("doCashCreator", r -> cash(r, true));
        m.put("getVIPPAYInfo", r -> ok(obj("result", obj("token", r.str("token"), "data", obj("h5WebAddress", s.url + "/page/vippay"),
                "userInfo", obj("balance", "0", "uid", r.uid())))));
        m.put("requestMall", r -> {
            JSONObject u = r.user();
            return ok(obj("user", obj("id", u.get("id"), "userNiceName", u.get("user_nicename"), "coin", money(s.coin(u))), "vipList", s.seed("vip_list")));
        });
        m.put("buyvip", this::buyVip);
        m.put("getRewardCenterInfo", this::rewardCenter);
        m.put("getTaskList", r -> {
            r.uid();
            return Api.list(State.objects(s.seed("task_groups")));
        });
        m.put("getTaskListByGroup", r -> ok(obj("rewards", tasks(r.uid(), r.str("groupId")))));
        m.put("getTaskReward", this::taskReward);
        m.put("requestBonus", r -> {
            String uid = r.uid();
            JSONArray list = new JSONArray();
            for (JSONObject d : State.objects(s.seed("signin"))) list.add(obj("coin", d.get("coin")));
            return ok(obj("count_day", String.valueOf(streak(uid)), "bonus_list", list, "is_sign", signedToday(uid) ? 1 : 0));
        });
        m.put("getBonus", this::signIn);
        m.put("getLuckyDraw", this::luckyDraw);
        m.put("doLuckyDraw", this::spin);
        m.put("getLuckRecords", r -> {
            String uid = r.uid();
            List<JSONObject> out = new ArrayList<>();
            for (int i = luckyRecords.size() - 1; i >= 0; i--) {
                JSONObject x = luckyRecords.get(i);
                if (!r.str("type").equals("1") || x.getString("uid").equals(uid)) out.add(obj("content", x.get("content"), "nickname", x.get("nickname"), "tm", x.get("tm")));
            }
            return ok(obj("record_list", State.page(out, r.page(), 20)));
        });
        m.put("getFengLuVIP", this::fengLu);
        m.put("getFengLuVIPReward", this::fengLuReward);
        m.put("getRebateRules", r -> {
            r.uid();
            return ok(s.data.getJSONObject("rebate"));
        });
        m.put("getRebateReward", this::rebateReward);
    }

    private List<JSONObject> accounts(String uid) {
        return accounts.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JSONObject account(String uid, String id) {
        for (JSONObject a : accounts(uid)) if (a.getString("id").equals(id)) return a;
        throw fail("请选择提现账户");
    }

    /** type 3 bank card (holder and bank needed), 6 USDT (name is the chain), others third-party accounts. */
    private Api.Reply addAccount(Api.Req r) {
        String uid = r.uid();
        int type = r.num("type", 0);
        String account = r.str("account");
        if (account.isEmpty()) throw fail("请输入账号");
        if (type == 3 && (r.str("name").isEmpty() || r.str("bankName").isEmpty())) throw fail("请填写持卡人并选择银行");
        for (JSONObject a : accounts(uid)) if (a.getString("account").equals(account) && a.getIntValue("type") == type) throw fail("该账户已添加");
        JSONObject a = obj("id", s.newId(), "type", type, "account", account, "userName", r.str("name"), "bankName", r.str("bankName"),
                "province", r.str("province"), "branch", r.str("branch"), "region", r.str("region"));
        accounts(uid).add(a);
        return Api.okMsg("添加成功", a);
    }

    private static JSONObject sub(String type, int viewType, JSONObject content) {
        return obj("type", type, "viewType", viewType, "content", content);
    }

    /** Each pay class holds one model per channel: its channel entry, then what its template shows (rich text after reqClass). */
    private Api.Reply payConfig(Api.Req r) {
        r.uid();
        JSONArray classes = new JSONArray();
        for (JSONObject k : State.objects(s.seed("pay_classes"))) {
            JSONArray models = new JSONArray();
            for (Object id : k.getJSONArray("channels")) {
                JSONObject c = channel(((Number) id).intValue());
                int t = c.getIntValue("template");
                JSONArray subs = new JSONArray();
                subs.add(sub("channelClass", t, obj("channelID", c.get("id"), "viewString", c.get("title"), "tip", c.get("tip"),
                        "curreny_unit", "¥", "exchange_rate", "1", "discount_type", 0)));
                JSONArray quick = new JSONArray();
                for (Object q : c.getJSONArray("quick") == null ? new JSONArray() : c.getJSONArray("quick")) quick.add(obj("title", q));
                subs.add(sub("chosseAmountClass", t, obj("openCustom", true, "amountRange", List.of(c.getString("min"), c.getString("max")), "quick_amount", quick)));
                if (c.containsKey("banks")) subs.add(sub("transferClass", t, obj("tip", "请转账到以下账户", "list", c.get("banks"))));
                subs.add(sub("reqClass", t, obj()));
                subs.add(sub("richtextClass", t, obj("viewString", c.get("richtext"))));
                if (t == 5 || t == 6) subs.add(sub("balance", t, obj("balance", "0")));
                models.add(obj("subContent", subs));
            }
            classes.add(obj("head", obj("icon", k.get("icon"), "subIcon", k.get("subIcon"), "title", k.get("title"), "subTitle", k.get("subTitle")),
                    "models", models));
        }
        JSONArray countries = s.seed("countries");
        return ok(obj("pay_current_region", countries.get(0), "pay_support_regions", countries,
                "data", obj("marquee", obj("msg", s.seed("marquee")), "chargeClass", classes)));
    }

    private JSONObject channel(int id) {
        for (JSONObject c : State.objects(s.seed("pay_channels"))) if (c.getIntValue("id") == id) return c;
        throw fail("支付通道不存在");
    }

    /** Records an unpaid order; money in displayed units. Web channels answer a pay page on this server. */
    private Api.Reply newOrder(Api.Req r) {
        String uid = r.uid();
        JSONObject c = channel(r.num("channelId", 0));
        long coins = coins(r.str("money"));
        if (coins < c.getLongValue("min") * 10 || coins > c.getLongValue("max") * 10) throw fail("充值金额需在" + c.get("min") + "-" + c.get("max") + "之间");
        if (c.getIntValue("template") == 1 && r.str("accountName").isEmpty()) throw fail("请输入存款人姓名");
        if (c.getIntValue("template") == 5 && r.str("payPass").length() != 6) throw fail("请输入6位支付密码");
        String id = "O" + s.newId();
        orders.put(id, obj("id", id, "uid", uid, "coins", coins, "channel", c.get("id"), "name", r.str("accountName"), "extra", r.str("extra"),
                "paid", false, "time", LocalDateTime.now().withNano(0).toString()));
        String url = s.url + "/page/pay?title=" + id + "&text=" + java.net.URLEncoder.encode("订单 " + id + " 待支付 " + money(coins), java.nio.charset.StandardCharsets.UTF_8);
        return Api.okMsg("订单已提交，等待支付", obj("orderid", id, "turnUrl", url, "payType", "web"));
    }

    /** Tests: pays an order; its money is credited once. */
    static boolean markPaid(State s, String orderId) {
        JSONObject o = s.wallet.orders.get(orderId);
        if (o == null || o.getBooleanValue("paid")) return false;
        o.put("paid", true);
        s.addCoin(s.users.get(o.getString("uid")), o.getLongValue("coins"));
        s.done(o.getString("uid"), "charge");
        return true;
    }

    /** The newest order's id, for tests. */
    static String lastOrder(State s) {
        String id = null;
        for (String k : s.wallet.orders.keySet()) id = k;
        return id;
    }

    /** Paid charges of a user, in coins. */
    private long charged(String uid) {
        long n = 0;
        for (JSONObject o : orders.values()) if (o.getBooleanValue("paid") && o.getString("uid").equals(uid)) n += o.getLongValue("coins");
        return n;
    }

    private Api.Reply withdrawInfo(Api.Req r) {
        JSONObject u = r.user();
        JSONObject w = s.data.getJSONObject("withdraw");
        JSONArray methods = new JSONArray();
        for (JSONObject x : State.objects(w.getJSONArray("methods"))) {
            JSONArray types = new JSONArray();
            for (JSONObject t : State.objects(x.getJSONArray("types"))) {
                JSONObject bt = obj("title", t.get("title"), "num", t.get("num"));
                if (t.containsKey("quick")) bt.put("no_withdrawcharge_config", obj("quick_amount", t.get("quick")));
                types.add(bt);
            }
            methods.add(obj("withdrawal_big_type", obj("id", x.get("id"), "title", x.get("title"), "icon", x.get("icon"), "icon_selected", x.get("icon_selected")),
                    "users_bank_types", types));
        }
        String balance = money(s.coin(u));
        return ok(obj("new_coin", balance, "balance", balance, "noWithdrawAmount", 0, "tip", w.get("tip"), "needFlow", "0",
                "support_withdraw_type", w.get("types"), "withdraw_config", methods));
    }

    /** A withdrawal of amount (coins) to a saved account: not below the minimum, not above the balance. */
    private Api.Reply gameWithdraw(Api.Req r) {
        JSONObject u = r.user();
        JSONObject a = account(u.getString("id"), r.str("accountId"));
        long amount = Math.round(r.dbl("amount"));
        long min = s.data.getJSONObject("withdraw").getLongValue("min");
        if (amount < min) throw fail("提现金额不能低于" + money(min));
        s.spend(u, amount);
        withdrawals.add(obj("uid", u.get("id"), "amount", amount, "account", a.get("account"), "time", LocalDateTime.now().withNano(0).toString()));
        return Api.okMsg("提现申请已提交", obj("left_coin", String.valueOf(s.coin(u))));
    }

    /** Promotion earnings left, in coins: the user's earnings less what was moved into the balance or withdrawn. */
    private long promoLeft(JSONObject u) {
        String uid = u.getString("id");
        return u.getLongValue("promo_coin") * 10 - promoInto.getOrDefault(uid, 0L) - promoOut.getOrDefault(uid, 0L);
    }

    private Api.Reply popularize(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        JSONObject w = s.data.getJSONObject("withdraw");
        return ok(obj("left_coin", money(promoLeft(u)), "invite_count", "0", "invite_coin", money(u.getLongValue("promo_coin") * 10),
                "total_charge", "0", "charge_coin", "0", "withdrawed_coin", money(promoOut.getOrDefault(uid, 0L)), "withdrawing_coin", "0",
                "charge_into_coin", money(promoInto.getOrDefault(uid, 0L)), "invite_url", s.url + "/page/invite?text=" + uid,
                "invite_rule", "邀请好友注册并充值，可获得其充值金额的5%作为奖励。", "withdraw_rate", w.get("promo_rate"), "withdraw_limit", w.get("promo_limit")));
    }

    /** Moves promotion earnings (amount in displayed units) into the balance. */
    private Api.Reply chargeInto(Api.Req r) {
        JSONObject u = r.user();
        long amount = coins(r.str("amount"));
        if (amount <= 0 || amount > promoLeft(u)) throw fail("推广余额不足");
        promoInto.merge(u.getString("id"), amount, Long::sum);
        s.addCoin(u, amount);
        return Api.okMsg("转入成功", obj("left_coin", money(promoLeft(u)), "coin", String.valueOf(s.coin(u))));
    }

    private Api.Reply promoWithdraw(Api.Req r) {
        JSONObject u = r.user();
        account(u.getString("id"), r.str("accountId"));
        long amount = coins(r.str("amount"));
        long min = s.data.getJSONObject("withdraw").getLongValue("promo_limit") * 10;
        if (amount < min) throw fail("提现金额不能低于" + money(min));
        if (amount > promoLeft(u)) throw fail("推广余额不足");
        promoOut.merge(u.getString("id"), amount, Long::sum);
        return Api.okMsg("提现申请已提交", obj("left_coin", money(promoLeft(u))));
    }

    private long votesLeft(String uid) {
        return s.live.votes(uid) - cashedVotes.getOrDefault(uid, 0L);
    }

    private long creatorLeft(String uid) {
        long n = 0;
        for (JSONObject x : s.videos.sales) if (x.getString("creator").equals(uid)) n += x.getLongValue("consume_amount");
        return n - cashedCreator.getOrDefault(uid, 0L);
    }

    private Api.Reply profit(Api.Req r) {
        String uid = r.uid();
        JSONObject w = s.data.getJSONObject("withdraw");
        return ok(obj("votes", money(votesLeft(uid)), "creator_coin", money(creatorLeft(uid)), "tips", "直播收益可提现到您的账户",
                "creator_tips", "作品收益可提现到您的账户", "cash_rate", w.get("cash_rate"), "creator_cash_rate", w.get("creator_cash_rate")));
    }

    /** Cashes anchor votes (or creator income), given in displayed units, to a saved account. */
    private Api.Reply cash(Api.Req r, boolean creator) {
        String uid = r.uid();
        account(uid, r.str("accountId"));
        long amount = coins(r.str("votes"));
        if (amount <= 0) throw fail("请输入提现金额");
        if (amount > (creator ? creatorLeft(uid) : votesLeft(uid))) throw fail("可提现余额不足");
        (creator ? cashedCreator : cashedVotes).merge(uid, amount, Long::sum);
        return Api.okMsg("提现申请已提交");
    }

    private Api.Reply buyVip(Api.Req r) {
        JSONObject u = r.user();
        for (JSONObject v : State.objects(s.seed("vip_list"))) {
            if (!v.getString("id").equals(r.str("id"))) continue;
            s.spend(u, coins(v.getString("coin")));
            JSONObject vip = u.getJSONObject("vip");
            vip.put("type", Math.max(v.getIntValue("type"), vip.getIntValue("type")));
            LocalDate from = vip.containsKey("endtime") ? LocalDate.parse(vip.getString("endtime")) : LocalDate.now();
            vip.put("endtime", (from.isBefore(LocalDate.now()) ? LocalDate.now() : from).plusDays(v.getIntValue("days")).toString());
            return Api.okMsg("开通成功");
        }
        throw fail("套餐不存在");
    }

    private boolean taskDone(String uid, JSONObject t) {
        if (t.getString("kind").equals("post")) {
            for (JSONObject v : s.videos.videos.values()) if (uid.equals(v.getString("uid"))) return true;
            return false;
        }
        return s.isDone(uid, t.getString("kind"));
    }

    private static JSONObject row(String id, String title, String description, Object icon, String status, String actionText, String actionUrl,
                                  String btnJump, int current, int total, String coin) {
        return obj("id", id, "title", title, "description", description, "icon", icon, "status", status, "action_text", actionText,
                "action_url", actionUrl, "btn_jump", btnJump, "cell_jump", "", "timer", "0", "progress", obj("current", current, "total", total),
                "reward_details", obj("coin", coin, "items", new JSONArray()));
    }

    /** Tasks of a group: "in_progress" to do, "completed" to claim, "claimed". */
    private List<JSONObject> tasks(String uid, String group) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : State.objects(s.seed("tasks"))) {
            if (!group.equals(t.getString("group"))) continue;
            boolean finished = taskDone(uid, t);
            String status = claimed.contains(uid + ">task:" + t.getString("id")) ? "claimed" : finished ? "completed" : "in_progress";
            out.add(row(t.getString("id"), t.getString("title"), t.getString("description"), t.get("icon"), status,
                    status.equals("completed") ? "领取" : status.equals("claimed") ? "已领取" : t.getString("action_text"), "getTaskReward",
                    t.getString("btn_jump"), finished ? 1 : 0, 1, t.getString("reward")));
        }
        return out;
    }

    private Api.Reply rewardCenter(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : State.objects(s.seed("task_groups"))) {
            List<JSONObject> ts = tasks(uid, g.getString("title_group_id"));
            int done = 0, ready = 0, left = 0;
            long coin = 0;
            for (JSONObject t : ts) {
                String st = t.getString("status");
                if (!st.equals("in_progress")) done++;
                if (st.equals("completed")) ready++;
                if (!st.equals("claimed")) {
                    left++;
                    coin += coins(t.getJSONObject("reward_details").getString("coin"));
                }
            }
            String status = ready > 0 ? "completed" : left > 0 ? "in_progress" : "claimed";
            rows.add(row("group" + g.get("title_group_id"), g.getString("group"), "完成任务领取奖励", "", status,
                    ready > 0 ? "领取" : left > 0 ? "查看" : "已完成", "getTaskReward", "task://?title_group_id=" + g.get("title_group_id"),
                    done, ts.size(), money(coin)));
        }
        boolean signed = signedToday(uid);
        rows.add(row("signin", "每日签到", "连续签到奖励更多", "", signed ? "claimed" : "in_progress", signed ? "已签到" : "签到", "getBonus",
                "checkin://", streak(uid), 7, signed ? "0" : bonus(streak(uid) + 1)));
        rows.add(row("lucky", "幸运抽奖", "每日免费抽奖", "", spinsLeft(uid) > 0 ? "completed" : "in_progress", "去抽奖", "doLuckydraw", "lucky-draw://",
                spinsLeft(uid), s.data.getJSONObject("lucky").getIntValue("times_per_day"), "0"));
        boolean week = claimed.contains(uid + ">" + period("week"));
        rows.add(row("salary", "VIP周俸禄", "每周领取VIP俸禄", "", week ? "in_progress" : "completed", week ? "查看" : "领取", "Kingreward.getreward",
                "salary://reward_type=week", week ? 1 : 0, 1, level(uid).getString("week_reward")));
        long rebate = rebate(uid);
        rows.add(row("rebate", "投注返水", "按有效投注返水", "", rebate > 0 ? "completed" : "in_progress", rebate > 0 ? "领取" : "查看", "getRebateReward",
                "rebate://", rebate > 0 ? 1 : 0, 1, money(rebate)));
        return ok(obj("rewards", rows));
    }

    /** Claims a finished task (taskId empty: every finished task of the group) once. */
    private Api.Reply taskReward(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        long coin = 0;
        for (JSONObject t : tasks(uid, r.str("groupId"))) {
            if (!r.str("taskId").isEmpty() && !r.str("taskId").equals(t.getString("id"))) continue;
            if (!t.getString("status").equals("completed")) continue;
            claimed.add(uid + ">task:" + t.getString("id"));
            coin += coins(t.getJSONObject("reward_details").getString("coin"));
        }
        if (coin == 0) throw fail("没有可领取的奖励");
        s.addCoin(u, coin);
        return Api.okMsg("领取成功", obj("coin", money(coin), "items", new JSONArray()));
    }

    private boolean signedToday(String uid) {
        return signIns.getOrDefault(uid, List.of()).contains(LocalDate.now());
    }

    /** Days signed in a row up to today (or yesterday). */
    private int streak(String uid) {
        List<LocalDate> days = signIns.getOrDefault(uid, List.of());
        LocalDate d = signedToday(uid) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** The bonus of the given day of a streak, in displayed units. */
    private String bonus(int day) {
        JSONArray list = s.seed("signin");
        return list.getJSONObject((day - 1) % list.size()).getString("coin");
    }

    private Api.Reply signIn(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        if (signedToday(uid)) throw fail("今天已签到");
        String coin = bonus(streak(uid) + 1);
        signIns.computeIfAbsent(uid, k -> new ArrayList<>()).add(LocalDate.now());
        s.addCoin(u, coins(coin));
        return Api.okMsg("签到成功", obj("coin", coin, "count_day", streak(uid)));
    }

    private int spinsLeft(String uid) {
        return s.data.getJSONObject("lucky").getIntValue("times_per_day") - spins.getOrDefault(uid + ">" + LocalDate.now(), 0);
    }

    private static JSONObject prize(JSONObject p) {
        return obj("id", p.get("id"), "item_name", p.get("item_name"), "item_type", p.get("item_type"), "item_icon", p.get("item_icon"), "item_num", p.get("item_num"));
    }

    private Api.Reply luckyDraw(Api.Req r) {
        String uid = r.uid();
        JSONObject l = s.data.getJSONObject("lucky");
        JSONArray prizes = new JSONArray();
        for (JSONObject p : State.objects(l.getJSONArray("rewards"))) prizes.add(prize(p));
        boolean signed = signedToday(uid);
        return ok(obj("pool", l.get("pool"), "rule", l.get("rule"), "process_tip", l.get("process_tip"), "reset_time", LocalDate.now().plusDays(1) + " 00:00:00",
                "left_times", spinsLeft(uid), "process_list", List.of(obj("title", "每日签到", "description", "签到后再来抽奖", "icon", "",
                        "curValue", signed ? 1 : 0, "maxValue", 1, "status", signed ? "completed" : "in_progress", "action_text", signed ? "已签到" : "去签到",
                        "btn_jump", "rewards-center://")),
                "reward", prizes));
    }

    /** One spin while spins remain: a weighted prize from the seeded random, credited and recorded. */
    private Api.Reply spin(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        if (spinsLeft(uid) <= 0) throw fail("今日抽奖次数已用完");
        spins.merge(uid + ">" + LocalDate.now(), 1, Integer::sum);
        List<JSONObject> rewards = State.objects(s.data.getJSONObject("lucky").getJSONArray("rewards"));
        int total = 0;
        for (JSONObject x : rewards) total += x.getIntValue("weight");
        int roll = s.random.nextInt(total);
        JSONObject won = rewards.get(0);
        for (JSONObject x : rewards) {
            roll -= x.getIntValue("weight");
            if (roll < 0) {
                won = x;
                break;
            }
        }
        if ("money".equals(won.getString("item_type"))) s.addCoin(u, coins(won.getString("item_num")));
        luckyRecords.add(obj("uid", uid, "nickname", u.get("user_nicename"), "content", "抽中 " + won.get("item_name"),
                "tm", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        return ok(obj("reward", prize(won), "left_times", String.valueOf(spinsLeft(uid)), "luckydraw_money_pool", s.data.getJSONObject("lucky").get("pool")));
    }

    /** "week:2024-W20" or "month:2024-05". */
    private static String period(String type) {
        LocalDate d = LocalDate.now();
        return type.equals("month") ? "month:" + d.toString().substring(0, 7) : "week:" + d.get(IsoFields.WEEK_BASED_YEAR) + "-W" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    private List<JSONObject> levels() {
        return State.objects(s.data.getJSONObject("fenglu").getJSONArray("levels"));
    }

    /** The VIP level reached by a user's paid charges. */
    private JSONObject level(String uid) {
        long charged = charged(uid);
        JSONObject level = null;
        for (JSONObject l : levels()) if (charged >= coins(l.getString("c_charge"))) level = l;
        return level;
    }

    private Api.Reply fengLu(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> levels = levels();
        JSONObject cur = level(uid);
        int i = levels.indexOf(cur);
        JSONObject next = i + 1 < levels.size() ? levels.get(i + 1) : cur;
        return ok(obj("level", cur.get("level"), "leve_c_start", cur.get("c_charge"), "leve_c_cur", money(charged(uid)),
                "leve_c_end", next.get("c_charge"), "list", levels, "rule", s.data.getJSONObject("fenglu").get("rule")));
    }

    /** The week's or month's salary of the user's level, once a period. */
    private Api.Reply fengLuReward(Api.Req r) {
        JSONObject u = r.user();
        String type = r.str("reward_type").equals("month") ? "month" : "week";
        String key = u.getString("id") + ">" + period(type);
        if (claimed.contains(key)) throw fail(type.equals("month") ? "本月俸禄已领取" : "本周俸禄已领取");
        String amount = level(u.getString("id")).getString(type + "_reward");
        claimed.add(key);
        s.addCoin(u, coins(amount));
        return Api.okMsg("领取成功", obj("reward_amount", amount));
    }

    /** Rebate not yet claimed, in coins: new lottery turnover times the lottery rate of the user's tier (ten levels a tier). */
    private long rebate(String uid) {
        int i = Math.min(6, (level(uid).getIntValue("level") - 1) / 10);
        JSONObject lottery = s.data.getJSONObject("rebate").getJSONArray("rebate_rules").getJSONObject(0);
        BigDecimal rate = new BigDecimal(lottery.getJSONArray("rates").getJSONObject(i).getString("rebate_rate"));
        long turnover = s.lottery.turnover(uid) - rebated.getOrDefault(uid, 0L);
        return BigDecimal.valueOf(turnover).multiply(rate).movePointLeft(2).setScale(0, RoundingMode.DOWN).longValue();
    }

    private Api.Reply rebateReward(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        long coin = rebate(uid);
        if (coin <= 0) throw fail("暂无可领取的返水");
        rebated.put(uid, s.lottery.turnover(uid));
        s.addCoin(u, coin);
        return Api.okMsg("领取成功", obj("coin", money(coin)));
    }
}
