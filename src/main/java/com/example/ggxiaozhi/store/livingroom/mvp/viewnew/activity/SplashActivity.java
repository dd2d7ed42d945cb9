/*
 * On start it asks the store only for the column titles and copies the reply's app list and title
 * list into static fields of MainNewActivity and AppTitleFragment. It then opens MainNewActivity
 * and finishes itself. A failure is only logged, and the main screen opens with whatever those
 * fields already held.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity;

import android.content.Intent;
import android.util.Log;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BaseMvpActivity;
import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl.MainNewActivityPresenterImpl;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity_view.MainNewActivityView;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppTitleFragment;

import javax.inject.Inject;

/**
 * The start: asks the store for the columns and the recommended apps, hands them to the main
 * screen and opens it; without an answer the main screen opens all the same.
 */
public class SplashActivity extends BaseMvpActivity<MainNewActivityPresenterImpl> implements MainNewActivityView<TitleListBean> {

    private static final String TAG = "SplashActivity";

    /**
     * Filled by build.inject in initInjector; the base class then stores this same object in its
     * own mPresenter.
     */
    @Inject
    MainNewActivityPresenterImpl mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Only the title request is made, so the version callback below stays unused.
        mPresenter.getTitleData(this);
    }

    @Override
    protected MainNewActivityPresenterImpl initInjector() {
        build.inject(this);
        return mPresenter;
    }

    /**
     * The start asks for no version.
     */
    @Override
    public void getAppVersion(AppVersionBean appVersionBean) {
    }

    @Override
    public void getTitleDataSuccess(TitleListBean bean) {
        // A null reply leaves both static lists unchanged.
        if (bean != null) {
            MainNewActivity.applist = bean.getApplist();
            AppTitleFragment.titlelist = bean.getTitlelist();
        }
        openMain();
    }

    @Override
    public void getTitleDataError(String error) {
        Log.d(TAG, "get title data error：" + error);
        openMain();
    }

    private void openMain() {
        // finish removes this screen, so Back from the main screen does not return to it.
        startActivity(new Intent(this, MainNewActivity.class));
        finish();
    }
}
