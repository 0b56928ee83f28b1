/*
 * A stateless singleton that implements (View) -> TranHolder, so it can be passed wherever a
 * function building a TranHolder from an item view is expected.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.view.View

import com.priledor.videowithmusic.videomaker.holder.TranHolder

import kotlin.reflect.KDeclarationContainer

object TranHolderFactory : (View) -> TranHolder {
	fun getOwner(): KDeclarationContainer {
		return TranHolder::class
	}

	override fun invoke(p1: View): TranHolder {
		return TranHolder(p1)
	}

	fun getName(): String {
		return "<init>"
	}

	fun getSignature(): String {
		return "<init>(Landroid/view/View;)V"
	}
}
