package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 船舶
 */
public interface ShipService {

    /** 按船名/MMSI、港口名搜索，应答带 shipInfo、port */
    @GET("ship/search")
    Observable<ResultBody> search(@Query("keyword") String keyword);

    /** 可用于接单的船舶 data {records} */
    @GET("ship/queryBiddingOfferShip")
    Observable<ResultBody> queryBiddingOfferShip(@Query("biddingId") String biddingId);

    /** 我的船舶 {pageNo,pageSize} */
    @POST("ship/userShips")
    Observable<ResultBody> userShips(@Body JSONObject params);

    /** 船盘列表 {pageNo,pageSize}，records {publishShipBean,hasFollow} */
    @POST("ship/shipList")
    Observable<ResultBody> shipList(@Body JSONObject params);
}
