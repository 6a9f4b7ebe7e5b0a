/*
 * Builds the second share-poster layout for a goods item. newInstance packs the goods bean, the
 * picture URLs and a QR-visibility flag into the fragment arguments. initViews reads them back,
 * sizes both picture views to 260 dp squares, loads the first two URLs and applies the QR flag. It
 * then calls bindGoodsInfo to fill the price, coupon, channel tag, title and expiry texts. The
 * public methods let the host set the QR bitmap, toggle QR and tip visibility, show an error image
 * or get the QR view, and all of them need the views to be bound first.
 */
package com.renbeza.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.page.detail.bean.GoodsShareBean;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.format.DateFormatter;
import com.renbeza.shoppingguide.util.format.PriceFormatter;
import com.renbeza.shoppingguide.util.picload.QrBitmapUtil;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @desc : 商品详情-分享-海报样式2
 */
public class PosterTwoFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;

    /**
     * Filled from the arguments in initViews. bindGoodsInfo reads the expiry time from this field
     * rather than from its parameter, so the field must be set before that call.
     */
    private GoodsShareBean goodsShare;
    /**
     * Starts as an empty list, but initViews replaces it with whatever the arguments hold, which
     * is null when no list was stored under the key.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys "pics" and "show" must match the ones initViews reads back. Renaming only one side
     * leaves the poster without pictures, or with the QR code hidden.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsShare,
                                                ArrayList<String> picUrls, boolean showQr) {
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(IntentKeys.EXTRA_BEAN, goodsShare);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    /**
     * 绑定关键数据
     *
     * @param goodsShare 商品数据
     */
    private void bindGoodsInfo(GoodsShareBean goodsShare) {
        // A null bean returns early and leaves every text and image view at its layout default.
        if (goodsShare == null) {
            return;
        }
        // 券额
        String quanPrice = goodsShare.getQuan_price();
        // A coupon counts only when the parsed amount is strictly positive, so an amount that
        // parses to 0 takes the no-coupon branch.
        boolean goodsHasQuan = PriceFormatter.parsePrice(quanPrice) > 0.0;
        if (goodsHasQuan) { // 有券
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            String originPrice = "¥" +
                    PriceFormatter.formatPrice(goodsShare.getOriginal_price());
            tvPriceOrigin.setText(originPrice);
            // Strike-through marks the original price as struck out. ANTI_ALIAS_FLAG is included
            // because setFlags replaces all of the paint's flags rather than adding to them.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                    .ANTI_ALIAS_FLAG);
            tvPrice.setText(goodsShare.getPrice());

            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥",
                    goodsShare.getGoods_price_text()));
            // Builds the coupon label from the formatted amount: an amount that formats to 10
            // reads "10元券".
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券",
                    PriceFormatter.formatPrice(quanPrice)));
        } else {
            // INVISIBLE rather than GONE keeps the coupon block's space, so the rest of the poster
            // does not shift. This branch does not touch tvPriceOrigin, so that view keeps
            // whatever visibility it had.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goodsShare.getGoods_price_type() + "¥");
            tvPrice.setText(goodsShare.getPrice());
        }
        // Any is_tmall value other than 1 shows the Taobao tag.
        boolean isTmall = goodsShare.getIs_tmall() == 1;
        if (isTmall) {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }
        String goodsName = goodsShare.getTitle();
        // An empty or null title leaves the name view's existing text unchanged.
        if (!TextUtils.isEmpty(goodsName)) {
            SpannableString ss = new SpannableString(goodsName);
            // Indents only the first line of the title by 23 dp, converted to pixels; the
            // following lines start at 0.
            LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(
                    DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0);
            ss.setSpan(leadingMarginSpan, 0, ss.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(ss);
        }

        // The end time is treated as seconds and scaled to milliseconds, so 86400 becomes
        // 86400000. DateFormatter then takes the month and day from that value to build the label.
        long endTime = this.goodsShare.getGoods_end_time() * 1000L;
        String date =
                DateFormatter.getMonth(endTime) + "月" + DateFormatter.getDay(endTime) + "日前有效";
        tvLimitDate.setText(date);
    }

    /**
     * 显示二维码
     */
    public void showQrCode(String url, boolean show) {
        // An empty URL makes the QR view visible whatever the show flag says, and sets no bitmap,
        // so the view keeps the image it already holds.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        Bitmap bitmap = QrBitmapUtil.createQrBitmap(url);
        imgQrShare.setImageBitmap(bitmap);
    }

    /**
     * 设置二维码及提示文字的显示状态
     */
    public void setQrVisible(boolean show) {
        // Unlike showQrCode, this method also toggles the tip text. INVISIBLE keeps the space of
        // both views in the poster.
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取二维码视图
     */
    public AppCompatImageView getImgQrShare() {
        // Returns the bound view itself, which is null before binding and after unbinding.
        return imgQrShare;
    }

    @Override
    protected void initViews(View view) {

        // 设置图片的大小
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        // Both pictures are forced to the same 260 dp square, whatever the layout declares. The
        // height copies the width after conversion, so the two stay equal in pixels.
        layoutParams.width = DensityUtil.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        layoutParams = posterPic2.getLayoutParams();
        layoutParams.width = DensityUtil.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic2.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        // Without arguments, nothing is loaded or bound, and the QR view and tip keep the
        // visibility set in the layout.
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(IntentKeys.EXTRA_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Pictures load only when there are at least two URLs. A single URL leaves both views
            // empty, and any URLs after the second are ignored.
            if (picUrls != null && picUrls.size() > 1) {
                ImageLoader.load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.load(picUrls.get(1), posterPic2, 5.0F);
            }
            // Defaults to hidden when no flag was stored.
            boolean showQr = bundle.getBoolean("show", false);
            setQrVisible(showQr);
            // Runs after goodsShare has been assigned, which bindGoodsInfo relies on for the
            // expiry date.
            bindGoodsInfo(goodsShare);
        }
    }

    public void showErrorQr() {
        // Swaps in the error image but leaves the QR view's visibility unchanged.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
