/*
 * Subclasses build the request's Observable from the given Retrofit and, as the Func1, turn its
 * ResponseBody into the listener's value.
 */
package com.zhxu.library.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.listener.HttpOnNextListener;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stand-in for the request library's base request (not served by any registry): one request, the
 * listener that gets its result and the activity that started it. The request runner maps the
 * response body through {@link #call}.
 */
public abstract class BaseApi<T> implements Func1<ResponseBody, T> {

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity rxAppCompatActivity;
    private boolean cache;
    private String mothed;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed;
    }
}
