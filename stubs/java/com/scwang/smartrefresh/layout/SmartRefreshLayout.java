/*
 * Keeps the footer as a bottom-aligned child that stays GONE until autoLoadMore shows it;
 * getChildAt(0) is treated as the content.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for the refresh library's layout (its 1.x build is not served): holds the content view
 * and shows the footer at the bottom while more items load. It has no pull-to-refresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mFooter;
    private boolean mFooterTranslationContent = true;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer.getView();
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mFooterTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        if (mFooter != null && colors.length > 0) {
            mFooter.setBackgroundColor(colors[0]);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        // The argument is ignored here, unlike the library, where it turns pull-to-refresh on or
        // off.
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
            getChildAt(0).setTranslationY(0);
        }
        return this;
    }

    /**
     * Shows the footer and asks the listener for more; false while a load runs or when disabled.
     */
    @Override
    public boolean autoLoadMore() {
        if (mLoading || !mEnableLoadMore || mLoadMoreListener == null) {
            return false;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
            if (mFooterTranslationContent) {
                getChildAt(0).setTranslationY(-mFooter.getMeasuredHeight());
            }
        }
        mLoadMoreListener.onLoadMore(this);
        return true;
    }
}
