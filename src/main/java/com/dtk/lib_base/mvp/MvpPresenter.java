package com.dtk.lib_base.mvp;

/**
 * Presenter 基类
 */
public class MvpPresenter<V> {
}
