/*
 * Value holders for one vertical tab: TabTitle wraps the display text and TabBadge a count, both
 * fixed once built.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 竖直选项卡一项的标题与角标
 */
public class TabItem {

    public static class TabTitle {
        private final String content;

        public TabTitle(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class TabBadge {
        /**
         * TabView shows a badge only when this number is above zero.
         */
        private final int number;

        public TabBadge(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
