/*
 * Sets up the uncached "api/?type=ryurl" request and signs it with a ParamBean of type "ryurl",
 * built from whichever context the constructor picked.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import android.content.Context;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.bean.RYUrlBean;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取服务url
 */

public class RYUrlApi extends BaseApi<RYUrlBean> {

    private Context mContext;

    /**
     * The listener and activity go to BaseApi unchanged, even when the activity is null.
     */
    public RYUrlApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

        setCache(false);
        setMothed("api/?type=ryurl");

        // A null activity is allowed here; the request is then signed with the application
        // context.
        if (rxAppCompatActivity != null) {
            mContext = rxAppCompatActivity.getBaseContext();
        } else {
            mContext = UIUtils.getContext();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The ParamBean is created when the observable is built, so its time field and sign
        // reflect that moment rather than construction time.
        return retrofit.create(HttpGetService.class).getData(new ParamBean(mContext, "ryurl", null));
    }

    @Override
    public RYUrlBean call(ResponseBody responseBody) {
        return null;
    }
}
