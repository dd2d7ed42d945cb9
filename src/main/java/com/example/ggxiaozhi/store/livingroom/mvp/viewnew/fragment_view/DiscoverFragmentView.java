/*
 * Callbacks for the discover page; DiscoverFragmentPresenterImpl calls only the success and error
 * ones.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view;

/**
 * The discover page's answers.
 */
public interface DiscoverFragmentView<T> {

    void discoverFragmentDataSuccess(T bean);

    void discoverFragmentMoreDataSuccess(T bean);

    void discoverFragmentDataError(String msg);
}
