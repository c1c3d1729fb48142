package com.albetix.phone;

/** Web pages on the app's host; each ends with "lang=" for AppConfig.currentLanguageServer. */
public class HtmlConfig {
    private static final String PAGE = AppConfig.HOST + "/page/";

    public static final String LOGIN_PRIVCAY = PAGE + "隐私政策?lang=";
    public static final String LOTTERY_ARTICLE = PAGE + "玩法说明?lang=";
    public static final String CASH_RECORD = PAGE + "提现记录?lang=";
    public static final String CASH_RECORD_Charge = PAGE + "充值记录?lang=";
    public static final String CASH_RECORCash = PAGE + "收益提现记录?lang=";
    public static final String CASH_RECORCrcash = PAGE + "创作者提现记录?lang=";
}
