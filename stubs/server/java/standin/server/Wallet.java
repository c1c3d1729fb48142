// Stand-in for the app's backend and its payment services: charging (orders stay unpaid), withdrawals, accounts, VIP, rewards.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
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

final class Wallet {
    private final State s;
    private final Map<String, List<JSONObject>> accounts = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    /** Promotion earnings per user, and what was moved into the balance or withdrawn from them. */
    private final Map<String, Long> promo = new HashMap<>(), promoInto = new HashMap<>(), promoOut = new HashMap<>();
    /** Anchor votes and creator income already cashed. */
    private final Map<String, Long> cashedVotes = new HashMap<>(), cashedCreator = new HashMap<>();
    /** Claimed marks: "uid>task:ID", "uid>salary:MONTH"; sign-in days per user; lucky spins "uid>date" counts. */
    private final Set<String> claimed = new HashSet<>();
    private final Map<String, List<String>> signIns = new HashMap<>();
    private final Map<String, Integer> spins = new HashMap<>();
    private final List<JSONObject> luckyRecords = new ArrayList<>();
    private final Map<String, Long> rebated = new HashMap<>();

    Wallet(State s) {
        this.s = s;
        for (JSONObject u : s.users.values()) promo.put(u.getString("id"), u.getLongValue("promo_coin"));
    }

    void register(Map<String, Api.Service> m) {
        m.put("getCashAccountList", r -> Api.list(accounts(r.uid())));
        m.put("addCashAccount", this::addAccount);
        m.put("delAccount", r -> {
            if (!accounts(r.uid()).removeIf(a -> a.getString("id").equals(r.str("id")))) throw fail("账户不存在");
            return Api.okMsg("删除成功");
        });
        m.put("getBankNameList", r -> {
            JSONArray names = new JSONArray();
            for (Object n : s.data.getJSONObject("banks").getJSONArray(r.str("region", "CN"))) names.add(obj("bankName", n));
            return ok(obj("bank_info", names));
        });
        m.put("getProvinceList", r -> ok(obj("regions", s.data.getJSONObject("provinces").getJSONObject(r.str("region", "CN")))));
        m.put("getPayConfig", this::payConfig);
        m.put("newOrder", this::newOrder);
        m.put("getWithdraw", this::withdrawInfo);
        m.put("gameWithdraw", r -> withdraw(r, r.user(), Math.round(r.dbl("amount")), "game"));
        m.put("fetchWalletTypes", r -> {
            JSONObject u = r.user();
            return ok(List.of(obj("balance", s.coin(u), "icon", s.file("wallet_main.png"), "name", "中心钱包"),
                    obj("balance", promoLeft(u.getString("id")), "icon", s.file("wallet_promo.png"), "name", "推广钱包")));
        });
        m.put("getPopularizeInfo", this::popularize);
        m.put("chargeInto", this::chargeInto);
        m.put("withdraw", this::promoWithdraw);
        m.put("getProfit", this::profit);
        m.put("doCash", r -> cash(r, false));
        m.put("doCashCreator", r -> cash(r, true));
        m.put("getVIPPAYInfo", r -> {
            JSONObject u = r.user();
            return ok(obj("result", obj("token", r.str("token"), "data", obj("h5WebAddress", s.url + "/page/vippay"),
                    "userInfo", obj("balance", "0", "uid", u.getString("id")))));
        });
        m.put("requestMall", r -> {
            JSONObject u = r.user();
            return ok(obj("user", obj("id", u.get("id"), "userNiceName", u.get("user_nicename"), "coin", String.valueOf(s.coin(u))), "vipList", s.seed("vip_list")));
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
            int days = signIns.getOrDefault(uid, List.of()).size();
            for (JSONObject d : State.objects(s.seed("signin"))) {
                JSONObject x = (JSONObject) d.clone();
                x.put("state", d.getIntValue("day") <= days ? 1 : 0);
                list.add(x);
            }
            return ok(obj("count_day", days, "bonus_list", list, "is_sign", signedToday(uid) ? 1 : 0));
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
        m.put("getRebateRules", r -> ok(s.data.getJSONObject("rebate")));
        m.put("getRebateReward", this::rebateReward);
    }

    private List<JSONObject> accounts(String uid) {
        return accounts.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JSONObject account(String uid, String id) {
        for (JSONObject a : accounts(uid)) if (a.getString("id").equals(id)) return a;
        throw fail("请选择提现账户");
    }

    /** type 3 bank card, 6 USDT, others third-party accounts. */
    private Api.Reply addAccount(Api.Req r) {
        String uid = r.uid();
        int type = r.num("type", 0);
        String account = r.str("account");
        if (account.isEmpty()) throw fail("请输入账号");
        if (type == 3 && (r.str("name").isEmpty() || r.str("bankName").isEmpty())) throw fail("请填写持卡人和银行");
        for (JSONObject a : accounts(uid)) if (a.getString("account").equals(account)) throw fail("该账户已添加");
        JSONObject a = obj("id", s.newId(), "type", type, "account", account, "userName", r.str("name"), "bankName", r.str("bankName"),
                "province", r.str("province"), "branch", r.str("branch"), "region", r.str("region"));
        accounts(uid).add(a);
        return Api.okMsg("添加成功", a);
    }

    private Api.Reply payConfig(Api.Req r) {
        r.uid();
        JSONArray classes = new JSONArray();
        for (JSONObject c : State.objects(s.seed("pay_channels"))) {
            JSONObject content = obj("channelID", c.get("id"), "amountRange", c.get("min") + "-" + c.get("max"), "curreny_unit", "¥",
                    "quick_amount", List.of(obj("title", "100"), obj("title", "500"), obj("title", "1000")), "discount_type", 0,
                    "discount_each_base", 0, "discount_each_give", 0, "discount_maxamount", 0, "discount_rate", 0, "exchange_rate", "1",
                    "tip", c.get("subTitle"), "viewString", c.get("title"), "list", new JSONArray(), "balance", "0");
            JSONObject bank = c.getJSONObject("bank");
            if (bank != null) content.put("bankInfo", obj("bankName", bank.get("bank_name"), "bankNum", bank.get("account"), "bankOwn", bank.get("name")));
            classes.add(obj("head", obj("icon", c.get("icon"), "subIcon", c.get("subIcon"), "title", c.get("title"), "subTitle", c.get("subTitle")),
                    "models", List.of(obj("subContent", List.of(obj("type", "channelClass", "viewType", c.get("template"), "content", content))))));
        }
        JSONArray countries = s.seed("countries");
        return ok(obj("pay_current_region", countries.get(0), "pay_support_regions", countries,
                "data", obj("marquee", obj("msg", s.seed("marquee")), "chargeClass", classes)));
    }

    private JSONObject channel(int id) {
        for (JSONObject c : State.objects(s.seed("pay_channels"))) if (c.getIntValue("id") == id) return c;
        throw fail("支付通道不存在");
    }

    /** Records an unpaid order; money in display units. Web channels answer a pay page on this server. */
    private Api.Reply newOrder(Api.Req r) {
        String uid = r.uid();
        JSONObject c = channel(r.num("channelId", 0));
        double money = r.dbl("money");
        if (money < c.getDoubleValue("min") || money > c.getDoubleValue("max")) throw fail("充值金额需在" + c.get("min") + "-" + c.get("max") + "之间");
        if (c.getIntValue("template") == 1 && r.str("accountName").isEmpty()) throw fail("请输入存款人姓名");
        if (c.getIntValue("template") == 5 && r.str("payPass").isEmpty()) throw fail("请输入支付密码");
        String id = "O" + s.newId();
        orders.put(id, obj("id", id, "uid", uid, "money", money, "channel", c.get("id"), "name", r.str("accountName"), "paid", false,
                "time", LocalDateTime.now().withNano(0).toString()));
        String url = s.url + "/page/pay?title=" + id + "&text=" + java.net.URLEncoder.encode("订单 " + id + " 待支付 " + money, java.nio.charset.StandardCharsets.UTF_8);
        return Api.okMsg("订单已提交，等待支付", obj("orderid", id, "turnUrl", url, "payType", "web"));
    }

    /** Tests: pays an order; its money (display units) is credited once. */
    static boolean markPaid(State s, String orderId) {
        JSONObject o = s.wallet.orders.get(orderId);
        if (o == null || o.getBooleanValue("paid")) return false;
        o.put("paid", true);
        s.addCoin(s.users.get(o.getString("uid")), Math.round(o.getDoubleValue("money") * 10));
        s.done(o.getString("uid"), "charge");
        return true;
    }

    private Api.Reply withdrawInfo(Api.Req r) {
        JSONObject u = r.user();
        JSONObject w = s.data.getJSONObject("withdraw");
        JSONArray types = new JSONArray();
        for (JSONObject a : accounts(u.getString("id"))) types.add(obj("id", a.get("id"), "title", a.get("bankName"), "icon", "", "num", a.get("account"),
                "no_withdrawcharge_config", obj("quick_amount", List.of("100", "500", "1000"))));
        return ok(obj("new_coin", String.valueOf(s.coin(u)), "balance", String.valueOf(s.coin(u) / 10.0), "noWithdrawAmount", 0, "tip", w.get("tip"),
                "needFlow", "0", "support_withdraw_type", List.of(obj("id", "3", "title", "银行卡"), obj("id", "6", "title", "USDT")),
                "withdraw_config", List.of(obj("withdrawal_big_type", obj("id", "1", "title", "银行卡", "icon", "", "icon_selected", ""),
                        "users_bank_types", types))));
    }

    /** A withdrawal of amount (coin units) to a saved account: not below the minimum, not above the balance. */
    private Api.Reply withdraw(Api.Req r, JSONObject u, long amount, String from) {
        JSONObject a = account(u.getString("id"), r.str("accountId"));
        long min = s.data.getJSONObject("withdraw").getLongValue("min");
        if (amount < min) throw fail("提现金额不能低于" + min / 10);
        s.spend(u, amount);
        withdrawals.add(obj("uid", u.get("id"), "amount", amount, "account", a.get("account"), "from", from, "time", LocalDateTime.now().withNano(0).toString()));
        return Api.okMsg("提现申请已提交", obj("left_coin", String.valueOf(s.coin(u))));
    }

    private long promoLeft(String uid) {
        return promo.getOrDefault(uid, 0L) - promoInto.getOrDefault(uid, 0L) - promoOut.getOrDefault(uid, 0L);
    }

    private Api.Reply popularize(Api.Req r) {
        String uid = r.uid();
        return ok(obj("left_coin", String.valueOf(promoLeft(uid)), "invite_count", "0", "invite_coin", String.valueOf(promo.getOrDefault(uid, 0L)),
                "total_charge", "0", "charge_coin", "0", "withdrawed_coin", String.valueOf(promoOut.getOrDefault(uid, 0L)), "withdrawing_coin", "0",
                "charge_into_coin", String.valueOf(promoInto.getOrDefault(uid, 0L)), "invite_url", s.url + "/page/invite?text=" + uid,
                "invite_rule", "邀请好友注册并充值，可获得其充值金额的5%作为奖励。"));
    }

    /** Moves promotion earnings (amount in coin units) into the balance. */
    private Api.Reply chargeInto(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        long amount = Math.round(r.dbl("amount"));
        if (amount <= 0 || amount > promoLeft(uid)) throw fail("推广余额不足");
        promoInto.merge(uid, amount, Long::sum);
        s.addCoin(u, amount);
        return Api.okMsg("转入成功", obj("left_coin", String.valueOf(promoLeft(uid)), "coin", String.valueOf(s.coin(u))));
    }

    private Api.Reply promoWithdraw(Api.Req r) {
        String uid = r.uid();
        account(uid, r.str("accountId"));
        long amount = Math.round(r.dbl("amount"));
        long min = s.data.getJSONObject("withdraw").getLongValue("min");
        if (amount < min) throw fail("提现金额不能低于" + min / 10);
        if (amount > promoLeft(uid)) throw fail("推广余额不足");
        promoOut.merge(uid, amount, Long::sum);
        return Api.okMsg("提现申请已提交", obj("left_coin", String.valueOf(promoLeft(uid))));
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
        return ok(obj("votes", String.valueOf(votesLeft(uid)), "creator_coin", String.valueOf(creatorLeft(uid)), "tips", "直播收益可提现",
                "creator_tips", "创作收益可提现", "cash_rate", w.getDouble("rate"), "creator_cash_rate", w.getDouble("creator_rate")));
    }

    /** Cashes anchor votes (or creator income) to a saved account. */
    private Api.Reply cash(Api.Req r, boolean creator) {
        String uid = r.uid();
        account(uid, r.str("accountId"));
        long amount = Math.round(r.dbl("votes"));
        if (amount <= 0) throw fail("请输入提现数量");
        if (amount > (creator ? creatorLeft(uid) : votesLeft(uid))) throw fail("可提现余额不足");
        (creator ? cashedCreator : cashedVotes).merge(uid, amount, Long::sum);
        return Api.okMsg("提现申请已提交");
    }

    private Api.Reply buyVip(Api.Req r) {
        JSONObject u = r.user();
        for (JSONObject v : State.objects(s.seed("vip_list"))) {
            if (!v.getString("id").equals(r.str("id"))) continue;
            s.spend(u, v.getLongValue("coin"));
            u.getJSONObject("vip").put("type", Math.max(v.getIntValue("type"), u.getJSONObject("vip").getIntValue("type")));
            u.getJSONObject("vip").put("endtime", LocalDate.now().plusDays(v.getIntValue("days")).toString());
            return Api.okMsg("开通成功");
        }
        throw fail("套餐不存在");
    }

    private boolean taskDone(String uid, JSONObject t) {
        if (t.getString("kind").equals("post")) {
            for (JSONObject v : s.videos.videos.values()) if (uid.equals(v.getString("uid"))) return true;
            return false;
        }
        return s.isDone(uid, t.getString("kind")) || (t.getString("kind").equals("watch") && s.isDone(uid, "watch"));
    }

    /** Tasks of a group (all when groupId is empty) as RewardsCenterBean rows: status 0 to do, 1 claimable, 2 claimed. */
    private List<JSONObject> tasks(String uid, String group) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : State.objects(s.seed("tasks"))) {
            if (!group.isEmpty() && !group.equals(t.getString("group"))) continue;
            boolean finished = taskDone(uid, t);
            int status = claimed.contains(uid + ">task:" + t.getString("id")) ? 2 : finished ? 1 : 0;
            out.add(obj("id", t.get("id"), "title", t.get("title"), "description", t.get("description"), "icon", t.get("icon"), "status", status,
                    "action_text", status == 1 ? "领取" : status == 2 ? "已领取" : t.get("action_text"),
                    "action_url", "", "btn_jump", status == 0 ? t.get("btn_jump") : "task://?title_group_id=" + t.get("group"), "cell_jump", "",
                    "timer", 0, "progress", obj("current", finished ? 1 : 0, "total", t.get("target")),
                    "reward_details", obj("coin", String.valueOf(t.get("reward")), "items", new JSONArray())));
        }
        return out;
    }

    private Api.Reply rewardCenter(Api.Req r) {
        String uid = r.uid();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : State.objects(s.seed("task_groups"))) {
            List<JSONObject> ts = tasks(uid, g.getString("title_group_id"));
            int done = 0, ready = 0;
            long coin = 0;
            for (JSONObject t : ts) {
                if (t.getIntValue("status") > 0) done++;
                if (t.getIntValue("status") == 1) ready++;
                coin += t.getJSONObject("reward_details").getLongValue("coin");
            }
            rows.add(obj("id", "group" + g.get("title_group_id"), "title", g.get("group"), "description", "完成任务领取奖励", "icon", "",
                    "status", ready > 0 ? 1 : done == ts.size() ? 2 : 0, "action_text", ready > 0 ? "领取" : "查看", "action_url", "",
                    "btn_jump", "task://?title_group_id=" + g.get("title_group_id"), "cell_jump", "", "timer", 0,
                    "progress", obj("current", done, "total", ts.size()), "reward_details", obj("coin", String.valueOf(coin), "items", new JSONArray())));
        }
        rows.add(obj("id", "signin", "title", "每日签到", "description", "连续签到奖励更多", "icon", "", "status", signedToday(uid) ? 2 : 1,
                "action_text", signedToday(uid) ? "已签到" : "签到", "action_url", "getBonus", "btn_jump", "", "cell_jump", "", "timer", 0,
                "progress", obj("current", signIns.getOrDefault(uid, List.of()).size(), "total", 7), "reward_details", obj("coin", "0", "items", new JSONArray())));
        rows.add(obj("id", "lucky", "title", "幸运抽奖", "description", "每日免费抽奖", "icon", "", "status", spinsLeft(uid) > 0 ? 1 : 2,
                "action_text", "去抽奖", "action_url", "doLuckydraw", "btn_jump", "lucky-draw://", "cell_jump", "", "timer", 0,
                "progress", obj("current", spinsLeft(uid), "total", s.data.getJSONObject("lucky").get("times_per_day")), "reward_details", obj("coin", "0", "items", new JSONArray())));
        rows.add(obj("id", "salary", "title", "VIP俸禄", "description", "每月领取VIP俸禄", "icon", "", "status", claimed.contains(uid + ">salary:" + month()) ? 2 : 1,
                "action_text", "领取", "action_url", "Kingreward.getreward", "btn_jump", "salary://reward_type=month", "cell_jump", "", "timer", 0,
                "progress", obj("current", 0, "total", 1), "reward_details", obj("coin", String.valueOf(salary(uid).get("salary")), "items", new JSONArray())));
        rows.add(obj("id", "rebate", "title", "投注返水", "description", "按有效投注返水", "icon", "", "status", rebate(uid) > 0 ? 1 : 0,
                "action_text", "领取", "action_url", "getRebateReward", "btn_jump", "rebate://", "cell_jump", "", "timer", 0,
                "progress", obj("current", 0, "total", 1), "reward_details", obj("coin", String.valueOf(rebate(uid)), "items", new JSONArray())));
        return ok(obj("rewards", rows));
    }

    /** Claims a finished task (taskId empty: every finished task of the group) once. */
    private Api.Reply taskReward(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        long coin = 0;
        for (JSONObject t : tasks(uid, r.str("groupId"))) {
            if (!r.str("taskId").isEmpty() && !r.str("taskId").equals(t.getString("id"))) continue;
            if (t.getIntValue("status") != 1) continue;
            claimed.add(uid + ">task:" + t.getString("id"));
            coin += t.getJSONObject("reward_details").getLongValue("coin");
        }
        if (coin == 0) throw fail("没有可领取的奖励");
        s.addCoin(u, coin);
        return Api.okMsg("领取成功", obj("coin", String.valueOf(coin), "items", new JSONArray()));
    }

    private boolean signedToday(String uid) {
        return signIns.getOrDefault(uid, List.of()).contains(LocalDate.now().toString());
    }

    private Api.Reply signIn(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        if (signedToday(uid)) throw fail("今天已签到");
        List<String> days = signIns.computeIfAbsent(uid, k -> new ArrayList<>());
        days.add(LocalDate.now().toString());
        JSONArray list = s.seed("signin");
        long coin = list.getJSONObject(Math.min(days.size(), list.size()) - 1).getLongValue("coin");
        s.addCoin(u, coin);
        return Api.okMsg("签到成功", obj("coin", String.valueOf(coin), "count_day", days.size()));
    }

    private int spinsLeft(String uid) {
        return s.data.getJSONObject("lucky").getIntValue("times_per_day") - spins.getOrDefault(uid + ">" + LocalDate.now(), 0);
    }

    private Api.Reply luckyDraw(Api.Req r) {
        String uid = r.uid();
        JSONObject l = s.data.getJSONObject("lucky");
        return ok(obj("pool", l.get("pool"), "rule", l.get("rule"), "process_tip", l.get("process_tip"), "reset_time", LocalDate.now().plusDays(1) + " 00:00:00",
                "left_times", spinsLeft(uid), "process_list", List.of(obj("title", "每日签到", "description", "签到获得抽奖次数", "icon", "",
                        "curValue", signedToday(uid) ? 1 : 0, "maxValue", 1, "status", signedToday(uid) ? 1 : 0, "btn_jump", "rewards-center://")),
                "reward", l.get("rewards")));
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
        JSONObject prize = rewards.get(0);
        for (JSONObject x : rewards) {
            roll -= x.getIntValue("weight");
            if (roll < 0) {
                prize = x;
                break;
            }
        }
        s.addCoin(u, prize.getLongValue("coin"));
        luckyRecords.add(obj("uid", uid, "nickname", u.get("user_nicename"), "content", "抽中 " + prize.get("name"), "tm", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        return ok(obj("reward", prize, "left_times", spinsLeft(uid), "luckydraw_money_pool", s.data.getJSONObject("lucky").get("pool")));
    }

    private static String month() {
        return LocalDate.now().toString().substring(0, 7);
    }

    /** The salary level reached by the coins a user bet (lottery turnover). */
    private JSONObject salary(String uid) {
        long turnover = s.lottery.turnover(uid);
        JSONObject level = null;
        for (JSONObject l : State.objects(s.data.getJSONObject("fenglu").getJSONArray("levels"))) if (turnover >= l.getLongValue("need")) level = l;
        return level;
    }

    private Api.Reply fengLu(Api.Req r) {
        String uid = r.uid();
        JSONArray levels = s.data.getJSONObject("fenglu").getJSONArray("levels");
        JSONObject cur = salary(uid);
        int i = levels.indexOf(cur);
        JSONObject next = i + 1 < levels.size() ? levels.getJSONObject(i + 1) : cur;
        return ok(obj("level", String.valueOf(cur.get("level")), "leve_c_start", String.valueOf(cur.get("need")),
                "leve_c_cur", String.valueOf(s.lottery.turnover(uid)), "leve_c_end", String.valueOf(next.get("need")),
                "list", levels, "rule", s.data.getJSONObject("fenglu").get("rule")));
    }

    private Api.Reply fengLuReward(Api.Req r) {
        JSONObject u = r.user();
        String key = u.getString("id") + ">salary:" + month();
        if (claimed.contains(key)) throw fail("本月俸禄已领取");
        claimed.add(key);
        long coin = salary(u.getString("id")).getLongValue("salary");
        s.addCoin(u, coin);
        return Api.okMsg("领取成功", obj("reward_amount", String.valueOf(coin)));
    }

    private long rebate(String uid) {
        return Math.round((s.lottery.turnover(uid) - rebated.getOrDefault(uid, 0L)) * s.data.getJSONObject("rebate").getDoubleValue("rate"));
    }

    private Api.Reply rebateReward(Api.Req r) {
        JSONObject u = r.user();
        String uid = u.getString("id");
        long coin = rebate(uid);
        if (coin <= 0) throw fail("暂无可领取的返水");
        rebated.put(uid, s.lottery.turnover(uid));
        s.addCoin(u, coin);
        return Api.okMsg("领取成功", obj("coin", String.valueOf(coin)));
    }
}
