/*
 * Runs the favorites page. init builds the list adapter and wires the manage, select-all, delete
 * and reload controls, and it must run before any response reaches showFavorites. loadData checks
 * login first. List and delete requests both go through requestFavorites: on success it redraws
 * the list and counts through showFavorites, and on failure it shows the reload panel. editMode is
 * the only mutable flag. It is shared by the manage toggle, the checkbox rows, the delete bar and
 * the adapter.
 */
package com.renbeza.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.renbeza.shoppingguide.adapter.RecFavoriteListAdapter;
import com.renbeza.shoppingguide.model.FavoriteGoodsBean;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.page.favorite.FavoriteView;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 - 收藏页presenter: 取登录用户的收藏商品与全部、失效的数量；管理模式下勾选并删除
 */
public class FavoritePresenterImpl implements FavoritePresenter {
    private FavoriteView view;
    private Activity activity;
    /**
     * Created only in init. Until then the click handlers and showFavorites have no adapter to
     * work with.
     */
    private RecFavoriteListAdapter adapter;
    /**
     * Flipped by each tap on manage. setEditMode applies it to the header controls and the adapter
     * together.
     */
    private boolean editMode = false;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
        // Read once, so the view must already have its host activity when the presenter is
        // constructed.
        activity = view.getHostActivity();
    }

    @Override
    public void init() {
        adapter = new RecFavoriteListAdapter(activity);
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });
        // The first argument to adapter.select picks the group: false for all favorites, true for
        // invalid ones only.
        view.getCheckboxCollectAll().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.select(false, isChecked);
            }
        });
        view.getCheckboxCollectInvalid().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.select(true, isChecked);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 70002 is not the refresh code 70001, so a reload shows the loading panel again.
                loadData(70002);
            }
        });
    }

    /*管理模式: 显示勾选框与删除*/
    private void setEditMode(boolean edit) {
        editMode = edit;
        view.getTvCollectManage().setText(edit ? "完成" : "管理");
        int visibility = edit ? View.VISIBLE : View.GONE;
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        // Passing the same flag to the adapter keeps the list rows in the same mode as the header
        // checkboxes and delete bar.
        adapter.setEditMode(edit);
    }

    @Override
    public void loadData(int type) {
        boolean login = UserUtil.isLogin(activity);
        // The not-logged-in panel and the manage button are always shown in opposite states. When
        // logged out, any pull-to-refresh spinner is stopped here, because no request will run to
        // stop it.
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getLinearCollectManage().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only the refresh code skips the loading panel. For example, the reload button's 70002
        // shows it.
        if (type != 70001) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        requestFavorites("favorite/list", null);
    }

    /*删除勾选的收藏，服务器答复删除后的收藏*/
    private void deleteSelected() {
        List<String> ids = adapter.getSelectedIds();
        // An empty selection is rejected locally, so no request is sent.
        if (ids.isEmpty()) {
            Toast.makeText(activity, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ids travel as one comma-joined string; for example, ids 12 and 15 become "12,15".
        // The delete reply goes through the same success path as the list.
        requestFavorites("favorite/delete", TextUtils.join(",", ids));
    }

    private void requestFavorites(String route, String ids) {
        Map<String, Object> parameterMap = new HashMap<>();
        // The route goes through build, while the user id and ids go through encode. ids is left
        // out entirely for the list route.
        parameterMap.put("r", ApiParamBuilder.build(route));
        parameterMap.put("user_id", ApiParamBuilder.encode(UserUtil.getUserId(activity)));
        if (ids != null) {
            parameterMap.put("ids", ApiParamBuilder.encode(ids));
        }
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestFavorites(ApiParamBuilder.build(parameterMap, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<FavoriteGoodsBean>>>() {
                    @Override
                    public void call(ResponseData<List<FavoriteGoodsBean>> response) {
                        // Success and failure both hide the loading panel and stop the refresh
                        // spinner, so neither stays on after any request. Success also hides an
                        // error panel left by an earlier failure.
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        showFavorites(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        LogUtil.log("FavoritePresenterImpl_requestFavorites--HTTP_ERROR-->" + error);
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }

    /*列表与全部、失效的数量*/
    private void showFavorites(List<FavoriteGoodsBean> list) {
        // Counts invalid goods in a single pass. For example, 5 favorites of which 2 are invalid
        // show 5 under all and 2 under invalid.
        int invalidNum = 0;
        for (FavoriteGoodsBean goods : list) {
            if (goods.isInvalid()) {
                invalidNum++;
            }
        }
        // Both select-all boxes are cleared before the new data is set. Unchecking a box that was
        // checked fires its listener, so adapter.select(..., false) runs on the old data first.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setData(list);
        // Prefixing "" produces a String, so the CharSequence overload of setText is used rather
        // than the int resource-id overload.
        view.getTvCollectAllNum().setText("" + list.size());
        view.getTvCollectInvalidNum().setText("" + invalidNum);
    }
}
