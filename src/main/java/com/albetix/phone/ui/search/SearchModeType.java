package com.albetix.phone.ui.search;

/**
 * How the search screen was opened; passed on in its extras as the type number.
 */
public enum SearchModeType {
    NEW(0);

    private final int type;

    SearchModeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
