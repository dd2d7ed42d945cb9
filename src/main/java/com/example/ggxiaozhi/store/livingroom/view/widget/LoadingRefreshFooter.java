/*
 * A refresh footer for loading more items: a centred spinner above a line of white loading text,
 * built in code with no layout file.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The footer shown while more apps load: a spinner and a line of text.
 */
public class LoadingRefreshFooter extends LinearLayout implements RefreshFooter {

    public LoadingRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // LayoutParams take raw pixels, so the spinner is 48 px square at any screen density.
        addView(new ProgressBar(context), new LayoutParams(48, 48));
        TextView text = new TextView(context);
        text.setText(R.string.loading_more);
        text.setTextColor(getResources().getColor(R.color.white));
        addView(text);
    }

    @Override
    public View getView() {
        // Returning this makes the LinearLayout itself the view the refresh layout shows.
        return this;
    }
}
