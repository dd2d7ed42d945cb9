/*
 * Tests the data layer against the test store that StoreTestBase provides. Api calls go through
 * HttpManager or a hand-built Retrofit, JsonParseUtils is checked on good, partial and broken
 * JSON, and two tests check request signing by rebuilding the signed string and its MD5 in the
 * test.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.example.ggxiaozhi.store.livingroom.api.MainTitleApi;
import com.example.ggxiaozhi.store.livingroom.api.RYUrlApi;
import com.example.ggxiaozhi.store.livingroom.api.RecommendApi;
import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;
import com.example.ggxiaozhi.store.livingroom.bean.RYUrlBean;
import com.example.ggxiaozhi.store.livingroom.bean.RecommendBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebCategoryBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.utils.JsonParseUtils;
import com.example.ggxiaozhi.store.livingroom.utils.ReaderParams2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhxu.library.http.HttpManager;
import com.zhxu.library.listener.HttpOnNextListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayerTest extends StoreTestBase {

    @Test
    public void recommendApiHandsTheRecommendedAppsToItsListener() {
        // The listener adds either the app names or the error text, so waitFor ends on either
        // outcome and the assertion then tells them apart.
        List<String> names = new ArrayList<>();
        HttpManager.doHttpDeal(new RecommendApi(new HttpOnNextListener<RecommendBean>() {
            @Override
            public void onNext(RecommendBean bean) {
                for (WebDhBean.WebDh app : bean.getData()) {
                    names.add(app.getName());
                }
            }

            @Override
            public void onError(Throwable e) {
                names.add(e.toString());
            }
        }, null));
        waitFor(() -> !names.isEmpty());
        // The names must come back in the store's order, six apps in all.
        assertEquals(Arrays.asList("云视听影院", "极速赛车", "极光音乐", "欢乐斗地主", "少儿动画城", "K歌之王"), names);
    }

    /** Built without an activity, an api signs its request with the application instead. */
    @Test
    public void apisBuiltWithoutAnActivityStillReachTheStore() {
        // A Retrofit built by hand against the store URL, with Gson and RxJava adapters, lets the
        // api be used directly without HttpManager.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(store.url()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        MainTitleApi titleApi = new MainTitleApi();
        // The api serves as both the request source and the map function from response to bean;
        // toBlocking().single() waits for exactly one result.
        TitleListBean titles = (TitleListBean) titleApi.getObservable(retrofit).map(titleApi).toBlocking().single();
        assertEquals(3, titles.getTitlelist().size());

        List<Object> answers = new ArrayList<>();
        // The null second argument is where an activity would go, so the request must be signed
        // without one.
        HttpManager.doHttpDeal(new RYUrlApi(new HttpOnNextListener<RYUrlBean>() {
            @Override
            public void onNext(RYUrlBean bean) {
                answers.add("answered");
            }

            @Override
            public void onError(Throwable e) {
                answers.add(e);
            }
        }, null));
        waitFor(() -> !answers.isEmpty());
        // An error is stored as the Throwable itself, so this equality fails whenever onNext did
        // not run first.
        assertEquals("answered", answers.get(0));
    }

    @Test
    public void parseRules() {
        // Only the fields read below are given, which also shows that missing fields do not break
        // the parse.
        WebDhBean bean = JsonParseUtils.parseWebDhBean("{\"data\":[{\"id\":7,\"name\":\"a\",\"packagename\":\"p\",\"version\":\"1.0\",\"score\":80,\"download_num\":12000}]}");
        WebDhBean.WebDh app = bean.getData().get(0);
        assertEquals(7, app.getId());
        assertEquals("p", app.getPackagename());
        assertEquals("1.0", app.getVersion());
        assertEquals(12000, app.getDownload_num());

        TitleListBean titles = JsonParseUtils.parseTitleListBean("{\"titlelist\":[{\"id\":2,\"name\":\"游戏\",\"active\":1,\"display_order\":3}]}");
        assertEquals(2, titles.getTitlelist().get(0).getId());
        assertEquals(3, titles.getTitlelist().get(0).getDisplay_order());
        // The input has no "applist", which must give an empty list rather than null.
        assertTrue(titles.getApplist().isEmpty());

        WebCategoryBean page = JsonParseUtils.parseWebCategoryBean("{\"page\":2,\"min_id\":101}");
        assertEquals(2, page.getPage());
        assertEquals(101, page.getMin_id());
        assertTrue(page.getApplist().isEmpty());
        // The "url" field is absent here; only the version is checked.
        assertEquals("1.7.0", JsonParseUtils.parseAppVersionBean("{\"status\":1,\"version\":\"1.7.0\"}").getVersion());

        // Each of these is not a JSON object, or has an app that is not an object, so every parser
        // must give null.
        assertNull(JsonParseUtils.parseWebDhBean(""));
        assertNull(JsonParseUtils.parseTitleListBean("<html>"));
        assertNull(JsonParseUtils.parseWebCategoryBean("{\"applist\":[1]}"));
        assertNull(JsonParseUtils.parseRecommendBean("{"));
        assertNull(JsonParseUtils.parseAppVersionBean("[]"));
    }

    /** The sign is the MD5 of key + the sorted non-empty "name=value" pairs joined by & + secret. */
    @Test
    public void paramBeanSignsTheSortedNonEmptyParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagesize", "10");
        params.put("category_id", "1");
        params.put("page", "2");
        // An empty value is left out of the signed pairs, so min_id must not appear in them.
        params.put("min_id", "");
        JsonObject json = new Gson().toJsonTree(new ParamBean(RuntimeEnvironment.getApplication(), "appByCategory", params)).getAsJsonObject();
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : json.entrySet()) {
            // The serialized bean holds more than the given params; only non-empty fields other
            // than sign take part.
            if (!e.getKey().equals("sign") && !e.getValue().getAsString().isEmpty()) {
                pairs.add(e.getKey() + "=" + e.getValue().getAsString());
            }
        }
        // The whole "name=value" strings are sorted, not just the names.
        Collections.sort(pairs);
        // Three given params are non-empty, so the bean itself must add seven non-empty fields to
        // reach 10.
        assertEquals(10, pairs.size());
        assertEquals(ParamBean.MD5(ParamBean.key + String.join("&", pairs) + ParamBean.secretKey), json.get("sign").getAsString());
    }

    @Test
    public void readerParamsJsonIsSignedAndHoldsTheExtraParams() throws Exception {
        ReaderParams2 params = new ReaderParams2("token1", "udid1");
        // An int value must come out as the string "2" in the JSON.
        params.putExtraParams("page", 2);
        params.putExtraParams("category_id", "5");
        // The name and value match what was put, so category_id must be removed.
        params.removeExtraParams("category_id", "5");
        JSONObject json = new JSONObject(params.generateParamsJson(true));
        assertEquals("2", json.getString("page"));
        assertFalse(json.has("category_id"));
        assertEquals("token1", json.getString("token"));
        // The expected string lists every field in name order and takes time from the JSON,
        // because the time is set only when the JSON is generated.
        String sorted = "appId=1&debug=1&marketChannel=tv&osType=3&packageName=com.example.ggxiaozhi.store.livingroom&page=2"
                + "&product=4&sysVer=" + Build.VERSION.RELEASE + "&time=" + json.getString("time") + "&token=token1&udid=udid1&ver=1.6.0";
        // The sorted pairs are wrapped in fixed prefix and suffix strings before hashing, and the
        // result must equal the sign field.
        assertEquals(ParamBean.MD5("SIGN_PREFIX_PLACEHOLDER" + sorted + "SIGN_SUFFIX_PLACEHOLDER"), json.getString("sign"));
    }
}
