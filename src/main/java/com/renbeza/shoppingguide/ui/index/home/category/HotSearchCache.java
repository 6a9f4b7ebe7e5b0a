/*
 * Runs the today page. It fetches hot search words for the title bar search box, fetches the
 * category list to build the pager (new arrivals first, then one page per category) and mirrors it
 * in the tabs and the grid popup, and shows a floating ad. The fetched lists are kept in two
 * static fields, so they outlive this instance and are shared with any other reader. pageTitles is
 * shared by the tabs and setGridAdapter. Requests run on the io scheduler and report on the main
 * thread; failures are only logged, except for categories, which show a retry page.
 */
package com.renbeza.shoppingguide.ui.index.home.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.renbeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.renbeza.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.renbeza.shoppingguide.ui.index.home.TodayNewsView;
import com.renbeza.shoppingguide.ui.widget.tablayout.TabItem;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日页 Presenter；缓存服务器给出的搜索热词与分类
 */
public class HotSearchCache {
    /**
     * Replaced whole by each successful hot-word load, never appended to; it starts empty, so
     * initTitleBar before any response shows the default word.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /**
     * Replaced whole by each successful category load, which also rewrites the database.
     */
    public static List<Today_Classify> classifyList = new ArrayList<>();
    private static final String BASE_URL = "http://mapi.goodsguide.example/";
    private TodayNewsView view;
    private TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    /**
     * Set by initTitleBar; toSearch passes it along as it is.
     */
    private Goods_Search_Hot_New hotSearch;
    /**
     * Rebuilt as new lists on each category load; the adapter reads the fields, not the old lists,
     * so it always sees the latest pages.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();
    /**
     * Created on the first successful load and only notified afterwards, so the ViewPager keeps
     * one adapter across reloads.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Shared failure handler that only logs.
     */
    private Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.debug("HotSearchCache--HTTP_ERROR-->" + throwable);
        }
    };

    public HotSearchCache(TodayNewsView view) {
        this.view = view;
    }

    /**
     * Every request carries its route encoded under "r", then goes through buildParams with the
     * host activity.
     */
    private Map<String, String> params(String route) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode(route));
        return ApiParamBuilder.buildParams(map, view.getHostActivity());
    }

    /**
     * 标题: Logo；搜索框显示最后一个指定的热词，没有时显示“搜索”
     */
    public void initTitleBar() {
        view.getTitleLogoImage().setImageResource(R.drawable.icon_today_title_logo);
        // The default word, used when no hot word has assign 1, shows "搜索" in the box.
        hotSearch = new Goods_Search_Hot_New();
        hotSearch.setDescribe("搜索");
        hotSearch.setName("搜索");
        hotSearch.setAssign(1);
        // The last word with assign 1 wins. Example: A(assign 0), B(1), C(1) shows C.
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                hotSearch = word;
            }
        }
        view.getHotSearchDesc().setText(hotSearch.getName());
    }

    public void loadHotSearch() {
        ApiClient.create(BASE_URL).requestHotSearch(params("search/hot-words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        // Replaces the list and reruns initTitleBar so the new word shows at once.
                        hotSearchList = response.getData();
                        initTitleBar();
                    }
                }, logError);
    }

    /**
     * 打开搜索页，带上搜索框里的热词
     */
    public void toSearch() {
        GoodsSearchProActivity.open(view.getHostActivity(), hotSearch);
    }

    /**
     * 分类: 存入数据库，首页新品首发，其后每个分类一页(按分类 cid 对应，同一分类的页沿用)；失败时显示错误页，可重新加载
     */
    public void loadClassifyData() {
        ApiClient.create(BASE_URL).requestTodayClassify(params("home/today-class"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        classifyList = response.getData();
                        // Clears the table, then the loop below inserts each category, so the
                        // database holds exactly the latest list.
                        classifyDao.deleteAll();
                        pages = new ArrayList<>();
                        List<TabItem> tabItems = new ArrayList<>();
                        // New arrivals is always page 0 and, having no category argument, gets cid
                        // 0 from pageCid.
                        pages.add(IndexTodayNewsArrivalFragment.newInstance("tab_today_new", view.getFragment()));
                        pageTitles = new ArrayList<>();
                        pageTitles.add("新品首发");
                        for (Today_Classify classify : classifyList) {
                            classifyDao.insert(classify);
                            // Category pages follow the server's order, and each title goes into
                            // pageTitles in the same order.
                            pages.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
                            pageTitles.add(classify.getName());
                        }
                        for (String title : pageTitles) {
                            TabItem tabItem = new TabItem();
                            tabItem.setTitle(title);
                            tabItems.add(tabItem);
                        }
                        // The first success creates and attaches the adapter; later ones only
                        // notify, letting getItemPosition move or drop existing pages.
                        if (pagerAdapter == null) {
                            pagerAdapter = new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    return pages.get(position);
                                }

                                @Override
                                public int getCount() {
                                    return pages.size();
                                }

                                @Override
                                public long getItemId(int position) {
                                    // Ids come from the cid, so when a category comes back with
                                    // the same cid the manager reattaches the fragment it already
                                    // holds for that id instead of calling getItem.
                                    return pageCid(pages.get(position));
                                }

                                /*已有的页移到其分类的新位置，分类已去掉的页移除*/
                                @Override
                                public int getItemPosition(Object object) {
                                    // Example: old pages [0, 5, 7], new [0, 7]; the page with cid
                                    // 7 returns 1 and the one with cid 5 returns POSITION_NONE and
                                    // is removed.
                                    for (int i = 0; i < pages.size(); i++) {
                                        if (pageCid(pages.get(i)) == pageCid((Fragment) object)) {
                                            return i;
                                        }
                                    }
                                    return POSITION_NONE;
                                }
                            };
                            view.getViewPager().setAdapter(pagerAdapter);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // A limit equal to the page count keeps every page created and alive off
                        // screen.
                        view.getViewPager().setOffscreenPageLimit(pages.size());
                        // Tabs are rebuilt from the titles on every success.
                        view.getTabLayout().setupWithViewPager(view.getViewPager(), tabItems);
                        view.getCutLineIndicator().setVisibility(View.VISIBLE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError.call(throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is replaced on each failure, so one click starts one
                        // reload.
                        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadClassifyData();
                            }
                        });
                    }
                });
    }

    /*页的分类 cid，新品首发为 0*/
    private static int pageCid(Fragment page) {
        // The cid is read from the "categoryLevel2Str" argument; a page without it, such as new
        // arrivals, gets "0" and so 0.
        return Integer.parseInt(page.getArguments().getString("categoryLevel2Str", "0"));
    }

    /**
     * 分类弹层: 与选项卡同样的各页标题
     */
    public void setGridAdapter() {
        // The ArrayAdapter holds the pageTitles list current at this call; a later category load
        // makes a new list, so the grid changes only when this runs again.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, pageTitles));
    }

    /**
     * 悬浮广告: 显示服务器给出的图片，点关闭收起
     */
    public void loadFloatAd() {
        // Wires the today page's float views to the shared showFloatAd with the logging handler.
        showFloatAd(params("home/float-ad"), view.getDragFloatView(), view.getFloatContentImage(),
                view.getFloatCloseLayout(), logError);
    }

    /**
     * 漂浮广告(今日页、首页共用): base 里的 image 显示服务器给出的图片，点 close 收起 base
     */
    public static void showFloatAd(Map<String, String> params, final View base, final ImageView image,
                                   View close, Action1<Throwable> onError) {
        // The close listener is attached before the request, whatever its outcome.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.setVisibility(View.GONE);
            }
        });
        ApiClient.create(BASE_URL).requestFloatAd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, String>>>() {
                    @Override
                    public void call(ResponseData<Map<String, String>> response) {
                        // The ad is shown only on success; on failure base keeps its current
                        // visibility.
                        base.setVisibility(View.VISIBLE);
                        // Loads the "image" entry of the returned map into image.
                        ImageLoader.load(response.getData().get("image"), image, 0);
                    }
                }, onError);
    }
}
