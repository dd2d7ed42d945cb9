/*
 * Callbacks for the apps page. AppFragmentPresenterImpl calls the first-page, more and error ones,
 * but not appFragmentInitDataSuccess.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view;

/**
 * The apps page's answers: the first page of a column, the next pages and errors.
 */
public interface AppFragmentView<T> {

    void appFragmentInitDataSuccess(T bean);

    void appFragmentFirstDataSuccess(T bean);

    void appFragmentMoreDataSuccess(T bean);

    void appFragmentDataError(String error);
}
