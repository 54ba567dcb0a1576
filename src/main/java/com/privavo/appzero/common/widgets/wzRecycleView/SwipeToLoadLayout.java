/*
 * A FrameLayout that watches drags over its child with id swipe_target, which must be present. It
 * starts a refresh when that child is at its top and pulled down far enough. Both flags fire their
 * listeners only on a false-to-true change, so the caller sets them back to false when the work
 * ends. Load-more starts only when setLoadingMore(true) is called.
 */
package com.privavo.appzero.common.widgets.wzRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.privavo.appzero.R;

/**
 * 包住 id 为 swipe_target 的列表：在顶部下拉时刷新；setLoadingMore(true) 时加载更多
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final int pullDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the touch slop, e.g. 32 px for an 8 px slop.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        // Computed before the field changes, so setRefreshing(true) while already refreshing does
        // not call the listener again.
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (start && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && isPullDown(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isPullDown(ev)) {
            setRefreshing(true);
        }
        return true;
    }

    private boolean isPullDown(MotionEvent ev) {
        // Without a refresh listener no drag is taken; canScrollVertically(-1) returning false
        // means the child cannot scroll further up.
        return onRefreshListener != null && ev.getY() - downY > pullDistance
                && !findViewById(R.id.swipe_target).canScrollVertically(-1);
    }
}
