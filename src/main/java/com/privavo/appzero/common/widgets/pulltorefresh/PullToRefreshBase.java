/*
 * A vertical LinearLayout holding the one child made by createRefreshableView. A vertical drag
 * longer than pullDistance triggers a refresh at the top or load-more at the bottom, using the
 * subclass readiness checks. onInterceptTouchEvent takes the gesture from the child once the drag
 * qualifies, and onTouchEvent calls the listener when the finger lifts. The refreshing flag allows
 * one callback until onRefreshComplete, and nothing fires until setMode(BOTH).
 */
package com.privavo.appzero.common.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包住一个可滚动的 View：在顶部下拉时刷新，在底部上拉时加载更多。不给列表加头部。
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
    private final V refreshableView;
    private final int pullDistance;
    private Mode mode = Mode.DISABLED;
    private OnRefreshListener2<V> listener;
    private float downY;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four times the touch slop, so with an 8 px slop the finger must move more than 32 px.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        // Runs inside the base constructor, so a subclass override executes before the subclass's
        // own field initializers.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<V> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        // Must be called when each request ends; until then further pulls are ignored.
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The DOWN position is recorded here because the child usually consumes DOWN, so
            // onTouchEvent may never see it.
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && direction(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int direction = direction(ev.getY() - downY);
            if (direction != 0 && !refreshing && listener != null) {
                refreshing = true;
                if (direction > 0) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        // Returning true keeps MOVE and UP events coming to this view.
        return true;
    }

    /**
     * 1：下拉刷新，-1：上拉加载，0：都不是
     */
    private int direction(float dy) {
        if (mode == Mode.DISABLED) {
            return 0;
        } else if (dy > pullDistance && isReadyForPullStart()) {
            return 1;
        } else if (dy < -pullDistance && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
