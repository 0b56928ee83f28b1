/*
 * Configures the horizontal theme picker list on a RecyclicalSetup. It attaches the controller's
 * data source and empty view, then registers two row types keyed by item class name: an Int row
 * bound with NoneThemeHolder, and ThemeModel rows bound with TranHolder. Binding draws the
 * selection highlight and, for themes, the download icon and progress overlay from the model's
 * downloaded, downloading and percent state. Tapping the Int row cancels the current theme.
 * Tapping a theme either starts its download or, if it is already downloaded, selects and applies
 * it. controller.draft_index_theme holds the chosen index and is shared by both click handlers.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.isSelected
import com.priledor.videowithmusic.videomaker.holder.NoneThemeHolder
import com.priledor.videowithmusic.videomaker.holder.TranHolder
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.ThemeModel
import com.liulishuo.filedownloader.FileDownloader
import org.jetbrains.anko.backgroundResource

/**
 * Implements Function1 so an instance can be invoked like a lambda that receives the
 * RecyclicalSetup.
 */
class ThemeListSetup(private val controller: ThemeController) : Function1<RecyclicalSetup, Unit> {

    public override fun invoke(data: RecyclicalSetup) {
        with(data) {
            withDataSource(controller.dataSourceTheme)
            withEmptyView(controller.emptyView)
            Log.e("kkk...", "..........emptyView().............." + controller.emptyView)
            Log.e("kkk...", "..........this.this$0.dataSourceTheme().............." + controller.dataSourceTheme)
            // Horizontal and not reversed, so position 0 is the leftmost row.
            withLayoutManager(LinearLayoutManager(controller.context, LinearLayoutManager.HORIZONTAL, false))
            // The boxed class name, java.lang.Integer, because Int items in the data source are
            // matched by their runtime class.
            val name = Int::class.javaObjectType.name
            val definition = RealItemDefinition<Int, NoneThemeHolder>(data, name).apply {

                // Both branches set every colour and background, so a recycled row never keeps the
                // previous row's highlight; a backgroundResource of 0 removes the parent's
                // background.
                onBind(::NoneThemeHolder) { _, _ ->
                    if (isSelected) {
                        txt_trans.setTextColor(controller.context.getResources().getColor(R.color.white))
                        txt_trans.backgroundResource = R.drawable.background_trans
                        view_parent.backgroundResource = R.drawable.background_trans
                    } else {
                        txt_trans.setTextColor(controller.context.getResources().getColor(R.color.txt_back_color))
                        txt_trans.setBackgroundColor(controller.context.getResources().getColor(R.color.white))
                        view_parent.backgroundResource = 0
                    }
                }

                // Resets draft_index_theme to 0, so a later tap on a downloaded theme at any other
                // index passes the index check and applies it. Then it clears every selection,
                // selects this row and cancels the current theme through the controller.
                onClick { _ ->
                    controller.draft_index_theme = 0
                    controller.dataSourceTheme.deselectAll()
                    toggleSelection()
                    controller.cancelCurrentTheme()
                }
            }
            Log.e("kkk...", "..........realItemDefinition().............." + definition)
            Log.e("kkk...", "..........name().............." + name)
            // Rows whose item is an Integer inflate item_theme_none with this definition.
            registerItemDefinition(definition.itemClassName, R.layout.item_theme_none, definition)
            val definition2 = RealItemDefinition<ThemeModel, TranHolder>(data, ThemeModel::class.java.name).apply {
                Log.e("kkk...", "..........invoke()..............")
                // Local helper holding the whole ThemeModel bind logic, called from the onBind
                // below with the holder as receiver.
                fun invoke(data: TranHolder, themeModel: ThemeModel) {
                    with(data) {
                        Glide.with(controller.context)
                                .load("http://themes.example/slideshow/them_thumb/" + themeModel.getThumbUrl())
                                .fallback(R.drawable.flash_w)
                                .error(R.drawable.flash_w)
                                .into(img_trans)
                        txt_trans.text = themeModel.getNameDisplay()
                        Log.e("kkk...", "..........themeModel11.getNameDisplay().............." + themeModel.getNameDisplay())
                        if (isSelected) {
                            txt_trans.setTextColor(controller.context.getResources().getColor(R.color.white))
                            txt_trans.backgroundResource = R.drawable.background_trans
                            view_parent.backgroundResource = R.drawable.background_trans
                        } else {
                            txt_trans.setTextColor(controller.context.getResources().getColor(R.color.text_color))
                            txt_trans.setBackgroundColor(controller.context.getResources().getColor(R.color.white))
                            view_parent.backgroundResource = 0
                        }
                        // A downloaded theme hides both the icon and the overlay. Otherwise only
                        // the icon is shown, and the downloading check below decides the overlay.
                        if (themeModel.isDownloaded()) {
                            imgdownload.gone()
                            viewdownload?.gone()
                        } else {
                            imgdownload.show()
                        }
                        // imgpro is hidden on every bind.
                        imgpro.gone()
                        Log.e("kkk...", "..........isDownloading..........qqqq...." + themeModel.isDownloading())
                        // The progress overlay appears only while isDownloading is true, and the
                        // isShown check avoids calling show again when it is already visible.
                        if (themeModel.isDownloading()) {
                            if (!viewdownload.isShown) {
                                viewdownload.show()
                            }
                            val numProgress = themeModel.getPercentDownload()
                            // Only values from 1 to 100 update the bar and label. A percentage of
                            // 0 or above 100 leaves both as they were, so 0 shows no "0%".
                            if (1 <= numProgress && 100 >= numProgress) {
                                progress_download.setProgress(themeModel.getPercentDownload())
                                txt_percentdown.setText(themeModel.getPercentDownload().toString() + "%")
                            }
                        } else {
                            viewdownload.gone()
                        }
                        // The icon click acts only during a download: it clears the downloading
                        // flag, pauses the FileDownloader task and redraws the whole list. A click
                        // while not downloading does nothing here.
                        imgdownload.setOnClickListener { v ->
                            Log.e("kkk...", "..........isDownloading.............." + themeModel.isDownloading())
                            if (themeModel.isDownloading()) {
                                themeModel.setDownloading(false)
                                // Download ids are looked up by theme name. A missing id skips the
                                // pause, but the flag is still cleared and the list still
                                // refreshed.
                                val mDownloadID = controller.downloadIds[themeModel.getThemeName()]
                                if (mDownloadID != null) {
                                    FileDownloader.getImpl().pause(mDownloadID)
                                }
                                controller.mRecyclerTheme.getAdapter()?.notifyDataSetChanged()
                            }
                        }
                    }
                }


                onBind(::TranHolder) { _, item ->
                    invoke(this, item)
                }
                // A ClassCastException thrown in this handler is caught and ignored, so the tap
                // has no effect.
                onClick { index ->
                    try {
                        // An undownloaded theme starts a download only when none is running and a
                        // network connection exists. Without a network, a toast is shown; during a
                        // running download, the tap is ignored.
                        if (!item.isDownloaded()) {
                            Log.e("kkk....", "...........downloadThemePack.........if......")
                            if (!item.isDownloading()) {
                                if (PhotorTool.haveNetworkConnection(controller.context)) {
                                    Log.e("kkk....", "...........downloadThemePack...............")
                                    // Passes the position shifted down by one, so a tap at index 3
                                    // sends 2.
                                    controller.downloadThemePack(item, index - 1)
                                } else {
                                    Log.e("kkk....", "...........CharSequence.........toast......")
                                    Toast.makeText(controller.context, controller.context.getString(R.string.please_connect), Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else if (controller.draft_index_theme != index) {
                            Log.e("kkk....", "...........draft_index_theme.......else..if......")
                            // Reached only for downloaded themes whose index differs from
                            // draft_index_theme, so re-tapping the current theme does nothing.
                            // Selection is cleared first, the theme is applied, then the new index
                            // is selected and recorded.
                            controller.dataSourceTheme.deselectAll()
                            controller.chooseTheme(item, index)
                            controller.dataSourceTheme.selectAt(index)
                            controller.draft_index_theme = index
                            // When the pro flag equals 1, the fragment, if present, is also told
                            // the theme's name.
                            if (item.getIsThemePro() == 1) {
                                if (controller.fragment != null) {
                                    controller.fragment!!.chooseThemePro(item.getThemeName())
                                }

                            }
                        }
                    } catch (e: ClassCastException) {
                    }
                }
            }
            // Rows whose item is a ThemeModel inflate item_trans_ with this definition.
            registerItemDefinition(definition2.itemClassName, R.layout.item_trans_, definition2)
        }


    }
}
