/*
 * Requests the "api/?type=head" data without caching and parses it into a TitleListBean. Both
 * constructors set the same method path. The one taking a listener and activity signs with the
 * activity's base context, and the no-argument one uses the context from UIUtils. getObservable
 * sends a ParamBean of type "head" through HttpGetService, and call converts the body text with
 * JsonParseUtils.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import android.content.Context;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

public class MainTitleApi extends BaseApi<TitleListBean> {

    private Context mContext;

    public MainTitleApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

        setCache(false);
        setMothed("api/?type=head");

        mContext = rxAppCompatActivity.getBaseContext();
    }

    /**
     * Builds the request with no listener or activity; it is signed with the application context.
     */
    public MainTitleApi() {
        super(null, null);

        setCache(false);
        setMothed("api/?type=head");

        mContext = UIUtils.getContext();
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new ParamBean is built on each call, so its timestamp and sign come from the moment
        // the request is built, not from construction of this object.
        return retrofit.create(HttpGetService.class).getData(new ParamBean(mContext, "head", null));
    }

    @Override
    public TitleListBean call(ResponseBody responseBody) {

        // A failed body read goes to the listener's onError.
        String jsonStr = null;
        try {
            jsonStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return JsonParseUtils.parseTitleListBean(jsonStr);
    }
}
