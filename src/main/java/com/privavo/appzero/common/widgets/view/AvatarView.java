/*
 * A CircleImageView subclass with no behavior of its own.
 */
package com.privavo.appzero.common.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 头像，同 CircleImageView
 */
public class AvatarView extends CircleImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
