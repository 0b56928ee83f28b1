/*
 * Hides views as GONE or shows them. goneView and showView expose this to Java.
 */
package com.priledor.videowithmusic.videomaker.common

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("showView")
fun show(view: View) = view.show()
