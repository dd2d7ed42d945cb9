/*
 * Leanback presenter that inflates one item_home_title view per tab and writes the item's toString
 * into its tv_main_title. AppTitleFragment's items are column name strings.
 */
package com.example.ggxiaozhi.store.livingroom.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.example.ggxiaozhi.store.livingroom.R;

/**
 * One focusable title of the tab row.
 */
public class HomeTitlePresenter extends Presenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching, since the grid adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view.findViewById(R.id.tv_main_title)).setText(item.toString());
    }

    /**
     * Nothing is held beyond the view, so there is nothing to release.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
