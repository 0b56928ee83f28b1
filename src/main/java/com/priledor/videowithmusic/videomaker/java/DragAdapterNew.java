/*
 * Shows a draggable list of image paths in the item_image_select_main cell layout and loads each
 * into its rounded view with Glide. A tap on a cell stores its current row in current_position and
 * redraws every row. A tap on the remove icon sends that row to the listener set by
 * setOnClickRemoveItemListener, if one is set.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageChooseAdapter;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class DragAdapterNew extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    /**
     * Stays at -1 until setItem or a tap gives it a row.
     */
    public int current_position = -1;

    public ImageChooseAdapter.OnClickRemoveItemListener mOnClickRemoveItemListener;

    public DragAdapterNew(Context context, List mListImage) {
        super(R.layout.item_image_select_main, mListImage);

    }

    public void setItem(int position) {
        current_position = position;
        notifyDataSetChanged();
    }

    public void setOnClickRemoveItemListener(ImageChooseAdapter.OnClickRemoveItemListener onClickRemoveItemListener) {
        this.mOnClickRemoveItemListener = onClickRemoveItemListener;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // Pulls the selection back to row 0 when the list has shrunk below it; -1 stays as it is.
        if (current_position >= getData().size()) {
            current_position = 0;
        }

        RoundedImageView mImageSelect = holder.getView(R.id.imgChoose);
        ImageView mImgRemove = holder.getView(R.id.imgRemove);
        View layout_item = holder.getView(R.id.layout_image_chose);

        Glide.with(mContext).load(item).into(mImageSelect);
        // The click handlers read the row's position when tapped, as a drag may have moved it
        // since this bind.
        mImgRemove.setOnClickListener(view -> {
            if (mOnClickRemoveItemListener != null) {
                mOnClickRemoveItemListener.onRemoveItem(holder.getAdapterPosition());
            }
        });

        layout_item.setOnClickListener(view -> {
            // notifyDataSetChanged rebinds all rows, not only the two whose selection changed.
            current_position = holder.getAdapterPosition();
            notifyDataSetChanged();
        });

    }
}
