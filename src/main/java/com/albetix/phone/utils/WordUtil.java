package com.albetix.phone.utils;

import com.albetix.phone.MyApplicationAssistant;

/** Text from the app's resources in the chosen language. */
public class WordUtil {

    public static String getString(int res, Object... args) {
        // Without arguments the text is taken as it is, so a format like "%1$s条评论" stays whole.
        return args.length == 0 ? MyApplicationAssistant.sInstance.getResources().getString(res)
                : MyApplicationAssistant.sInstance.getResources().getString(res, args);
    }
}
