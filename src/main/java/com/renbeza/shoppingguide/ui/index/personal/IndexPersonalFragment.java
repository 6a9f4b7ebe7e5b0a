/*
 * Shows the personal page of the index screen and hands its logic to an IndexPersonalPresenter.
 * newInstance creates the fragment, initViews inflates the layout, and initPresenter creates the
 * presenter, which has to exist before initView sizes the zoom header, registers the click rows,
 * calls presenter.initPage and marks the page prepared. lazyLoad loads data only once the page is
 * both visible and prepared. Clicks are routed by view id to presenter calls, and the presenter
 * reads and updates widgets through the IndexPersonalView getters. Page start and end are reported
 * to two statistics services.
 */
package com.renbeza.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.renbeza.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.renbeza.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页 - 我的页面
 */

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

    /*顶部放大图片*/
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    /*我的内容*/
    @Bind(R.id.linear_to_myorder)//我的订单
            LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)//购物车
            LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)//物流查询
            LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)//售后服务
            LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)//我的足迹
            LinearLayout linearPersonalFoot;
    /*帮助与反馈*/
    @Bind(R.id.linear_personal_suggestion)//意见反馈
            LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)//客服帮助
            LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)//关于我们
            LinearLayout linearPersonalAboutUs;
    /*我的设置*/
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)//下载状态
            LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)//下载状态文案
            TextView tv_personal_app_update_download_status;


    /**
     * Created in initPresenter with this fragment as its view; initView and onClick dereference it
     * without a null check.
     */
    private IndexPersonalPresenter presenter;

    //返回键以外的按键返回true
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key except back, so a caller that treats true as handled lets
        // only back through. It reads no fragment state and ignores event.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    //新建实例
    public static IndexPersonalFragment newInstance(String mainType) {
        Bundle fragmentBundle = new Bundle();
        // mainType is stored in the arguments Bundle under the key "tag"; nothing in this class
        // reads it back.
        fragmentBundle.putString("tag", mainType);
        IndexPersonalFragment myFragment = new IndexPersonalFragment();
        myFragment.setArguments(fragmentBundle);
        return myFragment;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold; they are inherited from BaseFragment, and initView sets
        // isPrepared. Any exception from loadPageData is logged and swallowed, so a failed load
        // leaves the page as it was instead of crashing the fragment.
        if (isVisibleToUser && isPrepared) {
            try {
                presenter.loadPageData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.logError("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into the inherited rootView with attachToRoot false, so container only supplies
        // layout params here.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    protected void initView() {
        //在此进行布局控件的调整
        /*top ImageView 设置*/
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        // The logo's own LayoutParams are edited in place to full width and a height of
        // DensityUtil.dip2px(activity, 150.0), then the same object is given to the zoom view as
        // its header params, so logo and header share one params instance.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dip2px(getActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);
        /*我的内容 点击事件*/
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        /*帮助与反馈*/
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        /*我的设置*/
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // initPresenter must already have run, since this line uses the presenter. isPrepared is
        // set only after initPage. Then lazyLoad runs at once, so a page that is already
        // visible loads without waiting for another call.
        presenter.initPage();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexPersonalView that the presenter drives.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // Fragment.getActivity returns null while the fragment is detached, so callers get null
        // then.
        return this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view that super.onCreateView returns; the @Bind fields stay null
        // until this line.
        ButterKnife.bind(this, view);
        return view;
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Personal rows pass codes 20005 to 20008 to toPersonalPage, and trade rows pass 30001 to
        // 30004 to toTradePage; for example, the linear_to_mycar row sends 30001. Clear cache,
        // share and the two update checks call their own presenter methods. An id with no case
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.linear_personal_foot://我的足迹
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion://意见反馈
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_service://客服帮助
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache://清理缓存
                presenter.clearCache();
                break;
            case R.id.linear_personal_share://分享
                presenter.shareApp();
                break;
            case R.id.linear_personal_update_old://检查更新
                presenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro://检查更新(正式环境)
                presenter.checkUpdatePro();
                break;
            case R.id.linear_personal_about_us://关于我们
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_to_myorder://我的订单
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar://购物车
                presenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics://物流查询
                presenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale://售后服务
                presenter.toTradePage(30004);
                break;
        }
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Reports the start to both statistics services: StatService gets the fixed page name, and
        // StatAgent gets it prefixed by the runtime class's simple name, which gives
        // IndexPersonalFragment_我的页面 for this class.
        StatService.onPageStart(getActivity(), "我的页面");
        StatAgent.onPageStart(getClass().getSimpleName() + "_我的页面");
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // End events are sent only while isPageStarted is true. Stat errors are logged and
        // swallowed, so hiding the page never fails.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.log("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after super.onDestroyView() and sets every @Bind field to null. The getters below
        // return null from then on.
        ButterKnife.unbind(this);
    }

    @Override
    public ImageView getTopLogoView() {
        // These getters hand the presenter the bound widgets directly, with no copy or check; each
        // returns null until onCreateView has bound the fields.
        return imagePersonalTopLogo;
    }

    @Override
    public TextView getVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        // Returns the row bound to id linear_download_status; the id has no Pro suffix, unlike the
        // field name.
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getAppUpdateDownloadStatusView() {
        // Returns the field bound to tv_personal_app_update_download_status.
        return tv_personal_app_update_download_status;
    }

}
