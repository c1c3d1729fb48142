package com.albetix.phone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.stool.skyshield.SkyShield;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BillActivity;
import com.albetix.phone.activity.BindEmailActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.DailySignInDialog;
import com.albetix.phone.activity.EditProfileActivity;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.FollowActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.GameCenterActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.InteractiveMessageActivity;
import com.albetix.phone.activity.KingSalaryDialog;
import com.albetix.phone.activity.LiveRecordActivity;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MissionListDialog;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyProfitActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.RebateDialog;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.SystemMessageActivity;
import com.albetix.phone.activity.WalletListActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.activity.YYKJActivity;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MessageTypeBean;
import com.albetix.phone.bean.VipPayBean;
import com.albetix.phone.dialog.LiveTaskDialogFragment;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ActivityUtils {
    /**
     * The single instance handed out by getInstance; the activity-list methods below are instance
     * methods, but the list they touch is static.
     */
    private static final ActivityUtils ourInstance = new ActivityUtils();
    /**
     * Static, so every caller of addActivity, removeActivity and finishAllActivity works on the
     * same list. It may hold the same activity twice, because addActivity does not check for
     * duplicates.
     */
    private static ArrayList<Activity> activityList = new ArrayList<>();
    public static final String TRANSITION_TAG_IMG = "imgTransition";
    public static String TransitionFromName = "";
    public static int TransitionFromPositionShortVideo = 0;
    public static int TransitionFromPositionLongVideo = 0;
    public static int TransitionFromPositionSkitVideo = 0;
    public static int TransitionFromPositionLiveVideo = 0;
    /**
     * Time of the last accepted call to startIntentFromScheme, shared by all callers and all
     * schemes. It is set only when a call gets past the debounce check.
     */
    private static long lastClickTime = 0;
    /**
     * Debounce window in milliseconds. A call at t=1000 is accepted, one at t=1500 is dropped (500
     * < 800), and one at t=1900 is accepted (900 >= 800, measured from 1000 because the dropped
     * call did not move lastClickTime).
     */
    private static final long CLICK_DELAY = 800;

    /**
     * Private, so ourInstance stays the only instance.
     */
    private ActivityUtils() {
    }

    /**
     * flags is applied to the started Intent only when it is above zero; 0 keeps the default
     * launch flags. title is passed to the screens that show a caption.
     */
    public static void startIntentFromScheme(Context context, int flags, String scheme, String title) {
        // A null or empty scheme returns before the debounce check, so it does not start the 800
        // ms window.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Any second call inside the window is dropped silently, even for a different scheme,
        // which stops a double tap from opening two screens.
        if (currentTimeMillis - lastClickTime < CLICK_DELAY) {
            return;
        }


        lastClickTime = currentTimeMillis;
        //跳转到每日签到
        if ("checkin://".equals(scheme)) {
            DailySignInDialog.show(context);
        } else if (scheme.startsWith("salary://")) {
            KingSalaryDialog.show(context);
        } else if (scheme.startsWith("gesture-pwd://")) {
            PatternLockActivity.startUpdate(context);
        } else if (scheme.startsWith("task://")) {
            String titleGroupId = scheme.replace("task://?title_group_id=", "");
            MissionListDialog.show(context, titleGroupId, title);
        } else if (scheme.startsWith("my-earnings://")) {
            Intent i = new Intent(context, MyProfitActivity.class);
            if (flags > 0) {
                i.setFlags(flags);
            }
            // Both earnings schemes open the same screen, and the isCreator extra is what tells it
            // which figures to show.
            i.putExtra("isCreator", false);
            i.putExtra("titleName", title);
            context.startActivity(i);
        } else if (scheme.startsWith("creator-earnings://")) {
            Intent i = new Intent(context, MyProfitActivity.class);
            if (flags > 0) {
                i.setFlags(flags);
            }
            i.putExtra("titleName", title);
            i.putExtra("isCreator", true);
            context.startActivity(i);
        } else if (scheme.startsWith("promotion://")) {//跳转到邀请好友
            PopularizeActivity.forward(context);
        } else if (scheme.startsWith("charge://")) {//跳转到充值页面
            if (flags > 0) {
                ChargeActivity.forward(context, flags);
            } else {
                ChargeActivity.forward(context);
            }
        } else if (scheme.startsWith("lucky-draw://")) {//幸运抽奖
            LuckyDrawDialog.show(context);
        } else if (scheme.startsWith("creation-hub://")) {//创作中心
            Intent i = new Intent(context, MyCreateActivity.class);
            if (flags > 0) {
                i.setFlags(flags);
            }
            context.startActivity(i);
        } else if (scheme.startsWith("wallet://")) {//钱包
            if (flags > 0) {
                WalletListActivity.forward(context, title, flags);
            } else {
                WalletListActivity.forward(context, title);
            }
        } else if (scheme.startsWith("rewards-center://") || scheme.startsWith("nav://task")) {//任务中心
            Intent i = new Intent(context, RewardsCenterListActivity.class);
            i.putExtra("title", title);
            if (flags > 0) {
                i.setFlags(flags);
            }
            context.startActivity(i);
        } else if (scheme.startsWith("live-task://")) {//直播任务
            LiveTaskDialogFragment dialogFragment = new LiveTaskDialogFragment();
            dialogFragment.titleStr = title;
            // The cast needs context to be an AbsActivity, since the dialog fragment is shown
            // through its support fragment manager; any other Context throws ClassCastException
            // here.
            dialogFragment.show(((AbsActivity) context).getSupportFragmentManager(), "LiveTaskDialogFragment");
        } else if (scheme.startsWith("rebate://")) {
            RebateDialog.show(context);
        } else if (scheme.startsWith("vippay://")) {
            // The page address comes from the server, so nothing opens until the request returns.
            // The loading dialog from createLoadingDialog is shown while the request runs, because
            // showLoadingDialog returns true.
            HttpUtil.getVIPPAYInfo(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] infos) {
                    if (code == 0 && infos != null && infos.length > 0) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(infos[0]);
                            VipPayBean vipPayBean = JSON.toJavaObject(jsonObject, VipPayBean.class);
                            // The pay page address is the H5 address with the result token
                            // appended as the t query parameter. Any parse or null-field exception
                            // is swallowed, so the user then sees nothing open.
                            String url = vipPayBean.getResult().getData().getH5WebAddress() + "?t=" + vipPayBean.getResult().getToken();
                            if (flags > 0)
                                WebViewActivity.forward2(context, url, flags);
                            else
                                WebViewActivity.forward2(context, url);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // A nonzero code or an empty info array shows the server's message instead
                        // of opening the page.
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.loadingDialog(context);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        } else if (scheme.startsWith("customer-service://")) {
            AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
                @Override
                public void callback(String url) {
                    // The chat address is a template, so it needs a logged-in user to fill in
                    // {uid}, {name} and {token}. With no user bean or an empty address, nothing
                    // opens.
                    if (!TextUtils.isEmpty(url) && AppConfig.getInstance().getUserBean() != null) {
                        String chatUrl = url.replace("{uid}", AppConfig.getInstance().getUid()).replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName()).replace("{token}", AppConfig.getInstance().getToken());
                        if (flags > 0) {
                            WebViewActivity.forward4(context, chatUrl, WordUtil.getString(R.string.activity_login_connectkefu1), flags);
                        } else {
                            WebViewActivity.forward4(context, chatUrl, WordUtil.getString(R.string.activity_login_connectkefu1));
                        }
                    }
                }
            }, context);
        } else if (scheme.startsWith("short-drama://")) {
            // no page is opened for this scheme
        } else if (scheme.startsWith("settings://")) {//跳转到设置
            Intent intent = new Intent(context, SettingActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("my-message://")) {//跳转到我的消息
            String type = scheme.replace("my-message://?type=", "");
            if (!TextUtils.isEmpty(type)) {
                MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
                    @Override
                    public void callback(String result) {
                        try {
                            // The callback result is the list of message types with their display
                            // style. Only the entry whose type equals the requested one decides
                            // the screen.
                            List<MessageTypeBean> array = JSON.parseArray(result, MessageTypeBean.class);
                            boolean found = false;
                            for (MessageTypeBean messageTypeBean : array) {
                                if (messageTypeBean.getType().equals(type)) {
                                    found = true;
                                    // A social display type opens the interactive message list;
                                    // every other display type opens the system message list. Both
                                    // return right away, so the fallback after the loop runs only
                                    // when nothing matched.
                                    if (messageTypeBean.getDisplay_type().contentEquals("social")) {
                                        // 交互消息
                                        Intent intent = new Intent(context, InteractiveMessageActivity.class);
                                        intent.putExtra("type", messageTypeBean.getType());
                                        intent.putExtra("title", messageTypeBean.getTitle());
                                        if (flags > 0) {
                                            intent.setFlags(flags);
                                        }
                                        context.startActivity(intent);
                                        return;
                                    } else {
                                        //系统消息
                                        Intent intent = new Intent(context, SystemMessageActivity.class);
                                        intent.putExtra("type", messageTypeBean.getType());
                                        intent.putExtra("title", messageTypeBean.getTitle());
                                        if (flags > 0) {
                                            intent.setFlags(flags);
                                        }
                                        context.startActivity(intent);
                                        return;
                                    }
                                }
                            }
                            if (!found) {
                                MsgCenterActivity.forward(context, flags);
                            }
                        } catch (Exception e) {
                            // Unparsable JSON, a null list or a type entry with null fields all
                            // land here and show the general message center instead.
                            MsgCenterActivity.forward(context, flags);
                        }
                    }
                });
            } else {
                MsgCenterActivity.forward(context, flags);
            }
        } else if (scheme.startsWith("game-withdraw://?num=")) {//游戏提现金额
            String chooseId = scheme.replace("game-withdraw://?num=", "");
            Intent intent = new Intent(context, GameWithdrawActivity.class);
            intent.putExtra("chooseId", chooseId);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("personal-home://")) {// 主播首页
            String uid = scheme.replace("personal-home://?uid=", "");
            if (flags > 0) {
                AnchorCenterViewHolder.forward(context, uid, flags);
            } else {
                AnchorCenterViewHolder.forward(context, uid);
            }
        } else if (scheme.startsWith("game-withdraw://")) {
            Intent intent = new Intent(context, GameWithdrawActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("regions-exchange-rate-choose://")) {// 兑换币种选择
            Intent intent = new Intent(context, RegionsExchangeRateChooseActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("bind-phone-number://") || "bindphone://".equals(scheme)) {// 绑定手机号
            Intent intent = new Intent(context, BindPhoneNumberActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("bind-email-number://") || "bindemail://".equals(scheme)) {// 绑定邮箱
            Intent intent = new Intent(context, BindEmailActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("capital://")) {// 乾坤转化
            Intent intent = new Intent(context, GameCapitalExchangeActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("make-money://") || scheme.contains("promote-makemoney://")) {//跳转到邀请好友and赚钱
            Intent intent = new Intent(context, PopularizeActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("Live-Record://")) {//录播
            // Passes the current user bean as the recording owner and ignores flags.
            LiveRecordActivity.forward(context, AppConfig.getInstance().getUserBean());
        } else if (scheme.startsWith("self-info-edit://")) {//编辑资料
            Intent intent = new Intent(context, EditProfileActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("follow://")) {//关注
            Intent intent = new Intent(context, FollowActivity.class);
            // The follow and fans lists always open for the logged-in user's own uid.
            intent.putExtra("toUid", AppConfig.getInstance().getUid());
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("fans://")) {//跳转到粉丝
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("toUid", AppConfig.getInstance().getUid());
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("coinrecord://")) {//帐变记录
            Intent intent = new Intent(context, BillActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (scheme.startsWith("level://")) {// 等级详情
            if (flags > 0) {
                X5WebViewActivity.forward(context, flags, scheme.replace("level://", ""), true);
            } else {
                X5WebViewActivity.forward(context, scheme.replace("level://", ""), true);
            }
        } else if (scheme.contains("http")) {/*web address: own hosts get the current host, and {uid}, {token}, {name} are filled in*/
            // Addresses on one of the app's own hosts get their host swapped for the current
            // AppConfig host, which keeps old links working after a host change.
            Boolean containsHost = hasContentHost(context, scheme);
            if (containsHost) {
                scheme = replaceHost(scheme, AppConfig.getHost());
            }
            // The URL is decoded first and then has its placeholders filled in. {name} becomes an
            // empty string when no user is logged in.
            String url = NavUtil.INSTANCE.decodeUrl(scheme).replace("{uid}", AppConfig.getInstance().getUid()).replace("{name}", AppConfig.getInstance().getUserBean() != null ? AppConfig.getInstance().getUserBean().getUserNiceName() : "").replace("{token}", AppConfig.getInstance().getToken());
            if (flags > 0) {
                X5WebViewActivity.forward(context, flags, url, containsHost);
            } else {
                X5WebViewActivity.forward(context, url, containsHost);
            }
        } else if (scheme.contains("fuckactivity://")
                || scheme.contains("nav://fuckgirl")) {
            YYKJActivity.forward(context);
        } else if (scheme.contains("thirdgame://")) {
            Map<String, String> params = parseURL(scheme);
            String game = params.get("game");
            String kindId = params.get("kindid");
            enterGameWithPlatAndKindId(context, game, kindId);
        } else if (scheme.contains("enterroom://")) {
            Map<String, String> params = parseURL(scheme);
            String liveuid = params.get("liveuid");
            String lottery_type = params.get("lottery_type");
            // The cached home live list is tried first, so no request is needed when the list is
            // already loaded.
            List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
            if (liveBeans != null && !liveBeans.isEmpty()) {
                // An explicit liveuid always wins. Otherwise a lottery_type picks a matching room,
                // and with neither, a random room is chosen.
                if (TextUtils.isEmpty(liveuid)) {
                    Random random = new Random();
                    if (!TextUtils.isEmpty(lottery_type)) {
                        // The loop does not stop at a match, so the last room with that lottery
                        // type is picked. If none match, the first room is used.
                        for (LiveBean liveBean : liveBeans) {
                            if (lottery_type.equals(liveBean.getLottery_type())) {
                                liveuid = liveBean.getUid();
                            }
                        }
                        if (TextUtils.isEmpty(liveuid)) {
                            liveuid = liveBeans.get(0).getUid();
                        }
                    } else if (!liveBeans.isEmpty()) {
                        liveuid = liveBeans.get(random.nextInt(liveBeans.size())).getUid();
                    }
                }
                //直接跳转
                MainLiveEvent event = new MainLiveEvent("liveHome", liveuid);
                EventBus.getDefault().post(event);
            } else {
                // The anonymous callback can only capture an effectively final variable, and
                // liveuid is reassigned in the branch above, so the value is copied first.
                String finalLiveuid = liveuid;
                // With no cached list, page 1 of the hot list is fetched, stored, and then the
                // same selection rules are applied.
                HttpUtil.getHot(1, "", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        List<LiveBean> beans = LiveStorge.getInstance().get("liveHome");
                        if (code == 0) {
                            // info[0] is read without a length check, so a zero code with an empty
                            // info array throws here inside the callback.
                            JSONObject object = JSON.parseObject(info[0]);
                            CountryDataBean regionBean = JSON.parseObject(object.getString("live_current_region"), CountryDataBean.class);
                            // The region the server reports is stored as the selected live region
                            // before the room is chosen.
                            CountryFilterActivity.setSelectedLiveRegion(regionBean);
                            String listJson = object.getString("list");
                            // When the response has no list field, the whole info object is
                            // wrapped in brackets and parsed as a one-room list.
                            List<LiveBean> beansNewData = JSON.parseArray(listJson != null ? listJson : "[" + info[0] + "]", LiveBean.class);
                            // Only a non-empty result replaces the cache; otherwise beans keeps
                            // whatever was cached before.
                            if (beansNewData != null && beansNewData.size() > 0) {
                                beans = beansNewData;
                                LiveStorge.getInstance().put("liveHome", beans);
                            }
                            //主播uid 优先用传过来的，没有就需要去判读别的参数
                            String liveUid = finalLiveuid;
                            if (TextUtils.isEmpty(liveUid)) {
                                Random random = new Random();
                                if (beans != null && !beans.isEmpty() && !TextUtils.isEmpty(lottery_type)) {
                                    for (LiveBean liveBean : beans) {
                                        if (lottery_type.equals(liveBean.getLottery_type())) {
                                            liveUid = liveBean.getUid();
                                        }
                                    }
                                    if (TextUtils.isEmpty(liveUid)) {
                                        liveUid = beans.get(0).getUid();
                                    }
                                } else if (beans != null && !beans.isEmpty()) {
                                    liveUid = beans.get(random.nextInt(beans.size())).getUid();
                                }
                            }
                            //直接跳转
                            MainLiveEvent event = new MainLiveEvent("liveHome", liveUid);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        } else if (scheme.contains("game-center://")) {
            GameCenterActivity.forward(context);
        } else {
            ToastUtils.show(WordUtil.getString(R.string.schemeUnsupport));
        }
    }

    /** A refusal for a short balance (code 1008) leads to the charge screen; other codes lead nowhere. */
    public static void startFailedIntentFromCode(Context context, int code, String msg) {
        // 1008 is the only code handled; msg is not used.
        if (code == 1008) {
            ChargeActivity.forward(context);
        }
    }

    /**
     * Returns an empty map when the link has no query. Pairs without '=' or with nothing after it
     * are skipped, so "a=1&b=&c" gives only a=1. A repeated key keeps its last value.
     */
    public static Map<String, String> parseURL(String urlString) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(urlString);
        // The query is read through android.net.Uri, which returns it already decoded.
        String query = uri.getQuery();

        if (query == null) {
            return params;
        }

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // idx < length - 1 rejects both a missing '=' and an empty value, so no key is ever
            // stored with an empty value.
            if (idx != -1 && idx < pair.length() - 1) {
                String key = pair.substring(0, idx);
                String value = pair.substring(idx + 1);
                params.put(key, value);
            }
        }

        return params;
    }

    /**
     * Returns true when the URL contains any host from the SkyShield cache (one host per line,
     * blank lines skipped), a 127.0.0 loopback address, or AppConfig.HOST. The match is a plain
     * substring test, so a host that appears only in the query also counts. The context argument
     * is not read.
     */
    public static boolean hasContentHost(Context context, String url) {
        String host = SkyShield.getInstance().getCachedHosts();
        if (!TextUtils.isEmpty(host)) {
            List<String> list = new ArrayList<>(Arrays.asList(host.split("\n")));
            for (String s : list) {
                if (!s.isEmpty() && url.contains(s)) {
                    return true;
                }
            }
        }
        // The loopback test lets local addresses count as the app's own, so they get the same host
        // swap and placeholder handling.
        return url.contains("127.0.0")
                || url.contains(AppConfig.HOST);
    }

    /**
     * Same cached-host and AppConfig.HOST test as hasContentHost, but without the loopback case.
     */
    public static boolean hasGameContentHost(Context context, String url) {

        String host = SkyShield.getInstance().getCachedHosts();
        if (!TextUtils.isEmpty(host)) {
            List<String> list = new ArrayList<>(Arrays.asList(host.split("\n")));
            for (String s : list) {
                if (!s.isEmpty() && url.contains(s)) {
                    return true;
                }
            }
        }
        if (url.contains(AppConfig.HOST)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the user info, path, query and fragment of urlString, takes the scheme, host and port
     * from newDomainString, and puts the new domain's path in front. A URISyntaxException on
     * either string returns urlString unchanged.
     */
    public static String replaceHost(String urlString, String newDomainString) {
        try {
            URI url = new URI(urlString);
            URI newDomain = new URI(newDomainString);
            // The new domain's path goes in front of the old path, then doubled slashes and a
            // doubled v1 segment are collapsed. For example, /v1/ and /v1/user join to
            // /v1//v1/user, become /v1/v1/user, and end as /v1/user. With no port in the new
            // domain, getPort gives -1 and the result has no port.
            url = new URI(newDomain.getScheme(), url.getUserInfo(), newDomain.getHost(), newDomain.getPort(), (newDomain.getPath() + url.getPath()).replace("//", "/").replace("v1/v1/", "v1/"), url.getQuery(), url.getFragment());
            urlString = url.toString();
        } catch (URISyntaxException e) {
        }
        return urlString;
    }

    public static void enterGameWithPlatAndKindId(Context activity, String game, String kindId) {
        // Every game other than "lottery" goes to the web game screen with its kindId; only
        // lottery kinds choose a native screen.
        if (!"lottery".equals(game)) {
            GameWebActivity.enterGame(activity, game, kindId);
        } else {
            // Kinds that isNewStyle accepts get a dedicated screen from the switch. A new-style
            // kind not listed there, and every old-style kind, opens GameCenterOldStyleActivity.
            boolean newStyle = GameCenterStyleResp.isNewStyle(kindId);
            Bundle bundle = new Bundle();
            bundle.putString("type", kindId);
            Class cls = GameCenterOldStyleActivity.class;
            // kinds without their own page keep the old style activity
            if (newStyle) {
                // Switching on a String throws NullPointerException for null, so kindId must be
                // non-null whenever isNewStyle returns true.
                switch (kindId) {
                    case "26":
                    case "27":
                        cls = CenterLotteryActivity1.class;
                        break;
                    case "11":
                    case "6":// 时时彩
                        cls = CenterLotteryActivitySSC.class;
                        break;
                    case "9":
                    case "14":
                        cls = CenterLotteryActivitySC.class;
                        break;
                    case "28":
                        cls = CenterLotteryActivity2.class;
                        break;
                    case "29":
                        cls = CenterLotteryActivity4.class;
                        break;
                    case "30":
                        cls = CenterLotteryActivity5.class;
                        break;
                    case "31":
                        cls = CenterLotteryActivity3.class;
                        break;
                    case "10":
                        cls = CenterLotteryActivityNiuNiu.class;
                        break;
                    case "8":
                        cls = CenterLotteryActivityLHC.class;
                        break;
                }
            } else {
                bundle.putString("type", kindId);
            }
            Intent intent = new Intent(activity, cls);
            intent.putExtras(bundle);
            // The kind is passed both inside the bundle and as a direct extra under the same
            // "type" key, so the target screen reads it the same way either way.
            intent.putExtra("type", kindId);
            activity.startActivity(intent);
        }
    }

    public static ActivityUtils getInstance() {
        return ourInstance;
    }

    /**
     * Below Android 8.0 (API 26) this returns true without checking. A missing NotificationManager
     * counts as disabled.
     */
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        return notificationManager.areNotificationsEnabled();
    }


    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // The caller must call removeActivity on finish; otherwise the static list keeps a
        // reference to the finished activity.
        activityList.add(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // The size is read once before the loop, and null entries are skipped.
        int len = activityList.size();
        for (int i = 0; i < len; i ++) {
            if (activityList.get(i) != null) {
                activityList.get(i).finish();
            }
        }
        // The background flag is reset and the list emptied after every activity has been asked to
        // finish, so later adds start from an empty list.
        MyApplicationAssistant.getInstance().setBackground(false);
        activityList.clear();
    }

    /**
     * 从容器中移除一个Activity
     */
    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays listed once.
        activityList.remove(activity);
    }

}
