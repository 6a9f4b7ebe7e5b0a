/*
 * Wires the views of IndexTodayNewsFragment's layout into its package-visible fields and clears
 * them again. bind looks up each view by its resource id in source, casts it to the field's type
 * and stores it. unbind sets the same fields back to null, so the fragment stops holding the old
 * view tree after its view is destroyed. The fragment reaches these two methods through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.renbeza.shoppingguide.ui.index.home;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app4016.R;

/**
 * The type parameter lets the same binder fill a subclass of the fragment, since every field is
 * set through target.
 */
public class IndexTodayNewsFragment$$ViewBinder<T extends com.renbeza.shoppingguide.ui.index.home.IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view here is required. findRequiredView fails with an exception naming the quoted field
   * when the id is absent from source, and castView fails the same way when the view is not of the
   * field's type. A layout change that drops or retypes one of these views therefore breaks
   * binding at once instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageTitleTodayLogo = finder.castView(finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'"), R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
    // The field and the id have different names here: linearTitleTodayRec is filled from
    // linear_title_search_rec, which the fragment also uses as the case in onClick.
    target.linearTitleTodayRec = finder.castView(finder.findRequiredView(source, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'"), R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
    target.linearIndexTitleLogo = finder.castView(finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'"), R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
    target.tvTitleTodayHotSearchDesc = finder.castView(finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'"), R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
    target.linearTodayDeploy = finder.castView(finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");
    target.linearTab = finder.castView(finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
    target.tab = finder.castView(finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
    target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    target.dragFloatViewBase = finder.castView(finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
    target.linearFloatClose = finder.castView(finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'"), R.id.linear_float_close, "field 'linearFloatClose'");
    target.imageFloatContent = finder.castView(finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'"), R.id.image_float_index_ad, "field 'imageFloatContent'");
    // There is no cast here, because the field is a plain View and the found view is stored as is.
    target.viewCutLineIndicator = finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
    target.web_wg_index_effects = finder.castView(finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'"), R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
    target.relative_web_effects_bac = finder.castView(finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'"), R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the fragment drops its references to the
   * destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.imageTitleTodayLogo = null;
    target.linearTitleTodayRec = null;
    target.linearIndexTitleLogo = null;
    target.tvTitleTodayHotSearchDesc = null;
    target.linearTodayDeploy = null;
    target.linearTab = null;
    target.tab = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
    target.dragFloatViewBase = null;
    target.linearFloatClose = null;
    target.imageFloatContent = null;
    target.viewCutLineIndicator = null;
    target.web_wg_index_effects = null;
    target.relative_web_effects_bac = null;
  }
}
