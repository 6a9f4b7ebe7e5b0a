/*
 * Runs the search screen. initData fills the hint and the hot and category tag sections.
 * initEvents wires the search button, typing, suggestion clicks, the small search bar and
 * clear-history. refresh redraws the history tags from SharedPreferences. Button, suggestion and
 * tag clicks all hand the keyword to view.applyKeyword. search then moves the word to the front of
 * history, switches to the results state and loads matching goods into a two-column grid. Every
 * network call goes through request, which subscribes on an IO thread, delivers on the main thread
 * and toasts on failure.
 */
package com.renbeza.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app4016.R;
import com.google.gson.Gson;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.network.ApiService;
import com.renbeza.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.renbeza.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.renbeza.shoppingguide.util.SpaceItemDecoration;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.input.KeyboardUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索页面presenter: 热门、分类搜索词与联想词取自服务器，搜索历史存在本机，搜索列出服务器匹配的商品
 */
public class SearchPresenterImpl implements SearchPresenter {
    /**
     * Used as both the preferences file name and the key inside it. The value is a JSON array of
     * strings, newest first.
     */
    private static final String KEY_HISTORY = "search_history";
    private SearchFragmentView view;
    private Activity activity;
    /**
     * Created on the first result and reused afterwards, so later searches only swap the data.
     */
    private RecTodayCategoryListAdapter goodsAdapter;

    public SearchPresenterImpl(SearchFragmentView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initData() {
        // 打开搜索页时带入的词显示在搜索框
        Goods_Search_Hot_New searchFrom = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        // The carried word only sets the hint, using its describe text. The box stays empty and no
        // search starts.
        if (searchFrom != null) {
            view.getEdtSearchKeyword().setHint(searchFrom.getDescribe());
        }
        // Hot and category words are fetched independently. Each section stays as it was until its
        // own response shows or hides it.
        requestWords("search/hot-words", view.getLinearHotList(), view.getFlowlayoutSearchHot());
        requestWords("search/category-words", view.getLinearCategoryList(), view.getFlowlayoutSearchCategory());
    }

    @Override
    public void initEvents() {
        // The search button, the suggestion list and the tags all end in view.applyKeyword, so
        // every keyword source takes the same path.
        view.getLinearRightIconSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getKeyword().equals("")) {
                    Toast.makeText(activity, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    view.applyKeyword(view.getKeyword());
                }
            }
        });
        view.getEdtSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a related-words request. Replies can arrive out of order, which
                // requestRelatedWords handles by comparing against the current keyword.
                if (view.getKeyword().equals("")) {
                    view.getLayoutSearchWordRelative().setVisibility(View.GONE);
                } else {
                    requestRelatedWords(view.getKeyword());
                }
            }
        });
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                view.applyKeyword((String) parent.getItemAtPosition(position));
            }
        });
        // 点小搜索框回到输入: 收起搜索结果
        view.getLinearSearchTvBac().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the small search bar allows suggestions again, because
                // requestRelatedWords shows them only while that bar is not visible.
                v.setVisibility(View.GONE);
                activity.findViewById(R.id.recycler_search_goods).setVisibility(View.GONE);
                view.getEdtSearchKeyword().requestFocus();
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the key rather than writing an empty array. loadHistory then falls back
                // to "[]", and refresh hides the history section.
                historyPreferences().edit().remove(KEY_HISTORY).apply();
                refresh();
            }
        });
    }

    @Override
    public void refresh() {
        showTags(view.getLinearHistoryList(), view.getFlowlayoutSearchHistory(), loadHistory());
    }

    @Override
    public void search(Goods_Search_Hot_New searchWord) {
        String keyword = searchWord.getName();
        List<String> history = loadHistory();
        // Moves the keyword to the front without duplicates. For example, history [a, b, c]
        // followed by a search for b gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        historyPreferences().edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
        refresh();
        // Showing the small search bar marks the searched state, which keeps related words hidden
        // for this text.
        view.getLinearSearchTvBac().setVisibility(View.VISIBLE);
        view.getLayoutSearchWordRelative().setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(view.getEdtSearchKeyword(), 0);
        // Only the name is sent as the keyword; the other fields of searchWord are not used.
        request(api().requestGoods(params("search/goods", keyword)), new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                showGoods(responseGoods);
            }
        });
    }

    /*热门、分类搜索词: 有词时显示该栏*/
    private void requestWords(String route, final LinearLayout linearList, final TagFlowLayout flowLayout) {
        // Passes an empty keyword, since these routes take no search text.
        request(api().requestHotSearch(params(route, "")), new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ResponseData<List<Goods_Search_Hot_New>> responseData) {
                List<String> words = new ArrayList<>();
                for (Goods_Search_Hot_New word : responseData.getData()) {
                    words.add(word.getName());
                }
                showTags(linearList, flowLayout, words);
            }
        });
    }

    /*联想词: 只显示搜索框当前内容的联想词，已搜索(小搜索框显示)时不再显示*/
    private void requestRelatedWords(final String keyword) {
        request(api().requestRelatedWords(params("search/related-words", keyword)), new Action1<ResponseData<List<String>>>() {
            @Override
            public void call(ResponseData<List<String>> responseData) {
                List<String> words = responseData.getData();
                view.getListRelativeSearchWord().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words));
                // The suggestion list is shown only when three things hold: the result is
                // non-empty, the keyword still matches the box, and no search is showing. For
                // example, a late reply for "ph" that arrives after typing "phone" stays hidden.
                boolean show = !words.isEmpty() && keyword.equals(view.getKeyword()) && view.getLinearSearchTvBac().getVisibility() != View.VISIBLE;
                view.getLayoutSearchWordRelative().setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showTags(LinearLayout linearList, TagFlowLayout flowLayout, final List<String> words) {
        // An empty word list hides the whole section, title included.
        linearList.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // words is the list captured for this adapter, so position maps to the tag that
                // was tapped.
                view.applyKeyword(words.get(position));
                return true;
            }
        });
    }

    private void showGoods(ResponseGoods responseGoods) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_search_goods);
        if (goodsAdapter == null) {
            // The first response sets up the two-column grid and the spacing decoration once.
            // Adding the decoration again would stack spacing, so later calls only reset the data.
            goodsAdapter = new RecTodayCategoryListAdapter(activity, this, "search", null, responseGoods.getData());
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.addItemDecoration(new SpaceItemDecoration(activity, 0, 5));
            recyclerView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setData(null, responseGoods.getData());
        }
        // The adapter's load status is set to 11 for an empty result and 2 otherwise.
        goodsAdapter.setLoadStatus(responseGoods.getData().isEmpty() ? 11 : 2);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private SharedPreferences historyPreferences() {
        return activity.getSharedPreferences(KEY_HISTORY, Context.MODE_PRIVATE);
    }

    private List<String> loadHistory() {
        // A missing key defaults to "[]", which gives an empty list. Wrapping Arrays.asList in an
        // ArrayList makes the list resizable for the remove and add calls in search.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(historyPreferences().getString(KEY_HISTORY, "[]"), String[].class)));
    }

    private ApiService api() {
        return ApiClient.create("http://mapi.shop-api.example/");
    }

    private Map<String, String> params(String route, String keyword) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("r", ApiParamBuilder.build(route));
        parameterMap.put("keyword", ApiParamBuilder.encode(keyword));
        return ApiParamBuilder.build(parameterMap, activity);
    }

    /*请求服务器，页面关闭(控件已解绑)后不再处理结果*/
    private <T> void request(Observable<T> observable, final Action1<T> next) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T response) {
                        // Only the success path checks the binding. The error path still logs and
                        // shows a toast.
                        if (view.getEdtSearchKeyword() != null) {
                            next.call(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        LogUtil.log("SearchPresenterImpl_request--HTTP_ERROR-->" + error);
                        Toast.makeText(activity, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
