package com.dtk.lib_base.mvp;

/**
 * Presenter 基类: 持有所在页面
 */
public class MvpPresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
