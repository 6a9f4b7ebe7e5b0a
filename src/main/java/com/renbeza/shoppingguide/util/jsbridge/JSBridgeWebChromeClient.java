/*
 * Routes JavaScript prompt() calls to JSBridge. Bridge messages are answered with the native
 * result and consumed; every other prompt falls through to the default WebChromeClient handling.
 */
package com.renbeza.shoppingguide.util.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的 jsbridge:// prompt 交给 JSBridge
 */
public class JSBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String answer = JSBridge.callJava(view, message);
        if (answer == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // confirm hands the string back as prompt()'s return value, and returning true keeps the
        // default dialog from appearing.
        result.confirm(answer);
        return true;
    }
}
