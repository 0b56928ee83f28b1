package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.TimerHolder_its

/**
 * Holder factory that wraps each inflated item view in TimerHolder_its.
 */
object EditorTimerHolderFactory:(View) -> TimerHolder_its {
    override fun invoke(itemView: View): TimerHolder_its = TimerHolder_its(itemView)

}
