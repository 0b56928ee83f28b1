/*
 * Wraps the MusicHolder constructor as a function from View to MusicHolder, so item definitions
 * can create holders through one shared INSTANCE. getName, getOwner and getSignature describe that
 * constructor in JVM terms, while invoke builds each holder.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.MusicHolder

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Constructor reference to MusicHolder, used as the view holder factory
class MusicHolderFactory : Function1<View, MusicHolder> {

    fun getName(): String {
        return "<init>"
    }

    fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MusicHolder::class.java)
    }

    fun getSignature(): String {
        return "<init>(Landroid/view/View;)V"
    }

    override fun invoke(view: View): MusicHolder {
        return MusicHolder(view)
    }

    companion object {
        @JvmField
        var INSTANCE = MusicHolderFactory()
    }
}
