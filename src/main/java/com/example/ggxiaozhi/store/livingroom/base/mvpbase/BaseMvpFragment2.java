/*
 * Gives each MVP page a Dagger component and an attached presenter in onCreate, and keeps the host
 * activity from onAttach. Subclasses call setContentView to inflate their layout into mRootView
 * and bind their fields to it.
 */
package com.example.ggxiaozhi.store.livingroom.base.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.example.ggxiaozhi.store.livingroom.base.BaseLazyLoadFragment;
import com.example.ggxiaozhi.store.livingroom.di.component.DaggerFragmentComponent;
import com.example.ggxiaozhi.store.livingroom.di.component.FragmentComponent;

/**
 * Base of the MVP pages: injects the presenter and binds it to the page; setContentView inflates
 * the page into mRootView and binds its views.
 */
public abstract class BaseMvpFragment2<P extends BasePresenter> extends BaseLazyLoadFragment {

    protected FragmentComponent mFragmentComponent;
    protected BaseMvpActivity mBaseActivity;
    protected View mRootView;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseMvpActivity, or this cast throws ClassCastException.
        mBaseActivity = (BaseMvpActivity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentComponent = DaggerFragmentComponent.create();
        mPresenter = initInjector();
        // Runs in onCreate, before any view exists. The presenter is therefore attached before
        // lazy loading can reach fetchData.
        mPresenter.attachView(this);
    }

    protected void setContentView(int layoutId) {
        mRootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        ButterKnife.bind(this, mRootView);
    }

    protected abstract P initInjector();
}
