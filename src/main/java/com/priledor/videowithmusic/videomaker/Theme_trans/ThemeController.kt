/*
 * Downloads theme packs and applies the chosen theme. downloadThemePack writes percent progress
 * into the ThemeModel, redraws its row, and unzips the pack when the download completes.
 * chooseTheme and the none row both go through nextAction, which shows a progress dialog and runs
 * ApplyThemeTask on PhotorThread. draft_index_theme tracks the row picked now, and old_index_theme
 * the row kept by doneTheme, which cancelTheme rolls back to.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptySelectableDataSource
import com.priledor.videowithmusic.videomaker.fragment.MainFragment_a
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.models.ThemeModel
import com.priledor.videowithmusic.videomaker.utils.ThemeUtils
import com.priledor.videowithmusic.videomaker.utils.ZipFileUtils

/**
 * Older theme picker over ThemeModel packs (superseded by ThemeNewController): a "none" row, then
 * the themes; packs are fetched with FileDownloader and unzipped into the themes folder.
 */
class ThemeController(
    val context: Context,
    val fragment: MainFragment_a?,
    val mRecyclerTheme: RecyclerView,
    val emptyView: View,
    val mVideoMaker: VideoMaker?
) {
    /**
     * cancelTheme deselects, reselects and reads this list by row index.
     */
    var dataSourceTheme: SelectableDataSource<Any> = emptySelectableDataSource()
    /**
     * Row picked most recently; the none row's click sets it to 0.
     */
    var draft_index_theme = 0
    /**
     * Row confirmed by doneTheme; cancelTheme returns to it.
     */
    var old_index_theme = 0
    /** Theme name to FileDownloader id, so a running download can be paused. */
    val downloadIds = HashMap<String, Int>()

    fun downloadThemePack(theme: ThemeModel, index: Int) {
        // themeName also names the extract folder and keys downloadIds.
        val zip = GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + theme.themeName + ".zip"
        // The flag is set before the download starts so the row can show its overlay at once. The
        // id returned by start() is stored under the theme name.
        theme.setDownloading(true)
        downloadIds[theme.themeName] = FileDownloader.getImpl().create(theme.themeDownloadUrl).setPath(zip)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFar: Int, total: Int) {}

                override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {
                    // Integer percent: 512 of 2048 gives 25. A total of 0 or less leaves the old
                    // percent. The row is index + 1 because row 0 is the none row, so the list's
                    // index - 1 lands back on the tapped row.
                    if (total > 0) theme.setPercentDownload(soFar * 100 / total)
                    mRecyclerTheme.adapter?.notifyItemChanged(index + 1)
                }

                override fun completed(task: BaseDownloadTask) {
                    // The downloaded flag is set only after unzip returns, so the row shows as
                    // downloaded once the files are extracted.
                    ZipFileUtils.unzip(zip, GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + theme.themeName)
                    theme.setDownloading(false)
                    theme.setDownloaded(true)
                    mRecyclerTheme.adapter?.notifyDataSetChanged()
                }

                override fun paused(task: BaseDownloadTask, soFar: Int, total: Int) {
                    // This clears the flag without a redraw; the list's download-icon handler does
                    // its own redraw after pausing.
                    theme.setDownloading(false)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // downloaded stays false, so the row offers the download again.
                    theme.setDownloading(false)
                    mRecyclerTheme.adapter?.notifyDataSetChanged()
                }

                override fun warn(task: BaseDownloadTask) {}
            }).start()
    }

    fun chooseTheme(theme: ThemeModel, index: Int) {
        // readFileJson2 fills the theme from its pack JSON before it is applied.
        ThemeUtils.readFileJson2(theme)
        nextAction(theme)
    }

    /** The "none" row: a theme without frames. */
    fun cancelCurrentTheme() {
        // A fresh ThemeModel goes through the same apply path as a real theme.
        nextAction(ThemeModel())
    }

    fun nextAction(theme: ThemeModel) {
        // The dialog is dismissed by ThemeAppliedRunnable after the preview restarts.
        fragment?.showProgressDialog()
        PhotorThread.getInstance().runBackground(ApplyThemeTask(this, theme))
    }

    fun doneTheme() {
        // Commits the current row as the one cancelTheme restores.
        old_index_theme = draft_index_theme
    }

    /** Goes back to the row chosen when the picker was last done. */
    fun cancelTheme() {
        // Nothing has changed since the last done, so there is no reapply and no dialog.
        if (draft_index_theme == old_index_theme) return
        draft_index_theme = old_index_theme
        dataSourceTheme.deselectAll()
        dataSourceTheme.selectAt(old_index_theme)
        // Row 0 holds an Int, so the cast yields null and the none path runs; an index past the
        // end also gives null.
        val theme = dataSourceTheme.elementAtOrNull(old_index_theme) as? ThemeModel
        if (theme != null) chooseTheme(theme, old_index_theme) else cancelCurrentTheme()
    }
}
