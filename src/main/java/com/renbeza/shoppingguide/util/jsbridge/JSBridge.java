/*
 * Lets web pages call native code. register scans a class for public static methods taking
 * (Activity, WebView, String) and files them under a name. callJava parses a prompt message as a
 * URI, treating the host as the registered name and the path as the method. It invokes the method
 * with the remembered activity, the web view and the query string, and returns the result as text.
 * register must run before a page calls in, or every lookup misses.
 */
package com.renbeza.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.renbeza.shoppingguide.util.common.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页调用原生: 注册类的 public static 方法 (Activity, WebView, String)，
 * 网页以 prompt("jsbridge://注册名/方法名?参数") 调用，返回值交回网页。
 */
public class JSBridge {
    /**
     * Maps each registered name to a map from method name to method. Registering the same name
     * again replaces that name's whole map.
     */
    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();
    /**
     * The activity from the latest register call; it is passed to every invoked method, whichever
     * name was called.
     */
    private static Activity activity;

    public static void register(Activity activity, String name, Class<?> clazz) {
        JSBridge.activity = activity;
        Map<String, Method> methods = new HashMap<>();
        // getDeclaredMethods skips inherited methods, so only methods declared on clazz itself can
        // be exposed.
        for (Method method : clazz.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                    && types.length == 3 && types[0] == Activity.class && types[1] == WebView.class
                    && types[2] == String.class) {
                methods.put(method.getName(), method);
            }
        }
        exposedMethods.put(name, methods);
    }

    public static String callJava(WebView webView, String message) {
        Uri uri = Uri.parse(message);
        if (!"jsbridge".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        Map<String, Method> methods = exposedMethods.get(uri.getHost());
        // Slashes are stripped from the path, so "/share" looks up "share".
        Method method = methods == null ? null : methods.get(uri.getPath().replace("/", ""));
        if (method == null) {
            LogUtil.log("JSBridge_callJava--no method-->" + message);
            // An unknown name or method returns an empty string rather than null, so the prompt is
            // still answered.
            return "";
        }
        try {
            // The target is null because the methods are static. A null result becomes the text
            // "null" through String.valueOf, and the query is null when the URI has none.
            return String.valueOf(method.invoke(null, activity, webView, uri.getQuery()));
        } catch (Exception e) {
            LogUtil.error("JSBridge_callJava--error-->" + e);
            return "";
        }
    }
}
