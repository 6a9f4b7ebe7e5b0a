/*
 * Connects the home fragment's annotated view fields to the views in its inflated layout, and
 * later releases them. bind looks up each id in the source view and stores the result in the
 * matching field of the target fragment. unbind sets the same fields back to null. bind must run
 * only after the layout holding these ids exists. unbind runs when the fragment's view is torn
 * down, so the fragment stops holding references to dead views. The two methods must list the same
 * fields, or a field survives unbinding.
 */
package com.renbeza.shoppingguide.page.index.home;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app4016.R;

/**
 * 首页ViewBinder
 */

public class IndexHomeNewFragment$$ViewBinder<T extends IndexHomeNewFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched with findRequiredView, so a missing id makes binding fail at once
     * instead of leaving a null field that breaks later. castView then converts the plain View to
     * the field's declared type, such as TextView or GifView. The quoted "field '...'" text only
     * labels the field in the error that either call raises, so a wrong id or a wrong type is
     * reported under the field's name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.linear_index_home_search_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_search_base, "field 'linear_index_home_search_base'"), R.id
                .linear_index_home_search_base, "field 'linear_index_home_search_base'");
        target.tv_index_home_search_recommend = finder.castView(finder.findRequiredView(source, R.id
                .tv_index_home_search_recommend, "field 'tv_index_home_search_recommend'"), R.id
                .tv_index_home_search_recommend, "field 'tv_index_home_search_recommend'");
        target.relative_index_home_sign_base = finder.castView(finder.findRequiredView(source, R.id
                .relative_index_home_sign_base, "field 'relative_index_home_sign_base'"), R.id
                .relative_index_home_sign_base, "field 'relative_index_home_sign_base'");
        target.linear_index_home_not_sign_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_not_sign_base, "field 'linear_index_home_not_sign_base'"), R.id
                .linear_index_home_not_sign_base, "field 'linear_index_home_not_sign_base'");
        target.img_index_home_not_sign_pic = finder.castView(finder.findRequiredView(source, R.id
                .img_index_home_not_sign_pic, "field 'img_index_home_not_sign_pic'"), R.id
                .img_index_home_not_sign_pic, "field 'img_index_home_not_sign_pic'");
        target.tv_index_home_not_sign_remind = finder.castView(finder.findRequiredView(source, R.id
                .tv_index_home_not_sign_remind, "field 'tv_index_home_not_sign_remind'"), R.id
                .tv_index_home_not_sign_remind, "field 'tv_index_home_not_sign_remind'");
        target.linear_index_home_sign_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_sign_base, "field 'linear_index_home_sign_base'"), R.id
                .linear_index_home_sign_base, "field 'linear_index_home_sign_base'");
        target.gf_index_home_sign_pic = finder.castView(finder.findRequiredView(source, R.id
                .gf_index_home_sign_pic, "field 'gf_index_home_sign_pic'"), R.id.gf_index_home_sign_pic, "field 'gf_index_home_sign_pic'");
        // Only v_p_holder and v_index_home_msg_point skip castView, because the fragment declares
        // them as plain View and no conversion is needed.
        target.v_p_holder = finder.findRequiredView(source, R.id.v_p_holder, "field 'v_p_holder'");
        target.linear_index_home_msg_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_msg_base, "field 'linear_index_home_msg_base'"), R.id
                .linear_index_home_msg_base, "field 'linear_index_home_msg_base'");
        target.v_index_home_msg_point = finder.findRequiredView(source, R.id.v_index_home_msg_point, "field 'v_index_home_msg_point'");
        target.index_home_strategy_base = finder.castView(finder.findRequiredView(source, R.id
                .index_home_strategy_base, "field 'index_home_strategy_base'"), R.id
                .index_home_strategy_base, "field 'index_home_strategy_base'");
        target.linear_index_home_strategy_btn = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_strategy_btn, "field 'linear_index_home_strategy_btn'"), R.id
                .linear_index_home_strategy_btn, "field 'linear_index_home_strategy_btn'");
        target.frame_index_home_tab_base = finder.castView(finder.findRequiredView(source, R.id
                .frame_index_home_tab_base, "field 'frame_index_home_tab_base'"), R.id
                .frame_index_home_tab_base, "field 'frame_index_home_tab_base'");
        target.tv_index_home_pick_fixation1 = finder.castView(finder.findRequiredView(source, R.id
                .tv_index_home_pick_fixation1, "field 'tv_index_home_pick_fixation1'"), R.id
                .tv_index_home_pick_fixation1, "field 'tv_index_home_pick_fixation1'");
        target.tv_index_home_pick_fixation2 = finder.castView(finder.findRequiredView(source, R.id
                .tv_index_home_pick_fixation2, "field 'tv_index_home_pick_fixation2'"), R.id
                .tv_index_home_pick_fixation2, "field 'tv_index_home_pick_fixation2'");
        target.tv_index_home_pick_fixation = finder.castView(finder.findRequiredView(source, R.id
                .tv_index_home_pick_fixation, "field 'tv_index_home_pick_fixation'"), R.id
                .tv_index_home_pick_fixation, "field 'tv_index_home_pick_fixation'");
        target.linear_index_home_pick_fixation_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_pick_fixation_base, "field 'linear_index_home_pick_fixation_base'"), R.id
                .linear_index_home_pick_fixation_base, "field 'linear_index_home_pick_fixation_base'");
        target.linear_index_home_category_pick_open = finder.castView(finder.findRequiredView(source, R.id
                .linear_index_home_category_pick_open, "field 'linear_index_home_category_pick_open'"), R.id
                .linear_index_home_category_pick_open, "field 'linear_index_home_category_pick_open'");
        target.linear_float_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_float_base, "field 'linear_float_base'"), R.id
                .linear_float_base, "field 'linear_float_base'");
        // From here on the field names no longer match their ids. For example, linearFloatClose is
        // bound from linear_float_close and imageFloatContent from image_float_index_ad. Renaming
        // either the field or the id means changing both the assignment target and the label
        // string.
        target.linearFloatClose = finder.castView(finder.findRequiredView(source, R.id
                .linear_float_close, "field 'linearFloatClose'"), R.id
                .linear_float_close, "field 'linearFloatClose'");
        target.imageFloatContent = finder.castView(finder.findRequiredView(source, R.id
                .image_float_index_ad, "field 'imageFloatContent'"), R.id
                .image_float_index_ad, "field 'imageFloatContent'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id
                .linear_net_error_reload, "field 'linearErrorReload'"), R.id
                .linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView(finder.findRequiredView(source, R.id
                .tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id
                .tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id
                .btn_net_error_reload, "field 'btnErrorReload'"), R.id
                .btn_net_error_reload, "field 'btnErrorReload'");
    }

    /**
     * Clears exactly the 25 fields that bind assigns, in the same order. Any field added to bind
     * must also be added here, or it keeps pointing at a destroyed view.
     */
    @Override
    public void unbind(T target) {
        target.linear_index_home_search_base = null;
        target.tv_index_home_search_recommend = null;
        target.relative_index_home_sign_base = null;
        target.linear_index_home_not_sign_base = null;
        target.img_index_home_not_sign_pic = null;
        target.tv_index_home_not_sign_remind = null;
        target.linear_index_home_sign_base = null;
        target.gf_index_home_sign_pic = null;
        target.v_p_holder = null;
        target.linear_index_home_msg_base = null;
        target.v_index_home_msg_point = null;
        target.index_home_strategy_base = null;
        target.linear_index_home_strategy_btn = null;
        target.frame_index_home_tab_base = null;
        target.tv_index_home_pick_fixation1 = null;
        target.tv_index_home_pick_fixation2 = null;
        target.tv_index_home_pick_fixation = null;
        target.linear_index_home_pick_fixation_base = null;
        target.linear_index_home_category_pick_open = null;
        target.linear_float_base = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
    }
}
