/*
 * Describes one progress task: action text, jump target, description, icon, status, title, and
 * current and maximum values held as floats. The current-value setter accepts an Object, so a
 * string, an integer or a decimal in the JSON all end up as one float. Any other type, or text
 * that does not parse, becomes 0. The maximum value is taken only as an int and widened to float.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LuckyDrawProcessListBean {
    private String action_text;
    private String btn_jump;
    private float curValue;
    private String description;
    private String icon;
    private float maxValue;
    private String status;
    private String title;

    public String getAction_text() {
        return action_text;
    }

    public String getBtn_jump() {
        return btn_jump;
    }

    /**
     * Names the key "curValue" explicitly to match the setter. The getter always returns the float
     * held after the setter's conversion.
     */
    @JSONField(name = "curValue")
    public float getCurValue() {
        return curValue;
    }



    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAction_text(String action_text) {
        this.action_text = action_text;
    }

    public void setBtn_jump(String btn_jump) {
        this.btn_jump = btn_jump;
    }

    /**
     * How the value is converted: the string "12.5" gives 12.5f, Integer 3 gives 3.0f, a
     * BigDecimal 7.25 gives 7.25f, and null or a Boolean gives 0.0f. Text such as "abc" or ""
     * throws NumberFormatException, which is caught, so the value becomes 0.0f.
     */
    @JSONField(name = "curValue")
    public void setCurValue(Object curValue) {
        try {
            if (curValue instanceof String) {
                this.curValue = Float.parseFloat((String) curValue);  // 字符串形式的數值
            } else if (curValue instanceof Number) {
                this.curValue = ((Number) curValue).floatValue();  // 可以處理數字
            } else {
                this.curValue = 0.0f;  // 其他類型或 null 時設為 0
            }
        } catch (NumberFormatException e) {
            // 在解析失敗時設置默認值
            this.curValue = 0.0f;
        }
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Takes an int, so the stored float always holds a whole number from this setter. For example,
     * 100 is stored as 100.0f.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
