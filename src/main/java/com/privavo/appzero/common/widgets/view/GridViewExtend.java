/*
 * A GridView that reports the height of all its rows of cells.
 */
package com.privavo.appzero.common.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部格子、不自己滚动的 GridView，用在 ScrollView 里
 */
public class GridViewExtend extends GridView {

    public GridViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST, GridView measures every row up to this bound instead of one screen; the
        // shift keeps the mode bits clear.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
