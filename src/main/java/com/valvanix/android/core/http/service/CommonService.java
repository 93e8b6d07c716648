package com.valvanix.android.core.http.service;

import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * 公共
 */
public interface CommonService {

    /** 客服电话，data 为号码 */
    @GET("common/getKFPhone")
    Observable<ResultBody> getKFPhone();
}
