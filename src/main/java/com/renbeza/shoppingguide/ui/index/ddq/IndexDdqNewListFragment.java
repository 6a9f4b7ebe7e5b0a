/*
 * Shows one rush-buy round's goods in a pull-to-refresh list and acts as the IndexDdqListView for
 * IndexDdqListPresenterImpl, which receives it in initPresenter. The round bean travels in the
 * arguments bundle from newInstance to initViews, and the generated ViewBinder fills the widget
 * fields in onCreateView and clears them in onDestroyView. initView sets up the list, marks the
 * page prepared and calls lazyLoad, which loads only once the page is both prepared and visible;
 * pull-to-refresh asks the presenter for another load. The app bar, coordinator, floating buttons
 * and outer empty layout come from static getters on IndexDdqNewFragment, so every list page
 * shares them.
 */
package com.renbeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.model.RushBuyRoundBean;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.renbeza.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.renbeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.renbeza.shoppingguide.util.SpaceItemDecoration;
import com.renbeza.shoppingguide.util.common.LogUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    /**
     * Static, so all instances share it. onPause() sets it to 1 and onResume() sets it to 0, and whichever
     * instance ran last decides the value.
     */
    public static int sVisibleState = 0;
    /**
     * Filled by IndexDdqNewListFragment$$ViewBinder through package-private access and set to null
     * again when onDestroyView unbinds, so the getters below return null outside the view's
     * lifetime.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Created in initPresenter; lazyLoad and onRefresh dereference it without a check, so it must
     * exist before either runs.
     */
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * The default instance keeps the field non-null until initViews overwrites it with the
     * value stored under "rushBuyRound".
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int scrollOffset = 0;
    /**
     * Raw screen coordinates of the previous touch. They are set on ACTION_DOWN and updated on
     * ACTION_MOVE, and are used to get the per-move offset.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    /**
     * The key "rushBuyRound" must match the one read back in initViews.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    protected void onLazyLoad() {
        if (isPrepared == true && rushBuyRound.getRound_show() != null) {

        }
    }

    @Override
    public RelativeLayout getEmptyBaseView() {
        return relativeEmptyBase;
    }

    /**
     * Does nothing unless isVisibleToUser and isPrepared are both true. The first time, with no
     * adapter on the list yet, it resets the presenter and requests a load, but only while
     * activity is non-null. On later calls the adapter exists, so it only reports the last visible
     * row as the position, overwriting the 1 set just before.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser == true && isPrepared == true) {
            presenter.setPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                // For example, with rows 0 to 5 on screen the position becomes 5; if no row is
                // laid out, the layout manager reports RecyclerView.NO_POSITION, which is -1.
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * Comes from a static getter on IndexDdqNewFragment, so every list page gets the same layout
     * object.
     */
    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    protected void initView() {
        // The layout manager is set before lazyLoad so the presenter can already reach it
        // through getLayoutManager().
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // isPrepared must be true before this call because lazyLoad checks it; a page that is
        // already visible when its view is set up gets its first load here.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Returning false lets SwipeToLoadLayout still handle each event, so this listener only
        // watches the drag and toggles refreshing.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获得偏移量
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        // 重新设置上次滑动的坐标
                        lastTouchX = x;
                        lastTouchY = y;
                        // 向下滑动时，头部未完全展开则先展开头部并暂时禁止下拉刷新
                        if (offsetY > 0) {
                            // A negative appBarOffset, read from IndexDdqNewFragment's static
                            // state, is treated as a partly collapsed header. Refresh comes back
                            // only on a later downward move once the offset is 0 or more; upward
                            // moves leave the flag as it was.
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view the presenter works through.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so the fields are set only after
        // super.onCreateView has produced it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int index) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        sVisibleState = 0;
    }


    @Override
    protected void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance; a null bean given there replaces the default instance with null.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for a load with a different code from the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound widget fields are null, since the view hierarchy they pointed to is
        // being torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getOuterEmptyLayout() {
        // The outer empty layout, like the coordinator and app bar below, belongs to
        // IndexDdqNewFragment and is shared by all list pages.
        return IndexDdqNewFragment.getEmptyBaseLayout();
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
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        sVisibleState = 1;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
