/*
 * Stores the Application instance in a static field in onCreate; getContext returns null until
 * that has run.
 */
package com.renbeza.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * 应用: 记下应用 Context，供无参构造的 DAO 打开本地数据库
 */
public class GuideApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
