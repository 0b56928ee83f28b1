/*
 * Describes one transition choice by name, image and Transition type, with mutable download,
 * premium and display state.
 */
package com.priledor.videowithmusic.videomaker.models

import com.priledor.videowithmusic.videomaker.imagetovideo.Transition

/**
 * By default an entry is downloaded, not pro and not online, with empty URLs and zero percent
 * downloaded.
 */
class TranModel(
    val name: String,
    val image: Int = 0,
    val type: Transition,
    var isPro: Boolean = false,
    var isDownloaded: Boolean = true,
    var urlDownload: String = "",
    var urlThumb: String = "",
    var isOnline: Boolean = false,
    var percentDownload: Int = 0,
    var isDownloading: Boolean = false,
    var isShowPremium : Boolean = false,
    var display_name: String = ""
)
