package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.TimerHolder

/**
 * Holder factory that wraps each inflated item view in TimerHolder.
 */
object MainFragmentinit_RecyleTimer111:(View) -> TimerHolder {
    override fun invoke(p1: View): TimerHolder = TimerHolder(p1)

}
