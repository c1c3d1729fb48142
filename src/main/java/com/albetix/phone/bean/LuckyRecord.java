/*
 * Wraps the draw records kept under record_list; the getter returns null until something fills the
 * field.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LuckyRecord {
    private List<LuckyDrawRecordBean> record_list;

    public List<LuckyDrawRecordBean> getRecord_list() {
        return record_list;
    }
}
