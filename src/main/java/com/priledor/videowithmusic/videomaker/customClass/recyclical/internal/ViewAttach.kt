package com.priledor.videowithmusic.videomaker.customClass.recyclical.internal

import android.view.View

/** Runs block each time this view is attached to a window. */
fun View.onAttach(block: (View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = block(v)
        override fun onViewDetachedFromWindow(v: View) = Unit
    })
}

/** Runs block each time this view is detached from its window. */
fun View.onDetach(block: (View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) = block(v)
    })
}
