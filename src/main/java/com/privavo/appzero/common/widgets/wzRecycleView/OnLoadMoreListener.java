/*
 * Callback that SwipeToLoadLayout runs when setLoadingMore switches from false to true.
 */
package com.privavo.appzero.common.widgets.wzRecycleView;

public interface OnLoadMoreListener {
    void onLoadMore();
}
