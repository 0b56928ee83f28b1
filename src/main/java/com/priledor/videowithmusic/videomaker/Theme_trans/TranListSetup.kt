/*
 * Sets up the horizontal transition picker as a recyclical list of GifTransition rows. Each row
 * shows its preview, label, selection highlight and download and pro badges, and clicks are routed
 * to the controller. The highlight is read from controller.currentIdTranSelected, so every change
 * to that id is followed by notifyDataSetChanged to repaint it. A click on a remote item starts a
 * download when there is a network connection and shows a toast when there is not. A click on a
 * local item that is not yet selected selects it and applies it. All clicks are ignored while
 * controller.canTouch() is false.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.graphics.Color
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.holder.TranHolder
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.activity.MainActivity_

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class TranListSetup(private val controller: TranController) : (RecyclicalSetup) -> Unit {
    override fun invoke(view: RecyclicalSetup) {
        view.withEmptyView(controller.viewEmpty)
        view.withDataSource(controller.dataSourceTran)
        view.withLayoutManager(LinearLayoutManager(controller.context, LinearLayoutManager.HORIZONTAL, false))

        // The GifTransition class name is the key for this definition, and the same name is used
        // when it is registered at the end.
        val definition = RealItemDefinition<GifTransition, TranHolder>(view, GifTransition::class.java.name)
        definition.apply {
            // Holders are reused across rows, so each visual state sets both its shown and hidden
            // case wherever an else branch exists.
            onBind(::TranHolder) { _, item ->
                if (item.resId != 0) {
                    Glide.with(controller.context).load(item.resId).into(img_trans)
                } else {
                    Glide.with(controller.context).load(item.preview).into(img_trans)
                }
                // Only an item whose fileName is exactly "none" shows the img_none marker.
                if (item.fileName == "none") {
                    img_none.show()
                } else {
                    img_none.gone()
                }
                txt_trans.text = item.displayName
                // White pairs with black text for the selected item; others get white text and a
                // transparent parent.
                if (item.id == controller.currentIdTranSelected) {
                    txt_trans.setTextColor(controller.context.resources.getColor(R.color.black))
                    txt_trans.backgroundColor = Color.WHITE
                    txt_trans.textColor = Color.parseColor("#000000")
                    view_parent.backgroundColor = Color.WHITE
                } else {
                    txt_trans.setTextColor(controller.context.resources.getColor(R.color.white))
                    txt_trans.setBackgroundColor(controller.context.resources.getColor(R.color.txt_back_color))
                    view_parent.backgroundColor = Color.TRANSPARENT
                }
                // Local items hide both download indicators, while remote items only show
                // imgdownload.
                if (item.localFile) {
                    imgdownload.gone()
                    viewdownload.gone()
                } else {
                    imgdownload.show()
                }
                if (!item.pro) {
                    imgpro.gone()
                }
            }

            // The row index is passed on to downloadTranPack together with the item.
            onClick { index ->
                Log.e("kkk...", "..........SelectionStateProvider.........")
                if (controller.canTouch()) {
                    Log.e("kkk...", "..........canTouch.........")
                    var displayName = item.displayName
                    MainActivity_.logEvent("SS_Trasition_Clicked", "Item", displayName)
                    Log.e("kkk...", "..........................displayName........................." + displayName)

                    // Remote items are downloaded rather than selected. The selection then changes
                    // only through the download success listener.
                    if (!item.localFile) {
                        Log.e("kkk...", ".........................if if.........................")
                        if (PhotorTool.haveNetworkConnection(controller.context)) {
                            controller.downloadTranPack(item, index)
                        } else {
                            Toast.makeText(controller.context, controller.context.getString(R.string.please_connect), Toast.LENGTH_SHORT).show()
                        }
                    } else if (controller.currentIdTranSelected != item.id) {
                        Log.e("kkk...", ".........................else if.........................")
                        controller.currentIdTranSelected = item.id
                        Log.e("kkk...", "..........................currentIdTranSelected........................." + controller.currentIdTranSelected)
                        controller.recycleTran.adapter?.notifyDataSetChanged()

                        Log.e("kkk...", "..............selectionStateProvider.getItem()).getType()........" + item.type)
                        Log.e("kkk...", "..............Transition.SLIDE_RIGHT........" + Transition.SLIDE_RIGHT)

                        // The type is compared by identity against Transition.RANDOM_IMAGE. That
                        // type goes to changeRandomTran, and every other type is applied directly
                        // through changeTransition.
                        if (item.type === Transition.RANDOM_IMAGE) {
                            controller.changeRandomTran()
                        } else {
                            Log.e("kkk...", "........else......selectionStateProvider.getItem()......." + item)
                            controller.changeTransition(item)
                        }
                    }
                }
            }
        }
        // This binds the definition to the item_trans_ row layout.
        view.registerItemDefinition(definition.itemClassName, R.layout.item_trans_, definition)
    }
}
