package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.TimerHolder_its

/**
 * Holder factory that wraps each inflated item view in TimerHolder_its.
 */
object MainFragmentinit_RecyleTimer111:(View) -> TimerHolder_its {
    override fun invoke(p1: View): TimerHolder_its = TimerHolder_its(p1)

}
