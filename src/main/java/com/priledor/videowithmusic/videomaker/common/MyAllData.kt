package com.priledor.videowithmusic.videomaker.common

import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.ItemShare
import com.priledor.videowithmusic.videomaker.models.TimerModel

/**
 * Fixed lists the editors and the share screens show.
 */
object MyAllData {
    /**
     * Seconds per photo. The editors preselect index 0 and ignore a tap on the selected chip, so
     * the list starts at the engine's default of 3 s (VideoMaker) and goes up to 10.
     */
    @JvmField
    val listTimer: List<TimerModel> = (3..10).map { TimerModel(it) }

    fun getListTimer(): List<TimerModel> = listTimer

    /**
     * Share targets, in the order the share click handlers dispatch by position: 0 WhatsApp,
     * 1 Instagram, 2 Twitter, 3 Messenger, 4 any app.
     */
    @JvmField
    val listShare: List<ItemShare> = listOf(
        ItemShare("WhatsApp", android.R.drawable.sym_action_chat),
        ItemShare("Instagram", android.R.drawable.ic_menu_camera),
        ItemShare("Twitter", android.R.drawable.ic_menu_send),
        ItemShare("Messenger", android.R.drawable.sym_action_email),
        ItemShare("More", android.R.drawable.ic_menu_share)
    )

    fun getListShare(): List<ItemShare> = listShare

    /**
     * The matte (shape wipe) transitions the engine draws itself: pro items that a reward can
     * unlock (TYPE_ITEM_UNLOCK.MATE). A new list on each call.
     */
    fun getListGifTranSpecial1(): ArrayList<GifTransition> = arrayListOf(
        mate(Transition.CLOCK, "Clock"),
        mate(Transition.CIRCLE, "Circle"),
        mate(Transition.BOARD, "Board"),
        mate(Transition.BLIND_H, "Blind H"),
        mate(Transition.BLIND_V, "Blind V")
    )

    private fun mate(type: Transition, name: String) = GifTransition(
        fileName = type.name.lowercase(),
        displayName = name,
        parentId = "matte",
        localFile = true,
        type = type,
        id = "matte_" + type.name.lowercase(),
        pro = true
    )
}
