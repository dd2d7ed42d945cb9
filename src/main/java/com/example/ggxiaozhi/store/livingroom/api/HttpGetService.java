/*
 * Retrofit endpoints relative to the base URL. getData posts a ParamBean as the request body to
 * api/, and getRecommendData is a plain GET; both hand back the raw body.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The store's requests.
 */
public interface HttpGetService {

    @POST("api/")
    Observable<ResponseBody> getData(@Body ParamBean paramBean);

    @GET("appstore/recommend")
    Observable<ResponseBody> getRecommendData();
}
