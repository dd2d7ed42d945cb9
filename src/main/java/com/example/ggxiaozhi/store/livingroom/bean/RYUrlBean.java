package com.example.ggxiaozhi.store.livingroom.bean;

/**
 * The service url answer; nothing reads it.
 */
public class RYUrlBean {
}
