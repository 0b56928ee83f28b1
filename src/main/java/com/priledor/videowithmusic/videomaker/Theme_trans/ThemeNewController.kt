package com.priledor.videowithmusic.videomaker.Theme_trans

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.customClass.TabIndicator
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptySelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.viewmodel.GifThemeViewModel

/**
 * Theme picker of the editor (MainFragmentEx.clickThemeNew): category tabs, the themes of the
 * chosen category, download with progress, and choose / done / cancel on the player's VideoMaker.
 */
class ThemeNewController(
    theme: GifTheme?,
    val themeViewModel: GifThemeViewModel,
    owner: LifecycleOwner,
    val context: Context?,
    val recycleView: RecyclerView,
    val tabTheme: TabIndicator,
    val player: MyVideoPlayer?,
    val viewEmpty: LinearLayout
) {
    var parentId: String = ""
    var listCategory = ArrayList<DataCategory>()
    var isHaveCategory = false

    /** The theme on the video now, and the one cancelTheme returns to (null: no theme). */
    var currentTheme: GifTheme? = theme
    var oldTheme: GifTheme? = theme

    /** Name of the highlighted theme; with no theme, the list's "none" entry. */
    var currentIdTranSelected: String = (theme ?: noneTheme()).name

    var dataSourceTheme: SelectableDataSource<Any> = emptySelectableDataSource()

    interface ThemeInterface {
        fun downloadSuccess(theme: GifTheme)
    }

    init {
        themeViewModel.listGifCategory.observe(owner, Observer {
            isHaveCategory = true
            listCategory = it
            tabTheme.setCategories(listCategory)
            tabTheme.visibility = View.VISIBLE
            tabTheme.display()
            tabTheme.setListener(object : TabIndicator.OnTabListener {
                override fun onTabChanged(position: Int) {
                }

                override fun onTabClicked(pos: Int) {
                    if (pos < listCategory.size) {
                        MainActivity_.logEvent("SS_Themes_Clicked", "Cate", listCategory[pos].name)
                        loadCategory(pos)
                    }
                }
            })
            if (listCategory.isNotEmpty()) loadCategory(0)
        })

        themeViewModel.listGifTheme.observe(owner, Observer {
            dataSourceTheme.set(it)
        })

        themeViewModel.isShowProgress.observe(owner, Observer {
            if (it) {
                context?.let { c -> DownloadProgressDialog.instance.showDialog(c) }
            } else {
                DownloadProgressDialog.instance.hideDialog()
            }
        })

        themeViewModel.progress.observe(owner, ThemeDownloadProgressObserver)

        themeViewModel.isFailedToLoadTheme.observe(owner, Observer {
            if (it && context != null) {
                Toast.makeText(context, R.string.please_connect, Toast.LENGTH_SHORT).show()
            }
        })

        recycleView.setup(GifThemeListSetup(this))
    }

    private fun loadCategory(pos: Int) {
        tabTheme.setCurrentTab(pos)
        dataSourceTheme.clear()
        parentId = listCategory[pos].id
        themeViewModel.getDataGif(parentId)
    }

    var mLastClickTime: Long = 0

    // Ignores touches less than a second after the last accepted one
    fun canTouch(): Boolean {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return false
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /** The first call loads the categories; later calls only redraw the list. */
    fun clickTheme() {
        if (!isHaveCategory) {
            themeViewModel.getDataGifCategory()
        } else {
            recycleView.adapter?.notifyDataSetChanged()
        }
    }

    fun downloadTheme(theme: GifTheme) {
        themeViewModel.downloadTheme(theme, parentId, ThemeDownloadSuccessListener(this))
    }

    fun chooseTheme(theme: GifTheme) {
        currentTheme = theme
        currentIdTranSelected = theme.name
        recycleView.adapter?.notifyDataSetChanged()
        player?.mVideoMaker?.chooseThemeNew(theme)
    }

    /** Makes the current theme the one cancelTheme returns to. */
    fun doneTheme() {
        oldTheme = currentTheme
    }

    /** Puts back the theme the picker was opened (or last done) with. */
    fun cancelTheme() {
        if (currentTheme != oldTheme) {
            val theme = oldTheme
            chooseTheme(theme ?: noneTheme())
            currentTheme = theme
        }
    }

    /** The same "none" entry that heads every theme list (ThemeGetGifCallback). */
    private fun noneTheme() = GifTheme(
        "none",
        "none",
        "classic",
        R.color.round_corner_progress_bar_secondary_progress_default,
        flag = true,
        localFile = false,
        type = Transition.NONE
    )
}
