/*
 * Downloads an image on a small thread pool, decodes it, clips it to a rounded rectangle and posts
 * the result to the main thread. Every public entry ends in loadWithCornerRadii, with radii given
 * in dp. The view's tag records the latest requested url, so a late result for a recycled view is
 * dropped. Failures are only logged.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 后台下载解码，按给定圆角裁剪后显示
 */
public class ImageLoader {
    /**
     * Shared by all calls, so at most two downloads run at once and later requests wait in the
     * pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public static void load(String url, ImageView view, float radius) {
        loadWithCornerRadii(url, view, radius, radius, radius, radius);
    }

    public static void loadRoundImage(String url, ImageView view, float radius) {
        load(url, view, radius);
    }

    public static void loadWithCornerRadius(String url, ImageView view, int radius) {
        load(url, view, radius);
    }

    /**
     * 左上、右上、右下、左下圆角(dp)
     */
    public static void loadWithCornerRadii(final String url, final ImageView view, final float topLeft,
                                           final float topRight, final float bottomRight, final float bottomLeft) {
        // A null or empty url returns without touching the tag, so the tag keeps whatever url was
        // set before.
        if (url == null || url.length() == 0) {
            return;
        }
        view.setTag(url);
        // Read on the caller's thread. Radii become pixels by multiplying, e.g. 4 dp at density 3
        // gives 12 px.
        final float density = view.getResources().getDisplayMetrics().density;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    Bitmap source;
                    try (InputStream in = connection.getInputStream()) {
                        source = BitmapFactory.decodeStream(in);
                    }
                    // decodeStream gives null for data it cannot decode, and nothing is shown
                    // then.
                    if (source == null) {
                        return;
                    }
                    final Bitmap rounded = round(source, new float[]{topLeft * density, topRight * density,
                            bottomRight * density, bottomLeft * density});
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares with the current tag, so a view rebound to another url in
                            // the meantime keeps its newer image.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(rounded);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("ImageLoader", "load " + url + " -> " + e);
                }
            }
        });
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size through a clip path. Each of
     * the four pixel radii is doubled into the x,y pair that addRoundRect expects, in top-left,
     * top-right, bottom-right, bottom-left order.
     */
    private static Bitmap round(Bitmap source, float[] corners) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new float[]{corners[0], corners[0],
                corners[1], corners[1], corners[2], corners[2], corners[3], corners[3]}, Path.Direction.CW);
        Canvas canvas = new Canvas(out);
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
