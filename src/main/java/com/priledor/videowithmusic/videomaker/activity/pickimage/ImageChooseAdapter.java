/*
 * Shows chosen local images as a grid of square thumbnails in a RecyclerView, loading each file
 * path with Glide. Each cell is sized in its view holder from a side length computed once in the
 * constructor. A tap on a cell's remove icon is reported to an optional listener with the cell's
 * position. The adapter does not delete the item itself, so the owner must update the list and
 * notify.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.File;
import java.util.List;

public class ImageChooseAdapter extends RecyclerView.Adapter<ImageChooseAdapter.ItemViewHolder> {
    public Context mContext;
    public List<LocalImage> mLocalImages;
    public OnClickRemoveItemListener mOnClickRemoveItemListener;
    /**
     * Side length in pixels of each square cell, set once at construction and read by every new
     * view holder.
     */
    public int mSizeImage;

    public ImageChooseAdapter(Context context, List<LocalImage> list) {
        // Four thumbnails per row, minus a 10dp margin.
        mSizeImage = (PhotorTool.getDisplayInfo().widthPixels - ScreenUtil.convertDpToPixel(context, 10)) / 4;
        this.mContext = context;
        this.mLocalImages = list;
    }

    public int getItemCount() {
        List<LocalImage> list = this.mLocalImages;
        // A null list is treated as empty.
        return list != null ? list.size() : 0;
    }

    public void setOnClickRemoveItemListener(OnClickRemoveItemListener onClickRemoveItemListener) {
        this.mOnClickRemoveItemListener = onClickRemoveItemListener;
    }

    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        // Loads from the item's file path, not from its Uri field.
        Glide.with(this.mContext).load(new File(mLocalImages.get(i).getPath())).into(itemViewHolder.imgChoose);
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_image_select, viewGroup, false));
    }

    public interface OnClickRemoveItemListener {
        void onRemoveItem(int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgRemove;
        public RoundedImageView imgChoose;

        public ItemViewHolder(View view) {
            super(view);
            this.imgRemove = view.findViewById(R.id.imgRemove);
            this.imgChoose = view.findViewById(R.id.imgChoose);
            View findViewById = view.findViewById(R.id.layout_image_chose);
            // Width and height both take mSizeImage, so the cell is square whatever the layout
            // file says.
            findViewById.getLayoutParams().width = mSizeImage;
            findViewById.getLayoutParams().height = mSizeImage;
            this.imgRemove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (mOnClickRemoveItemListener != null) {
                        // getLayoutPosition gives the position as last laid out, which can lag
                        // adapter updates that are still pending.
                        mOnClickRemoveItemListener.onRemoveItem(getLayoutPosition());
                    }
                }
            });
        }
    }
}
