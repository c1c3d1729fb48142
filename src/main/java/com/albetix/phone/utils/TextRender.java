/*
 * Builds colored chat text for a live room. render writes a nickname-plus-content line straight
 * into a TextView, while the other public methods return a whole message wrapped in one color
 * span, all through colored. The three lottery kinds share one color and the game kind uses cyan.
 */
package com.albetix.phone.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.albetix.phone.bean.LiveChatBean;

/**
 * 直播间聊天文字
 */
public class TextRender {
    private static final int NAME_COLOR = 0xFFFFDD00;
    private static final int LOTTERY_COLOR = 0xFFFFC107;

    /**
     * 昵称加内容；进场消息(type 3)不带冒号。没有昵称的消息只显示内容，没有内容的保留原文字
     */
    public static void render(TextView textView, LiveChatBean bean) {
        String name = bean.getUserNiceName();
        // A null content is treated as empty, so the appended text below is never null.
        String content = bean.getContent() == null ? "" : bean.getContent();
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
            }
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // The span covers only the nickname, and EXCLUSIVE_EXCLUSIVE keeps the separator and
        // content appended after it uncolored. E.g. name "Ann", type 3 and content "came in" give
        // "Ann came in" with only "Ann" colored; any other type gives "Ann: came in".
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(bean.getType() == 3 ? " " : ": ").append(content);
        textView.setText(builder);
    }

    public static SpannableStringBuilder renderLotteryMsg(String ct) {
        return colored(ct, LOTTERY_COLOR);
    }

    public static SpannableStringBuilder renderLotteryBetMsg(String ct) {
        return colored(ct, LOTTERY_COLOR);
    }

    public static SpannableStringBuilder renderLotteryDividendMsg(String ct) {
        return colored(ct, LOTTERY_COLOR);
    }

    public static SpannableStringBuilder renderKyGameMsg(String ct) {
        return colored(ct, Color.CYAN);
    }

    private static SpannableStringBuilder colored(String text, int color) {
        // A null text becomes an empty builder, and the span over 0..0 then colors nothing.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
