/*
 * Drives the editor-say screen: configures the fragment's web view, fetches the page address from
 * the API, loads it, and handles refresh, errors and full-screen video. loadData posts a request
 * on an IO thread and handles the answer on the main thread. It stores the address in currentUrl,
 * which refresh later checks to choose between a new request and a plain web view reload. The web
 * view and chrome clients toggle the progress bar and refresh indicator, route non-web links to
 * other apps, and swap full-screen video views in and out of the activity's decor view. The
 * fragment calls initWebView before loadData, so the clients and user agent are in place before
 * the first page loads.
 */
package com.renbeza.shoppingguide.ui.index.editor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.renbeza.shoppingguide.model.CommonEditorSayBean;
import com.renbeza.shoppingguide.model.response.ResponseCommonData;
import com.renbeza.shoppingguide.ui.index.editor.IndexEditorSayView;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.web.UrlUtil;
import com.renbeza.shoppingguide.util.web.UserAgentUtil;
import com.renbeza.shoppingguide.util.jsbridge.JSBridge;
import com.renbeza.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.renbeza.shoppingguide.util.jsbridge.impl.BridgeWebNative;

import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexEditorSayPresenter  implements EditorSayPresenter {
    private Activity activity;
    private IndexEditorSayView view;
    private Context context;
    private WebSettings webSettings;
    private String currentUrl;
    private CommonEditorSayBean editorSayBean;

    /**
     * Reads the host activity at construction, so the fragment's activity must already be set when
     * the presenter is created.
     */
    public IndexEditorSayPresenter(IndexEditorSayView view) {
        this.view = view;
        activity = view.getHostActivity();
        context = view.getHostActivity().getApplicationContext();

    }

    /**
     * Shared match-parent layout params for the full-screen container and the video view inside
     * it.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 视频播放相关的
    private View customView;
    /**
     * Set together with customView and customViewCallback while a full-screen video view is shown;
     * a non-null customView marks that state.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time: a second request is answered at once as hidden
        // through its own callback, and the current one stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        } else {
            // The video view is wrapped in a black, touch-consuming container and laid over the
            // whole window by adding it to the decor view, which the cast assumes is a
            // FrameLayout.
            FrameLayout decorView = (FrameLayout) this.view.getHostActivity().getWindow().getDecorView();
            this.fullscreenContainer = new FullscreenContainer(context);
            this.fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
            decorView.addView(this.fullscreenContainer, FULL_SCREEN_PARAMS);
            this.customView = view;
            this.customViewCallback = callback;
        }
    }

    private void hideCustomView() {
        // Returns at once if no custom view is showing, so an extra hide call has no effect.
        if (null == this.customView)
            return;
        FrameLayout decorView = (FrameLayout) view.getHostActivity().getWindow()
                .getDecorView();
        decorView.removeView(fullscreenContainer);
        this.fullscreenContainer = null;
        this.customView = null;
        // The callback is told last, after the container has left the window.
        this.customViewCallback.onCustomViewHidden();
    }

    @Override
    public void initWebView() {
        webSettings = view.getWebView().getSettings();
        // UserAgentUtil derives the new user agent from the web view's default string.
        String UA = UserAgentUtil.getUserAgent(webSettings.getUserAgentString());
        webSettings.setUserAgentString(UA);
        // 设置支持javaScript
        webSettings.setJavaScriptEnabled(true);
        //注册jsBridge
        JSBridge.register(activity, "bridge", BridgeWebNative.class);
        view.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("IndexEditorSayPresenter_initWebView_onPageFinished--UserAgentString-->" + IndexEditorSayPresenter.this.view.getWebView().getSettings().getUserAgentString());
                //隐藏加载进度条
                if (IndexEditorSayPresenter.this.view.getProgressBar() != null) {
                    // The bar is hidden and the pull indicator stopped on every finished page,
                    // including reloads started by refresh.
                    IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.GONE);
                    IndexEditorSayPresenter.this.view.getSwipeToLoadLayout().setRefreshing(false);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown again on each page start, including navigation from
                // links inside the page.
                IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.VISIBLE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are split by scheme: tel: opens the dialer, http and https stay in this
                // web view, and anything else, such as a custom app scheme, goes through
                // ACTION_VIEW to whichever app handles it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        // startActivity throws when no app handles the intent; the error is logged
                        // and the link is dropped.
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + throwable.toString());
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-intent--Scheme->" + intent.getScheme());
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + throwable.toString());
                    }
                }
                // Returning true tells the web view not to load tel: and other-scheme links
                // itself.
                return true;
            }
        });
        // Extending JSBridgeWebChromeClient instead of a plain WebChromeClient keeps its own
        // handling; only the callbacks below are replaced.
        view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // newProgress runs from 0 to 100 and is passed to the bar unchanged.
                    IndexEditorSayPresenter.this.view.getProgressBar().setProgress(newProgress);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时进程loading
                // An empty full-size frame is returned as the view shown while video loads.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                return frameLayout;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

    }


    @Override
    public void loadData() {
        // Hides the error layout first, so a reload started from its button clears the error
        // screen.
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> parameterMap = new HashMap<>();
        // The endpoint name goes in as the r parameter; the second build call then turns the whole
        // map into the string parameters that are posted.
        String r = ApiParamBuilder.build("home/index-init");
        parameterMap.put("r", r);
        Map<String, String> paramMap = ApiParamBuilder.build(parameterMap, activity);
        // The request runs on an IO thread and results arrive on the main thread, because the
        // handlers touch views.
        ApiClient.create("https://mapi.shop-api.example/").post(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onSuccess(ResponseCommonData responseData) {
                        // Only a non-null response with status 0 counts as success; any other
                        // response leaves the screen unchanged and sets no address.
                        if (responseData != null && responseData.getStatus() == 0) {
                            editorSayBean = responseData.getData().getEditor_say();
                           // currentUrl is what refresh checks; once it is set, a pull reloads the
                           // page instead of calling the API again.
                           currentUrl = editorSayBean.getUrl();
                            // UrlUtil.buildUrl turns the raw address into the one actually loaded,
                            // given the application context.
                            view.getWebView().loadUrl(UrlUtil.buildUrl(context, currentUrl));
                            view.getSwipeToLoadLayout().setRefreshing(false);

                        }
                    }

                    @Override
                    public void call(Object o) {
                        // A raw Action1 receives an Object, so call casts it to the response type.
                        onSuccess((ResponseCommonData) o);
                    }
                }, new Action1() {

                    public void onError(Throwable error) {
                        LogUtil.log("IndexEditorSayPresenter_loadUrl_call--HTTP_ERROR-->异常");
                        error.printStackTrace();
                        // Request failures end here and switch the screen to the error layout.
                        showErrorView();
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });

    }
  @Override
    public void refresh() {
        // Example: if the first request failed, currentUrl is still null and a pull repeats
        // loadData; after a successful load, a pull only reloads the web view.
        if(TextUtils.isEmpty(currentUrl)){
            loadData();
        }else{
            view.getWebView().reload();
        }

        }
    public void showErrorView(){
        // Skipped when the layout is not bound, as after the fragment's fields are unbound.
        if(view.getErrorLayout()!=null){
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getErrorLayout().setVisibility(View.VISIBLE);
            // The click listener is set anew on each error, replacing the previous one; its
            // loadData call hides this layout again.
            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {//重新加载
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * Black full-window backdrop for custom video views; onTouchEvent returns true, so touches it
     * receives are not passed to the page beneath.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(
                    android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
