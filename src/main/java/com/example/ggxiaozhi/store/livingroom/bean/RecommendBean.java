/*
 * Adds nothing to WebDhBean; it only passes its list of WebDh entries to the superclass
 * constructor.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import java.util.List;

/**
 * The recommended apps, in the shape of the navigation list.
 */
public class RecommendBean extends WebDhBean {

    public RecommendBean(List<WebDh> data) {
        super(data);
    }
}
