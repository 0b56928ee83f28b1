/*
 * Shows background images from path strings in a RecyclerView, loads them with Glide and reports
 * taps with index and path to a callback. Replacing the list goes through DiffUtil, so only rows
 * that changed are updated. For non-GIF lists, each row's border shows whether its path is in the
 * chosen-photo list set from outside. GIF lists skip that check.
 */
package com.priledor.videowithmusic.videomaker.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.utils.MyDiffUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.ViewHolder> {
    public Context context;
    public boolean isGif = false;
    public long mLastClickTime = 0;
    public ArrayList<String> mPhotoChoose;
    public final ArrayList<String> mListPath = new ArrayList<>();
    public Callback mCallback;

    public BackgroundImageAdapter(ArrayList<String> listPath, Callback callback, boolean isGif) {
        if (listPath != null && listPath.size() > 0) {
            mListPath.addAll(listPath);
        }
        this.mCallback = callback;
        this.isGif = isGif;
    }

    // Ignores touches that come within 500 ms of the last accepted one.
    public boolean canTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return false;
        }
        // Only accepted touches reset the window. Example: touches at 0, 300 and 600 ms give 300 -
        // 0 < 500, so the second is dropped, while 600 - 0 >= 500, so the third passes.
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public int getItemCount() {
        return mListPath.size();
    }

    public ArrayList<String> getListPath() {
        return mListPath;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setData(ArrayList<String> arrayList) {
        if (arrayList != null) {
            // The diff must be computed against the old contents before mListPath is replaced,
            // then dispatched, so RecyclerView gets insert, remove and change events that match
            // the new list. A null list is ignored.
            DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new MyDiffUtil(mListPath, arrayList));
            mListPath.clear();
            mListPath.addAll(arrayList);
            calculateDiff.dispatchUpdatesTo(this);
        }
    }

    public void setmPhotoChoose(ArrayList<String> arrayList) {
        this.mPhotoChoose = arrayList;
    }

    public void onBindViewHolder(ViewHolder viewHolde, int i) {
        viewHolde.bindView(i, mListPath.get(i));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is captured here for Glide in bindView. RecyclerView always creates a holder
        // before binding it, so the context is set by the time bindView runs.
        context = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background_image, viewGroup, false));
    }

    public interface Callback {
        void onClickItem(int index, String item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_item_bacground_image);
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (BackgroundImageAdapter.this.mCallback != null && getAdapterPosition() >= 0 && BackgroundImageAdapter.this.mListPath != null && getAdapterPosition() < mListPath.size()) {
                        BackgroundImageAdapter.this.mCallback.onClickItem(ViewHolder.this.getAdapterPosition(), BackgroundImageAdapter.this.mListPath.get(ViewHolder.this.getAdapterPosition()));
                    }
                    // The row is refreshed even when no callback fired, so its border is rebound
                    // against the current chosen list.
                    BackgroundImageAdapter.this.notifyItemChanged(ViewHolder.this.getAdapterPosition());
                }
            });
        }

        public void bindView(int position, String item) {
            if (item != null) {
                // A null path skips loading, and the recycled view keeps whatever image it showed
                // last.
                Glide.with(context).load(item).into(this.imageView);
            }
            if (!isGif) {
                // A path counts as chosen when it is equal, as a string, to an entry in
                // mPhotoChoose.
                if (mPhotoChoose.contains(item)) {
                    imageView.setBorderWidth(R.dimen.two_dp);
                } else {
                    imageView.setBorderWidth(R.dimen.zero_dp);
                }
            }
        }
    }
}
