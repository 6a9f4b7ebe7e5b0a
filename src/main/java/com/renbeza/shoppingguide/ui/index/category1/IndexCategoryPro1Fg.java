/*
 * A fragment for a two-level category screen: a vertical tab list of top-level categories beside a
 * vertical pager with one page of sub-category items per tab. When the page is both prepared and
 * visible, lazyLoad refreshes the search-box hint from HotSearchCache and, on the first load only,
 * requests the category tree. The response callback converts each top-level entry into one tab and
 * one page of items, then hands both lists to the static setupTabs and setSubCategories. On
 * failure, an error layout with a reload button is shown, and e_ also reruns the request.
 * initViews must run before initView and loadCategories, because both use the static tabLayout,
 * viewPager and activity that it assigns.
 */
package com.renbeza.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.renbeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.renbeza.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.renbeza.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.renbeza.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.renbeza.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.renbeza.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout.CheckableTabView;
import com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * e_ is the only member here overriding b_2, and it reruns the category request.
 */
public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.b_2 {
    /**
     * These four fields are static, so every instance shares them. Each initViews call
     * overwrites them and onDestroyView clears them, and the static setupTabs and setSubCategories
     * always act on the most recently inflated views.
     */
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    static CategoryLevel2FgAdapter categoryAdapter;  //子分类ViewPager适配器
    static FragmentActivity activity;
    /**
     * Keyword handed to the search page. updateHotSearchHint replaces it on each lazy load, and
     * the search click fills in a default when it is missing or unnamed.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Handle on the latest category request, kept so onDestroyView can unsubscribe it. Each
     * loadCategories call overwrites it.
     */
    Subscription categoriesRequest;
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView.
     * updateHotSearchHint and showErrorView check tvSearch and linearErrorReload for null before
     * using them.
     */
    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    public void onFragmentVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by super. That view must contain
        // every id the ViewBinder requires, or the bind call fails.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // The stats end calls run only when a start was recorded. Any exception, such as
        // getActivity() returning null on a detached fragment, is logged and swallowed.
        if (isPageStarted) {
            try {
                //百度
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();

            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        //百度
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        // Both stats services get the page label, and this one prefixes it with the class's simple
        // name.
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    public static IndexCategoryPro1Fg newInstance() {
        // Attaches an empty Bundle, so getArguments() is non-null even though no keys are set.
        Bundle bundle = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Needs both isPrepared, set in initViews, and visibility. The hint refreshes on every
        // such call, but the request is made only while viewPager has no adapter. loadCategories
        // installs the adapter before the request goes out, so later calls skip it. Exceptions,
        // for example from a viewPager already nulled, are logged and dropped.
        if (isVisibleToUser && isPrepared) {
            //更新热词
            updateHotSearchHint();

            //执行数据加载
            try {
                //viewPager.getAdapter() 当已经加载过数据，不再进行访问
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        //初始化一级分类控件
        tabLayout = (VerticalTabLayout) this.rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) this.rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        // isPrepared must be true before this lazyLoad call, or a page that is already visible
        // would skip its first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {
        //点击搜索，跳转搜索页面
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用bundle携带数据
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                //添加搜索关键词显示在搜索框
                if (hotSearch == null || hotSearch.getName() == null || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // Needs tabLayout and viewPager already assigned by initViews, since the listeners are
        // added to them directly.
        bindTabAndPagerListeners();//一级分类选项卡、页面监听
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every view bound through ButterKnife and the static views, and drops a pending
        // category request so that its answer never reaches them.
        ButterKnife.unbind(this);
        if (categoriesRequest != null) {
            categoriesRequest.unsubscribe();
        }
        tabLayout = null;
        viewPager = null;
        categoryAdapter = null;
        activity = null;
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so any click routed here does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false for KEYCODE_BACK and true for every other key code, such as KEYCODE_MENU. The
     * event argument is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        boolean isNotBackKey;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isNotBackKey = false;
        } else {
            isNotBackKey = true;
        }
        return isNotBackKey;
    }

    //更新热词
    private void updateHotSearchHint() {
        if (tvSearch != null) {
            // Reads the shared cache list directly, and it must be non-null because size() is
            // called on it for the log line.
            List<Goods_Search_Hot_New> hotSearchList = HotSearchCache.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            //取最后一个指定的热词，没有时显示默认的“搜索”
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1)
                    hotSearch = item;
            }
            //添加搜索关键词显示在搜索框
            String describe = hotSearch.getName();
            if (!TextUtils.isEmpty(describe)) {
                tvSearch.setText(describe);
            } else {
                tvSearch.setText("搜索");
            }
        }

    }

    //请求数据、加载子分类，并初始化一级分类
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the content while keeping its layout space.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        //首先初始化适配器，传一个空的数据类型为"CategoryLevel2Base"的ArrayList
        List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<>();
        // A fresh adapter over an empty list goes in before the request, which is what lets
        // lazyLoad skip later loads. Each retry through e_ or the reload button builds a new one.
        // It uses the activity's FragmentManager, not the fragment's child manager.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2BaseList);  //传入Activity的FragmentManager
        viewPager.setAdapter(categoryAdapter);
        // Pages are separated by 5 + 75 = 80 dp, converted to pixels and painted white.
        viewPager.setPageMargin(DensityUtil.dpToPx(activity.getApplicationContext(), 5 + 75));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        //隐藏错误布局
        linearErrorReload.setVisibility(View.GONE);

        //获取一级、二级分类数据
        Map<String, Object> levelsCategory = new HashMap<>();
        // Both values go through ApiParamBuilder.encode, and the map is then passed with the
        // activity to ApiParamBuilder.build to form the request arguments.
        levelsCategory.put("r", ApiParamBuilder.encode("home/agg-class"));
        levelsCategory.put("type", ApiParamBuilder.encode("0"));
        // Network work runs on the io scheduler and both callbacks run on the main thread, because
        // they change view visibility and adapters.
        categoriesRequest = ApiClient.getService("http://api.example/")
                .requestCategoryPro(ApiParamBuilder.build(levelsCategory, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + response.getStatus());
                        if (response != null) {
                            List<ResponseCategoryPro.DataBean> responselist = response.getData();
                            //初始化一级分类数据
                            List<CategoryLevel1> list = new ArrayList<>();
                            CategoryLevel1 categoryLevel1;              //一级分类
                            CategoryLevel2Base categoryLevel2Base;      //二级分类分组

                            List<CategoryLevel2Base> category2Basecollection = new ArrayList<>();
                            CategoryLevel2 categoryLevel2;   //二级对象

                            String bannerString;
                            // Entry n yields tab n and page n at the same index. This keeps tab
                            // positions and page positions aligned for the listeners in
                            // bindTabAndPagerListeners.
                            for (int n = 0; n < responselist.size(); n++) {
                                ResponseCategoryPro.DataBean dataBean = responselist.get(n);

                                //添加一级分类
                                categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                list.add(categoryLevel1);

                                String title = dataBean.getName();
                                categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> collections = new ArrayList<>();
                                //添加标题项
                                if (!TextUtils.isEmpty(title)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(title);

                                    categoryLevel2 = new CategoryLevel2();
                                    // parentPosition stores n, tying every item back to its tab
                                    // index.
                                    categoryLevel2.setParentPosition(n);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(CategoryLevel2Fg.ITEM_TYPE_TITLE);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    collections.add(categoryLevel2);
                                }

                                //添加banner
                                bannerString = dataBean.getBanner();
                                if (!TextUtils.isEmpty(bannerString)) {
                                    categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(n);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(CategoryLevel2Fg.ITEM_TYPE_BANNER);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setPic(bannerString);
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    collections.add(categoryLevel2);
                                }

                                //收集子类分类
                                List<ResponseCategoryPro.DataBean.SubClassBean> sub_class = dataBean.getSub_class();
                                // sub_class must be non-null because size() is called on it. An
                                // empty list simply adds no sub-class items.
                                for (int j = 0; j < sub_class.size(); j++) {
                                    ResponseCategoryPro.DataBean.SubClassBean subClassBean = sub_class.get(j);
                                    categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(n);
                                    // Sub-class items carry the parent's cid, while the title,
                                    // picture and jump fields come from the sub class itself.
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(CategoryLevel2Fg.ITEM_TYPE_SUB_CLASS);
                                    categoryLevel2.setTitle(subClassBean.getName());
                                    categoryLevel2.setPic(subClassBean.getIcon());
                                    categoryLevel2.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2.setJump_value(subClassBean.getJump_value());
                                    collections.add(categoryLevel2);
                                }
                                categoryLevel2Base.setCategoryLevel2(collections);
                                category2Basecollection.add(categoryLevel2Base);
                            }

                            //添加一级分类、二级分类数据
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setupTabs(list);
                            setSubCategories(category2Basecollection);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request error shows the reload layout, and nothing retries until the
                        // user taps reload or e_ is called.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    //重新加载分类数据
    @Override
    public void e_() {
        // Reloads from scratch, including a new empty adapter and a new request handle.
        loadCategories();
    }

    private void bindTabAndPagerListeners() {
        // A tab selection moves the pager and a page change selects the tab, both by the same
        // index. This relies on tabs and pages being built one-to-one.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabView tab, int position) {    //选中后再次选中
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void showErrorView() {    //显示错误布局
        // Does nothing once the bound views are gone. Calling setOnClickListener again on each
        // error replaces the earlier listener rather than adding another.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    public static void setupTabs(List<CategoryLevel1> tabList) {       //初始化一级分类TabLayout
        // Each tab is 45 dp high. The adapter receives the static activity, so initViews must have
        // run first.
        tabLayout.setTabHeight(DensityUtil.dpToPx(45f));     //设置TabLayout高
        CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(activity, tabList);
        tabLayout.setTabAdapter(categoryTabAdapter);
    }

    public static void setSubCategories(List<CategoryLevel2Base> tabList) {
        // Does nothing when no adapter exists, such as after onDestroyView cleared it. Otherwise
        // it replaces the pages with the given list, one page per top-level category.
        if (categoryAdapter != null) {
            categoryAdapter.setData(tabList);
        }
    }
}
