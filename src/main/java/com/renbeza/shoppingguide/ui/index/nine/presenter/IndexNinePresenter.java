/*
 * loadData takes a type code; refresh reloads without the loading view.
 */
package com.renbeza.shoppingguide.ui.index.nine.presenter;

public interface IndexNinePresenter {
    void loadData(int type);

    void refresh();
}
