/*
 * Static text and number formatting helpers: BigDecimal currency conversion, HTML stripping by
 * successive regex passes, compact count labels (万/萬 for Chinese server languages, k/M/B
 * otherwise), duration text from milliseconds or seconds, URL trimming and suffix extraction, and
 * integer and Chinese-character checks. The only shared state is the static DecimalFormat and
 * Pattern fields. They are built once in the static initializer, and format and the toWan methods
 * read them. No method keeps state between calls.
 */
package com.albetix.phone.utils;

import com.albetix.phone.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * One optional fractional digit, rounded HALF_UP; read by format, toWan and toWan2.
     */
    private static DecimalFormat sDecimalFormat;
    /**
     * Non-greedy match of a whole script element from opening tag to closing tag; [\s\S] lets the
     * body span line breaks, so the code inside is removed with the tags.
     */
    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String REGEX_HTML = "<[^>]+>";
    /**
     * Applied last in delHTMLTag, so every space and line break left in the text is removed and
     * adjacent words are joined.
     */
    private static final String REGEX_SPACE = "\\s*|\t|\r|\n";

    /**
     * Up to two fractional digits, truncated rather than rounded; read only by toWan3.
     */
    private static DecimalFormat sDecimalFormat2;
    /**
     * Optional sign followed by zero or more digits, so isInt also accepts "" and "-".
     */
    private static Pattern sIntPattern;

    /**
     * A rate above 1 divides and any other rate multiplies, both to three decimals HALF_UP.
     * Example: "100" with rate 7.2 gives 13.888… → "13.889"; with rate 0.5 gives 50.000 → "50". A
     * rate of exactly 1 takes the multiply branch. currencyAmount must be valid BigDecimal text,
     * or NumberFormatException is thrown.
     */
    public static String convertAndFormatCurrency(String currencyAmount,BigDecimal rate) {
        BigDecimal amount = new BigDecimal(currencyAmount);
        BigDecimal convertedAmount;
        if (rate.compareTo(BigDecimal.ONE) > 0) {
            convertedAmount = amount.divide(rate, 3, RoundingMode.HALF_UP);
        }else{
            convertedAmount =amount.multiply(rate).setScale(3, RoundingMode.HALF_UP);
        }
        // 将转换后的金额格式化为普通字符串，避免科学记数法
        return convertedAmount.stripTrailingZeros().toPlainString();
    }

    /**
     * Script and style elements are removed before the generic tag pass, because that pass removes
     * only the tags and would leave their bodies as visible text. Example: "<p>Hi
     * <b>there</b></p>" → "Hithere". Each pattern is compiled again on every call.
     */
    public static String delHTMLTag(String htmlStr) {
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
        return htmlStr.trim(); // 返回文本字符串
    }

    static {
        sDecimalFormat = new DecimalFormat("#.#");
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        sDecimalFormat2 = new DecimalFormat("#.##");
        // DOWN truncates, so 1.239 formats as "1.23", not "1.24".
        sDecimalFormat2.setRoundingMode(RoundingMode.DOWN);

        sIntPattern = Pattern.compile("^[-\\+]?[\\d]*$");
    }

    /**
     * "#.#" with HALF_UP: 3.06 → "3.1", 2.0 → "2".
     */
    public static String format(double number) {
        return sDecimalFormat.format(number);
    }

    /**
     * 数字转换
     */
    public static String formatLikeNumber(String num) {
        // Input that is not a long, including null, throws inside the try and is returned as "0".
        // Chinese path example: 15678 → 1.5678 → "1.5万", and 20000 → "2万". A negative number in
        // the Chinese path matches neither branch and reaches the clamp below.
        try {
            long number = Long.parseLong(num);
            if(AppConfig.currentLanguageServer.contains("zh-cn") ||AppConfig.currentLanguageServer.contains("zh-cht") ){
                if (number >= 10000) {
                    double value = number / 10000.0;
                    String unit;
                    if(AppConfig.currentLanguageServer.contains("zh-cn") ){
                        unit = "万"; // 中文单位为万
                    }else{
                        unit = "萬"; // 繁體单位为萬
                    }
                    long integerPart = (long) value;
                    // Keeps exactly one decimal by truncation: (0.5678 × 10) cast to long is 5, so
                    // the result is 1.5 and never rounds up to 1.6.
                    double formattedValue = integerPart + (long) ((value - integerPart) * 10) / 10.0;
                    long roundedValue = (long) formattedValue;
                    if (formattedValue == roundedValue) {
                        return String.format(Locale.CHINA, "%d%s", roundedValue, unit);
                    } else {
                        return String.format(Locale.CHINA, "%.1f%s", formattedValue, unit);
                    }
                } else if (number >= 0) {
                    return String.valueOf((int) number);
                }

            }else {
                // %.1f rounds HALF_UP here, so 1250 → "1.3k" and 1999999 → "2.0M".
                if (number >= 1000000000) {
                    return String.format(Locale.ENGLISH, "%.1fB", number / 1000000000.0);
                } else if (number >= 1000000) {
                    return String.format(Locale.ENGLISH, "%.1fM", number / 1000000.0);
                } else if (number >= 1000) {
                    // Whole thousands drop the decimal: 2000 → "2k", 2500 → "2.5k".
                    if (number % 1000 == 0) {
                        return String.format(Locale.ENGLISH, "%.0fk", number / 1000.0);
                    } else {
                        return String.format(Locale.ENGLISH, "%.1fk", number / 1000.0);
                    }

                } else {
                    // Values below 1000, including negatives, are printed unchanged.
                    return String.valueOf((int) number);
                }
            }

            // Reached only from the Chinese path with a negative number, which is clamped to "0".
            return String.valueOf((int) (number < 0 ? 0 : number));
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * "0.##" keeps at most two decimals and at least one integer digit: "3.14159" → "3.14", "5.0"
     * → "5". The decimal separator follows the default locale. Text that fails to parse is
     * returned as given.
     */
    public static String formatNumber(String number) {
        try {
            double value = Double.parseDouble(number);
            return new DecimalFormat("0.##").format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }


    /**
     * 视频时间转换
     *
     * @param milliseconds
     * @return
     */
    public static String formatTime(long milliseconds) {
        // Hours are not capped; minutes and seconds wrap at 60. Example: 3725000 ms → 3725 s →
        // "01:02:05", and 65000 → "01:05".
        int seconds = (int) (milliseconds / 1000);
        int secs = seconds % 60;
        int mins = (seconds / 60) % 60;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, mins, secs);
        } else {
            return String.format(Locale.ENGLISH, "%02d:%02d", mins, secs);
        }
    }


    /**
     * The hour field appears only when it is non-zero. Minutes and seconds are always two digits.
     * Example: 3723000 → "01:02:03", and 45000 → "00:45".
     */
    public static String getDurationText(long duration) {
        int hour = (int) (duration / (1000 * 60 * 60));
        int min = (int) (duration % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) (duration % (1000 * 60) / 1000);
        String durationText = "";
        if (hour > 0) {
            if (hour < 10) {
                durationText = "0" + hour + ":";
            } else {
                durationText = hour + ":";
            }
        }
        if (min > 0) {
            if (min < 10) {
                durationText += "0" + min + ":";
            } else {
                durationText += min + ":";
            }

        } else {
            durationText += "00:";
        }
        if (second > 0) {
            if (second < 10) {
                durationText += "0" + second;
            } else {
                durationText += second;
            }

        } else {
            durationText += "00";
        }
        return durationText;
    }

    public static String getIP(String url) {
        String pattern = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
        Pattern pt = Pattern.compile(pattern);
        if (!pt.matcher(url).matches()) {
            // url is not valid
            String[] temp = url.split(pattern);
            if (temp.length > 1)
                url = url.substring(0, url.length() - temp[1].length());
            else
                url = temp[0];
        }
        return url;

    }

    /**
     * Always HH:MM:SS, with hours unbounded. Example: 3725 → "01:02:05", and 59 → "00:00:59".
     */
    public static String getTimeString(int totalSeconds) {
        int second = totalSeconds % 60;
        int minute = (totalSeconds / 60);
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute %= 60;
        }
        String strSecond = "";
        if (second < 10) {
            strSecond += "0" + second;
        } else {
            strSecond += "" + second;
        }
        String strMin = "";
        if (minute < 10) {
            strMin += "0" + minute;
        } else {
            strMin += "" + minute;
        }
        String strHour = "";
        if (hour < 10) {
            strHour += "0" + hour;
        } else {
            strHour += "" + hour;
        }
        return strHour + ":" + strMin + ":" + strSecond;
    }



    /**
     * 汇率数字转换  保留两位
     */
    public static String huilvzhuanhuan(BigDecimal oldNum,BigDecimal byExchangeRate){
        // Truncates to cents and never rounds: 12.345 × 1 → 1234.5 → 1234 → "12.34". A whole
        // result still shows two decimals, e.g. 5 → "5.00". ROUND_DOWN moves negatives toward
        // zero.
        BigDecimal newNum =  oldNum.multiply(byExchangeRate).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_DOWN).divide(new BigDecimal(100),2,BigDecimal.ROUND_DOWN);  //使用divide方法进行除法

        return String.valueOf(newNum);
    }
    public static String huilvzhuanhuan2(BigDecimal oldNum,BigDecimal byExchangeRate){
        // Also truncated to cents first; dividing at scale 5 only adds zeros, which are then
        // stripped. So 12.3456 → "12.34" and 5 → "5".
        BigDecimal newNum =  oldNum.multiply(byExchangeRate).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_DOWN).divide(new BigDecimal(100),5,BigDecimal.ROUND_DOWN);  //使用divide方法进行除法


        BigDecimal bd = newNum.stripTrailingZeros();

        return bd.toPlainString();
    }
    public static String huilvzhuanhuan3(BigDecimal oldNum, BigDecimal byExchangeRate){
        // Truncates to five decimals: 1.234567 → "1.23456". toPlainString matters because
        // stripping 100 gives 1E+2, which prints here as "100".
        BigDecimal newNum = oldNum.multiply(byExchangeRate).setScale(5, BigDecimal.ROUND_DOWN);
        BigDecimal bd = newNum.stripTrailingZeros();

        return bd.toPlainString();
    }

    /**
     * Tests only the CJK Unified Ideographs block U+4E00–U+9FA5.
     */
    private static boolean isChinese(char c) {

        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * True as soon as one character is in range; null and "" give false.
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the sign and the digits are checked, so a long digit string matches even if it would
     * not fit in an int.
     */
    public static boolean isInt(String s) {
        return sIntPattern.matcher(s).matches();
    }

    /**
     * With find(), \S* may match nothing, so any '?' anywhere in the URL makes a match.
     */
    private static Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    /**
     * 解析后缀
     *
     * @param url
     * @return
     */
    public static String parseSuffix(String url) {
        Matcher matcher = pattern.matcher(url);
        StringBuilder suffix = new StringBuilder();
        String[] temp = url.toString().split("/");
        String end = temp[temp.length - 1];
        if (matcher.find()) {
            suffix.append(end.split("\\?")[0].split("\\.")[1]);
        } else {
            suffix.append(end.split("\\.")[1]);
        }
        return suffix.toString();
    }

    /**
     * Keeps the part before the first dot, which truncates: "12.7" → "12", ".5" → "", "" → "".
     */
    public static String safeRemovePoint(String old) {
        if (old == null) {// 为空返回0
            return "0";
        }
        // 拆分
        String[] split = old.split("\\.");
        return split[0];
    }


    public static String toWan(long value) {
        // 15678 → 1.5678 → "1.6W" (HALF_UP), and 20000 → "2W". Negative values are always below
        // 10000, so they are returned raw.
        return value < 10000 ? String.valueOf(value) : format(value / 10000d) + "W";
    }

    public static String toWan2(long value) {
        return value < 10000 ? String.valueOf(value) : format(value / 10000d);
    }

    public static String toWan3(long value) {
        // Truncates to two decimals with a lowercase suffix: 15678 → "1.56w".
        return value < 10000 ? String.valueOf(value) : sDecimalFormat2.format(value / 10000d) + "w";
    }


}
