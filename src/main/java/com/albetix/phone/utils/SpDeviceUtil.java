/*
 * Keeps device-level and new-user channel data in its own SharedPreferences file, apart from the
 * one SpUtil uses, behind a lazily created singleton. The file is looked up from the application
 * instance on each call; the string methods return "" or skip the write when that instance isn't
 * set yet. Storing under NEW_USER_PARAMDic also parses the comma- and colon-separated string and
 * stores its code, webUmidToken and uaToken fields under their own keys.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.albetix.phone.MyApplicationAssistant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpDeviceUtil {

    private static SpDeviceUtil sDeviceInstance;
    //设备ID
    public static final String Device_Random_ID = "Device_Random_ID";

    //广告渠道Key
    public static final String NEW_USER_CHANNEL = "new_user_channel";
    public static final String NEW_USER_PARAM_Code = "new_user_param_Code";
    public static final String NEW_USER_PARAM_WebUmidToken = "new_user_param_WebUmidToken";
    public static final String NEW_USER_PARAM_UaToken = "new_user_param_UaToken";

    public static final String NEW_USER_PARAMDic = "new_user_paramDic";
    public static final String NEW_USER_REGISTER = "new_user_register";
    public static final String PASTE_CHANNEL_INFO = "paste_channel_info";
    public static final String PASTE_INFO = "paste_info";
    public static final String PASTE_PARAMS_INFO = "paste_params_info";
    public static final String CUR_HOST = "mcur_host";

    //国际化语言
    public static final String LanguageCurrent = "LanguageCurrent";

    Map<String, String> paramsCache = new HashMap<>();

    /**
     * 用于获取单例对象
     * 注意在主线程创建
     */
    public static SpDeviceUtil getInstance() {
        // Double-checked lazy creation; the lock it takes is the SpUtil class object.
        if (sDeviceInstance == null) {
            synchronized (SpUtil.class) {
                if (sDeviceInstance == null) {
                    sDeviceInstance = new SpDeviceUtil();
                }
            }
        }
        return sDeviceInstance;
    }


    /**
     * 获取内存数据
     */
    private SharedPreferences getSharedPreferences() {
        // Null until the application instance is set; MODE_PRIVATE keeps the file readable only by
        // this app.
        if (MyApplicationAssistant.sInstance != null) {

            return MyApplicationAssistant.sInstance.getSharedPreferences(
                    "SharedPreferencesDevice", Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * 存储对象
     */
    public void setDicValue(String key, Map<String, Object> paramsDic) {

        SharedPreferences.Editor editor = getSharedPreferences().edit();

        try {
            Gson gson = new Gson();
            // The whole map is written as one JSON object string under the given key.
            String arrayString = gson.toJson(paramsDic);
            editor.putString(key, arrayString);
        } catch (Exception exception) {

        }
        editor.apply();
    }


    /**
     * 获取对象
     */
    public Map<String, Object> getDicValue(String key) {

        // A missing key reads as "", which Gson parses to null, so null is returned both for
        // absent data and for malformed JSON; numbers come back as Double.
        String dicString = getSharedPreferences().getString(key, "");

        try {
            Map<String, Object> data = new Gson().fromJson(dicString, new HashMap().getClass());
            return data;
        } catch (Exception exception) {
            return null;
        }
    }


    /**
     * 存储数据
     *
     * @param params 键值对数据
     */
    public void setStringValue(String key, String params) {

        // Example: "code:false,uaToken:abc" stores code as "" because the literal false is
        // blanked, webUmidToken as null and uaToken as "abc"; the raw string is still stored under
        // NEW_USER_PARAMDic below.
        if (key.equals(SpDeviceUtil.NEW_USER_PARAMDic) && !TextUtils.isEmpty(params)) {

            Map<String, String> dic  = new HashMap();

            List<String> pairs = Arrays.asList(params.split(","));

            if (pairs != null && pairs.size() > 0) {

                for (String item : pairs) {

                    // Only the first two colon-separated parts are used, so "a:b:c" maps a to b;
                    // entries with no colon or with an empty side are dropped.
                    List<String> keyValue = Arrays.asList(item.split(":"));

                    if (keyValue.size() > 1) {
                        String pairKey = keyValue.get(0);
                        String value = keyValue.get(1);
                        if (pairKey != null && value != null && pairKey.length() > 0 && value.length() > 0) {
                            dic.put(pairKey,value);
                        }

                    }
                }
            }


            if (dic.size() > 0) {

                 String codestr = dic.get("code");

                 if (!TextUtils.isEmpty(codestr) && codestr.equals("false")) {
                     codestr = "";
                 }

                 String webUmidTokenstr = dic.get("webUmidToken");
                 String uaTokenstr = dic.get("uaToken");

                 // These calls use other keys, so they skip the parsing branch and only store; a
                 // field missing from the string is passed on as null.
                 SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_Code, codestr);
                 SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_WebUmidToken, webUmidTokenstr);
                 SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_UaToken, uaTokenstr);
            }
        }

        // The write is skipped entirely if the preference file can't be opened yet.
        if (getSharedPreferences() != null) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, params);
            editor.apply();
        }
    }


    /**
     * 获取数据
     */
    public String getStringValue(String key) {
        // "" stands for both an unset key and a preference file that can't be opened yet.
        return getSharedPreferences() != null ? getSharedPreferences().getString(key, "") : "";
    }


}
