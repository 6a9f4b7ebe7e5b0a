// Stand-in for the AdvancedWebView library (no registry serves it): a WebView.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    /**
     * No setup happens here, unlike the library, which configures its settings when it is
     * constructed.
     */
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
