/*
 * Requests one page of a column's app list and turns the reply into a WebCategoryBean.
 * getObservable posts, through HttpGetService.getData, a ParamBean of type "appByCategory" built
 * from the activity's base context and the caller's params. call reads the reply body as a string
 * and parses it with JsonParseUtils.
 */
package com.example.ggxiaozhi.store.livingroom.api;

import android.content.Context;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebCategoryBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Fetches one page of a column's apps; the params carry category_id, page, min_id and pagesize.
 */
public class AppByCategoryApi extends BaseApi<WebCategoryBean> {

    private Context mContext;
    private HashMap<String, String> mParams;

    public AppByCategoryApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, HashMap<String, String> params) {
        super(listener, rxAppCompatActivity);

        // Turns caching off for this request, so each page is asked for again.
        setCache(false);
        setMothed("api/?type=appByCategory");

        mContext = rxAppCompatActivity.getBaseContext();
        mParams = params;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpGetService.class).getData(new ParamBean(mContext, "appByCategory", mParams));
    }

    @Override
    public WebCategoryBean call(ResponseBody responseBody) {
        String jsonStr = null;
        try {
            // The body is read in full here. A read failure is rethrown unchecked instead of
            // handing null to the parser.
            jsonStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return JsonParseUtils.parseWebCategoryBean(jsonStr);
    }
}
