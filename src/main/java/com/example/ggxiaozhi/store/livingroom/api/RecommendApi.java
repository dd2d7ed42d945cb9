/*
 * Builds the uncached request with method path "appstore/recommend" and parses the reply into a
 * RecommendBean. Unlike the other requests here, it sends no ParamBean, because getObservable
 * calls getRecommendData with no arguments, so no context is kept. call reads the whole body as
 * text and passes it to JsonParseUtils.parseRecommendBean.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import com.example.ggxiaozhi.store.livingroom.bean.RecommendBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

public class RecommendApi extends BaseApi<RecommendBean> {

    public RecommendApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

        setCache(false);
        setMothed("appstore/recommend");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpGetService.class).getRecommendData();
    }

    @Override
    public RecommendBean call(ResponseBody responseBody) {
        // A failed body read goes to the listener's onError.
        String jsonStr = null;
        try {
            // OkHttp's string() reads the whole body into memory at once and can be called only
            // once per ResponseBody.
            jsonStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return JsonParseUtils.parseRecommendBean(jsonStr);
    }
}
