package com.albetix.phone.utils;

import com.albetix.phone.R;

public class IconUtil {

    /** 1 is male, anything else female. */
    public static int getSexIcon(int sex) {
        return sex == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female;
    }

    public static int getSexBg(int sex) {
        return sex == 1 ? R.drawable.bg_sex_male : R.drawable.bg_sex_female;
    }

    /** 6 is USDT, 3 a bank card, any other type an other account. */
    public static int getCashTypeIcon(int type) {
        if (type == 3) {
            return R.drawable.icon_cash_bank;
        }
        return type == 6 ? R.drawable.icon_cash_usdt : R.drawable.icon_cash_other;
    }
}
