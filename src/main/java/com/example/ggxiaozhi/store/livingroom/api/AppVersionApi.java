/*
 * Requests the store's current version record for this app and parses it into an AppVersionBean.
 * Like the category request, it posts a ParamBean through HttpGetService.getData, here with type
 * "version" and no extra params. call then reads and parses the reply body.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import android.content.Context;

import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Fetches the store's latest version of this app as an AppVersionBean.
 */
public class AppVersionApi extends BaseApi<AppVersionBean> {

    private Context mContext;

    public AppVersionApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

        // Caching is off, so every check asks the store again.
        setCache(false);
        setMothed("api/?type=version");

        mContext = rxAppCompatActivity.getBaseContext();
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpGetService.class).getData(new ParamBean(mContext, "version", null));
    }

    @Override
    public AppVersionBean call(ResponseBody responseBody) {
        String jsonStr = null;
        try {
            // An IOException while reading becomes a RuntimeException, so parsing never runs on a
            // reply that failed to read.
            jsonStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return JsonParseUtils.parseAppVersionBean(jsonStr);
    }
}
