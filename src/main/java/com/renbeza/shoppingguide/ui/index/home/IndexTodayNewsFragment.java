/*
 * Runs the home tab's first page: a category ViewPager with its tab strip, a pop-up grid for
 * jumping to a category, the title bar with a hot-search hint, a floating ad, a web effects layer
 * and float buttons read by list pages. initViews finds the static views, and onCreateView binds
 * the annotated ones. initView then wires the clicks and asks the static HotSearchCache presenter
 * to load the title bar, categories, float ad and hot search. Static helpers such as reloadData,
 * beforeRefresh and autoScrollToClassify act on whichever view was created last, so they need a
 * live view, because onDestroyView nulls those fields.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.cache.prefs.CidStore;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;
import com.renbeza.shoppingguide.ui.widget.DragFloatView;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.MyGridView;
import com.renbeza.shoppingguide.ui.widget.XWebView;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * Home tab page with the category pager, the category grid pop-up, the title search bar and a
 * floating ad. Many views are static so static helpers can reach them. They always point at the
 * last created view and are cleared in onDestroyView.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener,
        TodayNewsView {

    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    /**
     * This frame is filled by initView with the inflated custom tab layout.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Static, so every initPresenter call replaces it. The static methods below always act on the
     * latest instance and fail while no view exists.
     */
    private static HotSearchCache presenter;
    /**
     * This is found inside tab by initView, so getTabLayout returns null until that has run.
     */
    private CustomTabLayout tabLayout;

    /**
     * 标题区域
     */
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;// 标题Logo
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;// 标题搜索区域
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;//主Title Logo Bac


    /**
     * 分页 Tab
     */
    public static HackyViewPager viewPager;

    /**
     * 展开
     */
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    /**
     * The pop-up container's visibility, not popState, decides whether setPopVisible(false)
     * animates and whether the back key closes it.
     */
    private static LinearLayout layoutTodayPop, linearTitleTodayNew;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static TextView tvTodayChoseType,
            tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static View viewPopClose, viewCutLine;
    /**
     * setPopVisible resets rotateAnim before reloading it, so the field must already be loaded.
     * The deploy click loads it before the first opening, and closing only runs while the pop-up
     * is shown.
     */
    private static Animation rotateAnim, popAnim, layoutDismissAnim;
    /**
     * popState is 0 while the pop-up is closed and 1 while it is open, and the deploy click reads
     * it to choose between opening and closing. It changes when an animation starts, not when it
     * ends.
     */
    private static int popState;

    /**
     * Float-button container that is hidden when the pop-up opens and after a grid choice.
     */
    private static RelativeLayout relativeFloatBtn;

    private static LinearLayout linearFloatBtnNum,
            linearFloatBtnToTop;

    /**
     * These static getters serve list pages. They return null before initViews runs and after
     * onDestroyView.
     */
    public static View getDividerView() {
        return viewCutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatNumLayout() {
        return linearFloatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    /**
     * 错误提醒Layout
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * 悬浮广告
     */
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;


    /**
     * 带活动页面
     */

    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    /**
     * Reloads only the category data, through the latest presenter.
     */
    public static void refreshList() {
        presenter.loadClassifyData();
    }

    /**
     * Reruns the title bar, category and float-ad loading, and refreshData delegates here. The
     * hot-search hint is not reloaded on this path.
     */
    public static void reloadData() {
        presenter.initTitleBar();
        presenter.loadClassifyData();
        presenter.loadClassifyData();
        presenter.loadFloatAd();
    }

    /**
     * 新品页下拉刷新前: 收起分类弹层，更新搜索热词
     */
    public static void beforeRefresh() {
        // The pop-up closes only if it is shown; otherwise this call does nothing before the hot
        // search reloads.
        setPopVisible(false);
        presenter.loadHotSearch();
    }

    /**
     * 列表页要求刷新: 重新加载整个今日页
     */
    public static void refreshData() {
        reloadData();
    }

    /**
     * True only after autoScrollToClassify found a live pop-up and a pending push. onDestroyView
     * resets it.
     */
    public static boolean todayShown = false;

    /**
     * 自动滚动到分类页
     */
    public static void autoScrollToClassify() {
        // A null layoutTodayPop means no view exists yet, so the jump waits for a later call while
        // pushToToday stays set.
        todayShown = layoutTodayPop != null && IndexActivity.pushToToday;
        /**
         * 执行滚动
         */
        if (todayShown) {
            setPopVisible(false);
            List<Today_Classify> todayClassifyList = HotSearchCache.classifyList;
            LogUtil.debug("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));
            int currentPage = 0;
            // Page 0 stays selected when the list is null or empty or when no cid matches.
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cidStr = CidStore.getCid(activity.getApplicationContext());
                //找定位分类
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is compared as a string because the stored value is a String.
                    // Category i maps to page i + 1, and the last match wins: with cids 3, 7, 9
                    // and a stored "7", i = 1 gives page 2.
                    if (("" + todayClassifyList.get(i).getCid()).equals(cidStr)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Clearing the flag before the jump makes it happen once per push.
            IndexActivity.pushToToday = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }


    /**
     * 收起弹层并切换到指定分类页
     */
    private void showTodayPage(int position) {
        // Grid positions map straight onto pager pages here, unlike the i + 1 used in
        // autoScrollToClassify.
        setPopVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 监听返回键关闭 layoutTodayPop
     */
    public static boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        // The back key is consumed only when it closes a shown pop-up, while any other key code
        // returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                setPopVisible(false);
                return true;
            } else return false;
        }
        return true;
    }

    /**
     * 监听Grid选中事件
     */
    private void bindGridItemClick() {
        // The grid adapter is set again on each opening, before the item listener is attached.
        presenter.setGridAdapter();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showTodayPage(position);
                /**
                 * ToTop可见性
                 */
                IndexTodayNewsFragment.getFloatBtnLayout().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜索按钮点击事件
     */
    private void onSearchClicked() {
        // The stat event is logged first, then the pop-up closes before the presenter opens
        // search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setPopVisible(false);
        presenter.toSearch();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_rec://整个搜索框区域
                onSearchClicked();
                break;
        }
    }

    /**
     * 实例化
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // Stores tag in the arguments under the key "tag", which survive fragment re-creation.
        Bundle b = new Bundle();
        b.putString("tag", tag);
        IndexTodayNewsFragment frag = new IndexTodayNewsFragment();
        frag.setArguments(b);
        return frag;
    }

    /**
     * 展开或收起分类弹层
     */
    private static void setPopVisible(boolean visible) {
        // Opening rotates the arrow from 0 to 180, shows the layout before the grid animates in
        // and marks popState 1.
        if (visible) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            /**
             * ToTop按钮可见性
             */
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing runs only while the layout is shown, so repeated calls do nothing and
            // rotateAnim is already loaded from an earlier opening.
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout stays visible while the grid animates out and is hidden in
                // onAnimationEnd, while the label goes at the start. popState drops to 0 at once,
                // so a deploy tap during the animation opens the pop-up again.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener is told before the stat page ends.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        // isPrepared comes from BaseFragment, and onPageEnd runs only when it is set, pairing with
        // onPageStart in onVisible.
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this line. The static views come from initViews
        // instead.
        ButterKnife.bind(this, v);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return v;

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // The tab layout is inflated without attaching and then added by hand, so tab.findViewById
        // can find the custom tab strip next.
        tab.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_custom_tab_new, tab, false));

        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(13.0F, 13.0F);
        // presenter must already be set by initPresenter; otherwise these calls fail on null.
        presenter.initTitleBar();
        presenter.loadClassifyData();
        presenter.loadFloatAd();

        /**
         * 搜索
         */
        presenter.loadHotSearch();
        linearTitleTodayRec.setOnClickListener(this);

        // 二级分类
        /**
         * 筛选
         */
        popState = 0;

        // Tapping either the shade view or the pop-up container closes the pop-up.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading rotateAnim here gives setPopVisible a non-null animation to reset.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);

                if (popState == 0) {// 点击展开
                    bindGridItemClick();
                    setPopVisible(true);
                } else if (popState == 1) {// 点击隐藏
                    setPopVisible(false);
                    // Closing from this button also takes focus away from the pager.
                    viewPager.setFocusable(false);
                }
            }
        });

        // A transparent background lets the page below show through the web effects layer.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        web_wg_index_effects.setWebChromeClient(new EffectsWebChromeClient(this));
    }

    @Override
    public void initPresenter() {
        // The field is static, so each new view replaces the presenter, and onDestroyView clears
        // it.
        presenter = new HotSearchCache(this);
    }

    /**
     * This returns the static pager, which is null once any instance's view has been destroyed.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 加载错误
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public TextView getHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    /**
     * activity is inherited from BaseFragment and is also used by the static helpers.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * This returns the static grid found in initViews.
     */
    @Override
    public MyGridView getGridView() {
        return gridTodayDeploy;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");

    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated without attaching to container, and it sets the rootView field used for the
        // lookups below.
        rootView = inflater.inflate(
                R.layout.fragment_index_today, container, false);
        // These static fields are only set here and cleared in onDestroyView. Static helpers touch
        // whichever view was created last.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    // 监听之一： 直接回调
    private VisibilityListener visibilityListener;

    /**
     * The stat page name is the class's simple name plus the 首页 suffix, and onInvisible ends it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields, then the static views and the presenter that holds this page.
        ButterKnife.unbind(this);
        // The static views are cleared so that the static helpers do not keep this destroyed view
        // tree.
        viewPager = null;
        layoutTodayPop = linearTitleTodayNew = linearFloatBtnNum = linearFloatBtnToTop = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        viewPopClose = viewCutLine = null;
        relativeFloatBtn = null;
        presenter = null;
        // 重置推送定位的分类
        CidStore.saveCid(activity.getApplicationContext(), "-1");
        // Resetting the flag lets a later push scroll again on the next view.
        todayShown = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    // 监听之一： 直接回调
    public interface VisibilityListener {
        /**
         * Called with true from onVisible and false from onInvisible when a listener is set.
         */
        void onVisibilityChanged(boolean isVisible);
    }

}
