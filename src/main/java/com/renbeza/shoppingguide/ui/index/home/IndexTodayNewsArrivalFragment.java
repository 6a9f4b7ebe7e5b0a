/*
 * Shows the new-arrivals goods list as a two-column grid with pull-to-refresh, and leaves the
 * loading to a NewsArrivalPresenter. Loading waits in lazyLoad until the view is prepared and
 * visible. The first pass starts the presenter, and later passes only report the last visible
 * position. Float buttons, the divider and refreshData all go to static methods of
 * IndexTodayNewsFragment, so these views and actions are shared with that class. Three flags track
 * visibility and timer state and appear in the lifecycle logs.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.home.category.NewsArrivalPresenter;
import com.renbeza.shoppingguide.ui.index.home.category.TodayNewsArrivalPresenter;
import com.renbeza.shoppingguide.util.SpaceItemDecoration;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Explain:新品首发页面
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, IndexTodayListView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Created in initPresenter; lazyLoad and onRefresh use it.
     */
    private NewsArrivalPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Set true, together with isBuyTimerStarted, on each loading pass in lazyLoad and printed in
     * the lifecycle logs. Nothing in this class resets either flag to false.
     */
    private boolean isOtherBuyTimerStarted = false;
    /**
     * True while the page is shown: set by lazyLoad and onVisible, cleared in onInvisible.
     */
    private boolean isShowTop = false;
    private boolean isBuyTimerStarted = false;//是否开启了计时器

    /**
     * Only the tag goes into the arguments. A null tag is stored as null, not as "null".
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment fragment) {
        Bundle b = new Bundle();
        b.putString("tag", tag);
        IndexTodayNewsArrivalFragment newsArrivalFragment = new IndexTodayNewsArrivalFragment();
        newsArrivalFragment.setArguments(b);
        return newsArrivalFragment;
    }

    @Override
    protected void onInvisible() {
        // Logs the flags before they change, so the line shows the state the page had while
        // visible.
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isPageStarted) {
            StatAgent.onPageEnd();
            // Page end goes to both agents only when isPageStarted is set. The fixed page name
            // matches the one onVisible starts.
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        // Both isVisibleToUser and isPrepared must hold. initView sets the latter and calls here,
        // so a page that is already visible starts loading at once.
        if (isVisibleToUser && isPrepared) {
            presenter.updatePosition(1);
            isOtherBuyTimerStarted = true;
            isBuyTimerStarted = true;
            isShowTop = true;
            // No adapter yet means the list has not been set up, so the presenter is initialised
            // and loads. Otherwise the last visible item, say 9, replaces the position 1 reported
            // above.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.init();
                presenter.loadData();
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));
        // Must come before lazyLoad, which returns early while isPrepared is false.
        isPrepared = true;
        lazyLoad();
        // The refresh listener is attached after lazyLoad, so a first load started there begins
        // before pull-to-refresh is wired.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new TodayNewsArrivalPresenter(this);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The float-button views come from static methods on IndexTodayNewsFragment and are shared
        // with it, not taken from this layout.
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexTodayNewsFragment.getFloatToTopLayout();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexTodayNewsFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatNumLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by the base class, which must contain every id the
        // ViewBinder requires.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The ViewPager and AdapterView callbacks are empty; only refresh and lifecycle events act.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // Marks the page as shown again after onInvisible cleared the flag; the log above prints
        // the value from before this line.
        isShowTop = true;
        StatAgent.onPageStart("首页列表_精选");
        StatService.onPageStart(activity.getApplicationContext(), "首页");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; unlike the category page, it reads no arguments.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public void onRefresh() {
        // Lets IndexTodayNewsFragment run its pre-refresh step before the presenter reloads the
        // list.
        IndexTodayNewsFragment.beforeRefresh();
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated ViewBinder after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexTodayNewsFragment.getFloatNumCurrent();
    }

    @Override
    public View getDividerView() {
        return IndexTodayNewsFragment.getDividerView();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void refreshData() {
        // Delegates to the static refresh on IndexTodayNewsFragment rather than to this page's
        // presenter.
        IndexTodayNewsFragment.refreshData();
    }

    /**
     * Empty item-click handler for the AdapterView interface.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

}
