/*
 * Runs a list page driven by FavoritePresenter, made of a pull-to-refresh list, a floating
 * position counter, selection and delete bars, and error, loading and not-logged-in panels. The
 * fragment wires views and lifecycle and leaves the data work to the presenter. initPresenter
 * creates a FavoritePresenterImpl over this fragment, and onCreateView binds the views and calls
 * presenter.init. Resume, becoming visible and pull-to-refresh each ask the presenter to load with
 * code 70001, while initView starts one load with 70002. The presenter reaches the views only
 * through the FavoriteView getters, which return the ButterKnife-bound fields.
 */
package com.renbeza.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.page.favorite.FavoriteView;
import com.renbeza.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.renbeza.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.renbeza.shoppingguide.page.personal.login.UserLoginActivity;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.util.ListPageLoader;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;
import com.renbeza.shoppingguide.util.net.NetSettingUtil;
import com.renbeza.shoppingguide.util.track.PageTracker;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The fragment is its own refresh listener, click listener and FavoriteView, so the swipe layout,
 * the clicked views and the presenter all call back into this one instance.
 */
public class IndexCollectFragment extends BaseChildFragment
        implements
        View.OnClickListener,
        OnRefreshListener,
        FavoriteView {

    /**
     * initView overwrites this with an empty string before it is shown, so the initial text never
     * reaches the header.
     */
    private String title = "Title";

    @Bind (R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind (R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;

    @Bind (R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;

    @Bind (R.id.btn_to_login)
    TextView btn_to_login;

    @Bind (R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;

    @Bind (R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;

    @Bind (R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;

    @Bind (R.id.tv_collect_all_num)
    TextView tv_collect_all_num;

    @Bind (R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind (R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;

    @Bind (R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;

    @Bind (R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind (R.id.linear_all_base)
    LinearLayout linear_all_base;

    @Bind (R.id.linear_not_login)
    LinearLayout linear_not_login;

    @Bind (R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;

    @Bind (R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind (R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;

    @Bind (R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind (R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind (R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind (R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    @Bind (R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;

    @Bind (R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;

    @Bind (R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;

    @Bind (R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind (R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;

    @Bind (R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;

    @Bind (R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind (R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    //是否已经检查过登录状态
    private boolean loginChecked = false ;

    /**
     * These getters hand the presenter the bound fields as they are at call time. They return null
     * before ButterKnife.bind has run and again after onDestroyView.
     */
    @Override
    public LinearLayout getLinearInvalidBase ()
    {
        return linear_invalid_base ;
    }

    @Override
    public LinearLayout getLinearInvalidCbx ()
    {
        return linear_invalid_cbx ;
    }

    @Override
    public TextView getTvCollectManage ()
    {
        return tv_collect_manage ;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid ()
    {
        return checkbox_collect_invalid ;
    }

    @Override
    public TextView getTvCollectInvalidRemind ()
    {
        return tv_collect_invalid_remind ;
    }

    @Override
    public TextView getTvCollectInvalidBracket1 ()
    {
        return tv_collect_invalid_bracket1 ;
    }

    @Override
    public TextView getTvCollectInvalidNum ()
    {
        return tv_collect_invalid_num ;
    }

    @Override
    public TextView getTvCollectInvalidBracket2 ()
    {
        return tv_collect_invalid_bracket2 ;
    }

    @Override
    public LinearLayout getLinearAllBase ()
    {
        return linear_all_base ;
    }

    @Override
    public LinearLayout getLinearAllCbx ()
    {
        return linear_all_cbx ;
    }

    @Override
    public LinearLayout getLinearCollectManage ()
    {
        return linear_collect_manage ;
    }

    @Override
    public CheckBox getCheckboxCollectAll ()
    {
        return checkbox_collect_all ;
    }

    @Override
    public TextView getTvCollectAllRemind ()
    {
        return tv_collect_all_remind ;
    }

    @Override
    public TextView getTvCollectAllBracket1 ()
    {
        return tv_collect_all_bracket1 ;
    }

    @Override
    public TextView getTvCollectAllNum ()
    {
        return tv_collect_all_num ;
    }

    @Override
    public TextView getTvCollectAllBracket2 ()
    {
        return tv_collect_all_bracket2 ;
    }

    @Override
    public LinearLayout getLinearCollectDelete ()
    {
        return linear_collect_delete ;
    }


    /**
     * A new CompositeDisposable is created each time initViews inflates the layout.
     */
    protected CompositeDisposable disposables ;

    @Bind (R.id.linear_left_back)
    LinearLayout linearRightBack ;

    @Bind (R.id.tv_goods_list_title)
    TextView tvGoodsListTitle ;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList ;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout ;

    private LinearLayout linearTopBase ;

    @Override
    public RecyclerView getRecyclerGoodsList ()
    {
        return recyclerGoodsList ;
    }

    @Override
    public LinearLayout getLinearLoading ()
    {
        return linearLoading ;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout ()
    {
        return mSwipeToLoadLayout ;
    }

    @Override
    public LinearLayout getLinearErrorReload ()
    {
        return linearErrorReload ;
    }

    @Override
    public Button getBtnErrorReload ()
    {
        return btnErrorReload ;
    }

    @Override
    public TextView getTvLoadingMessage ()
    {
        return tvLoadingMessage ;
    }

    @Override
    public LinearLayout getLinearNotLogin ()
    {
        return linear_not_login ;
    }

    //检查登录状态，未登录时打开登录页
    private void checkLoginState()
    {
        // loginChecked is set in both branches, so the check runs at most once per fragment
        // instance. If the user is logged out on the first pass, the login screen opens, and later
        // passes do nothing even if the user backed out without logging in. getActivity() is used
        // without a null check.
        if (!loginChecked){
            if (!UserUtil.isLogin(getContext())){
                Intent intent =
                        new Intent(getActivity() ,
                                UserLoginActivity.class) ;
                getActivity().startActivity(intent);
                loginChecked = true ;
            }else {
                loginChecked = true ;
            }
        }
    }


    /**
     * Puts tag into the arguments bundle under the key "tag". Using this instead of the bare
     * constructor keeps the value when Android recreates the fragment from its arguments.
     */
    public static IndexCollectFragment newInstance (String tag)
    {
        Bundle args = new Bundle() ;
        args.putString("tag" ,
                tag) ;

        IndexCollectFragment fragment = new IndexCollectFragment() ;
        fragment.setArguments(args) ;
        return fragment ;
    }

    /**
     * Null until initPresenter runs. onCreateView, initView, onResume, onVisible and onRefresh all
     * call it without a null check.
     */
    private FavoritePresenter presenter ;

    @Override
    public void onPause ()
    {
        super.onPause() ;
        LogUtil.debug("IndexPersonalFragment-onPause->") ;
    }

    @Override
    public void onResume ()
    {
        super.onResume() ;
        // Both flags come from the base class, and a resume reloads only when the view exists and
        // the page is marked visible, so resuming while hidden starts no load.
        if (isViewCreated && isVisibleToUser){
            presenter.loadData(70001) ;
        }
        LogUtil.debug("IndexPersonalFragment-onResume->") ;
    }

    @Override
    public View onCreateView (LayoutInflater inflater ,
                              ViewGroup container ,
                              Bundle savedInstanceState)
    {
        View view =
                super.onCreateView(inflater ,
                        container ,
                        savedInstanceState) ;
        // Binding follows super.onCreateView because it needs the returned view tree.
        // presenter.init then runs with the fields in place, which requires initPresenter to have
        // run already.
        ButterKnife.bind(this ,
                view) ;
        presenter.init() ;
        return view ;
    }

    @Override
    public void handlePushIntent (Intent intent)
    {

    }

    @Override
    protected void initView ()
    {
        // initView reads bound fields and presenter, so it depends on running after
        // ButterKnife.bind and initPresenter. isPrepared is set first so the lazyLoad call at the
        // end sees it as true.
        isPrepared = true ;

        mSwipeToLoadLayout.setOnRefreshListener(this) ;
        btn_to_login.setOnClickListener(this) ;
        tvNetErrorGoNetSetting.setOnClickListener(this) ;

        //列表滑动时悬浮按钮显示当前位置，停下时显示回顶部
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged (RecyclerView recyclerView , int newState)
            {
                ListPageLoader.updateFloatViews(newState , linearFloatBtnToTop , linearFloatBtnNum) ;
            }

            @Override
            public void onScrolled (RecyclerView recyclerView , int dx , int dy)
            {
                // The cast requires the list to use a LinearLayoutManager, and getAdapter() must
                // be non-null once scrolling happens; this class sets neither. The last visible
                // position, the item count as text and 10 go to ListPageLoader along with the
                // floating views.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() ;
                ListPageLoader.updatePageTip(position , "" + recyclerView.getAdapter().getItemCount() , 10 ,
                        relativeFloatBtn , tvFloatBtnNumCurrent , tvFloatBtnNumTotal , linearFloatBtnNum , recyclerGoodsList) ;
            }
        }) ;

        title = "" ;

        tvGoodsListTitle.setText(title) ;

        presenter.loadData(70002) ;

        lazyLoad() ;

    }

    @Override
    public void initPresenter ()
    {
        presenter = new FavoritePresenterImpl(this) ;
    }

    @Override
    protected void lazyLoad ()
    {
        if (isVisibleToUser && isPrepared){
            try{
                isVisibleToUser = true ;
            }catch (Exception e){
                LogUtil.error("IndexFragments-error-->" +
                        e.toString()) ;
            }
        }
    }

    @Override
    protected void initViews (LayoutInflater inflater ,
                              ViewGroup container ,
                              Bundle savedInstanceState)
    {
        // Passing false makes inflate return the layout without adding it to container, leaving it
        // to the caller of the fragment's view to attach it.
        rootView = inflater.inflate(R.layout.fragment_index_collect ,
                container ,
                false) ;

        disposables = new CompositeDisposable() ;

        linearTopBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base) ;

        //顶部留出状态栏的高度
        int statusHeight = DensityUtil.getStatusBarHeight() ;
        // setPadding replaces all four sides, so any left, right or bottom padding the layout
        // gives this view is reset to 0.
        linearTopBase.setPadding(0 ,
                statusHeight ,
                0 ,
                0) ;
    }


    @Override
    protected void onVisible ()
    {
        super.onVisible() ;

        // Only with views created does becoming visible reload with 70001, run the one-time login
        // check and record a page view under an empty name.
        if (isViewCreated){

            presenter.loadData(70001) ;
            LogUtil.debug("IndexPersonalFragment-onVisible->") ;

            checkLoginState() ;

            PageTracker.track(getContext() , "") ;

        }
    }

    @Override
    protected void onInvisible ()
    {
        super.onInvisible() ;

        if (isViewCreated){
            LogUtil.debug("IndexPersonalFragment-onInvisible->") ;
        }
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView() ;
        // Runs the binder's unbind, which nulls every bound field, so the presenter must not reach
        // views through the getters once the view is destroyed.
        ButterKnife.unbind(this) ;
    }

    @Override
    public void onRefresh ()
    {
        // Pull-to-refresh triggers the same 70001 load as becoming visible. Nothing in this class
        // stops the refresh indicator, so whatever handles the load result has to do it.
        presenter.loadData(70001) ;
    }

    @Override
    public Activity getHostActivity ()
    {
        return getActivity() ;
    }

    @Override
    public void onClick (View view)
    {
        // Only the two views given this listener in initView reach here, and any other id falls
        // through the switch. The login button opens the login screen on every tap, unlike
        // checkLoginState, which opens it at most once.
        switch (view.getId()){
            case R.id.btn_to_login:
                startActivity(new Intent(getActivity() ,
                        UserLoginActivity.class)) ;
                break ;
            case R.id.tv_net_error_go_net_setting:
                NetSettingUtil.openNetSetting(getActivity()) ;
                break ;
        }
    }
}
