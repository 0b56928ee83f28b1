/*
 * Describes one item by a name and an unlock type, plus optional extras.
 */
package com.priledor.videowithmusic.videomaker.models

import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK

/**
 * Every parameter after type has a default, so only name and type are required.
 */
class ItemRdModel (var name :String,
                   var type : TYPE_ITEM_UNLOCK,
                   var time : Long = 0,
                   var nameCategory:String ="",
                   var resId : Int = 0,
                   var id : String = "0",
                   var pathImage : String  = "",
                   var gifTransition : GifTransition? = null,
                   var gifTheme : GifTheme? = null)
