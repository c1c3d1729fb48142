/*
 * Reuses every LiveBean field and adds only the row type, SearchType.LIVE.ordinal(), for the
 * multi-type search adapter.
 */
package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A live room found by search.
 */
public class SearchLiveBean extends LiveBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return SearchType.LIVE.ordinal();
    }
}
