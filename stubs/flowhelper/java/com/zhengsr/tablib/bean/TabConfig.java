// Stand-in for FlowHelper's TabConfig (zhengsr): which view of a tab holds its text.
package com.zhengsr.tablib.bean;

public class TabConfig {
    public final int textId;

    private TabConfig(Builder builder) {
        textId = builder.textId;
    }

    public static class Builder {
        private int textId;

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
