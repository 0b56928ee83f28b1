/*
 * Binds a LocalSong's duration and title into a MusicHolder and colours the row by its selection
 * state; OfflineSongListSetup uses the shared INSTANCE.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.graphics.Color

import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.isSelected
import com.priledor.videowithmusic.videomaker.holder.MusicHolder
import com.priledor.videowithmusic.videomaker.models.LocalSong

class OfflineSongBinder :
    Function3<MusicHolder, Int, LocalSong, Unit> {
    public override fun invoke(holder: MusicHolder, position: Int, item: LocalSong) {
        holder.txt_time.text = item.durationText
        holder.txt_name.text = item.songTitle
        // Both branches set a colour because holders are recycled, so a reused row would otherwise
        // keep its old highlight.
        if (holder.isSelected) {
            holder.layoutSong.setBackgroundColor(Color.parseColor("#33F57500"))
        } else {
            holder.layoutSong.setBackgroundColor(Color.WHITE)
        }
    }

    companion object {
        @JvmField
        var INSTANCE = OfflineSongBinder()
    }
}
