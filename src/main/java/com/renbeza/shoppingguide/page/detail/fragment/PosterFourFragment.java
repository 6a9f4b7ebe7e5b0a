/*
 * Fills one layout of a product share poster: a large picture and three small ones, prices with or
 * without a coupon, a shop tag, the title, a validity date, and a QR image with a tip. newInstance
 * stores the bean, picture URLs and tip flag as arguments. initViews sizes the pictures, reads the
 * arguments back, loads the images, sets tip visibility and then fills the text through
 * bindGoodsInfo. The public QR and tip methods let a caller draw, replace or toggle the QR image
 * once the views exist.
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
 * 分享海报布局 4
 */

public class PosterFourFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * 分享的商品数据对象
     */
    private GoodsShareBean goodsShareBean;

    /**
     * Starts as an empty list, but initViews replaces it with the argument list, which is null if
     * the key is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    public PosterFourFragment() {
    }

    /**
     * Packs the bean, picture URLs and tip flag under the same keys that initViews reads back,
     * then hands the bundle to setArguments before returning the fragment.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls, boolean tipshow) {
        final Bundle args = new Bundle();
        final PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(IntentKeys.EXTRA_BEAN, goodsShareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", tipshow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定商品数据
     *
     * @param goodsDetailBean data
     */
    private void bindGoodsInfo(GoodsShareBean goodsDetailBean) {

        if (null == goodsDetailBean) {
            return;
        }

        // 1.2 处理商品券后价格
        if (PriceFormatter.parseDouble(goodsDetailBean.getQuan_price()) > 0) {
            // The coupon branch runs only when the parsed coupon amount is above zero. It shows
            // the struck-through original price, the current price, the price text before ¥, and
            // the formatted amount followed by 元券.
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            // 1.2.1 显示原价
            // Price 统一处理
            String originPrice = "¥" + PriceFormatter.formatPrice(goodsDetailBean.getOriginal_price());
            tvPriceOrigin.setText(originPrice);
            // 1.2.3 设置中划线
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // 1.2.4 折后价
            tvPrice.setText(goodsDetailBean.getPrice());
            // 券 数额
            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsDetailBean.getGoods_price_text()));
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.formatPrice(goodsDetailBean.getQuan_price())));
        } else {
            // 2.2.1 处理无券情况
            layoutCoupon.setVisibility(View.INVISIBLE);
            // 折后价及前缀
            tvPricePre.setText(goodsDetailBean.getGoods_price_type() + "¥");
            // Without a coupon, the coupon block is made INVISIBLE so it keeps its space. The
            // prefix comes from the price type instead of the price text.
            tvPrice.setText(goodsDetailBean.getPrice());
        }

        // 6. 渠道、名称、商品描述数据对象适配
        // select 渠道
        if ((goodsDetailBean.getIs_tmall() == 1)) {
            // An is_tmall value of exactly 1 picks the Tmall tag; any other value falls back to
            // the Taobao tag.
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }

        final String goodsTitle = goodsDetailBean.getTitle();

        if (!TextUtils.isEmpty(goodsTitle)) {
            // 绑定商品名称，头部留出渠道标签的空白
            final SpannableString spannableString = new SpannableString(goodsTitle);
            // LeadingMarginSpan.Standard(first, rest) indents only the first line, by 23dp in
            // pixels, and later lines use the full width. An empty title leaves the view's current
            // text unchanged.
            spannableString.setSpan(new LeadingMarginSpan.Standard(
                            // 23为空白距离
                            DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0), 0,
                    spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(spannableString);
        }

        // The end time is read from the field, which initViews assigns before calling this method,
        // so it is the same bean as the parameter. The 1000L factor turns seconds into
        // milliseconds in long arithmetic, so 1,000 becomes 1,000,000.
        final long timeStamp = goodsShareBean.getGoods_end_time() * 1000L;
        final String limitStr = DateFormatter.getMonth(timeStamp) + "月" + DateFormatter.getDay(timeStamp) + "日前有效";
        tvLimitDate.setText(limitStr);

    }

    public void showQrCode(String codeUrl, boolean isTipshow) {
        // An empty URL only makes the QR view visible and keeps its current image. Otherwise
        // visibility follows isTipshow and a new bitmap from QrBitmapUtil replaces the image.
        if (TextUtils.isEmpty(codeUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {

            if (isTipshow) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(View.INVISIBLE);
            }

            final Bitmap qrBitmap = QrBitmapUtil.createQrBitmap(codeUrl);
            imgQrShare.setImageBitmap(qrBitmap);
        }

    }

    public void setTipVisible(boolean isTipshow) {
        // The tip text and the QR image are shown or hidden together. INVISIBLE rather than GONE
        // keeps their space, so the rest of the poster does not shift.
        tv_tip1.setVisibility(isTipshow ? View.VISIBLE : View.INVISIBLE);
        if (isTipshow) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(View.INVISIBLE);
        }
    }

    public AppCompatImageView getQrShareImage() {
        return imgQrShare;
    }

    @Override
    protected void initViews(View rootView) {

        // The main picture is dp2px(260) minus dp2px(20) square. Each small picture is a third of
        // dp2px(260), truncated by integer division, minus dp2px(20). If dp2px(260.0) gives 520
        // and dp2px(20.0) gives 40, the main picture is 480 px and each small one is 173 - 40 =
        // 133 px.
        ViewGroup.LayoutParams params = posterPic1.getLayoutParams();
        params.width = DensityUtil.dp2px(260.0) - DensityUtil.dp2px(20.0);
        params.height = params.width;
        posterPic1.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        params2.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);


        // Without arguments, nothing is loaded or bound and the tip keeps its layout visibility.
        final Bundle bundle = getArguments();
        if (null != bundle) {
            // 获取商品数据对象
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(IntentKeys.EXTRA_BEAN);

            picUrls = bundle.getStringArrayList("pics");

            // Images load only when the list holds at least four URLs. With three or fewer, or a
            // null list, none of the four views gets an image.
            if (picUrls != null && picUrls.size() > 3) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
            }


            // A missing flag counts as false, which hides both the tip and the QR image.
            setTipVisible(bundle.getBoolean("show", false));

            // 商品信息绑定
            bindGoodsInfo(goodsShareBean);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    public void showQrError() {
        // Swaps in the error drawable but leaves visibility unchanged, so a hidden QR view stays
        // hidden.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
