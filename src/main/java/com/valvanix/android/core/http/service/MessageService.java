package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息
 */
public interface MessageService {

    /** 未读消息数，data 为数量 */
    @GET("message/unreadCount")
    Observable<ResultBody> unreadCount();

    /** 消息列表 {pageNo,pageSize} */
    @POST("message/messageList")
    Observable<ResultBody> messageList(@Body JSONObject params);

    /** 标记已读 */
    @POST("message/readMessage")
    Observable<ResultBody> readMessage(@Query("id") String id);
}
