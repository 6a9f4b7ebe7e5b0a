/*
 * Drives the home page. loadTabData fetches the hint word and the category list, then builds one
 * page per category behind the tab layout. Sign and message state come from per-user requests and
 * repeat on a main-thread timer between startTasks and stopTasks. Every request uses params for
 * route and user id, runs on an IO thread and delivers on the main thread; most failures are only
 * logged through logError. pageTitles and pages are shared by the tabs, getTabFragment and the
 * category grid, and stay empty until a category response arrives.
 */
package com.renbeza.shoppingguide.page.index.home.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.model.response.ResponseAppInfo;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.page.index.home.IndexHomeView;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;
import com.renbeza.shoppingguide.ui.widget.tablayout.TabItem;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 Presenter: 精选与各分类页、搜索热词、签到与消息状态(可见时定时刷新)、漂浮广告、版本检查
 */
public class IndexHomePresenter {
    private static final String BASE_URL = "http://mapi.goodsguide.example/";
    /**
     * Equals 30 000 ms. It is used both for the first delay and for every re-post.
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;
    private IndexHomeView view;
    /**
     * Set from the hot-words response and handed to the search page. It stays null until a
     * response contains a word with assign 1.
     */
    private Goods_Search_Hot_New hotSearch;
    /**
     * pageTitles and pages run in parallel: title i names page i. Both are replaced together on
     * each category response.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<BaseChildFragment> pages = new ArrayList<>();
    /**
     * Bound to the main looper, so refreshTask runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after every run, so once started it repeats every REFRESH_INTERVAL until
     * stopTasks removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            onVisibleRefresh();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };
    /**
     * A shared error handler that only logs. Calls that use it leave the UI unchanged when they
     * fail.
     */
    private Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.debug("IndexHomePresenter--HTTP_ERROR-->" + throwable);
        }
    };

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Every request carries the route and the current user id. The route is encoded here, then the
     * whole map goes through buildParams with the activity.
     */
    private Map<String, String> params(String route) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode(route));
        map.put("user_id", ApiParamBuilder.encode(UserUtil.getUserId(view.getHostActivity())));
        return ApiParamBuilder.buildParams(map, view.getHostActivity());
    }

    /**
     * 搜索热词与分类页: 第 0 页精选(全部商品)，其后每个分类一页；失败时显示网络错误，可重新加载
     */
    public void loadTabData() {
        // The hot-word and category requests run independently, so the hint may appear before or
        // after the tabs.
        ApiClient.create(BASE_URL).requestHotSearch(params("search/hot-words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        for (Goods_Search_Hot_New word : response.getData()) {
                            // If several words have assign 1, the last one wins, both for the hint
                            // text and for hotSearch.
                            if (word.getAssign() == 1) {
                                hotSearch = word;
                                view.getSearchRecommend().setText(word.getName());
                            }
                        }
                    }
                }, logError);
        ApiClient.create(BASE_URL).requestTodayClassify(params("home/today-class"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // New lists are created so a reload starts over. For example, categories A
                        // and B give the titles 精选, A, B and pages with cids 0, A's cid and B's
                        // cid.
                        pageTitles = new ArrayList<>();
                        pages = new ArrayList<>();
                        pageTitles.add("精选");
                        pages.add(IndexTodayCategoryFragment.newInstance("精选", 0));
                        for (Today_Classify classify : response.getData()) {
                            pageTitles.add(classify.getName());
                            pages.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
                        }
                        List<TabItem> tabItems = new ArrayList<>();
                        for (String title : pageTitles) {
                            TabItem tabItem = new TabItem();
                            tabItem.setTitle(title);
                            tabItems.add(tabItem);
                        }
                        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getHostActivity(),
                                view.getSupportFragment().getChildFragmentManager());
                        adapter.setData(pageTitles, pages);
                        // The offscreen limit equals the page count, so every category page stays
                        // alive once created instead of being rebuilt on swipe.
                        view.getViewPager().setOffscreenPageLimit(pages.size());
                        view.getViewPager().setAdapter(adapter);
                        // Tab items are built from the same titles, so tabs line up with pages one
                        // to one.
                        view.getTabLayout().setupWithViewPager(view.getViewPager(), tabItems);
                        view.getErrorReloadBase().setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError.call(throwable);
                        view.getErrorReloadBase().setVisibility(View.VISIBLE);
                        // The click listener is set again on each failure. A retry calls
                        // loadTabData, which repeats both requests, hot words included.
                        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTabData();
                            }
                        });
                    }
                });
    }

    /**
     * position indexes pages, so it is valid only after a category response. After that, 0 is
     * always the 精选 page.
     */
    public BaseChildFragment getTabFragment(int position) {
        return pages.get(position);
    }

    /**
     * 分类弹窗: 与选项卡同样的各页标题
     */
    public void loadCategoryGrid() {
        // Uses the pageTitles list as it is at call time. Called before a category response, it
        // shows an empty grid. A later reload assigns a new list object, which this adapter does
        // not see.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, pageTitles));
    }

    /**
     * 打开搜索页，带上搜索框里的热词
     */
    public void toSearch() {
        // hotSearch may still be null if no assigned hot word has arrived.
        GoodsSearchProActivity.open(view.getHostActivity(), hotSearch);
    }

    /**
     * 打开推送指定的页面(页面类名)
     */
    public void toActivityPage(String actName) {
        // Targets an explicit class name inside this app's package. An unknown name is logged and
        // ignored instead of crashing.
        Intent intent = new Intent();
        intent.setClassName(view.getHostActivity(), actName);
        try {
            view.getHostActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.debug("IndexHomePresenter_toActivityPage--not found-->" + actName);
        }
    }

    /**
     * 服务器的最新版本比本机新时提示用户
     */
    public void checkVersionUpdate() {
        ApiClient.create(BASE_URL).appInfo(params("app/info"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseAppInfo>() {
                    @Override
                    public void call(ResponseAppInfo response) {
                        try {
                            // Compares integer version codes, not names. For example, server 12
                            // against installed 11 shows the toast with the server's version name.
                            int versionCode = view.getHostActivity().getPackageManager()
                                    .getPackageInfo(view.getHostActivity().getPackageName(), 0).versionCode;
                            if (response.getData().getVersion_code() > versionCode) {
                                Toast.makeText(view.getHostActivity(), "发现新版本 v" + response.getData().getVersion_name(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            logError.call(e);
                        }
                    }
                }, logError);
    }

    /**
     * 签到状态: 未登录或未签显示未签，已签显示签到动画
     */
    public void loadSignState() {
        if (!UserUtil.isLogin(view.getHostActivity())) {
            showSigned(false);
            return;
        }
        requestUserState("home/sign-state", new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> state) {
                // Boolean.parseBoolean returns false for anything other than "true" (ignoring
                // case), including a missing key. Any other answer therefore shows the not-signed
                // state.
                showSigned(Boolean.parseBoolean(state.get("signed")));
            }
        });
    }

    private void showSigned(boolean signed) {
        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    /**
     * 消息状态: 登录且有未读消息时显示红点
     */
    public void loadMsgState() {
        if (!UserUtil.isLogin(view.getHostActivity())) {
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        requestUserState("home/msg-state", new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> state) {
                // The dot shows only when unread parses to a number above zero. For example, "3"
                // shows it and "0" hides it.
                view.getMsgPointView().setVisibility(Integer.parseInt(state.get("unread")) > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void requestUserState(String route, final Action1<Map<String, String>> next) {
        ApiClient.create(BASE_URL).requestUserState(params(route))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, String>>>() {
                    @Override
                    public void call(ResponseData<Map<String, String>> response) {
                        // Only the data map is handed to the caller's callback. Failures go to
                        // logError and leave the previous sign and message state on screen.
                        next.call(response.getData());
                    }
                }, logError);
    }

    /**
     * Runs on every refreshTask tick. Both checks re-read login state, so after a logout the next
     * tick hides the dot and shows not-signed.
     */
    public void onVisibleRefresh() {
        loadSignState();
        loadMsgState();
    }

    /**
     * 可见时每 30 秒刷新签到与消息状态
     */
    public void startTasks() {
        // Removing first keeps at most one refreshTask pending, so repeated startTasks calls do
        // not stack timers. The first refresh comes after a full interval, not immediately.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    public void stopTasks() {
        // Without this call, refreshTask keeps re-posting itself indefinitely.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * 漂浮广告: 显示服务器给出的图片，点关闭收起
     */
    public void loadFloatData() {
        // HotSearchCache does the loading, display and close handling. This presenter only
        // supplies the parameters, the three views and the error logger.
        HotSearchCache.showFloatAd(params("home/float-ad"), view.getFloatBase(), view.getFloatContent(),
                view.getFloatCloseBase(), logError);
    }
}
