/*
 * A data class that pairs a name with an Int resource id, so equality compares both values.
 */
package com.priledor.videowithmusic.videomaker.models

data class ItemShare (var name: String , var resId : Int)
