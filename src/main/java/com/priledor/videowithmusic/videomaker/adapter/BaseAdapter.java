/*
 * Generic RecyclerView adapter that holds a list of items plus optional click and long-click
 * listeners. The list reference is stored, not copied. The helper methods change the list in place
 * and send the matching fine-grained notification. Subclasses that override onBindViewHolder must
 * call super to keep the listeners attached.
 */
package com.priledor.videowithmusic.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final LayoutInflater layoutInflater;
    public Context mContext;
    public List<T> data;

    public OnItemSelected onItemSelected;
    public OnItemLongClickListener onItemLongClickListener;

    public BaseAdapter(Context mContext, List<T> data) {
        this.mContext = mContext;
        this.data = data;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Listeners are attached again on every bind and read the holder's adapter position at
        // click time, so they stay correct after inserts and removals.
        try {
            if (holder.itemView != null) {
                if (onItemSelected != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemSelected.onSelected(holder.getAdapterPosition());
                        }
                    });
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                            // Returning false leaves the long press unconsumed, so the view may
                            // still deliver its click when the press ends.
                            return false;
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If attaching the listeners fails, the row is hidden rather than shown without them.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addToFirst(T item) {
        add(0, item);
    }

    public void addToLast(T item) {
        add(data.size(), item);
    }

    public void add(int position, T item) {
        // The duplicate check uses equals. An item already present is not added, and no insert
        // notification is sent.
        if (!data.contains(item)) {
            data.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void remove(T item) {
        // The index is read before removal because notifyItemRemoved needs the old position.
        int index = data.indexOf(item);
        if (index != -1) {
            data.remove(item);
            notifyItemRemoved(index);
        }
    }

    public void remove(int index) {
        // The caller must pass a valid index. Only -1, as returned by indexOf, is ignored.
        if (index != -1) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void set(T item) {
        try {
            // When the item is absent, indexOf gives -1 and set throws. The exception is caught
            // and printed, and nothing changes. Items are matched by equals, so this swaps in an
            // equal but updated object.
            data.set(data.indexOf(item), item);
            notifyItemChanged(data.indexOf(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(int index, T item) {
        if (index != -1) {
            data.set(index, item);
            notifyItemChanged(data.indexOf(item));
        }
    }

    public void setAndNotify(T item) {
        int index = data.indexOf(item);
        // Updates or inserts by equals: an absent item is appended through addToLast, and a
        // present one is replaced in place and its row refreshed.
        if (index == -1) {
            addToLast(item);
        } else {
            data.set(data.indexOf(item), item);
            notifyItemChanged(index);
        }
    }

    public T get(int position) {
        // A position at or past the end returns null instead of throwing.
        return position < getItemCount() ? data.get(position) : null;
    }

    public T first() {
        return getItemCount() > 0 ? data.get(0) : null;
    }

    public T last() {
        return getItemCount() > 0 ? data.get(getItemCount() - 1) : null;
    }

    public void setOnItemSelected(OnItemSelected selected) {
        onItemSelected = selected;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getData() {
        return data;
    }

    public interface OnItemSelected {
        void onSelected(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
