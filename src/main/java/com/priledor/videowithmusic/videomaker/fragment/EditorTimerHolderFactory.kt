package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.TimerHolder

/**
 * Holder factory that wraps each inflated item view in TimerHolder.
 */
object EditorTimerHolderFactory:(View) -> TimerHolder {
    override fun invoke(itemView: View): TimerHolder = TimerHolder(itemView)

}
