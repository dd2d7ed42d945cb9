/*
 * Only the members the pages call are declared; the library's interface has many more.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for the refresh library's layout interface (its 1.x build is not served): the chained
 * setters and load-more calls that the pages use.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableFooterTranslationContent(boolean enabled);

    RefreshLayout setPrimaryColors(int... colors);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishLoadMore();

    boolean autoLoadMore();
}
