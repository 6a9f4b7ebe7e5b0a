/*
 * Fixes the view setup order for subclasses: inflate the layout, bind views, create the presenter,
 * then call initViews, so initViews can use bound fields. Bindings are released in onDestroyView
 * after the superclass call.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP 页面基类: 加载 getLayoutId() 布局，绑定控件，创建 Presenter 后调用 initViews
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment system.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        createPresenter();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initViews(View rootView);
}
