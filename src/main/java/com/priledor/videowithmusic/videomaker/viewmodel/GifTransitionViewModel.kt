/*
 * Catalogue results from GifTransitionUtils are posted into private LiveData and exposed
 * read-only. A download shows progress, forwards percent updates, and on completion swaps the
 * local transition into the currently shown list, then notifies the optional downloadInterface.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.priledor.videowithmusic.videomaker.Theme_trans.TranController
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.utils.GifTransitionUtils

/**
 * Transition catalogue (server module 120): categories, the transitions of one category and their
 * downloads, the way GifThemeViewModel does it for themes.
 */
class GifTransitionViewModel : ViewModel() {
    val utils = GifTransitionUtils()

    private val _listGifCategory = MutableLiveData<ArrayList<DataCategory>>()
    private val _listGifTransition = MutableLiveData<List<GifTransition>>()
    private val _isShowProgress = MutableLiveData<Boolean>()
    private val _progress = MutableLiveData<Int>()

    val listGifCategory: LiveData<ArrayList<DataCategory>> get() = _listGifCategory
    val listGifTransition: LiveData<List<GifTransition>> get() = _listGifTransition
    val isShowProgress: LiveData<Boolean> get() = _isShowProgress
    val progress: LiveData<Int> get() = _progress

    fun getDataGifCategory() {
        // Each result is copied into a new ArrayList before it is posted.
        utils.getGifCategory { _listGifCategory.postValue(ArrayList(it)) }
    }

    fun getDataGif(parentId: String) {
        // Only one list is kept, so loading another category replaces what observers see.
        utils.getGif(parentId) { _listGifTransition.postValue(it) }
    }

    fun downloadTransition(trans: GifTransition, parentId: String, downloadInterface: TranController.TransitionDownloadInterface?) {
        // setValue must run on the main thread, so downloadTransition, complete and error all need
        // to be called there.
        _isShowProgress.value = true
        utils.downloadTransition(trans, object : GifTransitionUtils.DownLoadCallback {
            override fun complete(gif: GifTransition) {
                _isShowProgress.value = false
                // The list is updated before downloadInterface is told, so observers get the new
                // entry as soon as it is posted.
                updateListGif(gif)
                downloadInterface?.downloadSuccess(gif)
            }

            override fun error() {
                _isShowProgress.value = false
            }

            override fun progress(download: Long, total: Long) {
                // A total of 0 or less skips the update. Otherwise 512 of 2048 gives 25.
                if (total > 0) _progress.postValue((download * 100 / total).toInt())
            }
        })
    }

    /** Shows the downloaded transition, now local, in place of the entry with its id. */
    private fun updateListGif(trans: GifTransition) {
        // value does not yet include a list still pending from postValue. With no list loaded,
        // nothing is updated.
        val list = _listGifTransition.value ?: return
        // map builds a new list, and every entry with a matching id is replaced.
        _listGifTransition.postValue(list.map { if (it.id == trans.id) trans else it })
    }
}
