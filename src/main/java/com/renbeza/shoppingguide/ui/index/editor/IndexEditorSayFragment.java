/*
 * Shows the editor-say web page inside a pull-to-refresh layout and hands all loading logic to a
 * presenter through the IndexEditorSayView getters. initPresenter must run before initView, which
 * sets the title, wires pulls to onRefresh and asks the presenter to configure the web view and
 * fetch the page address. Visibility callbacks pause and resume the web view and report page start
 * and end to two statistics agents. Teardown destroys the web view in onDestroyView and releases
 * the bound fields later in onDestroy.
 */
package com.renbeza.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.editor.presenter.EditorSayPresenter;
import com.renbeza.shoppingguide.ui.index.editor.presenter.IndexEditorSayPresenter;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,IndexEditorSayView {
    /**
     * Created in initPresenter; initView dereferences it, so it must exist before initView runs.
     */
    private EditorSayPresenter presenter;

    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    /**
     * Not annotated for ButterKnife: initViews looks it up by the swipe_target id, the id
     * SwipeToLoadLayout uses for its scrolling content.
     */
    AdvancedWebView webView;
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

    /**
     * The tag string is stored in the arguments bundle under "tag", so it survives fragment
     * re-creation; nothing in this class reads it back.
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView and isPrepared come from the base class; setting isPrepared before lazyLoad
        // lets the visibility check pass once the layout exists.
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
    }

    @Override
    protected void initView() {
        // The title and refresh listener are set before the presenter starts loading, so a pull
        // during the first load already reaches onRefresh.
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.initWebView();
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexEditorSayPresenter(this);
    }


    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by the base class, so the ids above
        // must be present in that view or binding fails.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy releases the web view after the base view teardown; webView is assigned in
        // initViews, so this relies on that having run.
        webView.destroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //百度统计
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        StatAgent.onPageStart(this.getClass().getSimpleName()+"_小编说");
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // getActivity() returns null once the fragment is detached, so the statistics calls and
        // the pause are wrapped and any exception is only logged.
        try {
            StatService.onPageEnd(getActivity(), "小编说");
            StatAgent.onPageEnd();
            if (null != webView) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.log("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after onDestroyView, so the presenter's getters return null from
        // then on.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public void onRefresh() {
        // A pull reloads the current page, or repeats the address request if none has been
        // received yet.
        presenter.refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
