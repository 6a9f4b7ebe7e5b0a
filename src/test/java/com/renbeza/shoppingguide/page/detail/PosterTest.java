/*
 * Robolectric tests for the share posters, built through AppSupport.startPoster against the
 * ServerRule's server. Each of the four posters must bind its prices, coupon, channel tag image,
 * title indent and picture URLs. Its QR code must decode to its address and hide along with the
 * tip when show is false, and posters one and four must show an error image on demand. A third
 * test checks DetailPagerIndicator's dot sizes. The helpers cast found views without checks, so a
 * view of the wrong type fails with ClassCastException.
 */
package com.renbeza.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.renbeza.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.renbeza.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.renbeza.shoppingguide.util.common.DensityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
    /**
     * A fresh server per test; poster() reads its base URL.
     */
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();

    /**
     * Returns the fragment's view, which commitNow has already attached.
     */
    private View poster(int n, String quan, int tmall, boolean show) {
        return AppSupport.startPoster(n, quan, tmall, show, api.server.baseUrl()).getView();
    }

    private static String text(View poster, int id) {
        return ((TextView) poster.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(View poster, int id) {
        return ((BitmapDrawable) ((ImageView) poster.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void eachPosterBindsCouponOrPriceTypeTagTitleDateAndPictures() {
        for (int n = 1; n <= 4; n++) {
            // Coupon case: quan "3.0" with flag 1.
            View coupon = poster(n, "3.0", 1, true);
            TextView origin = coupon.findViewById(R.id.tv_price_origin);
            // The original price must be visible and struck through.
            assertTrue(origin.isShown() && (origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            // All five texts are compared as one string, so a failure shows the whole line.
            // "89.00" must appear as ¥89 and "3.0" as 3元券, with trailing zeros dropped.
            assertEquals("¥89 券后¥86 3元券 2月2日前有效", origin.getText() + " " + text(coupon, R.id.tv_price_pre)
                    + text(coupon, R.id.tv_price) + " " + text(coupon, R.id.tv_coupon) + " " + text(coupon, R.id.tv_limit_date));
            // The tag image's top-left pixel shows which channel image was bound; the no-coupon
            // case below expects a different value.
            assertEquals(0xFFFF0036, bitmap(coupon, R.id.img_goods_channel).getPixel(0, 0));
            // The title's first character must carry a LeadingMarginSpan of 23dp on the first line
            // and 0 on the lines after it.
            LeadingMarginSpan indent = ((Spanned) ((TextView) coupon.findViewById(R.id.tv_goods_name)).getText())
                    .getSpans(0, 1, LeadingMarginSpan.class)[0];
            assertEquals(DensityUtil.dpToPx(23d) + " 0", indent.getLeadingMargin(true) + " " + indent.getLeadingMargin(false));
            int[] pics = {R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3, R.id.poster_pic_4};
            // Only the first n picture views are checked, since poster n is expected to use n
            // pictures.
            for (int i = 0; i < n; i++) {
                // ImageLoader tags each picture view with the URL it loads
                assertEquals(api.server.baseUrl() + "img/goods" + (i + 1) + ".png", coupon.findViewById(pics[i]).getTag());
            }

            // No-coupon case: quan "0" and flag 0 make the coupon block INVISIBLE, so it keeps its
            // space, and the price type text replaces the coupon label.
            View none = poster(n, "0", 0, true);
            assertEquals(View.INVISIBLE, none.findViewById(R.id.layout_coupon).getVisibility());
            assertEquals("在售价¥86", text(none, R.id.tv_price_pre) + text(none, R.id.tv_price));
            assertEquals(0xFFFF8C00, bitmap(none, R.id.img_goods_channel).getPixel(0, 0));
        }
    }

    @Test
    public void qrCodeDecodesToItsUrlShowsWithTheTipAndFallsBackToTheErrorImage() throws Exception {
        for (int n = 1; n <= 4; n++) {
            View shown = poster(n, "3", 1, true);
            Bitmap qr = bitmap(shown, R.id.img_qr_share);
            int[] px = new int[qr.getWidth() * qr.getHeight()];
            // Reads the pixels row by row, then ZXing's reader decodes them, proving the image
            // carries the base URL plus QR_PATH.
            qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            assertEquals(api.server.baseUrl() + AppSupport.QR_PATH, new QRCodeReader().decode(new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
            assertTrue(shown.findViewById(R.id.img_qr_share).isShown() && shown.findViewById(R.id.tv_tip1).isShown());
            // With show false, the QR image and the tip are INVISIBLE rather than GONE.
            View hidden = poster(n, "3", 1, false);
            assertEquals(View.INVISIBLE, hidden.findViewById(R.id.img_qr_share).getVisibility());
            assertEquals(View.INVISIBLE, hidden.findViewById(R.id.tv_tip1).getVisibility());
        }
        // Error images are checked on posters one and four only, each through its own method name.
        PosterOneFragment one = (PosterOneFragment) AppSupport.startPoster(1, "3", 1, true, api.server.baseUrl());
        one.showErrorQr();
        PosterFourFragment four = (PosterFourFragment) AppSupport.startPoster(4, "3", 1, true, api.server.baseUrl());
        four.showQrError();
        // Both error images must have the same top-left pixel value.
        assertEquals(0xFFBBBBBB, bitmap(one.getView(), R.id.img_qr_share).getPixel(0, 0));
        assertEquals(0xFFBBBBBB, bitmap(four.getView(), R.id.img_qr_share).getPixel(0, 0));
    }

    @Test
    public void indicatorStretchesTheSelectedDotWrappingPastTheCount() {
        List<View> dots = Arrays.asList(new View(RuntimeEnvironment.getApplication()),
                new View(RuntimeEnvironment.getApplication()), new View(RuntimeEnvironment.getApplication()));
        // A three-dot indicator over three plain views.
        DetailPagerIndicator indicator = new DetailPagerIndicator(3, dots);
        // Expected widths in dp: the selected dot is 15 and the others are 5.
        int[][] widths = {{15, 5, 5}, {5, 15, 5}};
        // Page 4 wraps to dot 1 (4 mod 3), so the second row expects the second dot to stretch.
        int[] pages = {0, 4};
        for (int p = 0; p < pages.length; p++) {
            indicator.onPageSelected(pages[p]);
            for (int i = 0; i < 3; i++) {
                assertEquals(DensityUtil.dpToPx(widths[p][i]), dots.get(i).getLayoutParams().width);
                // Every dot's height stays at 5dp whichever page is selected.
                assertEquals(DensityUtil.dpToPx(5d), dots.get(i).getLayoutParams().height);
            }
        }
    }
}
