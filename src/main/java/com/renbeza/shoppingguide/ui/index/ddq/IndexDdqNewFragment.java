/*
 * Fragment that shows a tab indicator above a view pager, with a loading panel and an error/reload
 * panel, and hands these views to an IndexDdqPresenterImpl through the IndexDdqFragmentHost
 * getters. initViews inflates the layout and keeps the floating buttons, coordinator and app bar
 * in static fields that other code reads through static getters. onCreateView binds the annotated
 * fields with ButterKnife. initView tracks the app bar offset and marks the view as prepared.
 * lazyLoad asks the presenter for data only while the fragment is prepared and visible and the
 * pager still has no adapter. onDestroyView unbinds the annotated fields and nulls the static
 * views.
 */
package com.renbeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.renbeza.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqFragmentHost {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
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
    /**
     * Static so other classes reach these views through the static getters; each
     * initViews call replaces them with this fragment's views, and onDestroyView clears them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    public static CoordinatorLayout coordinatorLayout;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static RelativeLayout relativeEmptyBase;
    public static AppBarLayout appBarLayout;
    /**
     * Created in initPresenter and used by lazyLoad. A load attempted before initPresenter would
     * throw a NullPointerException, which lazyLoad's catch block logs.
     */
    private IndexDdqPresenter presenter;
    /**
     * Holds the last vertical offset that AppBarLayout reported to the listener in initView. It is
     * 0 when the bar is fully expanded, becomes negative as the bar collapses, and is not reset in
     * onDestroyView.
     */
    public static int appBarOffset = 0;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    /**
     * Returns true for every key code except back. The event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }


    public IndexDdqNewFragment() {
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a BaseFragment field. The lookups below search only this newly inflated
        // tree, and findViewById returns null for an id the layout lacks, which leaves that static
        // field null.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        relativeEmptyBase = (RelativeLayout) rootView.findViewById(R.id.relative_ddq_empty_base);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view that the base class returns. Until this runs, the host getters
        // below return null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Stores the tag in the arguments bundle under the key "tag". Nothing in this class reads it
     * back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host views for the presenter: the tab background, the loading panel and the error/reload panel.
     */
    @Override
    public RelativeLayout getTabBackgroundLayout() {
        return relativeTabBac;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }


    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Both stat services receive the same page name here and in onPageEnd so they can pair the
        // start with the end. StatAgent gets the name prefixed with this class's simple name.
        StatService.onPageStart(getActivity(), "\u549a\u549a\u62a2");
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u549a\u549a\u62a2");

    }


    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // Guarded by isPageStarted so an end is not reported without a matching start.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "\u549a\u549a\u62a2");
            StatAgent.onPageEnd();
        }

    }


    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Kept in the static appBarOffset so that code outside this fragment can read how
                // far the bar has scrolled.
                appBarOffset = verticalOffset;
            }
        });
        // lazyLoad needs both isPrepared and isVisibleToUser, so the flag is set first;
        // if the fragment is not yet visible, loading waits for a later call.
        isPrepared = true;
        lazyLoad();

    }

    // Loads the pager content once the view is prepared and visible, if it has no adapter yet
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                // A pager that already has an adapter has been loaded, so later calls do not load
                // again. A null pager, as after onDestroyView unbinds it, is skipped.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Exceptions from loadData are logged and not rethrown, so the fragment stays on
                // screen after a failed load.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void initPresenter() {
        // lazyLoad calls into presenter, so it must exist before the view is prepared and
        // visible.
        presenter = new IndexDdqPresenterImpl(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields after the base teardown, then the static views from initViews.
        ButterKnife.unbind(this);
        // Static fields outlive this view. Clearing them stops the static getters from returning
        // views of a destroyed layout; callers get null until initViews runs again.
        relativeFloatBtn = relativeEmptyBase = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }
}
