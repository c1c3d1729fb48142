// Stand-in for VerticalTabLayout's ITabView (q.rorbin): a tab's badge, icon and title descriptions.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    /**
     * Empty here, unlike VerticalTabLayout, whose TabBadge and TabIcon each carry settings built
     * through their own Builder.
     */
    class TabBadge {
    }

    class TabIcon {
    }

    class TabTitle {
        public final String content;
        public final int textSize, selectedColor, normalColor;

        private TabTitle(Builder builder) {
            content = builder.content;
            textSize = builder.textSize;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
        }

        public static class Builder {
            private String content = "";
            private int textSize = 16, selectedColor, normalColor;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
