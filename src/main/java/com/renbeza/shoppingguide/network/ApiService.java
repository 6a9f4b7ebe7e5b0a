package com.renbeza.shoppingguide.network;

import com.renbeza.shoppingguide.model.response.ResponseCommonData;
import com.renbeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 接口: 参数 r 指定路由，参数值已由 ApiParamBuilder 编码
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCommonData> post(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCategoryPro> requestCategoryPro(@FieldMap(encoded = true) Map<String, String> params);
}
