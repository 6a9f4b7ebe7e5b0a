/*
 * Retrofit interface in which every method posts a form to the same path, api, so a field in the
 * map picks the route, not the method called. Methods differ only in the type Gson reads the body
 * into, mostly ResponseData wrapping a list or map. encoded = true makes Retrofit send keys and
 * values unchanged, so encoding must happen before the call.
 */
package com.renbeza.shoppingguide.network;

import com.renbeza.shoppingguide.model.RushBuyRoundBean;
import com.renbeza.shoppingguide.model.FavoriteGoodsBean;
import com.renbeza.shoppingguide.model.response.ResponseAppInfo;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.model.response.ResponseCommonData;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 接口: 参数 r 指定路由，参数值已由 ApiParamBuilder 编码
 */
public interface ApiService {

    /**
     * Returns the common init data, which carries its own status field.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCommonData> post(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseAppInfo> appInfo(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Goods pages come back as ResponseGoods, with total and cac_id for the next request.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseGoods> requestGoods(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * The categories arrive in the same type that TodayClassifyDaoImpl stores.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<Today_Classify>>> requestTodayClassify(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> requestHotSearch(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<Map<String, String>>> requestFloatAd(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCategoryPro> requestCategoryPro(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<RushBuyRoundBean>>> requestRushRounds(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Favorites reuse the goods fields plus the invalid flag.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<FavoriteGoodsBean>>> requestFavorites(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<String>>> requestRelatedWords(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Each tab arrives as its own string map inside the list.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<List<Map<String, String>>>> requestNineTabs(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<Map<String, String>>> requestUserState(@FieldMap(encoded = true) Map<String, String> params);
}
