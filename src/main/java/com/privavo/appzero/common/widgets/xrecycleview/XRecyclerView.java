/*
 * A RecyclerView subclass that adds nothing beyond the constructor used when inflating from layout
 * XML.
 */
package com.privavo.appzero.common.widgets.xrecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
