/*
 * Converts a pixel gap into the em-based letter spacing TextView uses.
 */
package com.privavo.appzero.common.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以设置字间距的 TextView
 */
public class ShangshabanChangeTextSpaceView extends TextView {

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 字间距，单位为像素
     */
    public void setSpacing(float spacing) {
        // Divides by the current text size, e.g. 4 px at 16 px text gives 0.25; a later size
        // change scales the gap.
        setLetterSpacing(spacing / getTextSize());
    }
}
