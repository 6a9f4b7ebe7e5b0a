/*
 * Builds a share poster for one product from three pictures. A large square main image sits above
 * two smaller square images, along with the same price, coupon, channel tag, title, expiry and QR
 * views as the single-picture poster. newInstance stores the bean, the URL list and a tip flag in
 * the arguments. initViews sizes all three pictures, reads the arguments back, loads three URLs,
 * applies the tip flag and fills the text through bindGoodsInfo. Afterwards the host can call
 * loadQrCode, showErrorQr or showTip. These all change imgQrShare, so the last call decides its
 * visibility.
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
import com.renbeza.shoppingguide.util.format.DateFormatter;
import com.renbeza.shoppingguide.util.format.PriceFormatter;
import com.renbeza.shoppingguide.util.picload.QrBitmapUtil;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 海报生成模板3
 */
public class PosterThreeFragment extends BaseMvpFragment {

    /**
     * Main picture: sized to a 260dp square in initViews and loaded with the first URL.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;

    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;

    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;// 在售价前缀文本

    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;// 在售价

    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;// 原价

    @Bind(R.id.tv_coupon)
    TextView tvCoupon;// 优惠券

    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;

    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;// 来自天猫 / 淘宝Tag

    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;// 商品名称

    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;// 该券x月x日前有效

    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;

    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;// 商品分享二维码

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Second picture, loaded with the second URL. Its side is half the main width minus 20dp.
     */
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;

    /**
     * Third picture, sized like posterPic2 and loaded with the third URL.
     */
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * Assigned in initViews before bindGoodsInfo. That method reads the expiry time from this
     * field instead of its parameter.
     */
    private GoodsShareBean goodsShare;
    /**
     * Replaced by the argument list in initViews, and may be null if no "pics" entry was stored.
     */
    private ArrayList<String> picUrls = new ArrayList<>();


    /**
     * The keys must match the ones initViews reads back. The bean is stored with putSerializable,
     * so it must remain Serializable.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsShare, ArrayList<String> picUrls, boolean showTip) {
        Bundle bundle = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        bundle.putSerializable(IntentKeys.EXTRA_BEAN, goodsShare);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show", showTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        ViewGroup.LayoutParams layoutParams1 = posterPic1.getLayoutParams();
        // The height is copied from the width so the main picture stays square.
        layoutParams1.width = DensityUtil.dipToPx(260);
        layoutParams1.height = layoutParams1.width;
        posterPic1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Integer math: at a density where 260dp is 520px and 20dp is 40px, the side is 520 / 2 −
        // 40 = 220px. With the height copied, two such squares fit beside each other under the
        // main picture.
        layoutParams2.width = DensityUtil.dipToPx(260) / 2 - DensityUtil.dipToPx(20);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DensityUtil.dipToPx(260) / 2 - DensityUtil.dipToPx(20);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(IntentKeys.EXTRA_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // At least three URLs are needed. With one or two, none of the pictures is loaded, not
            // even the main one. URLs beyond the third are ignored.
            if (picUrls != null && picUrls.size() > 2) {
                ImageLoader.loadWithCornerRadius(picUrls.get(0), posterPic1, 5);
                ImageLoader.loadWithCornerRadius(picUrls.get(1), posterPic2, 5);
                ImageLoader.loadWithCornerRadius(picUrls.get(2), posterPic3, 5);

            }
            // An absent "show" key defaults to false, hiding the tip and the QR code.
            showTip(bundle.getBoolean("show", false));

            // Must follow the goodsShare assignment above, because bindGoodsInfo's expiry-date
            // line reads that field.
            bindGoodsInfo(goodsShare);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }


    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    /**
     * Replaces the QR image with the error drawable without changing its visibility.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    // 绑定商品数据
    private void bindGoodsInfo(GoodsShareBean goodsShareBean) {
        // With a null bean every text view keeps its layout default.
        if (goodsShareBean == null) {
            return;
        }

        // A coupon value above zero shows the coupon row and the struck-out original price. For
        // example, quan_price 10 yields formatPrice(10) then 元券. A value of 0 goes to the else
        // branch.
        if (PriceFormatter.toDouble(goodsShareBean.getQuan_price()) > 0) {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            // 原价

            String originPrice = "¥" + PriceFormatter.formatPrice(goodsShareBean.getOriginal_price());

            // The paint flags set next replace every existing flag with strike-through plus
            // anti-aliasing.
            tvPriceOrigin.setText(originPrice);

            // 中划线文字
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 在售价/现价
            tvPrice.setText(goodsShareBean.getPrice());

            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));

            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.formatPrice(goodsShareBean.getQuan_price())));
        } else {
            // INVISIBLE keeps the row's space. This branch leaves tvPriceOrigin untouched, and the
            // prefix uses goods_price_type instead of goods_price_text.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
            tvPrice.setText(goodsShareBean.getPrice());
        }

        /**** 渠道图片 ****/
        boolean isTm = goodsShareBean.getIs_tmall() == 1;
        // Exactly 1 selects the Tmall tag; every other value falls back to the Taobao tag.
        if (isTm) {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }
        /**** 渠道图片 ****/

        /**** 商品名称 ****/
        String gName = goodsShareBean.getTitle();
        // Skipped for a null or empty title, leaving the layout's text.
        if (!TextUtils.isEmpty(gName)) {
            SpannableString spannableString = new SpannableString(gName);
            // 首行缩进
            LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(DensityUtil.dpToPx(tvGoodsName.getContext(), 23), 0);

            // Applied over the whole title: the first line is indented 23dp and wrapped lines
            // start at 0.
            spannableString.setSpan(standard, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(spannableString);
        }

        /**** 券使用期限 ****/
        long longDate = goodsShare.getGoods_end_time() * 1000L;
        // The end time was multiplied by 1000 on the line above, so it is read as seconds. For
        // example, 1,700,000,000 becomes 1,700,000,000,000 ms and is shown as "<month>月<day>日前有效".
        String limitDate = DateFormatter.getMonth(longDate) + "月" + DateFormatter.getDay(longDate) + "日前有效";
        tvLimitDate.setText(limitDate);
    }

    /**
     * An empty URL makes the QR view visible and keeps its current image whatever showQrCode says.
     * A non-empty URL sets visibility from showQrCode and draws a new bitmap encoding the URL
     * text.
     */
    public void loadQrCode(String qrCodeUrl, boolean showQrCode) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQrCode ? View.VISIBLE : View.INVISIBLE);

            Bitmap bitmap = QrBitmapUtil.createQrBitmap(qrCodeUrl);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * One flag controls both the tip text and the QR image; INVISIBLE keeps their space in the
     * poster.
     */
    public void showTip(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
