/*
 * An image page that reports single taps: touch events go to a GestureDetector, which calls the
 * listener only once a tap is confirmed not to be the start of a double tap.
 */
package com.privavo.appzero.common.widgets.album;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 看大图的一页：单击时告诉 OnSingleTapListener
 */
public class MatrixImageView extends ImageView {
    private final GestureDetector detector;

    public MatrixImageView(Context context, final OnSingleTapListener listener) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN is required: returning false here would make onTouchEvent
                // return false, the view would get no further events of the gesture, and no tap
                // would be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
