/*
 * Sets up a recyclical list that shows GifTheme entries as horizontal TranHolder rows, using the
 * controller's data source, empty view and context. Each bind loads the thumbnail, highlights the
 * row whose name equals controller.currentIdTranSelected, and shows or hides the download, pro and
 * none icons. A click writes the new name into that same controller field, redraws every row,
 * starts a download for non-local themes when online, then passes the item to chooseTheme.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.graphics.Color
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.holder.TranHolder
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.GifTheme

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class GifThemeListSetup(private val controller: ThemeNewController) : Function1<RecyclicalSetup, Unit> {
    override fun invoke(setup: RecyclicalSetup) {
        setup.withDataSource(controller.dataSourceTheme)
        setup.withEmptyView(controller.viewEmpty)
        setup.withLayoutManager(LinearLayoutManager(controller.context, LinearLayoutManager.HORIZONTAL, false))
        // Item definition is keyed by the item's class name
        val definition = RealItemDefinition<GifTheme, TranHolder>(setup, GifTheme::class.java.name)
        definition.apply {
            // The block runs with the TranHolder as receiver, so img_trans, txt_trans and the
            // icons are that row's own views.
            onBind(::TranHolder) { _, gifTheme ->

                if (gifTheme.resId != 0) {
                    Glide.with(controller.context!!)
                            .load(gifTheme.resId)
                            .into(img_trans)
                } else {
                    Glide.with(controller.context!!)
                            .load(gifTheme.image)
                            .fallback(R.drawable.flash_w)
                            .error(R.drawable.flash_w)
                            .into(img_trans)
                }

                txt_trans.text = gifTheme.name

                // Only the entry whose id is the literal "none" shows the none marker.
                if (gifTheme.id == "none") {
                    img_none.show()
                } else {
                    img_none.gone()
                }

                // set Selected
                if (gifTheme.name == controller.currentIdTranSelected) {
                    txt_trans.setTextColor(controller.context!!.resources.getColor(R.color.black))
                    txt_trans.backgroundColor = Color.WHITE
                    txt_trans.textColor = Color.parseColor("#000000")
                    view_parent.backgroundColor = Color.WHITE
                } else {
                    txt_trans.setTextColor(controller.context!!.resources.getColor(R.color.white))
                    txt_trans.setBackgroundColor(controller.context!!.resources.getColor(R.color.txt_back_color))
                    view_parent.backgroundColor = Color.TRANSPARENT
                }

                // Local themes hide the download icon; viewdownload is nullable, so the safe call
                // skips rows that lack it.
                if (gifTheme.localFile) {
                    imgdownload.gone()
                    viewdownload?.gone()
                } else {
                    imgdownload.show()
                }

                if (!gifTheme.pro) {
                    imgpro.gone()
                } else {
                    imgpro.show()
                }

                // The listener is set again on each bind so a recycled row downloads its current
                // theme.
                imgdownload.setOnClickListener {
                    controller.downloadTheme(gifTheme)
                }

            }
            onClick {

                // Tapping the theme that is already selected does nothing, and canTouch can block
                // all taps.
                if (controller.canTouch() && controller.currentIdTranSelected != item.name) {

                    MainActivity_.logEvent("SS_Themes_Clicked", "Item", item.name)

                    controller.currentIdTranSelected = item.name
                    // A full refresh is needed because the previously selected row must also lose
                    // its highlight.
                    controller.recycleView.adapter?.notifyDataSetChanged()

                    if (!item.localFile) {

                        if (PhotorTool.haveNetworkConnection(controller.context))
                            controller.downloadTheme(item)
                        else Toast.makeText(controller.context!!, controller.context!!.getString(R.string.please_connect), Toast.LENGTH_SHORT).show()

                    }
                    // Runs whether a download was started or the no-network toast was shown.
                    controller.chooseTheme(item)
                }
            }
        }
        setup.registerItemDefinition(definition.itemClassName, R.layout.item_trans_, definition)
    }
}
