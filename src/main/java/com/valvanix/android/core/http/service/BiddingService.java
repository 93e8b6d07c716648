package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 货源
 */
public interface BiddingService {

    /** 货源列表：筛选、排序、分页，data {records,total} */
    @POST("bidding/biddingQueryList")
    Observable<ResultBody> biddingQueryList(@Body JSONObject params);

    /** 货源详情；isRecord 计入查看次数 */
    @GET("bidding/biddingInfo")
    Observable<ResultBody> biddingInfo(@Query("id") String id, @Query("isRecord") boolean isRecord, @Query("isTrack") boolean isTrack);

    /** 记录电话联系货主 {phone,biddingId} */
    @POST("bidding/biddingCall")
    Observable<ResultBody> biddingCall(@Body JSONObject params);

    /** 提交接单 */
    @POST("bidding/addOffer")
    Observable<ResultBody> addOffer(@Body JSONObject form);

    /** 我接单的货源 {pageNo,pageSize} */
    @POST("bidding/userBiddingList")
    Observable<ResultBody> userBiddingList(@Body JSONObject params);
}
