package com.renbeza.shoppingguide.util.jsbridge.impl;

/**
 * 注册给网页 "bridge" 的原生方法
 */
public class BridgeWebNative {
}
