package com.valvanix.android.core.http.service;

import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 关注
 */
public interface UserAttentionService {

    /** 关注用户 */
    @POST("attention/addUserAttention")
    Observable<ResultBody> addUserAttention(@Query("userId") String userId);

    /** 取消关注 */
    @POST("attention/delUserAttention")
    Observable<ResultBody> delUserAttention(@Query("userId") String userId);
}
