/*
 * A leanback vertical grid that sends D-pad Up from its top row to a tab view set from outside. It
 * records its column count so it knows which positions are in the first row.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

/**
 * The app grid of a page: Up from its first row moves focus to the tab row.
 */
public class DiscoverVerticalGridView extends VerticalGridView {

    private View mTabView;
    /**
     * Starts at 1 so that, until setNumColumns is called, only position 0 counts as the top row.
     */
    private int mNumColumns = 1;

    public DiscoverVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabView(View tabView) {
        mTabView = tabView;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Kept next to the superclass setting because the Up check below reads this copy.
        mNumColumns = numColumns;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A position below the column count is in the first row. For example, with 4 columns
        // position 3 jumps to the tabs, and position 4 moves up inside the grid.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && mTabView != null && getSelectedPosition() < mNumColumns) {
            // The requestFocus result is returned as the handled flag, so super never sees this
            // key press even when focus does not move.
            return mTabView.requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }
}
