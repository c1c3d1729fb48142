/*
 * Fixed once built: the constructor sets key and name, only key has a getter, and the picker reads
 * name through getPickerViewText.
 */
package com.albetix.phone.bean;

import com.contrarywind.interfaces.IPickerViewData;

/** A province: its key and shown name. */
public class CityBean implements IPickerViewData {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public CityBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
