/*
 * Defines the uncached request for the "api/?type=app" call and parses its reply into a WebDhBean.
 * The constructor sets the method path and keeps the activity's base context. getObservable sends
 * a ParamBean of type "app" through HttpGetService. call reads the raw body as text and hands it
 * to JsonParseUtils.parseWebDhBean.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import android.content.Context;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

public class DiscoverApi extends BaseApi<WebDhBean> {

    private Context mContext;

    public DiscoverApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

        setCache(false);
        setMothed("api/?type=app");

        // The base context is kept so getObservable can build a ParamBean, which reads the package
        // name and device id from it. A null activity throws here, unlike RYUrlApi, which falls
        // back to the application context.
        mContext = rxAppCompatActivity.getBaseContext();
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpGetService.class).getData(new ParamBean(mContext, "app", null));
    }

    @Override
    public WebDhBean call(ResponseBody responseBody) {

        // If reading the body fails, the error goes to the listener's onError.
        String jsonStr = null;
        try {
            jsonStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return JsonParseUtils.parseWebDhBean(jsonStr);
    }
}
