/*
 * Keeps the sticker category list as LiveData, filled by GifUtils's asynchronous request.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.utils.GifUtils

/** GIF sticker catalogue (server module 73). */
class GifViewModel : ViewModel() {
    val utils = GifUtils()

    private val _listGifCategory = MutableLiveData<ArrayList<DataCategory>>()
    val listGifCategory: LiveData<ArrayList<DataCategory>> get() = _listGifCategory

    fun getDataGifCategory() {
        // The list is posted as received, without copying, and reaches observers on the main
        // thread.
        utils.getGifCategory { _listGifCategory.postValue(it) }
    }
}
