/*
 * Holds one page of a column: the min_id and page values carried by the reply, and the apps as
 * WebDhBean.WebDh entries, all set once in the constructor.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import java.util.List;

/**
 * One page of the apps of a column.
 */
public class WebCategoryBean {

    private int min_id;
    private int page;
    private List<WebDhBean.WebDh> applist;

    public WebCategoryBean(int min_id, int page, List<WebDhBean.WebDh> applist) {
        this.min_id = min_id;
        this.page = page;
        this.applist = applist;
    }

    public int getMin_id() {
        return min_id;
    }

    public int getPage() {
        return page;
    }

    public List<WebDhBean.WebDh> getApplist() {
        return applist;
    }
}
