package com.albetix.phone.utils;

import com.albetix.phone.MyApplicationAssistant;

/** Text from the app's resources in the chosen language. */
public class WordUtil {

    public static String getString(int res, Object... args) {
        return MyApplicationAssistant.sInstance.getResources().getString(res, args);
    }
}
