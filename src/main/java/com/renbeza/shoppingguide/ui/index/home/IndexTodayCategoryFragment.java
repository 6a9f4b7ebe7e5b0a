/*
 * Shows one second-level category of the home recommendations as a two-column goods grid with
 * pull-to-refresh, and leaves the loading to a CategoryPresenter. The category id arrives in the
 * arguments written by newInstance and is read in initViews. It then serves as the list key and as
 * the statistics page name. Loading waits in lazyLoad until the view is prepared and the page is
 * visible, and later visits only report the scroll position. Float-button and divider views come
 * from the home fragment's static getters when the parent is IndexHomeNewFragment, and from the
 * owned newsFragment otherwise.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renbeza.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.index.home.category.CategoryPresenter;
import com.renbeza.shoppingguide.ui.index.home.category.TodayCategoryPresenterImpl;
import com.renbeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.renbeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.renbeza.shoppingguide.util.SpaceItemDecoration;
import com.renbeza.shoppingguide.util.StatUtils;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Describe:首页-今日推荐二级分类列表页
 */

public class IndexTodayCategoryFragment extends BaseChildFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.a_2, IndexGoodsListView {

    /**
     * Fresh instance owned by this fragment. The float-button and divider getters
     * below return views from it (from IndexHomeNewFragment when the page is in the home tab),
     * not from fragment_toady_category.
     */
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in initPresenter; lazyLoad and onRefresh call it and need it set.
     */
    private CategoryPresenter presenter;
    /**
     * Two-column manager created in initView, so getGridLayoutManager returns null before initView
     * has run.
     */
    private GridLayoutManager layoutManager;
    /**
     * Stays "" unless initViews finds a non-empty argument. The value is the list key and the
     * page-name suffix for statistics.
     */
    private String categoryLevel2 = "";

    /**
     * Stores cid as a decimal string, so newInstance("x", 12) yields "12", which initViews then
     * turns into the list key.
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int cid) {
        Bundle bundle = new Bundle();
        // This key must match the one read in initViews.
        bundle.putString("categoryLevel2Str", cid + "");
        // Appending "" turns a null tag into the string "null".
        bundle.putString("tag", tag + "");
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end goes to both statistics agents only when isPageStarted is set, under the same
        // name that onVisible starts.
        if (isPageStarted) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), StatUtils.getPageName("f_index_category", categoryLevel2));
        }
    }

    /**
     * Does nothing until both isVisibleToUser and isPrepared hold. initView sets isPrepared and
     * calls here itself, so a page that is already visible loads at once.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Position 1 is reported first. When an adapter already exists it is replaced by the
            // last visible item, for example 7 if items up to 7 are on screen.
            presenter.updatePosition(1);
            // A null adapter means the list has not been set up, so init, list setup and loadData
            // with code 70002 run while no adapter is attached. onRefresh uses a different code.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.init();
                presenter.initList();
                presenter.loadData(70002);
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be true before lazyLoad, or the call below would return without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new TodayCategoryPresenterImpl(this);
    }

    /**
     * 作为首页的分类页时，悬浮按钮与分割线取首页的
     */
    private boolean inHome() {
        // Returns false when there is no parent, since instanceof on null is false.
        return getParentFragment() instanceof IndexHomeNewFragment;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // All the float and divider getters follow the same rule: home fragment statics inside the
        // home tab, the owned newsFragment otherwise.
        return inHome() ? IndexHomeNewFragment.getFloatBtnLayout() : newsFragment.getFloatBtnLayout();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return inHome() ? IndexHomeNewFragment.getFloatNumCurrent() : newsFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return inHome() ? IndexHomeNewFragment.getFloatNumTotal() : newsFragment.getFloatNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView supplies the view. Binding after it fills the @Bind fields, and it
        // fails if any required id is missing from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Required by the banner listener interface; does nothing here.
     */
    @Override
    public void a(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts the page on both statistics agents; the second name matches the one ended in
        // onInvisible.
        StatAgent.onPageStart("首页列表_" + categoryLevel2);
        StatService.onPageStart(activity.getApplicationContext(), StatUtils.getPageName("f_index_category", categoryLevel2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, as it is for instances made by newInstance. A null
        // or empty category string leaves categoryLevel2 at "".
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String categoryLevel2Str = getArguments().getString("categoryLevel2Str");
        if (!TextUtils.isEmpty(categoryLevel2Str)) {
            categoryLevel2 = categoryLevel2Str;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryLevel2);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getListKey() {
        return categoryLevel2;
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads with code 70001, unlike the 70002 used for the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views after the base teardown, through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return inHome() ? IndexHomeNewFragment.getFloatToTopBase() : newsFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return inHome() ? IndexHomeNewFragment.getFloatNumBase() : newsFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Button getButtonReload() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return inHome() ? IndexHomeNewFragment.getSnapTopLine() : newsFragment.getDividerView();
    }
}
