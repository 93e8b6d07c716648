package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 埋点
 */
public interface EventTrackService {

    /** 每日打开 */
    @POST("event/opened")
    Observable<ResultBody> opened(@Body JSONObject params);

    /** 页面停留时长 {pageName,subpageName,longestSeconds} */
    @POST("event/timeOnPage")
    Observable<ResultBody> timeOnPage(@Body JSONObject params);
}
