/*
 * Retrofit declarations for the waybill endpoints, each returning an RxJava Observable of
 * ResultBody for callers to subscribe to. The list call posts a JSON body and the others send
 * query parameters, covering lookup, confirmation, transport-state changes and contract signing.
 * The three signing calls all take the same waybill id, and verifyShortMessage also needs the code
 * and the contractId.
 */
package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 运单
 */
public interface WaybillService {

    /** 运单列表 {contractState,transState2,pageNo,pageSize} */
    @POST("waybill/waybillQueryList")
    Observable<ResultBody> waybillQueryList(@Body JSONObject params);

    /**
     * Fetches one waybill, sending its id as the id query parameter of a GET.
     */
    @GET("waybill/waybillById")
    Observable<ResultBody> waybillById(@Query("id") String id);

    /** 直接确认接单（数据来源不为 1） */
    @POST("waybill/waybillConfirm")
    Observable<ResultBody> waybillConfirm(@Query("id") String id);

    /** 更新运输状态：2 装货，3 卸货 */
    @POST("waybill/changeTransState")
    Observable<ResultBody> changeTransState(@Query("id") String id, @Query("toBeState") Integer toBeState, @Query("date") String date,
                                            @Query("ton") Double ton, @Query("days") Double days);

    /** 合同信息：data {reCode,reInfo,result(合同 JSON 字符串)}，应答带 autoSign */
    @GET("waybill/genSignInfo")
    Observable<ResultBody> genSignInfo(@Query("waybillId") String waybillId);

    /** 发送签约验证码 */
    @POST("waybill/sendShortMessage")
    Observable<ResultBody> sendShortMessage(@Query("waybillId") String waybillId);

    /** 校验验证码并签约 */
    @POST("waybill/verifyShortMessage")
    Observable<ResultBody> verifyShortMessage(@Query("waybillId") String waybillId, @Query("code") String code, @Query("contractId") String contractId);
}
