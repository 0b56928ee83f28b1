/*
 * Shows picked LocalImage entries as draggable square cells and loads each image from its path
 * with Glide. Each cell is sized to a quarter of the screen width, less a 10dp margin. The cell at
 * current_position gets a 15px border. setItem and a tap on a cell both store a new position and
 * redraw every row, which clears the old border. A tap on the remove icon hands the row's position
 * to the listener set by setOnClickRemoveItemListener, if one is set.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageChooseAdapter;
import com.priledor.videowithmusic.videomaker.activity.pickimage.LocalImage;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ScreenUtil;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class DragAdapter extends BaseItemDraggableAdapter<LocalImage, BaseViewHolder> {

    /**
     * Starts at -1, so no cell is bordered until setItem or a tap sets it.
     */
    public int current_position = -1;
    public int mSizeImage;

    public ImageChooseAdapter.OnClickRemoveItemListener mOnClickRemoveItemListener;

    public DragAdapter(Context context, List mListImage) {
        super(R.layout.item_image_select, mListImage);

        // For example, a 1080px-wide screen whose 10dp margin converts to 30px gives (1080 - 30) /
        // 4 = 262px per side, because the integer division drops the remainder.
        mSizeImage = (PhotorTool.getDisplayInfo().widthPixels - ScreenUtil.convertDpToPixel(context, 10)) / 4;
    }

    public void setItem(int position) {
        current_position = position;
        notifyDataSetChanged();
    }

    public void setOnClickRemoveItemListener(ImageChooseAdapter.OnClickRemoveItemListener onClickRemoveItemListener) {
        this.mOnClickRemoveItemListener = onClickRemoveItemListener;
    }

    @Override
    public void convert(BaseViewHolder holder, LocalImage item) {
        // Pulls the selection back to the first row when the list has shrunk below it, for example
        // after a removal; a value of -1 is left alone.
        if (current_position >= getData().size()) {
            current_position = 0;
        }

        RoundedImageView mImageSelect = holder.getView(R.id.imgChoose);
        ImageView mImgRemove = holder.getView(R.id.imgRemove);
        RelativeLayout layout_item = holder.getView(R.id.layout_image_chose);
        layout_item.getLayoutParams().width = mSizeImage;
        layout_item.getLayoutParams().height = mSizeImage;
        Glide.with(mContext).load(item.getPath()).into(mImageSelect);
        // The click handlers read the row's position when tapped, as a drag or a removal may have
        // moved it since this bind.
        int position = holder.getAdapterPosition();
        mImgRemove.setOnClickListener(view -> {
            if (mOnClickRemoveItemListener != null) {
                mOnClickRemoveItemListener.onRemoveItem(holder.getAdapterPosition());
            }
        });

        layout_item.setOnClickListener(view -> {
            current_position = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        if (position == current_position) {
            mImageSelect.setBorderWidth(15);

        } else {
            // Set to 0 explicitly because a recycled view may still carry the border from another
            // row.
            mImageSelect.setBorderWidth(0);
        }


    }
}
