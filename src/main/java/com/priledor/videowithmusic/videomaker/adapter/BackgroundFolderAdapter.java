/*
 * Lists folder names as text rows and highlights one selected row. The adapter keeps its own copy
 * of the names. A click reports the position and name to the callback, records that position as
 * the selection and rebinds all rows so the highlight moves. Binding compares each row's position
 * with the stored selection to choose a dark or a transparent background.
 */
package com.priledor.videowithmusic.videomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.R;

import java.util.ArrayList;

public class BackgroundFolderAdapter extends RecyclerView.Adapter<BackgroundFolderAdapter.ViewHolder> {

    public Callback callback;
    public ArrayList<String> mListFolder = new ArrayList<>();
    public int mColorBackgroundSelect;
    public int mColorTextSelect;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * click.
     */
    public int mSelect;
    public boolean isClick = true;

    public BackgroundFolderAdapter(Context context, ArrayList<String> arrayList, Callback callback2) {
        if (arrayList != null && arrayList.size() > 0) {
            // Copies the names, so later adds or removes on the caller's list are not seen here.
            mListFolder.addAll(arrayList);
        }
        callback = callback2;
        mColorBackgroundSelect = ContextCompat.getColor(context, R.color.colorItemBackgroundForder);
        mColorTextSelect = ContextCompat.getColor(context, R.color.colorBottomNavigationSelect);
    }

    public Callback getCallback() {
        return callback;
    }

    public int getItemCount() {
        return mListFolder.size();
    }

    public ArrayList<String> getListFolder() {
        return mListFolder;
    }

    public void setCallback(Callback callback2) {
        callback = callback2;
    }

    public void setListFolder(ArrayList<String> arrayList) {
        // A null or empty list is ignored, which keeps the current rows and sends no notification.
        if (arrayList != null && arrayList.size() > 0) {
            mListFolder.clear();
            mListFolder.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindView(i, mListFolder.get(i));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background_forder, viewGroup, false));
    }

    public interface Callback {
        void onClickItem(int folderPos, String str);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            this.mTextView = view.findViewById(R.id.tv_item_background_forder);
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // The bounds check skips clicks on a holder with no position
                    // (getAdapterPosition returns -1 while a row is being removed). The selection
                    // changes only when a callback is set.
                    if (callback != null && adapterPosition >= 0 && adapterPosition < mListFolder.size()) {
                        callback.onClickItem(adapterPosition, mListFolder.get(adapterPosition));
                        mSelect = getAdapterPosition();
                        // A full rebind is needed because two rows change: the old highlighted row
                        // and the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void bindView(int mPosition, String mPath) {
            mTextView.setText(mPath);
            if (mSelect == mPosition) {
                mTextView.setBackgroundColor(Color.parseColor("#121212"));
            } else {
                mTextView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
