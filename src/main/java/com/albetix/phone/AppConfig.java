package com.albetix.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * The app's state: the server host (system property app.host), the login (uid and token, kept in
 * SpUtil), the user, the server config and what the base info brings (ads, menus, money rates).
 */
public class AppConfig {
    public static final String HOST = System.getProperty("app.host", "");
    public static final boolean DEBUG = false;
    /** Key of the AppsFlyer account; none here, so AppsFlyer stays off. */
    public static final String AppsFlyerkey = "";
    /** Provider name the analytics sign-in is filed under. */
    public static final String COS = "phone";
    public static final boolean proxyNone = true;
    public static final String serverVersion = "/api/public/";
    public static final String HomeConfigKey = "HomeConfig";
    /** Customer service page when the config names none; {uid} and {name} are filled in. */
    public static final String Kefu = HOST + "/page/在线客服?uid={uid}&name={name}";
    public static String CAMERA_IMAGE_PATH;
    /** Language code sent to the server and appended to its pages, e.g. "zh-cn". */
    public static String currentLanguageServer;
    /** Country of the user, for the phone number picker. */
    public static String countryCode;

    private static AppConfig sInstance;

    private String mUid;
    private String mToken;
    private UserBean mUserBean;
    private JSONObject mUserInfo;
    private ConfigBean mConfig;
    private JSONObject mConfigInfo;
    private JSONObject mRegionExchangeInfo;
    private MainPageConfigBean mMainPageConfigBean;
    private List<APPListBean> mAppList;
    private String mDecryptSdkKey;
    private boolean mIsBindMobile;
    private boolean mIsBindEmail;
    private boolean mDisableLock;

    private AppConfig() {
        CAMERA_IMAGE_PATH = MyApplicationAssistant.sInstance.getCacheDir().getAbsolutePath() + "/camera/";
        SpUtil sp = SpUtil.getInstance();
        mUid = sp.getStringValue(SpUtil.UID);
        mToken = sp.getStringValue(SpUtil.TOKEN);
        String user = sp.getStringValue(SpUtil.USER_INFO);
        if (!TextUtils.isEmpty(user)) {
            setUserInfo(JSON.parseObject(user));
        }
        String config = sp.getStringValue(SpUtil.CONFIG);
        if (!TextUtils.isEmpty(config)) {
            setConfigInfo(JSON.parseObject(config));
        }
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    public static String getHost() {
        return HOST;
    }

    /** Authorisation pack of the beauty SDK; none is available here. */
    public static byte[] A() {
        return new byte[0];
    }

    /** The languages the app offers. */
    public static List<Locale> languagesArray() {
        return Arrays.asList(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH,
                Locale.JAPANESE, new Locale("vi", "VN"), new Locale("in", "ID"));
    }

    /** Fills countryCode with the user's country (from the device settings) and calls back with it. */
    public static void getOutNetIP(Context context, int index, CommonCallback<String> callback) {
        countryCode = context.getResources().getConfiguration().locale.getCountry();
        callback.callback(countryCode);
    }

    // ---- login ----

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public void setLoginInfo(String uid, String token, boolean save) {
        mUid = uid;
        mToken = token;
        if (save) {
            SpUtil.getInstance().setStringValue(SpUtil.UID, uid);
            SpUtil.getInstance().setStringValue(SpUtil.TOKEN, token);
        }
    }

    /** Forgets the login, the user and the user's cached live lists, then calls back with true. */
    public void clearLoginInfo(Context context, CommonCallback<Boolean> callback) {
        LiveStorge.getInstance().clear();
        mUid = null;
        mToken = null;
        mUserBean = null;
        mUserInfo = null;
        SpUtil.getInstance().removeValue(SpUtil.UID, SpUtil.TOKEN, SpUtil.USER_INFO);
        if (callback != null) {
            callback.callback(true);
        }
    }

    /** This install's id, made once and kept across logins. */
    public String getPhoneDeviceId() {
        String id = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.Device_Random_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.Device_Random_ID, id);
        }
        return id;
    }

    // ---- user (base info) ----

    public UserBean getUserBean() {
        return mUserBean;
    }

    /** The base info reply: the user plus ads, menus, contacts and withdraw state. */
    public void setUserInfo(JSONObject info) {
        mUserInfo = info;
        mUserBean = info.toJavaObject(UserBean.class);
        mIsBindMobile = !TextUtils.isEmpty(info.getString("user_login"));
        mIsBindEmail = !TextUtils.isEmpty(info.getString("user_email"));
        JSONArray apps = info.getJSONArray("applist");
        mAppList = apps == null ? null : apps.toJavaList(APPListBean.class);
        if (info.containsKey("region_exchange_info")) {
            mRegionExchangeInfo = info.getJSONObject("region_exchange_info");
        }
        SpUtil.getInstance().setStringValue(SpUtil.USER_INFO, info.toJSONString());
    }

    public List<AdBean> getAdListByPos(int pos) {
        JSONObject ads = mUserInfo == null ? null : mUserInfo.getJSONObject("ad_list");
        JSONArray list = ads == null ? null : ads.getJSONArray(String.valueOf(pos));
        return list == null ? new ArrayList<>() : list.toJavaList(AdBean.class);
    }

    public List<AdConfigBean> getAdAllConfig(String key) {
        JSONObject all = mUserInfo == null ? null : mUserInfo.getJSONObject("ad_all_config");
        JSONArray list = all == null ? null : all.getJSONArray(key);
        return list == null ? new ArrayList<>() : list.toJavaList(AdConfigBean.class);
    }

    public List<UserItemBean> getUserItemList() {
        JSONArray list = mUserInfo == null ? null : mUserInfo.getJSONArray("user_item_list");
        return list == null ? null : list.toJavaList(UserItemBean.class);
    }

    public List<APPListBean> getAppListItemList() {
        return mAppList;
    }

    public JSONObject getWithdrawInfo() {
        return mUserInfo == null ? null : mUserInfo.getJSONObject("withdraw_info");
    }

    public boolean getIsBindMobile() {
        return mIsBindMobile;
    }

    public void setIsBindMobile(boolean bind) {
        mIsBindMobile = bind;
    }

    public void setIsBindEmail(boolean bind) {
        mIsBindEmail = bind;
    }

    // ---- config ----

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfigInfo(JSONObject info) {
        mConfigInfo = info;
        mConfig = info.toJavaObject(ConfigBean.class);
        SpUtil.getInstance().setStringValue(SpUtil.CONFIG, info.toJSONString());
    }

    private String configString(String key) {
        return mConfigInfo == null ? null : mConfigInfo.getString(key);
    }

    private boolean configFlag(String key) {
        return mConfigInfo != null && mConfigInfo.getIntValue(key) == 1;
    }

    private List<String> configStrings(String key) {
        JSONArray list = mConfigInfo == null ? null : mConfigInfo.getJSONArray(key);
        return list == null ? null : list.toJavaList(String.class);
    }

    private LevelBean level(String key, int level) {
        JSONArray list = mConfigInfo == null ? null : mConfigInfo.getJSONArray(key);
        if (list != null) {
            for (LevelBean bean : list.toJavaList(LevelBean.class)) {
                if (bean.getLevel() == level) {
                    return bean;
                }
            }
        }
        return null;
    }

    public LevelBean getLevel(int level) {
        return level("levels", level);
    }

    public LevelBean getAnchorLevel(int level) {
        return level("levels_anchor", level);
    }

    public List<String> getSystemMsg() {
        return configStrings("system_msg");
    }

    public List<String> getGameSystemMsg() {
        return configStrings("game_system_msg");
    }

    public String getLiveAdText() {
        return configString("live_ad_text");
    }

    public String getLiveAdUrl() {
        return configString("live_ad_url");
    }

    public List<ChargeInfo> getLiveChargeInfos() {
        JSONArray list = mConfigInfo == null ? null : mConfigInfo.getJSONArray("live_charge_infos");
        return list == null ? new ArrayList<>() : list.toJavaList(ChargeInfo.class);
    }

    public boolean getDefault_old_view() {
        return configFlag("default_old_view");
    }

    public boolean isVideosLooping() {
        return configFlag("videos_looping");
    }

    public boolean getIsOpenEncryption() {
        return configFlag("is_open_encryption");
    }

    public String getDecrypt_sdk_key() {
        return mDecryptSdkKey != null ? mDecryptSdkKey : configString("decrypt_sdk_key");
    }

    public void setDecrypt_sdk_key(String key) {
        mDecryptSdkKey = key;
    }

    /** The customer service page from the config, loading the config first when needed; "" when none. */
    public void getChatServerUrl(CommonCallback<String> callback, Context context) {
        if (mConfigInfo != null) {
            callback.callback(TextUtils.isEmpty(configString("kefu_url")) ? "" : configString("kefu_url"));
            return;
        }
        HttpUtil.getConfig(false, bean -> callback.callback(TextUtils.isEmpty(configString("kefu_url")) ? "" : configString("kefu_url")));
    }

    /** The main screen layout: from getHomeAppConfig, else the stored copy, else the bundled one. */
    public MainPageConfigBean getMainPageConfigBean(Context context) {
        if (mMainPageConfigBean == null) {
            String json = SpUtil.getInstance().getStringValue(HomeConfigKey);
            if (TextUtils.isEmpty(json)) {
                try (InputStream in = context.getResources().openRawResource(R.raw.home_config)) {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
            mMainPageConfigBean = new Gson().fromJson(json, MainPageConfigBean.class);
        }
        return mMainPageConfigBean;
    }

    public void setMainPageConfig(String json) {
        SpUtil.getInstance().setStringValue(HomeConfigKey, json);
        mMainPageConfigBean = new Gson().fromJson(json, MainPageConfigBean.class);
    }

    // ---- money: coin amounts (display units) in the user's region currency ----

    public JSONObject getRegion_exchange_info() {
        return mRegionExchangeInfo;
    }

    public void setRegion_exchange_info(JSONObject info) {
        mRegionExchangeInfo = info;
    }

    private BigDecimal rate() {
        BigDecimal rate = mRegionExchangeInfo == null ? null : mRegionExchangeInfo.getBigDecimal("exchange_rate");
        return rate == null || rate.signum() == 0 ? BigDecimal.ONE : rate;
    }

    /** An amount as given; none counts as 0. */
    private static BigDecimal amount(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    public String getMoneySymbol() {
        String symbol = mRegionExchangeInfo == null ? null : mRegionExchangeInfo.getString("region_curreny_char");
        return symbol == null ? "" : symbol;
    }

    /** The amount in the region currency, two decimals, as a plain number. */
    public String exchangeLocalMoney(String coin) {
        return amount(coin).multiply(rate()).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** As exchangeLocalMoney(coin), from 10 000 on written in thousands ("12.5K"), with the symbol in front when asked. */
    public String exchangeLocalMoney(String coin, boolean symbol) {
        BigDecimal value = new BigDecimal(exchangeLocalMoney(coin));
        String text = value.abs().compareTo(BigDecimal.valueOf(10000)) >= 0
                ? value.divide(BigDecimal.valueOf(1000), 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "K"
                : value.toPlainString();
        return symbol ? getMoneySymbol() + text : text;
    }

    /** As exchangeLocalMoney(coin), in full, with the symbol in front when asked. */
    public String exchangeLocalMoneyNoK(String coin, boolean symbol) {
        return (symbol ? getMoneySymbol() : "") + exchangeLocalMoney(coin);
    }

    /** The amount in the region currency without rounding, with the symbol in front when asked. */
    public String exchangeLocalMoneyNoScale(String coin, boolean symbol) {
        return (symbol ? getMoneySymbol() : "") + amount(coin).multiply(rate()).stripTrailingZeros().toPlainString();
    }

    /** A region currency amount back in coins (display units), two decimals. */
    public String exchangeCoin(String money) {
        return amount(money).divide(rate(), 2, RoundingMode.DOWN).toPlainString();
    }

    // ---- live stream keys ----

    /**
     * A key of rows x cols letters and digits that depends only on the seed (an anchor's uid) and
     * the salt, so the anchor and every viewer make the same key.
     */
    public String randomWithColumnkey(int rows, int cols, int seed, String salt) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random(seed * 31L + (salt == null ? 0 : salt.hashCode()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows * cols; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The key the logged-in anchor encrypts the stream with. */
    public String getRandomKey() {
        return randomWithColumnkey(4, 4, Integer.parseInt(mUid), null).substring(0, 16);
    }

    // ---- language ----

    /** Applies the chosen language (or the device's) to the context and to the server requests. */
    public void switchLanguage(Context context) {
        String saved = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.LanguageCurrent);
        Locale locale = TextUtils.isEmpty(saved) ? Locale.getDefault() : localeOf(saved);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        currentLanguageServer = serverLanguage(locale);
        HttpClient.InstanceGet().setLanguage(currentLanguageServer);
    }

    /** Keeps the language the user picked and applies it. */
    public void resetlanguage(Locale locale) {
        SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.LanguageCurrent, locale.toString());
        switchLanguage(MyApplicationAssistant.sInstance);
    }

    private static Locale localeOf(String tag) {
        String[] parts = tag.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static String serverLanguage(Locale locale) {
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            boolean hant = "Hant".equals(locale.getScript()) || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry());
            return hant ? "zh-tw" : "zh-cn";
        }
        return "in".equals(lang) ? "id" : lang;
    }

    // ---- gesture lock ----

    public boolean isDisableLock() {
        return mDisableLock;
    }

    public void setDisableLock(boolean disableLock) {
        mDisableLock = disableLock;
    }
}
