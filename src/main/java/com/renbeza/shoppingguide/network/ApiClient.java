/*
 * Builds a new Retrofit ApiService on every call, with Gson conversion and RxJava Observable
 * adapters. Nothing is cached, and getService is the same as create.
 */
package com.renbeza.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口。系统属性 api.base.url 设置时替代调用方给出的服务器地址。
 */
public class ApiClient {

    public static ApiService create(String baseUrl) {
        // Retrofit requires the chosen base url to end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getService(String baseUrl) {
        return create(baseUrl);
    }
}
