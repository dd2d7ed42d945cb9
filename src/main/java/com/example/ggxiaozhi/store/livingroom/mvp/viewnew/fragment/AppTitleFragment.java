/*
 * Builds a row of tabs from the static titlelist and shows, in app_title_content, the AppFragment
 * of the selected column. The tab row is a leanback HorizontalGridView fed by an
 * ArrayObjectAdapter of column names and drawn by HomeTitlePresenter. Selecting tab i creates or
 * reuses the fragment for titlelist entry i and swaps it in through the child fragment manager.
 * onShow and onChangeInstallOne reach only the column on screen.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.BaseLazyLoadFragment;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.presenter.HomeTitlePresenter;

import java.util.List;

/**
 * 应用: one tab per column of titlelist, showing the selected column's AppFragment.
 */
public class AppTitleFragment extends BaseLazyLoadFragment {

    /**
     * The store's columns, handed over by the start.
     */
    public static List<TitleListBean.TitleBean> titlelist;

    /**
     * Holds one AppFragment per tab position, created on first selection and reused afterwards
     * instead of rebuilt.
     */
    private final SparseArray<AppFragment> mAppFragments = new SparseArray<>();
    private AppFragment mCurrentFragment;
    private ArrayObjectAdapter mArrayObjectAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_title, container, false);
        HorizontalGridView tabs = view.findViewById(R.id.app_title_tabs);
        mArrayObjectAdapter = new ArrayObjectAdapter(new HomeTitlePresenter());
        tabs.setAdapter(new ItemBridgeAdapter(mArrayObjectAdapter));
        tabs.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
                // A negative position means nothing is selected, and it would index no column.
                if (position >= 0) {
                    showColumn(position);
                }
            }
        });
        return view;
    }

    /**
     * Fills the tabs with the column names the first time the page shows.
     */
    @Override
    public void fetchData() {
        // Runs after onCreateView, so the adapter already exists. With no titlelist the row stays
        // empty and no column can be selected. Tab i holds titlelist entry i, which showColumn
        // relies on.
        if (titlelist != null) {
            for (TitleListBean.TitleBean title : titlelist) {
                mArrayObjectAdapter.add(title.getName());
            }
        }
    }

    private void showColumn(int position) {
        AppFragment fragment = mAppFragments.get(position);
        if (fragment == null) {
            fragment = new AppFragment(position, titlelist.get(position).getId(), 0);
            mAppFragments.put(position, fragment);
        }
        // Selecting the tab already shown does no fragment transaction, so that column is not torn
        // down and added again.
        if (fragment != mCurrentFragment) {
            mCurrentFragment = fragment;
            getChildFragmentManager().beginTransaction().replace(R.id.app_title_content, fragment).commit();
        }
    }

    public void onShow() {
        // The view check keeps onShow from reaching a column that was selected but whose view is
        // not created yet.
        if (mCurrentFragment != null && mCurrentFragment.getView() != null) {
            mCurrentFragment.onShow();
        }
    }

    public void onChangeInstallOne() {
        if (mCurrentFragment != null) {
            mCurrentFragment.onChangeInstallOne();
        }
    }
}
