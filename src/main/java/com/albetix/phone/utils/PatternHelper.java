/*
 * Validates gesture patterns, given as lists of point indices, in three flows: setting a new
 * pattern by drawing it twice, unlocking against the stored pattern with limited tries, and
 * confirming the stored pattern before an update. Each validate call sets message, isOk and
 * isFinish, which the caller then reads through the getters. Patterns are compared and stored as
 * the list's toString text under GESTURE_PWD_KEY in SpUtil.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.albetix.phone.R;

import java.util.List;

public class PatternHelper {
    private Context context;

    public PatternHelper(Context context) {
        this.context = context;
    }

    public static final String GESTURE_PWD_KEY = "gesture_pwd_key";
    /**
     * Number of failed unlock attempts after which validateForChecking reports finished.
     */
    public static final int MAX_TIMES = 5;
    public static final int MAX_SIZE = 4;

    /**
     * First drawing in the setting flow, kept until a second drawing confirms or rejects it.
     */
    String tmpPwd;
    String storagePwd;
    String message;
    /**
     * Failed unlock count; it lasts as long as this instance and is not reset on success.
     */
    int times = 0;

    boolean isFinish = false;
    boolean isOk = false;

    public String getMessage() {
        return message;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isOk() {
        return isOk;
    }

    //验证
    public void validateForSetting(List<Integer> value) {
        isFinish = false;
        isOk = false;
        // A too-short pattern also discards any first drawing, so setting starts over.
        if (value == null || value.size() < MAX_SIZE) {
            tmpPwd = null;
            message = String.format(WordUtil.getString(R.string.activity_patternsettings_minpoint), MAX_SIZE);
            return;
        }
        // An empty tmpPwd means this is the first drawing: it is held and isOk is set, but
        // isFinish stays false until a matching second drawing arrives.
        if (TextUtils.isEmpty(tmpPwd)) {
            tmpPwd = convert2String(value);
            //成功
            message = WordUtil.getString(R.string.activity_patternsettings_pattern2);
            isOk = true;
        } else {
            if (tmpPwd.equals(convert2String(value))) {
                //成功
                message = WordUtil.getString(R.string.activity_patternsettings_success);
                saveToStorage(tmpPwd);
                isOk = true;
                isFinish = true;
            } else {
                // A mismatch clears the first drawing, so the next attempt counts as a new first
                // drawing.
                tmpPwd = null;
                //错误
                message = WordUtil.getString(R.string.activity_patternsettings_pattern3);
            }
        }
    }

    //验证
    public void validateForChecking(List<Integer> value) {
        isOk = false;
        if (value == null || value.size() < MAX_SIZE) {
            message = String.format(WordUtil.getString(R.string.activity_patternsettings_minpoint), MAX_SIZE);
            return;
        }
        storagePwd = SpUtil.getInstance().getStringValue(GESTURE_PWD_KEY);
        // An empty or absent stored value never matches, so every such attempt counts as a
        // failure.
        if (!TextUtils.isEmpty(storagePwd) && storagePwd.equals(convert2String(value))) {
            message = WordUtil.getString(R.string.activity_patternsettings_unlocksuccess);
            isOk = true;
            isFinish = true;
        } else {
            times++;
            isFinish = times >= MAX_TIMES;
            // Remaining tries for the message: after 3 failures it shows 2, and from the fifth
            // failure on it shows 0 with isFinish true.
            int count = times < MAX_TIMES ? (MAX_TIMES - times) : 0;
            message = String.format(WordUtil.getString(R.string.activity_patternsettings_wrong), count);
        }
    }

    /**
     * Unlike checking, failures here are not counted and isFinish is left unchanged.
     */
    public void validateForUpdate(List<Integer> value) {
        isOk = false;
        if (value == null || value.size() < MAX_SIZE) {
            message = WordUtil.getString(R.string.live_password_error);
            return;
        }
        storagePwd = SpUtil.getInstance().getStringValue(GESTURE_PWD_KEY);
        if (!TextUtils.isEmpty(storagePwd) && storagePwd.equals(convert2String(value))) {
            message = WordUtil.getString(R.string.activity_patternsettings_title);
            isOk = true;
        } else {
            message = WordUtil.getString(R.string.live_password_error);
        }
    }

    private String convert2String(List<Integer> list) {
        // For standard lists this gives text like "[0, 1, 2, 3]", the same form that is saved, so
        // stored and drawn patterns compare directly.
        return list.toString();
    }

    private void saveToStorage(String val) {
        SpUtil.getInstance().setStringValue(GESTURE_PWD_KEY, val);
    }

}
