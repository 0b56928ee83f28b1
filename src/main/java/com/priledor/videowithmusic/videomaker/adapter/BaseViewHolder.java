/*
 * Base holder for typed rows. Subclasses bind one item of type T to their views through bindData.
 */
package com.priledor.videowithmusic.videomaker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item);
}
