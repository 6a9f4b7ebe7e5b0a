/*
 * Search screen fragment that inflates its layout, binds the views and hands all search behaviour
 * to a SearchPresenter. The presenter reads and drives the views through the getters of
 * SearchFragmentView. initPresenter must create the presenter before initView runs, because
 * initView calls lazyLoad, which dereferences it. lazyLoad runs the presenter's one-time setup
 * only once the view is prepared and visible. onResume refreshes the presenter on every resume,
 * and applyKeyword fills both keyword fields and starts a search.
 */
package com.renbeza.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.b_2;
import com.bigkoo.convenientbanner.listener.a_2;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.presenter.fragment.SearchPresenterImpl;
import com.renbeza.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.renbeza.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.widget.CleanableEditText;
import com.renbeza.shoppingguide.util.input.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 功能: 搜索页面Fragment - 传递展示关键字 [再次搜索]
 */
public class DtkSearchFragment extends BaseFragment implements b_2, a_2, SearchFragmentView
{
    /**
     * Used as the page name passed to StatAgent.onPageEnd in onStop.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout            linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout            linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText       edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout            linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView                tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout            linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout          layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView                list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView              searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout            linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView                tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout           flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout            linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView                tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout           flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout            linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView                tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout           flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout            linearClearHistory;
    /**
     * Assigned only in initPresenter. lazyLoad, onResume and applyKeyword call it without a null
     * check.
     */
    private SearchPresenter presenter;
    /**
     * Guards lazyLoad so that initData and initEvents run at most once per fragment instance.
     * Nothing in this class resets it.
     */
    private boolean         initialized = false;

    /**
     * Packs the category into the arguments Bundle under the key "category_tag". Any code that
     * reads it back must use the same key.
     */
    public static DtkSearchFragment newInstance (String category)
    {

        Bundle args = new Bundle();
        args.putString("category_tag", category);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart ()
    {
        super.onStart();
    }

    @Override
    protected void onVisible ()
    {
        super.onVisible();
        // Reports the page as visible only while the fragment is resumed. A visibility change
        // before resume sends no stat event.
        if (isResumed)
        {
            // 页面统计
            StatAgent.onPageVisible();
        }
    }

    @Override
    protected void lazyLoad ()
    {
        // All three conditions must hold, so setup runs on whichever call comes last. For example,
        // if the fragment becomes visible before its view exists, isPrepared is still false and
        // nothing runs. Later initView sets isPrepared and calls lazyLoad again, and setup runs
        // then.
        if (isVisibleToUser && isPrepared && !initialized)
        {
            presenter.initData();
            presenter.initEvents();
            initialized = true;
        }
    }


    /**
     * 初始化View
     */
    @Override
    protected void initView ()
    {
        linear_left_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // Hides the soft keyboard before the activity finishes. The null check covers a
                // click that arrives after unbinding has cleared the field.
                if (null != edtSearchKeyword)
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        // isPrepared is set only after the back listener is installed, and lazyLoad is tried again
        // here in case the fragment was already visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter ()
    {
        presenter = new SearchPresenterImpl(this);
    }

    public String getKeyword ()
    {
        // Trims the current input, so "  shoes " gives "shoes". If the field is null, because the
        // view is not bound or already unbound, it returns an empty string instead.
        return null != edtSearchKeyword ? (edtSearchKeyword.getText()
                .toString() + "").trim() : "";
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view comes from super.onCreateView. Binding must follow it so that the lookups
        // find the inflated views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a (int alpha)
    {

    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        // Unlike lazyLoad, this runs on every resume, including the first one.
        presenter.refresh();
    }

    @Override
    public void onStop ()
    {
        super.onStop();
        // 页面统计
        StatAgent.onPageEnd(TAG);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity ()
    {
        // Returns the activity field held by the base class, so the presenter can reach the host
        // without its own reference.
        return activity;
    }

    @Override
    protected void initViews (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so inflation only builds the view. The fragment machinery adds it
        // to the container afterwards.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * 展示关键字
     */
    public void applyKeyword (String keyword)
    {
        // Does nothing for null or empty input, so no search is triggered and the fields keep
        // their text.
        if (null != keyword && !keyword.equals("") && keyword.length() > 0)
        {
            // Wraps the keyword in a Goods_Search_Hot_New record with act set to 1, and with name
            // and describe both equal to the keyword, so that the presenter's search method
            // accepts it.
            Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
            hotSearch.setAct(1);
            hotSearch.setName(keyword);
            hotSearch.setDescribe(keyword);
            edtSearchKeyword.setText(keyword); // Desc:搜索框显示该关键字
            tvSearchKeyword.setText(keyword); // Desc:小搜索框显示该关键字
            // Moves the cursor to the end of the inserted text. For "shoes" it is placed at index
            // 5.
            edtSearchKeyword.setSelection(keyword.length());
            // The search starts only after both text fields show the keyword.
            presenter.search(hotSearch);
        }
    }

    @Override
    public Intent getIntent ()
    {
        // Exposes the host activity's launch intent through the view interface.
        return activity.getIntent();
    }

    @Override
    public void e_ ()
    {

    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
        // Runs after super.onDestroyView. Afterwards every bound field, and therefore every getter
        // below, returns null until the view is created again.
        ButterKnife.unbind(this);
    }

    /**
     * The getters hand the presenter the live bound views. They return null outside the span
     * between onCreateView and onDestroyView.
     */
    @Override
    public CleanableEditText getEdtSearchKeyword ()
    {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getLinearHistoryList ()
    {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHot ()
    {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchCategory ()
    {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHistory ()
    {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onPause ()
    {
        super.onPause();
    }

    @Override
    public LinearLayout getLinearClearHistory ()
    {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getLayoutSearchWordRelative ()
    {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getLinearSearchTvBac ()
    {
        return linearSearchTvBac;
    }

    @Override
    public ListView getListRelativeSearchWord ()
    {
        return list_relative_search_word;
    }

    @Override
    public TextView getTvSearchKeyword ()
    {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getLinearRightIconSearch ()
    {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList ()
    {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList ()
    {
        return linearCategoryList;
    }
}
