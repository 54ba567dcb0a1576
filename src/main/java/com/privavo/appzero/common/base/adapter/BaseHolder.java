/*
 * ViewHolder that reports clicks on root_layout to a BaseRecyclerAdapter.OnRecyclerViewListener,
 * together with the position stored by setPosition.
 */
package com.privavo.appzero.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
	private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

	public ViewGroup root_layout;

	public int position;

	public BaseHolder(View itemView)  {
		super(itemView);
	}

	public abstract BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener();

	/**
	 * Call this on each bind: it refreshes position and replaces the listener with the one from
	 * the subclass's getter, overriding any listener given to setOnRecyclerViewListener.
	 * root_layout must be assigned first, or no click listener is attached.
	 */
	public void setPosition(int position)
	{
		this.position = position;
		onRecyclerViewListener = getOnRecyclerViewListener();
		if (root_layout != null)
		{
			root_layout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if (onRecyclerViewListener != null)
		{
			onRecyclerViewListener.onItemClick(position);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Returns false when there is no listener, so the long click is not consumed.
		return onRecyclerViewListener !=null ? onRecyclerViewListener.onItemLongClick(position) : false;
	}

	public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
		if (root_layout != null) {
			root_layout.setOnClickListener(this);
		}
	}
}
