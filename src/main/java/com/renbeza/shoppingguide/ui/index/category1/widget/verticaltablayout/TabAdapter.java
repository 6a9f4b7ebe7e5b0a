/*
 * Supplies the tab count and, for each position, the title, icon, background and badge to show.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface TabAdapter {
    int getCount();
    TabItem.TabTitle getTitle(int position);
    int getIcon(int position);
    int getBackground(int position);
    TabItem.TabBadge getBadge(int position);
}
