/*
 * Fixes the setup order of every screen in onCreate. The Dagger component is built first, then the
 * subclass injects and returns its presenter. That presenter is attached to this activity before
 * any layout or data work.
 */
package com.example.ggxiaozhi.store.livingroom.base.mvpbase;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.ggxiaozhi.store.livingroom.di.component.ActivityComponent;
import com.example.ggxiaozhi.store.livingroom.di.component.DaggerActivityComponent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the MVP activities: injects the presenter, binds it to the view, then lays out, binds
 * the views and loads the data.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected ActivityComponent build;
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        build = DaggerActivityComponent.create();
        mPresenter = initInjector();
        // Attached before initData so that requests started there find a view. initInjector must
        // not return null, or this line throws.
        mPresenter.attachView(this);
        initLayout();
        // Runs after initLayout because binding looks the views up in the content view that
        // initLayout sets; without it the required lookups throw.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P initInjector();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
