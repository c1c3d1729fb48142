/*
 * Converts a string to lowercase pinyin without tones using pinyin4j. Each Chinese character is
 * replaced by its first listed reading and every other character is copied unchanged. Null, empty
 * or "null" input yields "*".
 */
package com.albetix.phone.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	
    public static String getPingYin(String src){
        if (src != null && src.length()>0 && !"null".equals(src)) {
            char[] chars = null;
            // Leading and trailing whitespace is dropped before conversion.
            chars = src.trim().toCharArray();
            String[] readings;
            String result = "";
            int length = chars.length;
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // WITH_V writes the ü vowel as the letter v.
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            try {
                for (int i = 0; i < length; i++) {
                    // 判断是否为汉字字符
                    if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                        result += readings[0];
                    } else
                        result += Character.toString(chars[i]);
                }
                return result;
            } catch (BadHanyuPinyinOutputFormatCombination e1) {
            }
            return result;
        } else
            return "*";

    }
}
