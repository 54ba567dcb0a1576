/*
 * A single-line TextView that, after each layout, shrinks its font 1 px at a time until the text
 * fits the width inside the padding or the size reaches 1. Each pass starts from the size set at
 * inflation, so text that fits again grows back.
 */
package com.privavo.appzero.common.widgets.autofitTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下时缩小字号的单行 TextView
 */
public class AutoFitTextView extends TextView {
    private final float maxTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        getPaint().setTextSize(size);
        while (width > 0 && size > 1 && getPaint().measureText(getText().toString()) > width) {
            size--;
            getPaint().setTextSize(size);
        }
        // setTextSize triggers another layout, so it is skipped when the size already matches;
        // this lets the cycle settle.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
