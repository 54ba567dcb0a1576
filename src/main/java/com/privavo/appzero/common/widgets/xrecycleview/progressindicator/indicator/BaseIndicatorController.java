/*
 * Base for loading animations: subclasses draw onto a canvas and supply their animators, sized
 * from the target view.
 */
package com.privavo.appzero.common.widgets.xrecycleview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载动画：在 target 上绘制并给出动画
 */
public abstract class BaseIndicatorController {
    /**
     * 绘制动画的 View
     */
    protected View target;

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public View getTarget() {
        return target;
    }

    /**
     * getWidth and getHeight read target, so target must be assigned before they or draw are
     * called.
     */
    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }
}
