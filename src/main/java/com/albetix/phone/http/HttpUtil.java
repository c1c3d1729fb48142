/*
 * Turns each server call into a GET through the shared HttpClient; only the cover upload posts.
 * send pairs name and value arguments into query parameters, tags the request for cancel and hands
 * the reply to an HttpCallback. Most methods pass the caller's HttpCallback straight through.
 * Those taking a CommonCallback wrap it and read info[0], or the whole info list, when the code is
 * 0. Where they load config or user data they store it in AppConfig, and any other outcome becomes
 * null or false. Guest login and registration reports retry failed requests, counting attempts in
 * static fields shared by every call.
 */
package com.albetix.phone.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.GetRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every server request. The service is named after the method ({host}/api/public/?service=name),
 * the arguments go as parameters, and the request's tag (for cancel) is the service name unless
 * a caller cancels it under another. The CommonCallback requests call back on failure too, with
 * null or false.
 */
public class HttpUtil {
    /** Guest login attempts made so far; a failed attempt is retried up to MAX_RETRY times. */
    public static int numberTryLogin;
    /** reportOP attempts made so far; a failed report is retried up to MAX_RETRY times. */
    public static int retryOpRporotNumber;
    /**
     * Attempt limit for both retry counters. With a counter starting at 0, a request that keeps
     * failing is sent three times in all: 1st failure → 1 < 3, retry; 2nd → 2 < 3, retry; 3rd → 3,
     * stop.
     */
    private static final int MAX_RETRY = 3;

    /** Sends service with the given name/value parameters (a null value is left out). */
    private static void send(String service, String tag, HttpCallback callback, Object... params) {
        GetRequest<JsonBean> request = HttpClient.getInstance().get(service, tag);
        // params must come as name/value pairs: even slots are names (cast to String), odd slots
        // are values. An odd count throws ArrayIndexOutOfBoundsException when reading the last
        // value.
        for (int i = 0; i < params.length; i += 2) {
            // Values become text through String.valueOf: int 2 → "2", long 1700 → "1700", double
            // 12.5 → "12.5", and a whole double 100 → "100.0".
            request.params((String) params[i], params[i + 1] == null ? null : String.valueOf(params[i + 1]));
        }
        // OkGo sends asynchronously, so this returns before any callback runs.
        request.execute(callback);
    }

    /**
     * Default form, where the service name is also the cancel tag.
     */
    private static void send(String service, HttpCallback callback, Object... params) {
        send(service, service, callback, params);
    }

    /**
     * Server booleans go as "1" or "0", e.g. flag(true) → "1".
     */
    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** info[0] as an object when the reply is a success with info, else null. */
    private static JSONObject first(int code, String[] info) {
        // Needs code 0 and at least one info element; an error code or empty info gives null, so
        // callers treat both as failure. The element is parsed as a JSON object.
        return code == 0 && info != null && info.length > 0 ? JSON.parseObject(info[0]) : null;
    }

    /**
     * Cancels every pending request sent under this tag. For example, cancel("updateFields") also
     * stops bindphonenumber, bindemail and updateContacts.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    // ---- login and account ----

    public static void getRegisterCode(String phone, String countryCode, HttpCallback callback) {
        // The tag getRegisterCode is shared with the e-mail variant below.
        send("getRegisterCode", callback, "phone", phone, "country_code", countryCode);
    }

    public static void getRegisterCodeByEmail(String email, HttpCallback callback) {
        // Sent under the phone variant's tag, so cancel("getRegisterCode") stops either kind of
        // code request.
        send("getRegisterCodeByEmail", "getRegisterCode", callback, "email", email);
    }

    /** type: 0 phone and code, 1 e-mail and code, 2 user name and password. */
    public static void login(Context context, String account, String code, int type, HttpCallback callback) {
        // The cancel tag is setLoginInfo, not login, and context is not sent. The device id goes
        // with every login type.
        send("login", "setLoginInfo", callback, "account", account, "code", code, "type", type,
                "device", AppConfig.getInstance().getPhoneDeviceId());
    }

    /** Logs in as this device's guest and keeps the login; calls back whether it worked. */
    public static void guestlogin(Context context, boolean retry, CommonCallback<Boolean> callback) {
        // The only parameter is the device id from AppConfig.
        send("guestlogin", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A reply with a code other than 0, or with no info, yields null. Then no login is
                // stored, the callback gets false and no retry is made.
                JSONObject obj = first(code, info);
                if (obj != null) {
                    // Stores id and token before the callback, so the caller already sees the
                    // logged-in state.
                    AppConfig.getInstance().setLoginInfo(obj.getString("id"), obj.getString("token"), true);
                }
                callback.callback(obj != null);
            }

            @Override
            public void onError() {
                // Only failed requests retry, and only when retry is true. The counter is static,
                // so failures from earlier calls use up the same three attempts: after one earlier
                // failure, a new call gets two sends.
                if (retry && ++numberTryLogin < MAX_RETRY) {
                    // The retry passes retry=true and the same callback, so the callback runs
                    // once, after the last attempt.
                    guestlogin(context, true, callback);
                } else {
                    // Also reached on the first failure when retry is false.
                    callback.callback(false);
                }
            }
        }, "device", AppConfig.getInstance().getPhoneDeviceId());
    }

    /** Reports a new registration; regular marks one with no special flags. */
    public static void reportOP(String uid, boolean regular) {
        // Fire-and-forget: a reply with any code is ignored.
        send("reportOP", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }

            @Override
            public void onError() {
                // Counts like guest login but with no opt-out. It makes at most three sends while
                // the shared counter starts at 0, and fewer after earlier failed reports.
                if (++retryOpRporotNumber < MAX_RETRY) {
                    reportOP(uid, regular);
                }
            }
        }, "reg_uid", uid, "regular", flag(regular));
    }

    public static void bindphonenumber(String phone, String countryCode, String code, HttpCallback callback) {
        // The profile-field calls share the tag updateFields, so one cancel stops them all.
        send("bindphonenumber", "updateFields", callback, "phone", phone, "country_code", countryCode, "code", code);
    }

    public static void bindemail(String email, String code, HttpCallback callback) {
        send("bindemail", "updateFields", callback, "email", email, "code", code);
    }

    public static void updateContacts(String content, String id, HttpCallback callback) {
        send("updateContacts", "updateFields", callback, "content", content, "id", id);
    }

    /** Saves the changed profile fields (a JSON object of name to value). */
    public static void updateFields(String fields, HttpCallback callback) {
        // The JSON text travels as a single query parameter named fields.
        send("updateFields", callback, "fields", fields);
    }

    // ---- config and base info ----

    /** The app config, from the server unless it is loaded and force is false; null on failure. */
    public static void getConfig(boolean force, CommonCallback<ConfigBean> callback) {
        // With force false and a config already held, the callback runs at once on the caller's
        // thread and no request is made.
        if (!force && AppConfig.getInstance().getConfig() != null) {
            callback.callback(AppConfig.getInstance().getConfig());
            return;
        }
        send("getConfig", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = first(code, info);
                if (obj != null) {
                    // Stored first, so the callback gets AppConfig's parsed ConfigBean rather than
                    // the raw object.
                    AppConfig.getInstance().setConfigInfo(obj);
                }
                // null whenever the reply was not a success with info.
                callback.callback(obj == null ? null : AppConfig.getInstance().getConfig());
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        });
    }

    /** The main screen layout, kept by AppConfig; calls back whether it came. */
    public static void getHomeAppConfig(CommonCallback<Boolean> callback) {
        send("getHomeAppConfig", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // first() serves only as a check; AppConfig receives the raw info[0] text.
                boolean ok = first(code, info) != null;
                if (ok) {
                    AppConfig.getInstance().setMainPageConfig(info[0]);
                }
                callback.callback(ok);
            }

            @Override
            public void onError() {
                callback.callback(false);
            }
        });
    }

    /** The logged-in user with what comes with it, kept by AppConfig; null on failure. */
    public static void getBaseInfo(CommonCallback<UserBean> callback) {
        send("getBaseInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = first(code, info);
                if (obj != null) {
                    // Same pattern as getConfig: store the user, then call back with AppConfig's
                    // UserBean.
                    AppConfig.getInstance().setUserInfo(obj);
                }
                callback.callback(obj == null ? null : AppConfig.getInstance().getUserBean());
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        });
    }

    public static void getBaseInfo(HttpCallback callback) {
        // Raw form for callers that read the reply themselves. It shares the getBaseInfo tag with
        // the method above and stores nothing in AppConfig.
        send("getBaseInfo", callback);
    }

    /** The user already loaded, else as getBaseInfo. */
    public static void getBaseInfoCheckFirst(CommonCallback<UserBean> callback) {
        // Any held user skips the request, and the callback then runs synchronously.
        UserBean user = AppConfig.getInstance().getUserBean();
        if (user != null) {
            callback.callback(user);
        } else {
            getBaseInfo(callback);
        }
    }

    public static void getRegionsExchangeRate(HttpCallback callback) {
        send("getRegionsExchangeRate", callback);
    }

    public static void changeExchangeRateRegion(String id, HttpCallback callback) {
        // id goes as given; the tag is the service name.
        send("changeExchangeRateRegion", callback, "id", id);
    }

    // ---- wallet ----

    public static void addCashAccount(String account, String name, String region, String bankName, String province,
                                      String branch, int type, HttpCallback callback) {
        // type is an int sent as decimal text; the other fields are sent as given.
        send("addCashAccount", callback, "account", account, "name", name, "region", region, "bankName", bankName,
                "province", province, "branch", branch, "type", type);
    }

    public static void chargeInto(String amount, HttpCallback callback) {
        send("chargeInto", callback, "amount", amount);
    }

    public static void delAccount(String id, HttpCallback callback) {
        send("delAccount", callback, "id", id);
    }

    /**
     * doCash and doCashCreator take the same arguments and differ only in service and tag.
     */
    public static void doCash(String votes, String accountId, HttpCallback callback) {
        send("doCash", callback, "votes", votes, "accountId", accountId);
    }

    public static void doCashCreator(String votes, String accountId, HttpCallback callback) {
        send("doCashCreator", callback, "votes", votes, "accountId", accountId);
    }

    public static void fetchWalletTypes(HttpCallback callback) {
        send("fetchWalletTypes", callback);
    }

    public static void gameWithdraw(double amount, String accountId, HttpCallback callback) {
        // amount is a double, so 50 is sent as "50.0"; withdraw below formats it the same way.
        send("gameWithdraw", callback, "amount", amount, "accountId", accountId);
    }

    public static void getBankNameList(String region, HttpCallback callback) {
        send("getBankNameList", callback, "region", region);
    }

    public static void getCashAccountList(HttpCallback callback) {
        // The tag GetUserAccountList differs from the service name.
        send("getCashAccountList", "GetUserAccountList", callback);
    }

    public static void getPayConfig(HttpCallback callback) {
        send("getPayConfig", callback);
    }

    public static void getPopularizeInfo(HttpCallback callback) {
        send("getPopularizeInfo", callback);
    }

    public static void getProfit(HttpCallback callback) {
        send("getProfit", callback);
    }

    public static void getProvinceList(HttpCallback callback) {
        send("getProvinceList", callback);
    }

    public static void getVIPPAYInfo(HttpCallback callback) {
        send("getVIPPAYInfo", callback);
    }

    public static void getWithdraw(HttpCallback callback) {
        send("getWithdraw", callback);
    }

    public static void newOrder(String money, int channelId, String accountName, String extra, HttpCallback callback) {
        // channelId goes as decimal text. Both newOrder forms share the newOrder tag, so one
        // cancel stops either.
        send("newOrder", callback, "money", money, "channelId", channelId, "accountName", accountName, "extra", extra);
    }

    public static void newOrder(String payPass, String money, int channelId, String accountName, String extra, HttpCallback callback) {
        // Adds payPass to the same parameters as the form above.
        send("newOrder", callback, "payPass", payPass, "money", money, "channelId", channelId, "accountName", accountName,
                "extra", extra);
    }

    public static void withdraw(double amount, String accountId, HttpCallback callback) {
        send("withdraw", callback, "amount", amount, "accountId", accountId);
    }

    public static void getCoinRecord(int page, HttpCallback callback) {
        // page goes as decimal text, e.g. 3 → "3".
        send("getCoinRecord", callback, "page", page);
    }

    public static void getYYKJRecords(String kind, HttpCallback callback) {
        send("getYYKJRecords", callback, "kind", kind);
    }

    // ---- game platforms ----

    public static void backAllCoin(HttpCallback callback) {
        send("backAllCoin", callback);
    }

    public static void convertCoin(String plat, String kindId, String opt, String amount, HttpCallback callback) {
        send("convertCoin", callback, "plat", plat, "kindId", kindId, "opt", opt, "amount", amount);
    }

    public static void enterGame(String plat, String kindId, boolean autoExchange, HttpCallback callback) {
        // autoExchange goes as "1" or "0".
        send("enterGame", callback, "plat", plat, "kindId", kindId, "autoExchange", flag(autoExchange));
    }

    public static void getGameCapitalExchange(String type, HttpCallback callback) {
        send("getGameCapitalExchange", callback, "type", type);
    }

    /** The game menu, one object per entry; null on failure. */
    public static void getGamePlats(CommonCallback<List<JSONObject>> callback) {
        // listCallback turns each info element into a JSONObject.
        send("getGamePlats", listCallback(callback));
    }

    public static void getPlatGames(String type, int page, String plat, String subPlat, HttpCallback callback) {
        send("getPlatGames", callback, "type", type, "page", page, "plat", plat, "subPlat", subPlat);
    }

    /**
     * Shared by getGamePlats and getTaskList. A non-zero code or null info gives null, while an
     * empty info gives an empty list, so callers tell "no entries" from failure by null.
     */
    private static HttpCallback listCallback(CommonCallback<List<JSONObject>> callback) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info == null) {
                    callback.callback(null);
                    return;
                }
                List<JSONObject> list = new ArrayList<>();
                for (String item : info) {
                    // Each element must be JSON object text to parse here.
                    list.add(JSON.parseObject(item));
                }
                callback.callback(list);
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        };
    }

    // ---- lottery ----

    public static void Betting(String lotteryType, String amounts, String ways, long time, String issue, String way,
                               String liveuid, HttpCallback callback) {
        // time is a long sent as its decimal digits; amounts and ways are passed as the caller
        // built them.
        send("Betting", callback, "lotteryType", lotteryType, "amounts", amounts, "ways", ways, "time", time,
                "issue", issue, "way", way, "liveuid", liveuid);
    }

    public static void getBetList3(String lotteryType, String status, long start, long end, int page, HttpCallback callback) {
        // start and end are longs, sent as their decimal digits.
        send("getBetList3", callback, "lotteryType", lotteryType, "status", status, "start", start, "end", end, "page", page);
    }

    public static void getBetTop5Info(String lotteryType, String liveuid, HttpCallback callback) {
        send("getBetTop5Info", callback, "lotteryType", lotteryType, "liveuid", liveuid);
    }

    public static void getBetViewInfo(String lotteryType, String liveuid, HttpCallback callback) {
        send("getBetViewInfo", callback, "lotteryType", lotteryType, "liveuid", liveuid);
    }

    public static void getHomeBetViewInfo(String lotteryType, HttpCallback callback) {
        send("getHomeBetViewInfo", callback, "lotteryType", lotteryType);
    }

    public static void getLotteryList(String type, HttpCallback callback) {
        send("getLotteryList", callback, "type", type);
    }

    public static void getOpenAwardList(String lotteryType, String count, int page, HttpCallback callback) {
        // count arrives as a string and page as an int; both go as text.
        send("getOpenAwardList", callback, "lotteryType", lotteryType, "count", count, "page", page);
    }

    public static void getOpenHistory(String lotteryType, int page, HttpCallback callback) {
        send("getOpenHistory", callback, "lotteryType", lotteryType, "page", page);
    }

    public static void LB_Betting(String stake, String lines, HttpCallback callback) {
        send("LB_Betting", callback, "stake", stake, "lines", lines);
    }

    public static void lotteryProfitRankList(String type, int page, HttpCallback callback) {
        send("lotteryProfitRankList", callback, "type", type, "page", page);
    }

    // ---- live ----

    public static void getFollow(int page, HttpCallback callback) {
        send("getFollow", callback, "page", page);
    }

    public static void getHot(int page, String regionCode, HttpCallback callback) {
        // page is an int, and regionCode is sent as given.
        send("getHot", callback, "page", page, "regionCode", regionCode);
    }

    public static void getLiveContact(String liveuid, HttpCallback callback) {
        send("getLiveContact", callback, "liveuid", liveuid);
    }

    public static void getLiveInfo(String liveuid, HttpCallback callback) {
        send("getLiveInfo", callback, "liveuid", liveuid);
    }

    public static void getLiveStatus(HttpCallback callback) {
        send("getLiveStatus", callback);
    }

    public static void getLiveTaskList(HttpCallback callback) {
        send("getLiveTaskList", callback);
    }

    public static void getLiveTaskReward(String id, String taskType, HttpCallback callback) {
        // taskType is sent under the name task_type.
        send("getLiveTaskReward", callback, "id", id, "task_type", taskType);
    }

    public static void getLiveToyInfo(String type, String liveuid, HttpCallback callback) {
        send("getLiveToyInfo", callback, "type", type, "liveuid", liveuid);
    }

    public static void getUserList(String liveuid, String stream, HttpCallback callback) {
        send("getUserList", callback, "liveuid", liveuid, "stream", stream);
    }

    public static void sendToyGift(String liveuid, String stream, int giftid, String count, int isNotSys, HttpCallback callback) {
        // giftid and isNotSys are ints sent as decimal text, while count is already text.
        send("sendToyGift", callback, "liveuid", liveuid, "stream", stream, "giftid", giftid, "count", count, "isNotSys", isNotSys);
    }

    public static void timeCharge(String liveuid, String stream, HttpCallback callback) {
        send("timeCharge", callback, "liveuid", liveuid, "stream", stream);
    }

    /** Opens the anchor's room: type is the room kind, typeVal its price or password. */
    public static void createRoom(String title, int type, String typeVal, String cmdIds, String userCmdIds, HttpCallback callback) {
        // typeVal goes under the name type_val; type is an int.
        send("createRoom", callback, "title", title, "type", type, "type_val", typeVal, "cmdIds", cmdIds, "userCmdIds", userCmdIds);
    }

    public static void stopRoom(String stream, HttpCallback callback) {
        send("stopRoom", callback, "stream", stream);
    }

    public static void addLiveCommand(String name, String coin, HttpCallback callback) {
        send("addLiveCommand", callback, "name", name, "coin", coin);
    }

    public static void getContributeList(String liveuid, HttpCallback callback) {
        send("getContributeList", callback, "liveuid", liveuid);
    }

    public static void getGuardList(String liveuid, HttpCallback callback) {
        send("getGuardList", callback, "liveuid", liveuid);
    }

    public static void getLiveRecord(String touid, int page, HttpCallback callback) {
        send("getLiveRecord", callback, "touid", touid, "page", page);
    }

    public static void profitList(String type, int page, HttpCallback callback) {
        send("profitList", callback, "type", type, "page", page);
    }

    public static void consumeList(String type, int page, HttpCallback callback) {
        send("consumeList", callback, "type", type, "page", page);
    }

    // ---- users ----

    public static void getUserHome(String touid, HttpCallback callback) {
        send("getUserHome", callback, "touid", touid);
    }

    /** Follows or unfollows touid; calls back 1 when now following, 0 when not, null on failure. A live room (the context) takes the new state too. */
    public static void setAttention(Context context, int from, String touid, boolean follow, CommonCallback<Integer> callback) {
        // from is an int and follow a flag, so unfollowing from source 2 sends follow=0, from=2.
        send("setAttention", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = first(code, info);
                // Only a live room given as context is told. getIntValue reads isattention and
                // gives 0 when the field is absent.
                if (obj != null && context instanceof LiveAudienceActivity) {
                    ((LiveAudienceActivity) context).setAttention(touid, obj.getIntValue("isattention"));
                }
                // getInteger returns null for an absent field, so a success without isattention
                // reaches the caller as null while the room got 0.
                callback.callback(obj == null ? null : obj.getInteger("isattention"));
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        }, "touid", touid, "follow", flag(follow), "from", from);
    }

    public static void getFansList(String touid, int page, HttpCallback callback) {
        send("getFansList", callback, "touid", touid, "page", page);
    }

    public static void getFollowsList(String touid, int page, HttpCallback callback) {
        send("getFollowsList", callback, "touid", touid, "page", page);
    }

    public static void getImpressList(String touid, HttpCallback callback) {
        send("getImpressList", callback, "touid", touid);
    }

    public static void setImpress(String touid, String ids, HttpCallback callback) {
        send("setImpress", callback, "touid", touid, "ids", ids);
    }

    // ---- short videos ----

    public static void buyVideo(String id, HttpCallback callback) {
        send("buyVideo", callback, "id", id);
    }

    public static void getCreateMyVideos(String listType, int page, HttpCallback callback) {
        send("getCreateMyVideos", callback, "listType", listType, "page", page);
    }

    public static void getFollowedHomeVideos(int page, HttpCallback callback) {
        send("getFollowedHomeVideos", callback, "page", page);
    }

    public static void getFollowedVideos(int page, HttpCallback callback) {
        send("getFollowedVideos", callback, "page", page);
    }

    public static void getHotVideos(int page, HttpCallback callback) {
        send("getHotVideos", callback, "page", page);
    }

    public static void getLikedVideos(String uid, int page, HttpCallback callback) {
        // Tagged ShortVideo.getLikedVideos; getMyVideos below also uses a ShortVideo. prefix.
        send("getLikedVideos", "ShortVideo.getLikedVideos", callback, "uid", uid, "page", page);
    }

    public static void getMyVideos(String userId, int page, HttpCallback callback) {
        send("getMyVideos", "ShortVideo.getMyVideos", callback, "userId", userId, "page", page);
    }

    public static void getProfitInfo(String period, int page, HttpCallback callback) {
        send("getProfitInfo", callback, "period", period, "page", page);
    }

    public static void getShortVideoTopicList(String page, HttpCallback callback) {
        send("getShortVideoTopicList", callback, "page", page);
    }

    public static void getTicketInfo(HttpCallback callback) {
        send("getTicketInfo", callback);
    }

    public static void likeVideo(String id, String isLike, HttpCallback callback) {
        send("likeVideo", callback, "id", id, "isLike", isLike);
    }

    public static void manageVideo(String ids, String action, HttpCallback callback) {
        send("manageVideo", callback, "ids", ids, "action", action);
    }

    public static void playEndVideo(String id, int seconds, HttpCallback callback) {
        send("playEndVideo", callback, "id", id, "seconds", seconds);
    }

    public static void playVideo(String id, boolean playNow, boolean refresh, HttpCallback callback) {
        // playNow and refresh go as flags here, while playSkit and playMovie send refresh as an
        // int.
        send("playVideo", callback, "id", id, "playNow", flag(playNow), "refresh", flag(refresh));
    }

    /** Sends the cover picture as a multipart form (field "file"); uploadProgress reports the share sent. */
    public static void uploadCover(File cover, HttpCallback callback) {
        // The one request not built by send: it posts instead of using GET, with service and tag
        // both uploadCover.
        HttpClient.getInstance().post("uploadCover", "uploadCover").params("file", cover).execute(callback);
    }

    /** Upload tokens for a new video (and its cover). */
    public static void getVideoToken(String coverAid, HttpCallback callback) {
        send("getVideoToken", callback, "coverAid", coverAid);
    }

    public static void uploadFinish(String title, String description, String videoAid, String coverAid, String topicIds,
                                    boolean isVip, String coinCost, boolean isTicketCost, HttpCallback callback) {
        // Three booleans go as flags: isVip true and isTicketCost false send isVip=1,
        // isTicketCost=0. coinCost stays text.
        send("uploadFinish", callback, "title", title, "description", description, "videoAid", videoAid, "coverAid", coverAid,
                "topicIds", topicIds, "isVip", flag(isVip), "coinCost", coinCost, "isTicketCost", flag(isTicketCost));
    }

    public static void useTicketVideo(Context context, String id, HttpCallback callback) {
        // context is not sent, as in the other useTicket calls.
        send("useTicketVideo", callback, "id", id);
    }

    // ---- comments ----

    public static void addVideoComment(String id, String parentId, String content, HttpCallback callback) {
        send("addVideoComment", callback, "id", id, "parentId", parentId, "content", content);
    }

    public static void deleteComment(String id, HttpCallback callback) {
        send("deleteComment", callback, "id", id);
    }

    public static void getVideoCommentList(String id, String page, String messageId, HttpCallback callback) {
        send("getVideoCommentList", callback, "id", id, "page", page, "messageId", messageId);
    }

    public static void setCommentLike(String id, boolean isLike, HttpCallback callback) {
        // isLike goes as a flag here but as caller text in likeVideo, and the tag is likeComment.
        send("setCommentLike", "likeComment", callback, "id", id, "isLike", flag(isLike));
    }

    // ---- skits ----

    public static void buySkit(String id, HttpCallback callback) {
        send("buySkit", callback, "id", id);
    }

    public static void getSkitListById(String id, HttpCallback callback) {
        send("getSkitListById", callback, "id", id);
    }

    /** type: 0 history, 2 all or a category, 3 collected, 4 category list. */
    public static void getSkitListByType(int type, int page, String cate, HttpCallback callback) {
        // The tag getSkitListByIdgetSkitListByType differs from getSkitListById's tag, so
        // cancelling one leaves the other running.
        send("getSkitListByType", "getSkitListByIdgetSkitListByType", callback, "type", type, "page", page, "cate", cate);
    }

    public static void playSkit(String id, boolean playNow, int refresh, HttpCallback callback) {
        // playNow becomes a flag, while refresh is sent as the int given.
        send("playSkit", callback, "id", id, "playNow", flag(playNow), "refresh", refresh);
    }

    public static void toggleFavoriteSkit(String id, int favorite, HttpCallback callback) {
        // favorite is an int sent as decimal text, e.g. 1 → "1".
        send("toggleFavoriteSkit", callback, "id", id, "favorite", favorite);
    }

    public static void updateWatchingProcess(String id, String progress, HttpCallback callback) {
        send("updateWatchingProcess", callback, "id", id, "progress", progress);
    }

    public static void useTicketSkit(Context context, String id, HttpCallback callback) {
        send("useTicketSkit", callback, "id", id);
    }

    // ---- movies ----

    public static void buyMovie(String id, HttpCallback callback) {
        send("buyMovie", callback, "id", id);
    }

    public static void getMovieHome(HttpCallback callback) {
        send("getMovieHome", callback);
    }

    public static void getMoviesByCate(String cateId, String subCateId, int page, HttpCallback callback) {
        // cateId and subCateId go as given, and page as decimal text.
        send("getMoviesByCate", callback, "cateId", cateId, "subCateId", subCateId, "page", page);
    }

    public static void playMovie(String id, int refresh, HttpCallback callback) {
        // refresh is an int sent as decimal text.
        send("playMovie", callback, "id", id, "refresh", refresh);
    }

    public static void useTicketMovie(Context context, String id, HttpCallback callback) {
        send("useTicketMovie", callback, "id", id);
    }

    // ---- search ----

    public static void getHotSearchKey(HttpCallback callback) {
        send("getHotSearchKey", callback);
    }

    public static void guessUserLike(HttpCallback callback) {
        send("guessUserLike", callback);
    }

    public static void search(String key, String page, HttpCallback callback) {
        send("search", callback, "key", key, "page", page);
    }

    public static void searchMedia(int typeId, String key, int page, HttpCallback callback) {
        // typeId is an int sent as decimal text.
        send("searchMedia", callback, "typeId", typeId, "key", key, "page", page);
    }

    // ---- rewards, tasks, VIP, lucky draw ----

    public static void buyvip(String id, HttpCallback callback) {
        send("buyvip", callback, "id", id);
    }

    public static void doLuckyDraw(HttpCallback callback) {
        send("doLuckyDraw", callback);
    }

    public static void getBonus(HttpCallback callback) {
        send("getBonus", callback);
    }

    public static void getFengLuVIP(HttpCallback callback) {
        // The tag is KingrewardList, not the service name.
        send("getFengLuVIP", "KingrewardList", callback);
    }

    public static void getFengLuVIPReward(String rewardType, HttpCallback callback) {
        // rewardType goes under the name reward_type.
        send("getFengLuVIPReward", callback, "reward_type", rewardType);
    }

    public static void getLuckRecords(String type, int page, HttpCallback callback) {
        send("getLuckRecords", callback, "type", type, "page", page);
    }

    public static void getLuckyDraw(HttpCallback callback) {
        send("getLuckyDraw", callback);
    }

    public static void getRebateReward(HttpCallback callback) {
        send("getRebateReward", callback);
    }

    public static void getRebateRules(HttpCallback callback) {
        // The tag is User.getRebateRules, not the service name.
        send("getRebateRules", "User.getRebateRules", callback);
    }

    public static void getRewardCenterInfo(HttpCallback callback) {
        send("getRewardCenterInfo", callback);
    }

    /** The task groups, one object per group; null on failure. */
    public static void getTaskList(CommonCallback<List<JSONObject>> callback) {
        // Same list handling as getGamePlats: null on failure, and a possibly empty list on
        // success.
        send("getTaskList", listCallback(callback));
    }

    public static void getTaskListByGroup(String groupId, HttpCallback callback) {
        send("getTaskListByGroup", callback, "groupId", groupId);
    }

    public static void getTaskReward(String taskId, String groupId, HttpCallback callback) {
        send("getTaskReward", callback, "taskId", taskId, "groupId", groupId);
    }

    public static void requestBonus(HttpCallback callback) {
        send("requestBonus", callback);
    }

    public static void requestMall(HttpCallback callback) {
        send("requestMall", callback);
    }

    // ---- messages ----

    public static void getMessageList(HttpCallback callback) {
        send("getMessageList", callback);
    }

    public static void getSystemMessages(String type, int page, HttpCallback callback) {
        // page is an int sent as decimal text, and type as given.
        send("getSystemMessages", callback, "type", type, "page", page);
    }
}
