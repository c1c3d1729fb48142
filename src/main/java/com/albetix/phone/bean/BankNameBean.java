/*
 * One bank with its name and pinyin. As IPickerViewData it supplies bankName as the picker's text,
 * and Serializable lets it be written with Java serialization.
 */
package com.albetix.phone.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

public class BankNameBean implements Serializable, IPickerViewData {
    private String bankName;
    private String pinyin;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getPickerViewText() {
        return bankName;
    }
}
