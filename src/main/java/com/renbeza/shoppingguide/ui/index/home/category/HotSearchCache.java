package com.renbeza.shoppingguide.ui.index.home.category;

import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日页 Presenter；缓存服务器给出的搜索热词与分类
 */
public class HotSearchCache {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    public static List<Today_Classify> classifyList = new ArrayList<>();
}
