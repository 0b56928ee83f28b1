package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.holder.Video_Holder
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import kotlin.math.roundToInt

class DraftBinder(val parent: DraftItemSetup) :
    (
        Video_Holder,
        Int,
        DrafVideoModel
    ) -> Unit {
    /**
     * Assumes listImage is non-empty, since the thumbnail and duration both read element 0. For
     * example, 2.5 s per image times 7 images gives 17.5, which rounds to 18.
     */
    override fun invoke(holder: Video_Holder, index: Int, draft: DrafVideoModel) {
        holder.tv_name.text = draft.name
        Glide.with(parent.parent.parent)
            .load(draft.listImage[0].url)
            .into(holder.img)
        // Total duration: seconds per image times the number of images
        holder.tv_time.text =
                ConvertDuration.convertDurationText2((draft.listImage[0].second * draft.listImage.size.toFloat()).roundToInt())

        // The row's position at the time of the tap is what gets deleted, as rows below a deleted
        // one move up without being bound again.
        holder.btn_delete.setOnClickListener { DeleteClickListener(this, holder.adapterPosition).onClick(it) }
    }

}
