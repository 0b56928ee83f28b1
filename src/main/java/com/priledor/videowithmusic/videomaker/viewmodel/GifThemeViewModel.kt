package com.priledor.videowithmusic.videomaker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeNewController
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.utils.GifThemeUtils
import com.orhanobut.hawk.Hawk

/**
 * Theme catalogue (server module 121): categories, the themes of one category (cached per
 * category id in hashMapListGif and, by GifThemeUtils, in Hawk) and theme downloads.
 */
class GifThemeViewModel : ViewModel() {
    val utils = GifThemeUtils()

    val _listGifCategory = MutableLiveData<ArrayList<DataCategory>>()
    // carries the themes of the category last loaded
    val _listGifTheme = MutableLiveData<ArrayList<GifTheme>>()
    val _isShowProgress = MutableLiveData<Boolean>()
    val _progress = MutableLiveData<Int>()
    val _isFailedToLoadTheme = MutableLiveData<Boolean>()
    val hashMapListGif = HashMap<String, ArrayList<GifTheme>>()

    val listGifCategory: LiveData<ArrayList<DataCategory>> get() = _listGifCategory
    val listGifTheme: LiveData<ArrayList<GifTheme>> get() = _listGifTheme
    val isShowProgress: LiveData<Boolean> get() = _isShowProgress
    val progress: LiveData<Int> get() = _progress
    val isFailedToLoadTheme: LiveData<Boolean> get() = _isFailedToLoadTheme

    fun getDataGifCategory(success: ((List<DataCategory>) -> Unit)? = null) {
        utils.getGifCategory(ThemeCategoryHandler(this, success))
    }

    fun getDataGif(parentId: String, success: (() -> Unit)? = null) {
        utils.getGif(parentId, ThemeListHandler(this, parentId, success))
    }

    /** Loads every category, then the themes of each; success gets them all keyed by category id. */
    fun getAllDataGif(success: ((HashMap<String, ArrayList<GifTheme>>) -> Unit)? = null) {
        getDataGifCategory(AllThemesLoader(this, success))
    }

    fun downloadTheme(theme: GifTheme, parentId: String, themeInterface: ThemeNewController.ThemeInterface?) {
        _isShowProgress.value = true
        utils.downloadTheme(theme, ThemeDownloadCallback(this, parentId, themeInterface))
    }

    /** Puts the downloaded theme in place of the entry with its id, and caches and shows the list again. */
    fun updateListGif(theme: GifTheme, parentId: String) {
        val list = hashMapListGif[parentId] ?: return
        val newList = ArrayList<GifTheme>()
        for (item in list) newList.add(if (item.id == theme.id) theme else item)
        hashMapListGif[parentId] = newList
        Hawk.put(parentId, newList)
        _listGifTheme.postValue(newList)
    }
}
