/*
 * Shows a draggable list of image paths, loads each with Glide and labels it with its 1-based row
 * number. A tap on a cell stores that row in current_position and redraws all rows. A tap on the
 * remove icon passes the row to the listener set by setOnClickRemoveItemListener, if any.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageChooseAdapter;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class DragAdapterImage extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public int current_position = -1;

    public ImageChooseAdapter.OnClickRemoveItemListener mOnClickRemoveItemListener;

    public DragAdapterImage(Context context, List mListImage) {
        super(R.layout.item_image_selected, mListImage);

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
        // Pulls the selection back to the first row once the list has shrunk below it; the initial
        // -1 is left alone.
        if (current_position >= getData().size()) {
            current_position = 0;
        }

        RoundedImageView mImageSelect = holder.getView(R.id.imgChoose);
        ImageView mImgRemove = holder.getView(R.id.imgRemove);
        TextView text_count = holder.getView(R.id.txt_position);
        View layout_item = holder.getView(R.id.layout_image_chose);

        Glide.with(mContext).load(item).into(mImageSelect);
        // Both click handlers below use this value, captured at bind time, instead of asking the
        // holder again when tapped.
        int position = holder.getAdapterPosition();
        // Layout position plus one, so the top row reads "1".
        text_count.setText(String.valueOf(holder.getLayoutPosition() + 1));
        mImgRemove.setOnClickListener(view -> {
            if (mOnClickRemoveItemListener != null) {
                mOnClickRemoveItemListener.onRemoveItem(position);
            }
        });

        layout_item.setOnClickListener(view -> {
            current_position = position;
            notifyDataSetChanged();
        });

    }
}
