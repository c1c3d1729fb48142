/*
 * Wraps one private SharedPreferences file, opened once in the constructor, behind a lazily
 * created singleton with typed get and set helpers. Lists and sets are stored as Gson JSON
 * strings, and the preview sets are keyed by PREVIEWNUMBER plus the caller's key and read back as
 * sorted TreeSets. Each write goes through an Editor and apply(), so reads in the same process see
 * the change at once while the disk write happens in the background. The multi-value setters and
 * removeValue batch all their changes into a single apply.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.MyApplicationAssistant;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SpUtil {

    private static SpUtil sInstance;
    private SharedPreferences mSharedPreferences;
    //缓存投注号码
    public static final String PREVIEWNUMBER = "PREVIEWNUMBER";
    /**
     * Shared by the list methods; the preview set methods build their own Gson.
     */
    private static final Gson gson = new Gson();

    public static final String IM_LOGIN = "jimLogin";
    public static final String PUSH_LOGIN = "jpushLogin";
    public static final String CONFIG = "config";
//    用户信息
    public static final String USER_INFO = "userInfo";
    public static final String USER_SET_AUTO_EXCHANGE = "userSetAutoExchange";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String CURRENT_AMOUNT = "current_amount";
    public static final String AMOUNT = "amount";
    public static final String AUTO_EXCHANGE = "autoExchange";
//    是否有系统通知
    public static final String HAS_SYSTEM_MSG = "hasSystemMsg";
    public static final String SEARCH_HISTORY = "search_history";


//    用户所在省，市，区
    public static final String LOCATION_PROVINCE = "locationProvince";
    public static final String LOCATION_CITY = "locationCity";
    public static final String LOCATION_DISTRICT = "locationDistrict";
//    经纬度
    public static final String LOCATION_LNG = "locationLng";
    public static final String LOCATION_LAT = "locationLat";

    public static final String USER_INFO_NAME = "user_Info_Name";
    public static final String CURRENT_POSITION = "current_position";
    public static final String CURRENT_RESID = "current_resid";
    public static final String CURRENT_BETMONEY = "current_betmoney";

    //用户彩票投注基数值背景
    public static final String LOTTERY_BET_BASE_BG = "lottery_bet_base_bg";
    public static final String LOTTERY_BET_BASE = "lottery_bet_base";

    public static final String SElECTEDGameRegionNAME = "SElECTEDGameRegionNAME";
    public static final String SElECTEDGameRegionCODE = "SElECTEDGameRegionCODE";

    public static final String SElECTEDPAYRegionNAME = "SElECTEDPAY_RegionName";
    public static final String SElECTEDPAYRegionCODE = "SElECTEDPAY_RegionCode";

    public static final String SElECTEDLIVERegionNAME = "SElECTEDLIVE_RegionName";
    public static final String SElECTEDLIVERegionCODE = "SElECTEDLIVE_RegionCode";

    /**
     * 用于获取单例对象
     * 注意在主线程创建
     */
    public static SpUtil getInstance() {
        // The first call also runs the constructor, which needs MyApplicationAssistant.sInstance
        // to be set already.
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    private SpUtil() {
        // The file handle is fetched once and reused for the singleton's whole life.
        mSharedPreferences = MyApplicationAssistant.sInstance.getSharedPreferences(
                "SharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * 存储String数组
     */
    public void setStrArr(String key, List<String> strList) {

        // A null or empty list is not written, so a list already stored under the key stays as it
        // was; use removeValue to delete it.
        if (strList == null || strList.isEmpty()) {
            return;
        }
        String list2string = gson.toJson(strList);
        mSharedPreferences.edit()
                .putString(key, list2string)
                .apply();

    }
    /**
     * 取出String数组
     */
    public List<String> getStrArr(String key) {
        // An empty or missing key returns an immutable empty list, so a caller has to copy it
        // before adding to it.
        if (TextUtils.isEmpty(key) || !mSharedPreferences.contains(key)) {
            return Collections.emptyList();
        }
        String list2string = mSharedPreferences.getString(key, null);
        if (list2string == null) {
            return Collections.emptyList();
        }
        // The TypeToken subclass keeps the List<String> element type for Gson.
        return gson.fromJson(list2string, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 存String值
     *
     * @param key   要存入值对应的key
     * @param value 要存入的值
     */
    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * 存多个String值
     *
     * @param paramsMap 键值对数据
     */
    public void setMultiStringValue(Map<String, String> paramsMap) {
        if (paramsMap == null || paramsMap.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Map.Entry<String, String> next : paramsMap.entrySet()) {
            String key = next.getKey();
            String value = next.getValue();
            // Entries with an empty key or value are skipped rather than stored, so any older
            // value under that key is kept.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * 存储boolean值
     *
     * @param key   要存入值对应的key
     * @param value 要存入的值
     */
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 存入整数
     */
    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存入整数
     */
    public void setLongValue(String key, Long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The Long is unboxed here, so value must not be null.
        editor.putLong(key, value);
        editor.apply();
    }

    public int getIntValue(String key , int value) {
        return mSharedPreferences.getInt(key, value);
    }

    public Long getLongValue(String key , Long value) {
        // The default is unboxed as well, so it must not be null.
        return mSharedPreferences.getLong(key, value);
    }


    /**
     * 存多个boolean值
     *
     * @param paramsMap 键值对数据
     */
    public void setMultiBooleanValue(Map<String, Boolean> paramsMap) {
        if (paramsMap == null || paramsMap.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Map.Entry<String, Boolean> next : paramsMap.entrySet()) {
            String key = next.getKey();
            Boolean value = next.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Each Boolean is unboxed, so the map must not hold null values.
            editor.putBoolean(key, value);
        }
        editor.apply();
    }

    /**
     * 获取String值
     */
    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }
    /**
     * 获取boolean值
     */
    public boolean getBooleanValue(String key) {
        // A missing key reads as false, the same as a stored false.
        return mSharedPreferences.getBoolean(key, false);
    }
    /**
     * 获取boolean值
     */
    public boolean getBooleanValue(String key ,boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    /**
     * 获取多个String值
     *
     * @param keys 希望获取的值对应的key
     * @return 和key相对应的value
     */
    public String[] getMultiStringValue(String... keys) {
        // No keys gives null, not an empty array; otherwise the result lines up with keys index by
        // index, e.g. ("uid", "", "token") gives three values with "" in the middle.
        if (keys == null || keys.length == 0) {
            return null;
        }
        String[] values = new String[keys.length];
        for (int i = 0, len = keys.length; i < len; i++) {
            values[i] = TextUtils.isEmpty(keys[i]) ? "" : mSharedPreferences.getString(keys[i],"");
        }
        return values;
    }

    /**
     * 获取多个boolean值
     *
     * @param keys 希望获取的值对应的key
     * @return 和key相对应的value
     */
    public boolean[] getMultiBooleanValue(String[] keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        boolean[] values = new boolean[keys.length];
        for (int i = 0, len = keys.length; i < len; i++) {
            // An empty key reads as false without touching the file.
            values[i] = TextUtils.isEmpty(keys[i]) ? false : mSharedPreferences.getBoolean(keys[i], false);
        }
        return values;
    }

    /**
     * 删除内存数据
     */
    public void removeValue(String... keys) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // All removals go out in one apply; keys that aren't stored are ignored.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Removes every key in this file, user info and token included, but not SpDeviceUtil's
        // separate file.
        mSharedPreferences.edit().clear().apply();
    }
    /**
     * 为单个账号保存彩种历史投注号码
     * @param key    “userId”和“lotno gid”组合的字符串
     */
    public void saveUserPreviewSet(String key, Set<String> set) {
        Gson gson = new Gson();
        String json = gson.toJson(set);

        // Example: key "12_5" is stored under "PREVIEWNUMBER12_5"; a null set is written as the
        // JSON text "null".
        mSharedPreferences.edit().putString(PREVIEWNUMBER + key, json).apply();
    }

    /**
     * 为单个账号读取彩种历史投注号码
     * @param key    “userId”和“lotno gid”组合的字符串
     */
    public Set<String> getUserPreviewSet(String key) {
        String json = mSharedPreferences.getString(PREVIEWNUMBER + key, null);
        if (json != null) {
            // Reading into a TreeSet returns the strings in natural sort order, whatever order
            // they were saved in.
            Type type = new TypeToken<TreeSet<String>>(){}.getType();
            Gson gson = new Gson();
            Set<String> retrievedSet = gson.fromJson(json, type);
            // null means nothing was ever saved, while a stored JSON null, such as a saved null
            // set, comes back as an empty TreeSet.
            return retrievedSet != null ? retrievedSet : new TreeSet<>();    // 如果retrivedSet为null,返回空集合
        }
        return null;
    }
}
