/*
 * Builds a signed request parameter set in which each parameter is stored twice. One copy is a
 * "key=value" string in paramList, used only for the signature; the other is a pair in
 * ReaderNameValuePair, used for the JSON body. The constructor adds fixed client fields plus
 * token, udid and the current time, and the put/remove methods keep both stores in step.
 * generateParamsJson sorts the strings, wraps them in a fixed prefix and suffix, hashes the result
 * with ParamBean.MD5, and adds it as "sign" before serializing. All extras must be added before
 * generateParamsJson, and destroy ends the object's use.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import android.os.Build;

import com.example.ggxiaozhi.store.livingroom.bean.ParamBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 参数类
 */
public class ReaderParams2 {
    private final String TAG = ReaderParams2.class.getSimpleName();

    ReaderNameValuePair nameValuePair;      //请求参数
    /**
     * Holds "key=value" strings. getSortedParams sorts this list in place, so its order changes
     * after signing.
     */
    List<String> paramList = new ArrayList<>();

    public ReaderParams2(String token, String udid) {
        this.nameValuePair = new ReaderNameValuePair();
        String appId = "1";      //app id String
        String osType = "3";
        String product = "4";      //product String
        String sysVer = Build.VERSION.RELEASE;      //设备版 String
        // Unix time in whole seconds, as a decimal string.
        String time = System.currentTimeMillis() / 1000 + "";
        String ver = "1.6.0";
        String marketChannel = "tv";
        String packageName = "com.example.ggxiaozhi.store.livingroom";
        String debug="1";
        // Each field added here must also go into nameValuePair with the same value, or the
        // signature will not match the body. The order of these adds does not matter because the
        // list is sorted before hashing.
        paramList.add("appId=" + appId);
        paramList.add("osType=" + osType);
        paramList.add("product=" + product);
        paramList.add("sysVer=" + sysVer);
        paramList.add("time=" + time);
        paramList.add("token=" + token);
        paramList.add("udid=" + udid);
        paramList.add("ver=" + ver);
        paramList.add("marketChannel=" + marketChannel);
        paramList.add("packageName=" + packageName);
        paramList.add("debug="+debug);
        nameValuePair.put("debug", "1");
        nameValuePair.put("appId", appId);      //app id String
        nameValuePair.put("osType", osType);
        nameValuePair.put("product", product);      //product String
        nameValuePair.put("sysVer", sysVer);      //设备版 String
        nameValuePair.put("time", time);
        nameValuePair.put("token", token);
        nameValuePair.put("udid", udid);    //设备udid
        nameValuePair.put("ver", ver);
        nameValuePair.put("packageName", packageName);
        nameValuePair.put("marketChannel", marketChannel);
    }

    /**
     * Afterwards paramList is null, so any later put, remove or generateParamsJson call throws
     * NullPointerException.
     */
    public void destroy() {
        if (paramList != null) {
            paramList.clear();
        }

        if (nameValuePair != null) {
            nameValuePair.destroy();
        }
        paramList = null;
    }

    /**
     * add extra query params
     * 添加额外的请求参数
     *
     * @param name  param key
     * @param value param value
     */
    public void putExtraParams(String name, String value) {
        paramList.add(name + "=" + value);
        nameValuePair.put(name, value);
    }

    public void putExtraParams(String name, long value) {
        paramList.add(name + "=" + value);
        nameValuePair.put(name, value + "");
    }

    /**
     * List.remove drops only the first exact "name=value" string, so nothing is removed from
     * paramList if the value differs from the one added.
     */
    public void removeExtraParams(String name, String value) {
        paramList.remove(name + "=" + value);
        nameValuePair.remove(name, value);
    }

    public void removeExtraParams(String name, int value) {
        paramList.remove(name + "=" + value);
        nameValuePair.remove(name, value + "");
    }

    public void putExtraParams(String name, int value) {
        paramList.add(name + "=" + value);
        nameValuePair.put(name, value + "");
    }

    /**
     * A null or empty map adds nothing. A null value is turned into the text "null" by string
     * concatenation, in both stores.
     */
    public void putExtraParams(HashMap<String, String> params) {
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                paramList.add(entry.getKey() + "=" + entry.getValue());
                nameValuePair.put(entry.getKey(), entry.getValue() + "");
            }
        }
    }

    /**
     * generate request params json
     * 生成请求参数Json
     *
     * @return 返回请求参数的json，具体请看json的组装方式
     */
    public String generateParamsJson(boolean isLowerCase) {
        // Only paramList is hashed. "sign" is put into nameValuePair alone, so it never becomes
        // part of its own input.
        String sign = getSortedParams(paramList);
        sign = ParamBean.MD5(sign);
        if (isLowerCase) {
            //小写签名
            sign = sign.toLowerCase();
        }
        nameValuePair.put("sign", sign);
        return nameValuePair.toJson();
    }

    /**
     * 参数按照字母顺序排序
     */
    public String getSortedParams(List<String> paramList) {
        // Example: ["token=t", "appId=1"] is sorted by whole string in case-sensitive natural
        // order, giving prefix + "appId=1&token=t" + suffix, with "&" only between entries.
        StringBuilder sb = new StringBuilder();
        //加密前缀
        sb.append("SIGN_PREFIX_PLACEHOLDER");
        //排序
        Collections.sort(paramList);
        for (int i = 0; i < paramList.size(); i++) {
            if (i == 0) {
                sb.append(paramList.get(i));
            } else {
                sb.append("&" + paramList.get(i));
            }
        }
        //后缀
        sb.append("SIGN_SUFFIX_PLACEHOLDER");
        return sb.toString();
    }
}
