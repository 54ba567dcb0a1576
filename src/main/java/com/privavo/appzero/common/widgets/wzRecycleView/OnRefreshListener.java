/*
 * Callback that SwipeToLoadLayout runs when refreshing switches on, either by gesture or by
 * setRefreshing(true).
 */
package com.privavo.appzero.common.widgets.wzRecycleView;

public interface OnRefreshListener {
    void onRefresh();
}
