/*
 * Gives the main screen's ViewPager one page per title in the list passed to setData, and picks
 * each page's fragment by the title's text. "我的" and "发现" map to the getInstance results of their
 * classes. "应用" gets a fragment created on first request. Every other title shares one
 * ManagerFragment kept in a field. getCount follows the list's size.
 */
package com.example.ggxiaozhi.store.livingroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppTitleFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.DiscoverFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.ManagerFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages by title; each title gives the same fragment every time.
 */
public class TitleViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Empty until setData runs, so the pager shows no pages before then. setData keeps the
     * caller's list object rather than a copy.
     */
    private List<String> titles = new ArrayList<>();
    private AppTitleFragment appTitleFragment;
    private ManagerFragment managerFragment;

    public TitleViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null title, or a position outside the list, throws here; getCount keeps the pager's
        // positions inside the list.
        switch (titles.get(position)) {
            case "我的":
                return MineFragment.getInstance();
            case "发现":
                return DiscoverFragment.getInstance();
            case "应用":
                if (appTitleFragment == null) {
                    appTitleFragment = new AppTitleFragment();
                }
                return appTitleFragment;
            default:
                // Any title not matched above lands here, so two unknown titles show the very same
                // fragment instance.
                if (managerFragment == null) {
                    managerFragment = new ManagerFragment();
                }
                return managerFragment;
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
