/*
 * Draws a 120-degree arc inside the indicator's bounds and spins the target through a full turn
 * every 600 ms, repeating without end.
 */
package com.privavo.appzero.common.widgets.xrecycleview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw a semi-circle and rotate it.
 */

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF arcRectF=new RectF(0,0,getWidth(),getHeight());
        // Android measures angles clockwise from 3 o'clock, so a start of -60 with a sweep of 120
        // spans from 60 degrees above to 60 degrees below the right-hand side of the bounding
        // oval.
        canvas.drawArc(arcRectF,-60,120,false,paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators=new ArrayList<>();
        ObjectAnimator rotateAnim=ObjectAnimator.ofFloat(getTarget(),"rotation",0,180,360);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is started here, before it is returned, so the spin begins as soon as
        // createAnimation is called.
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
