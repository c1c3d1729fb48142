package com.albetix.phone.utils;

/**
 * Small text helpers for HTML-formatted labels.
 */
public class CodeUtils {

    /** The text in red, for Html.fromHtml. */
    public static String getRedStr(String text) {
        return "<font color='#FF0000'>" + text + "</font>";
    }
}
