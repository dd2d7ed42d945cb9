/*
 * Holds request parameters by name in the order they were first put, and writes them out as one
 * JSON object.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request parameters by name, written out as one JSON object.
 */
public class ReaderNameValuePair {

    /**
     * LinkedHashMap keeps first-insertion order, so a repeated put replaces the value but the key
     * keeps its place in toJson's output.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String name, String value) {
        params.put(name, value);
    }

    /**
     * Removes the param only while it still holds this value.
     */
    public void remove(String name, String value) {
        // A null value never removes anything. For example, after put("page","2"),
        // remove("page","3") leaves page in place.
        if (value != null && value.equals(params.get(name))) {
            params.remove(name);
        }
    }

    public void destroy() {
        params.clear();
    }

    public String toJson() {
        return new JSONObject(params).toString();
    }
}
