// Stand-in for the GifView library (com.cunoraz.gifview.library; no registry serves it): a view
// showing the GIF resource it is given; this stand-in shows it as a still image.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }
}
