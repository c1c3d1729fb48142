/*
 * Mutable and Serializable holder of a prize's id, name, type, icon and count, all strings that
 * start null; being Serializable, it can be passed whole through Java serialization.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

/** A lucky-draw prize. */
public class PrizeBean implements Serializable {
    private String id;
    private String item_name;
    /**
     * The prize type as text; the class attaches no meaning to its values.
     */
    private String item_type;
    private String item_icon;
    /**
     * The count is a string; parse it before arithmetic, and expect null when the reply leaves it
     * out.
     */
    private String item_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }
}
