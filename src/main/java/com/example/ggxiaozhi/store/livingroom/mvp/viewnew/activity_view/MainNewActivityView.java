/*
 * Callbacks through which MainNewActivityPresenterImpl reports: the version bean, the title reply
 * typed T, and one error message shared by both requests.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity_view;

import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;

/**
 * The main screen's answers: the store's app version and the column titles.
 */
public interface MainNewActivityView<T> {

    void getAppVersion(AppVersionBean appVersionBean);

    void getTitleDataSuccess(T bean);

    void getTitleDataError(String error);
}
