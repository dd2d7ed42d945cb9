/*
 * Turns the store's JSON text into bean objects. Every public method builds a JSONObject from the
 * text and reads fields with opt*, so a missing field becomes 0 or "". All app arrays go through
 * parseWebDhList. Any JSONException, such as text that is not a JSON object or an array element
 * that is not an object, makes the method return null instead of throwing.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.bean.RecommendBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebCategoryBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the store's answers into beans. JSON that does not parse gives null; a missing list
 * gives an empty one.
 */
public class JsonParseUtils {

    public static WebDhBean parseWebDhBean(String jsonStr) {
        try {
            // optJSONArray gives null when "data" is absent, and parseWebDhList turns that null
            // into an empty list.
            return new WebDhBean(parseWebDhList(new JSONObject(jsonStr).optJSONArray("data")));
        } catch (JSONException e) {
            return null;
        }
    }

    public static RecommendBean parseRecommendBean(String jsonStr) {
        try {
            return new RecommendBean(parseWebDhList(new JSONObject(jsonStr).optJSONArray("data")));
        } catch (JSONException e) {
            return null;
        }
    }

    public static TitleListBean parseTitleListBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            List<TitleListBean.TitleBean> titles = new ArrayList<>();
            JSONArray array = json.optJSONArray("titlelist");
            // The null check inside the loop condition makes a missing "titlelist" give an empty
            // list. For example, {"titlelist":[{"id":2,"display_order":3}]} gives one title with
            // id 2, order 3, name "" and active 0.
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, so the whole parse
                // returns null rather than skipping that element.
                JSONObject title = array.getJSONObject(i);
                titles.add(new TitleListBean.TitleBean(title.optInt("id"), title.optString("name"),
                        title.optInt("active"), title.optInt("display_order")));
            }
            return new TitleListBean(titles, parseWebDhList(json.optJSONArray("applist")));
        } catch (JSONException e) {
            return null;
        }
    }

    public static WebCategoryBean parseWebCategoryBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing min_id or page reads as 0. For example, {"page":2,"min_id":101} gives page
            // 2, min_id 101 and an empty app list.
            return new WebCategoryBean(json.optInt("min_id"), json.optInt("page"),
                    parseWebDhList(json.optJSONArray("applist")));
        } catch (JSONException e) {
            return null;
        }
    }

    public static AppVersionBean parseAppVersionBean(String jsonStr) {
        try {
            // The text must be a JSON object; "[]" throws here and the method gives null.
            JSONObject json = new JSONObject(jsonStr);
            return new AppVersionBean(json.optInt("status"), json.optString("version"), json.optString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Shared by every parser above. A null array gives an empty list. Each element must be an
     * object; for example [1] throws, and the caller returns null. The field order here must match
     * the order of the WebDh constructor's parameters.
     */
    private static List<WebDhBean.WebDh> parseWebDhList(JSONArray array) throws JSONException {
        List<WebDhBean.WebDh> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            list.add(new WebDhBean.WebDh(app.optInt("id"), app.optString("tup"), app.optString("url"),
                    app.optString("name"), app.optString("gongneng"), app.optString("xt"), app.optInt("active"),
                    app.optInt("score"), app.optInt("recommend"), app.optInt("alert_recommend"),
                    app.optInt("display_order"), app.optString("size"), app.optString("packagename"),
                    app.optString("version"), app.optInt("download_num")));
        }
        return list;
    }
}
