/*
 * Actions the fragment triggers: web view setup, first load and pull-to-refresh.
 */
package com.renbeza.shoppingguide.ui.index.editor.presenter;

public interface EditorSayPresenter {
    void initWebView();

    void loadData();

    void refresh();
}
