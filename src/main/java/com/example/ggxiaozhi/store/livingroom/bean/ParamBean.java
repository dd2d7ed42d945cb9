/*
 * Collects the fields sent with a request and signs them. The constructor fills the fixed fields
 * and copies up to four optional paging keys from the map. Only then does it compute sign, because
 * getSign reads every other field. The sign is the MD5 hex digest of key, then the sorted
 * name=value pairs joined by "&", then secretKey.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.ggxiaozhi.store.livingroom.utils.DeviceUuidFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ParamBean {

    public static final String key = "YOUR_API_KEY";
    public static final String secretKey = "YOUR_API_SECRET_KEY";

    private String sign;
    private String type;
    private String ver;
    private long time;
    private String uuid;
    private String packageName;
    private String sysVer;
    private String platform;

    private String category_id;
    private String page;
    private String min_id;
    private String pagesize;

    public ParamBean(Context context, String type, HashMap<String, String> params) {
        this.type = type;
        this.ver = "1.6.0";
        // Whole seconds, truncated by integer division; for example, 12345678 ms becomes 12345.
        this.time = System.currentTimeMillis() / 1000;
        this.uuid = getUUID(context);
        this.packageName = context.getPackageName();
        this.sysVer = Build.VERSION.RELEASE;
        this.platform = "1";

        // A null map or a missing key leaves the field null, and getSign then leaves that pair
        // out, as it does for an empty string.
        if (params != null) {
            if (params.containsKey("category_id"))
                category_id = params.get("category_id");

            if (params.containsKey("page"))
                page = params.get("page");

            if (params.containsKey("min_id"))
                min_id = params.get("min_id");

            if (params.containsKey("pagesize"))
                pagesize = params.get("pagesize");
        }

        sign = getSign();
    }

    /**
     * Also writes the id into the uuid field, and the constructor then assigns the same value
     * again.
     */
    private String getUUID(Context context) {
        uuid = new DeviceUuidFactory(context).getDeviceUuid();
        return uuid;
    }

    private String getSign() {
        List<String> sortStr = new ArrayList<>();
        sortStr.add("type=" + type);
        sortStr.add("ver=" + ver);
        sortStr.add("time=" + time);
        sortStr.add("uuid=" + uuid);
        sortStr.add("packageName=" + packageName);
        sortStr.add("sysVer=" + sysVer);
        sortStr.add("platform=" + platform);

        if (!TextUtils.isEmpty(category_id)) {
            sortStr.add("category_id=" + category_id);
        }
        if (!TextUtils.isEmpty(page)) {
            sortStr.add("page=" + page);
        }

        if (!TextUtils.isEmpty(min_id)) {
            sortStr.add("min_id=" + min_id);
        }

        if (!TextUtils.isEmpty(pagesize)) {
            sortStr.add("pagesize=" + pagesize);
        }

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(key);

        // Sorting compares whole "name=value" strings by char code, so the order is
        // case-sensitive, for example category_id, packageName, page, platform, sysVer, time,
        // type, uuid, ver.
        Collections.sort(sortStr);
        // Only pairs after the first get a leading "&", so the input reads key, then a=1&b=2 and
        // so on, then secretKey, with no separator next to either key.
        for (int i = 0; i < sortStr.size(); i++) {
            if (i == 0){
                signBuilder.append(sortStr.get(i));
            } else {
                signBuilder.append("&");
                signBuilder.append(sortStr.get(i));
            }
        }

        signBuilder.append(secretKey);

        return MD5(signBuilder.toString());
    }

    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("utf-8"));
            StringBuffer buffer = new StringBuffer();
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; a byte of
            // 10 gives "0a". Any exception yields null instead.
            for (byte b : digest.digest())
                buffer.append(String.format("%02x", b & 0xFF));
            return buffer.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
