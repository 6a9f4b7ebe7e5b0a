/*
 * Loads the list of rush-buy rounds and builds the round pager: one indicator title and one
 * IndexDdqNewListFragment page per round, opening on the round the server marks with state 1. On
 * failure it shows the error layout and makes its reload button call loadData again. Requests run
 * on the io scheduler and report on the main thread.
 */
package com.renbeza.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.renbeza.shoppingguide.model.RushBuyRoundBean;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.index.ddq.IndexDdqFragmentHost;
import com.renbeza.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 - 咚咚抢presenter: 场次取自服务器，指示条每场一项，下方每场一页商品列表，选中服务器标为抢购中的一场
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private IndexDdqFragmentHost view;
    private Activity activity;

    public IndexDdqPresenterImpl(IndexDdqFragmentHost view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void loadData() {
        // Shows loading and hides the error page before every attempt, so a retry from the error
        // page goes back to the loading state.
        view.getLoadingView().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode("ddq/rounds"));
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestRushRounds(ApiParamBuilder.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ResponseData<List<RushBuyRoundBean>> responseData) {
                        view.getLoadingView().setVisibility(View.GONE);
                        // Hides loading first, then builds the pager from the rounds in the
                        // response.
                        showRounds(responseData.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("IndexDdqPresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set only on failure and replaced on each failure, so one
                        // click starts exactly one new load.
                        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    /**
     * The adapter captures rounds, so the pages and the titles come from the same list.
     */
    private void showRounds(final List<RushBuyRoundBean> rounds) {
        List<String> titles = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // Each title is two lines: the round's time, a line break, then its round_show text.
            titles.add(rounds.get(i).getTime() + "\n" + rounds.get(i).getRound_show());
            // The last round with state 1 wins; with none, current stays 0 and the first round
            // opens. Example: states [2, 1, 0] give current 1.
            if (rounds.get(i).getState() == 1) {
                current = i;
            }
        }
        // Uses the base fragment's child fragment manager because the pages live inside it; each
        // successful load sets a new adapter in place of the old one.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        view.getIndicatorView().setTitles(titles);
        view.getIndicatorView().setViewPager(view.getViewPager());
        // False jumps straight to the current round without animating through the pages before it.
        view.getViewPager().setCurrentItem(current, false);
    }
}
