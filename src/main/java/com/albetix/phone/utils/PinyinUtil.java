package com.albetix.phone.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	
    public static String getPingYin(String src){
        // Null, empty or the literal text "null" give "*".
        if (src != null && src.length()>0 && !"null".equals(src)) {
            char[] t1 = null;
            // Trimming happens after the length check, so input made only of spaces returns an
            // empty string.
            t1 = src.trim().toCharArray();
            String[] t2;
            String t4 = "";
            int t0 = t1.length;
            HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
            t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            t3.setVCharType(HanyuPinyinVCharType.WITH_V);
            try {
                for (int i = 0; i < t0; i++) {
                    // 判断是否为汉字字符
                    if (Character.toString(t1[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                        // Only the first reading is used. The output is lowercase with no tones,
                        // and ü is written as v.
                        t4 += t2[0];
                    } else
                        t4 += Character.toString(t1[i]);
                }
                return t4;
            } catch (BadHanyuPinyinOutputFormatCombination e1) {
            }
            // If the format is rejected, the text built so far is returned.
            return t4;
        } else
            return "*";

    }
}
