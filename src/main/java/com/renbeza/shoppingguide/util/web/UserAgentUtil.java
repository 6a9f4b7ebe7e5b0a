/*
 * Builds the web view user agent by appending the app agent once. A null or empty system agent
 * yields the app agent on its own.
 */
package com.renbeza.shoppingguide.util.web;

/**
 * 网页 UserAgent: 系统 UserAgent 后加应用标识
 */
public class UserAgentUtil {
    private static final String APP_AGENT = "ShoppingGuide/4016";

    public static String getUserAgent(String systemAgent) {
        if (systemAgent == null || systemAgent.length() == 0) {
            return APP_AGENT;
        }
        // The contains check stops repeated calls on the result from appending the app agent a
        // second time.
        return systemAgent.contains(APP_AGENT) ? systemAgent : systemAgent + " " + APP_AGENT;
    }
}
