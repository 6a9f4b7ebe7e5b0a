/*
 * Runs the app's home screen: a top bar with search, sign-in and message entries, a ViewPager of
 * category pages with a custom tab strip, a category popup grid, floating buttons and ads, and a
 * network-error panel. initViews inflates the layout and caches many views in static fields.
 * onCreateView then binds the annotated fields, and initView wires the tab strip, starts presenter
 * loads and sets the click listeners. The presenter and most views are static, so static methods
 * such as handleBackKey and loadData can reach them without an instance. A fragment created later
 * therefore replaces what an earlier one stored. categoryPickState and categoryPopOpen track
 * whether the category popup is open, and only setCategoryPopVisible changes them together.
 */
package com.renbeza.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.cache.prefs.CidStore;
import com.renbeza.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.renbeza.shoppingguide.page.personal.login.UserLoginActivity;
import com.renbeza.shoppingguide.page.personal.msg.MessageActivity;
import com.renbeza.shoppingguide.page.point.SignInActivity;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.MyGridView;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;
import com.renbeza.shoppingguide.util.net.NetSettingUtil;
import com.renbeza.shoppingguide.util.track.PageTracker;
import com.renbeza.shoppingguide.util.track.event.bean.TrackEventBean;
import com.renbeza.shoppingguide.util.track.event.bean.TrackEventUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页
 */

public class IndexHomeNewFragment
        extends BaseChildFragment
        implements View.OnClickListener, IndexHomeView {

    /**
     * Receives true from onVisible and false from onInvisible, after the base class has handled
     * the change.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    // 相关 View
    @Bind(R.id.linear_index_home_search_base)// 搜索按钮
            LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)// 推荐搜索
            TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)// 签到按钮
            RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;// 未签图标和文字父布局
    @Bind(R.id.img_index_home_not_sign_pic)// 未签图标
            ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;// 未签文字
    @Bind(R.id.linear_index_home_sign_base)// 已签按钮
            LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;// 签到动画
    /**
     * Exposed to the presenter through getPlaceholderView; the fragment itself never changes it.
     */
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)// 消息按钮
            LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;// 消息提醒红点
    /**
     * The same id is also looked up in initViews and stored in the static strategyBase.
     * getStrategyBase and getStrategyLayout return that static copy, not this bound field.
     */
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
            LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;    // 自定义tab包裹控件
    @Bind(R.id.tv_index_home_pick_fixation1)// 顶部精选文字1
            TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)// 顶部精选文字2
            TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)// 顶部精选文字
            TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)// 顶部精选文字盒子
            LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;// 打开分类弹窗按钮
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;// 网络错误重新加载按钮
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;// 跳转网络设置
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 重新加载

    // 静态变量
    private static IndexHomePresenter presenter;

    /**
     * The only write to this flag in this class resets it to false in onDestroyView.
     */
    public static boolean isTabTodayVisible = false;
    /**
     * Holds the last argument passed to setCategoryPopVisible. A hide request that finds the popup
     * already hidden still sets it to false.
     */
    public static boolean categoryPopOpen = false;
    /**
     * 0 means the popup is closed and 1 means it is open. It is reset to 0 in initView, set to 1
     * on show, and set back to 0 only when a hide finds the popup on screen.
     */
    private static int categoryPickState;
    /**
     * These four bases and the backgrounds below are assigned in initViews and stay null until
     * then, which is why setNormalAlpha1 and setNormalAlpha2 swallow exceptions.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    public static HackyViewPager viewPager;
    private static Animation categoryAnimation;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumBase;
    private static LinearLayout floatToTopBase;
    private static RelativeLayout floatBtnBase;
    private static View snapTopLine;
    private static View snapBottomLine;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    public static View bannerBackground;
    public static View normalBackground;
    public static View normalBackground1;
    public static View normalBackground2;
    /**
     * Package-private so other classes in this package can hide or show the floating ad directly.
     */
    static LinearLayout dragFloatAdView;
    /**
     * topBase and tabLayout are per instance. tabLayout stays null until initView runs, so
     * getTabLayout returns null before then.
     */
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;

    private VisibilityListener visibilityListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * The base class supplies the view, and binding must happen before initView touches any
     * annotated field such as frame_index_home_tab_base.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * 页面初始化
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not get this view here; the base class
        // decides where rootView goes.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // Padding the top bar by the status bar height keeps its content from sitting under the
        // status bar.
        int top = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, top, 0, 0);
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        normalBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        normalBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        normalBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Passing exactly 0 both sets alpha to 0 and hides the overlays with GONE. The home page,
        // index 0, therefore starts with neither overlay showing.
        setNormalAlpha1(0);
        setNormalAlpha2(0);
        // Snap分割线
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        // 分类弹窗
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        // 浮动按钮
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // 漂浮广告
        dragFloatAdView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Left empty; the initial loading is started from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageTracker.trackPage(getActivity(), "");
        // Any exception from the presenter, including a null presenter, is swallowed here, so the
        // visibility listener below is still notified.
        try {
            presenter.onVisibleRefresh();
            presenter.startTasks();
        } catch (Exception ignored) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.stopTasks();
        } catch (Exception ignored) {
        }
        // isVisibleToUser comes from the base class; this branch only writes a debug log.
        if (isVisibleToUser) {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * Acts only when the intent carries both the "INTENT_FROM_TYPE" string and an "intentBean"
     * extra; if either is missing it returns early. For example, type 13 jumps without animation
     * to page 0 and passes the intent on to that page's fragment. Type 6 closes the category popup
     * and opens the bean's url as an activity page. Every other type is ignored.
     */
    @Override
    public void handlePushIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type == null) {
            return;
        }
        if (intentBean == null) {
            return;
        }
        int type = intentBean.getType();
        if (type == 13) {
            viewPager.setCurrentItem(0, false);
            presenter.getTabFragment(0).handlePushIntent(intent);
        } else if (type == 6) {
            String act_name = intentBean.getUrl();
            setCategoryPopVisible(false);
            presenter.toActivityPage(act_name);
        }
    }

    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public LinearLayout getStrategyBase() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    @Override
    public RelativeLayout getSignBaseRelative() {
        return relative_index_home_sign_base;
    }

    /**
     * Needs the annotated fields already bound and the static presenter already created, because
     * it uses both straight away. The tab layout is inflated into frame_index_home_tab_base and
     * only then looked up inside that frame. The negative 28dp scroll offset is passed through to
     * the tab strip unchanged.
     */
    @Override
    protected void initView() {
        View customTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base
                , false);
        frame_index_home_tab_base.addView(customTabView);
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);// 自定义 tab
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));
        // 加载数据
        presenter.loadTabData();
        presenter.checkVersionUpdate();
        presenter.loadSignState();
        presenter.loadFloatData();
        // 点击监听
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        // 商品分类弹窗
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts in the closed state, matching the open-button icon set on the line above.
        categoryPickState = 0;
        // 关闭分类弹窗
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });
        // Toggles the popup using categoryPickState. In state 0 the grid is reloaded and shown; in
        // state 1 the popup is hidden and the pager is made non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryPickState == 0) {
                    bindCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryPickState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //page改变监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 shows the fixed pick label in full white and hides overlay 1 (alpha 0). Every
            // other page shows the label at 70% white and shows the overlay (alpha 1). For
            // example, swiping to page 3 passes position 3, which takes the else branch.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getContext().getResources().getColor(R.color.color_white));
                    setNormalAlpha1(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getContext().getResources().getColor(R.color.color_white_70));
                    setNormalAlpha1(1);
                }
            }
        });
        // Returns the tab strip to its start position and then selects page 0, which also closes
        // the category popup.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectTab(0);
            }
        });
        // GIF控件
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        // 网络
        bindNetErrorAction();
    }

    /**
     * Replaces the shared static presenter, so the newest fragment's presenter is the one used by
     * loadData and by the static helpers.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    /**
     * Static, so callers need no fragment instance. It uses whichever presenter was created last
     * and fails if initPresenter has never run.
     */
    public static void loadData() {
        presenter.loadTabData();
    }

    public void bindNetErrorAction() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getContext());
            }

        });
    }

    /**
     * Asks the presenter to fill the grid, then maps a tapped grid position directly to a pager
     * index. Position 2 selects page 2 and hides the floating button.
     */
    private void bindCategoryGrid() {
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTab(position);
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Exactly 1.0 shows overlay 1 and pick base 3, exactly 0.0 hides both with GONE, and any other
     * value only changes alpha. For example, 0.5 sets alpha to 0.5 but keeps the current
     * visibility. Exceptions are swallowed, so a call made before initViews does nothing.
     */
    private static void setNormalAlpha1(float normalTabShow) {
        try {
            if (normalTabShow == 1.0f) {
                normalBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (normalTabShow == 0.0f) {
                normalBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            normalBackground1.setAlpha(normalTabShow);
            pickFixationBase3.setAlpha(normalTabShow);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same rule as setNormalAlpha1, applied to overlay 2 and pick base 4. This pair is driven by
     * the category popup rather than by page changes.
     */
    private static void setNormalAlpha2(float normalTabShow) {
        try {
            if (normalTabShow == 1.0f) {
                normalBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (normalTabShow == 0.0f) {
                normalBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            normalBackground2.setAlpha(normalTabShow);
            pickFixationBase4.setAlpha(normalTabShow);
        } catch (Exception ignored) {
        }
    }

    /**
     * Static so handleBackKey can call it. Showing turns on overlay 2, switches the icon to close,
     * reveals the popup and its reminder with the show animation, sets state 1 and hides the
     * floating button and floating ad. Hiding always restores the open icon. Its other steps run
     * only if the popup is currently shown, so a repeated hide leaves the state unchanged. It
     * relies on the base class's activity field being static, since it loads the animations from
     * inside a static method.
     */
    private static void setCategoryPopVisible(boolean shouldShow) {
        categoryPopOpen = shouldShow;
        if (shouldShow) {
            setNormalAlpha2(1.0f);

            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim
                    .anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPickState = 1;
            floatBtnBase.setVisibility(View.GONE);
            dragFloatAdView.setVisibility(View.GONE);// 漂浮广告
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setNormalAlpha2(0.0f);
                dragFloatAdView.setVisibility(View.VISIBLE);// 漂浮广告
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim
                        .anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The listener is attached right after startAnimation. It hides the reminder when
                // the dismiss animation starts and removes the popup base only when the animation
                // ends, so the grid stays visible while it animates out.
                categoryAnimation.setAnimationListener(new Animation
                        .AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                categoryPickState = 0;
            }
        }
    }

    /**
     * These static getters return the views cached by the latest initViews call, or null before
     * any has run.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNormalBackground() {
        return normalBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyLayout() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatAdView() {
        return dragFloatAdView;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * 选择指定分类
     */
    private void selectTab(int position) {
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * @param keyCode keyCode
     * @param event   KeyEvent
     * @return 是否已处理
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 物理返回键
            if (categoryPopBase.isShown()) {// 关闭商品分类弹窗
                setCategoryPopVisible(false);
                return true;
            } else {
                return false;
            }
        }
        // 其他按键均视为已处理
        return true;
    }

    /**
     * Handles only the three ids registered in initView; any other view falls through to the empty
     * default case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the given tag in the arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment indexHomeNewFragment = new IndexHomeNewFragment();
        indexHomeNewFragment.setArguments(args);
        return indexHomeNewFragment;
    }

    private void openSearch() {
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    /**
     * Records a click event with an empty id and config at the "normal" level, then builds an
     * event route from those same values. A logged-in user gets MessageActivity, with the route
     * passed inside an IntentDataBean under the "intentBean" key. Otherwise the login screen opens
     * and the route is not passed on.
     */
    private void openMessage() {
        setCategoryPopVisible(false);
        TrackEventBean pageEntity = new TrackEventBean();
        pageEntity.setEventType("click");
        pageEntity.setEventId("");
        pageEntity.setConfigData("");
        pageEntity.setEventLevel("normal");
        TrackEventUtil.recordEvent(getContext().getApplicationContext(), pageEntity.getEventType(), pageEntity
                .getEventId(), pageEntity.getConfigData(), pageEntity
                .getEventLevel(), pageEntity.getExtraData());
        // --埋点--跳转消息中心
        String config_data = pageEntity.getConfigData();
        String event_id = pageEntity.getEventId();
        String eventRoute = TrackEventUtil.buildEventRoute(false,
                config_data, event_id);
        if (UserUtil.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Follows the same tracking steps as openMessage, but the built route is discarded. A
     * logged-in user goes to SignInActivity with no extras; otherwise the login screen opens.
     */
    private void openSignIn() {
        setCategoryPopVisible(false);
        TrackEventBean pageEntity = new TrackEventBean();
        pageEntity.setEventType("click");
        pageEntity.setEventId("");
        pageEntity.setConfigData("");
        pageEntity.setEventLevel("normal");
        TrackEventUtil.recordEvent(getContext().getApplicationContext(), pageEntity.getEventType(), pageEntity
                .getEventId(), pageEntity.getConfigData(), pageEntity
                .getEventLevel(), pageEntity.getExtraData());
        String config_data = pageEntity.getConfigData();
        String event_id = pageEntity.getEventId();
        TrackEventUtil.buildEventRoute(false,
                config_data, event_id);
        if (UserUtil.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Unbinding nulls only the annotated fields; the static views from initViews are left in
     * place. It also saves "-1" as the stored cid and resets isTabTodayVisible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        CidStore.saveCid(activity.getApplicationContext(), "-1");
        isTabTodayVisible = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }

}
