/*
 * Generic envelope whose T is fixed by each ApiService method, e.g. List<Today_Classify>.
 */
package com.renbeza.shoppingguide.model.response;

/**
 * 通用返回: status 为 0 时 data 为结果
 */
public class ResponseData<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
