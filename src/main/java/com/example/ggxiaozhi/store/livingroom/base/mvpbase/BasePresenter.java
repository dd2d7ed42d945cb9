/*
 * Stores the view given to attachView; mView stays null until then and is never cleared.
 */
package com.example.ggxiaozhi.store.livingroom.base.mvpbase;

/**
 * Holds the view that a presenter reports its results to.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
