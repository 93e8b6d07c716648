package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户
 */
public interface UserService {

    /** 修改资料 {name} */
    @POST("user/editUserProfile")
    Observable<ResultBody> editUserProfile(@Body JSONObject params);

    /** 解绑推送别名 */
    @POST("user/unbindAlias")
    Observable<ResultBody> unbindAlias(@Query("clientId") String clientId);
}
