/*
 * Base fragment lifecycle. onCreateView calls initPresenter and then initViews, which must set
 * rootView. onViewCreated works out visibility, may call onVisible, and then calls initView.
 * setUserVisibleHint and onHiddenChanged both go through changeVisibility, which calls onVisible
 * or onInvisible only on a real change and only once a view exists. onDestroyView clears rootView
 * and the flags, so a recreated view goes through the same sequence again.
 */
package com.renbeza.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面基类: 先建Presenter，再由initViews生成根布局，子类绑定控件后由initView初始化；
 * 可见性(setUserVisibleHint、onHiddenChanged)驱动onVisible/onInvisible与懒加载。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static, so every fragment shares it, and each onAttach overwrites it with the latest
     * activity.
     */
    protected static FragmentActivity activity;
    protected View rootView;
    protected FragmentManager fragmentManager;
    protected boolean isViewCreated;
    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    protected boolean isPageStarted;
    protected boolean isResumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        initPresenter();
        initViews(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // The page counts as visible only when the user-visible hint is set and the fragment is
        // not hidden.
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        if (isVisibleToUser) {
            onVisible();
        }
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        // Without a view, or when the value has not changed, only the flag is stored. For example,
        // a second setUserVisibleHint(true) calls nothing.
        boolean dispatch = rootView != null && visible != isVisibleToUser;
        if (dispatch && !visible) {
            // onInvisible runs before the flag is cleared, so onPageEnd still sees isVisibleToUser
            // as true.
            onInvisible();
            isPageStarted = false;
        }
        isVisibleToUser = visible;
        // The flag is already true here, so lazyLoad inside onVisible passes its visibility check.
        if (dispatch && visible) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isViewCreated = false;
        // isPrepared is reset so that a subclass's lazyLoad waits until initView has run on the
        // new view.
        isPrepared = false;
    }

    /**
     * 生成根布局 rootView
     */
    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 控件绑定后初始化
     */
    protected void initView() {
    }

    public void initPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        // The order is lazyLoad, then isPageStarted set to true, then onPageStart.
        lazyLoad();
        isPageStarted = true;
        onPageStart();
    }

    protected void onInvisible() {
        onPageEnd();
    }

    protected void onPageStart() {
    }

    protected void onPageEnd() {
    }
}
