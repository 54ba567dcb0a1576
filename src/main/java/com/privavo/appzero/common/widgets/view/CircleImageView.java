/*
 * Clips the image to a rounded rectangle on every draw. The radius comes from setRoundRect, or
 * with setIsCircle(true) it is half the shorter side.
 */
package com.privavo.appzero.common.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角的图片
 */
public class CircleImageView extends ImageView {
    private final Path path = new Path();
    private boolean isCircle;
    private float roundRect;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    /**
     * 圆角半径，单位 dp
     */
    public void setRoundRect(float roundRect) {
        // Converted from dp to px, e.g. 4 dp at density 2 gives 8 px; the default of 0 leaves
        // square corners.
        this.roundRect = roundRect * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // A 100 by 60 view gets radius 30, a stadium shape; only a square view becomes a full
        // circle.
        float radius = isCircle ? Math.min(getWidth(), getHeight()) / 2f : roundRect;
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
