package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 船盘货盘
 */
public interface ShipGoodsService {

    /** 我发布的货盘，data 为列表 */
    @GET("shipGoods/selectPublishGoodsList")
    Observable<ResultBody> selectPublishGoodsList();

    /** 发布货盘 */
    @POST("shipGoods/addGoods")
    Observable<ResultBody> addGoods(@Body JSONObject form);

    /** 查看船盘联系方式；超出次数时应答带 message */
    @POST("shipGoods/callphone")
    Observable<ResultBody> callphone(@Query("id") String id);

    /** 记录拨打电话 */
    @POST("shipGoods/addCallFrontRecord")
    Observable<ResultBody> addCallFrontRecord(@Body JSONObject params);
}
