/*
 * A new Retrofit is built for every call from store.url's current value, so a changed address
 * takes effect on the next request.
 */
package com.zhxu.library.http;

import android.os.Handler;
import android.os.Looper;

import com.zhxu.library.api.BaseApi;
import com.zhxu.library.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Stand-in for the request library's runner (not served by any registry): runs a request with
 * Retrofit on an io thread and hands the mapped result to its listener on the main thread. The
 * store's base URL is the system property "store.url".
 */
public class HttpManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static void doHttpDeal(BaseApi api) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("store.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        HttpOnNextListener listener = api.getListener();
        api.getObservable(retrofit)
                .map(api)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(MAIN::post))
                .subscribe(listener::onNext, e -> listener.onError((Throwable) e));
    }
}
