/*
 * Hosts a page with a top navigation list, a tab strip, a view pager, and loading and error
 * layouts. The page reaches IndexNinePresenterImpl through the IndexNineView getters.
 * initPresenter creates the presenter, which lazyLoad uses to fetch data once the page is visible
 * and prepared, and onRefresh uses to refresh. initViews inflates the layout and finds the swipe,
 * coordinator and AppBar layouts, and initView then wires refresh, the floating buttons and the
 * AppBar offset. Those shared layouts sit in static fields reached through static getters, and
 * onDestroyView clears them.
 */
package com.renbeza.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.renbeza.shoppingguide.ui.index.nine.presenter.IndexNinePresenterImpl;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 九块九
 */

public class IndexNineNewFragment extends BaseFragment
        implements View.OnClickListener, OnRefreshListener, IndexNineView {

    /**
     * Static, so every instance of this fragment shares it and it outlives the view until
     * onDestroyView clears it.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last AppBar vertical offset, written by the listener in initView: 0 when fully expanded and
     * negative while collapsing.
     */
    public static int appBarOffset = 0;
    public static CoordinatorLayout coordinatorLayout;
    private static RelativeLayout floatBtnLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private CustomTabLayout tabLayout;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    IndexNinePresenter presenter;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    /**
     * Returns false only for KEYCODE_BACK; event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps tag in the arguments bundle, which survives fragment re-creation; this class does not
     * read it back.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // Only runs when isPageStarted is set.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the tab is visible and its views are prepared. A ViewPager that already has
        // an adapter is not reloaded, so becoming visible again does not refetch.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initView() {
        // Inflates the tab layout without attaching it, adds it to indicatorBase, and then finds
        // the tab strip inside it; both text sizes are 14.
        indicatorBase.addView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // swipeLayout and appBarLayout are assigned in initViews, so that must run before this.
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled. The offset listener below turns it on when the AppBar reports
        // an offset of 0 or more, and off when the offset is negative, such as -120.
        swipeLayout.setRefreshEnabled(false);

        // These views come from rootView, which initViews sets, and are stored statically for the
        // getters above.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // 仅当AppBar完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // Set only after every view above is assigned, so lazyLoad's check can pass; calling it
        // here loads at once if the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class returned, using
        // IndexNineNewFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Reports the page start under the simple class name plus a fixed suffix.
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u4e5d\u5757\u4e5d");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching and keeps the layout in rootView. The three static layouts
        // found here are the ones initView and the static getters use.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is passed to the presenter.
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed, then the static layouts
        // assigned in initView and initViews.
        ButterKnife.unbind(this);
        swipeLayout = null;
        appBarLayout = null;
        coordinatorLayout = null;
        floatBtnLayout = null;
        floatNumCurrent = floatNumTotal = null;
        floatNumLayout = floatToTopLayout = null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
