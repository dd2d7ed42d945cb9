/*
 * Declares only getView; the library's footer interface declares more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for the refresh library's footer interface: the view shown below the content while
 * more items load.
 */
public interface RefreshFooter {

    View getView();
}
