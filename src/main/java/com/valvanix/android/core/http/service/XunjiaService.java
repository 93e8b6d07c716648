package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 询价
 */
public interface XunjiaService {

    /** 有询价的公司 {pageNo,pageSize} */
    @POST("xunjia/companyList")
    Observable<ResultBody> companyList(@Body JSONObject params);

    /** 公司的询价 {companyId,pageNo,pageSize} */
    @POST("xunjia/companyInquiryList")
    Observable<ResultBody> companyInquiryList(@Body JSONObject params);

    /** 公司简介 */
    @GET("xunjia/companyIntro")
    Observable<ResultBody> companyIntro(@Query("companyId") String companyId);
}
