package com.valvanix.android.core.http.service;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.domain.model.ResultBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 资讯
 */
public interface NewsService {

    /** 资讯分类 [{id,articleType}] */
    @GET("news/getArticleTypes")
    Observable<ResultBody> getArticleTypes(@Query("module") String module);

    /** 文章详情，阅读数加一 */
    @GET("news/getArticleById")
    Observable<ResultBody> getArticleById(@Query("id") String id);

    /** 分类下的文章 {typeId,pageNo,pageSize} */
    @POST("news/articleList")
    Observable<ResultBody> articleList(@Body JSONObject params);
}
