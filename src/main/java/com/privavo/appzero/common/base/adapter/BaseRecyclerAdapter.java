/*
 * Abstract RecyclerView adapter that keeps one item listener, which its holders use to report
 * clicks.
 */
package com.privavo.appzero.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter
{
	public OnRecyclerViewListener onRecyclerViewListener;

	@Override
	public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	@Override
	public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

	@Override
	public abstract int getItemCount();

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	/**
	 * onItemLongClick returns whether the long click was consumed; BaseHolder passes that result
	 * straight back to Android.
	 */
	public interface OnRecyclerViewListener
	{
		void onItemClick(int position);
		boolean onItemLongClick(int position);
	}
}
