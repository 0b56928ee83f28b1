/*
 * Holds the state for picking music: one LiveData song list per source or category in
 * hashMapMusic, plain lists for title search in hashMapSearch, the current selections and the
 * download progress. On construction it loads the offline and default songs from the device and
 * takes the online list from MyApplication.All_data. getDataMusic shows a cached category list
 * from Hawk, then replaces it with the fetched one. The download methods call
 * MusicUtils.downloadMp3 and, on success, swap the returned song into its parent list by musicId
 * so observers redraw it.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import android.app.Application
import android.os.Environment
import android.util.Log
import android.widget.ImageView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.priledor.videowithmusic.videomaker.OnlineCategoryFragment
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.common.MyApplication
import com.priledor.videowithmusic.videomaker.fragment.music.MusicDefault_Fragment
import com.priledor.videowithmusic.videomaker.fragment.music.MusicOfflineNewFragment
import com.priledor.videowithmusic.videomaker.java.LocalMusicUtils
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.utils.MusicUtils
import com.orhanobut.hawk.Hawk

import java.io.File
import java.util.Locale

class MusicViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Fetches category song lists and downloads mp3 files. All three download methods share this
     * instance.
     */
    val musicUtils = MusicUtils()

    val _listMusicCategory: MutableLiveData<ArrayList<DataCategory>> =
        MutableLiveData<ArrayList<DataCategory>>()
    val _selectMusic: MutableLiveData<Music> = MutableLiveData<Music>()
    val _selectMusicLocal: MutableLiveData<Music> = MutableLiveData<Music>()
    val _progress: MutableLiveData<Int> = MutableLiveData<Int>()
    val _search: MutableLiveData<ArrayList<Music>> = MutableLiveData<ArrayList<Music>>()
    val _selectMusic111 = MutableLiveData<Any>()

    /**
     * Keyed by source or parent id; search scans every value, so a song stored under two keys is
     * matched twice.
     */
    val hashMapSearch: HashMap<String, ArrayList<Music>> = HashMap<String, ArrayList<Music>>()

    /**
     * One LiveData per list key; getListMusic hands out the same instance on every call, so
     * observers that attached early still get later updates.
     */
    val hashMapMusic: HashMap<String, MutableLiveData<ArrayList<Music>>> =
        HashMap<String, MutableLiveData<ArrayList<Music>>>()

    init {
        val defaultMusic = LocalMusicUtils.getdefaultsong(application)
        Log.e("kkkkk....", ".......defaultMusic........".plus(defaultMusic.size))

        val listOffline: ArrayList<Music> = LocalMusicUtils.getAllMusic(application)
        // The default songs are not registered here, so search does not see them unless
        // setListSearch is called for them.
        setListSearch(MusicOfflineNewFragment.OFFLINE, listOffline)
        setListSearch(OnlineCategoryFragment.ONLINE, MyApplication.All_data)
        // The "search" key maps to the same LiveData as listSearch, so getListMusic("search")
        // delivers search results.
        hashMapMusic.put("search", this.listSearch)
        hashMapMusic.put(MusicOfflineNewFragment.OFFLINE, MutableLiveData<ArrayList<Music>>(listOffline))
        hashMapMusic.put(MusicDefault_Fragment.DEFAULT, MutableLiveData<ArrayList<Music>>(defaultMusic))
        hashMapMusic.put(
            OnlineCategoryFragment.ONLINE,
            MutableLiveData<ArrayList<Music>>(MyApplication.All_data)
        )
    }

    val listMusicCategory: MutableLiveData<ArrayList<DataCategory>>
        get() = this._listMusicCategory

    val listSearch: MutableLiveData<ArrayList<Music>>
        get() = this._search

    val progress: MutableLiveData<Int>
        get() = this._progress

    val selectMusic: MutableLiveData<Music>
        get() = this._selectMusic

    val selectMusicLocal: MutableLiveData<Music>
        get() = this._selectMusicLocal

    /**
     * Returns the text after the last slash, e.g. "x/y/song.mp3" gives "song.mp3", and "" when
     * there is no slash.
     */
    private fun getNameUrl(url: String): String {
        val index: Int = url.lastIndexOf('/')
        if (index < 0) {
            return ""
        }
        return url.substring(index + 1, url.length)
    }

    fun setMusicSelect(music: Music?) {
        Log.e("kkk...", "...........music......music....".plus(music))
        setMusicSelect(music, true)
    }

    fun setMusicSelect(music: Music?, z: Boolean) {
        Log.e("kkk...", "...........music......getAudio_on....".plus(music))
        // postValue may be called from a background thread; observers get the value later on the
        // main thread.
        this._selectMusic.postValue(music)
    }

    fun updateListMusic(music: Music, parentId: String?) {
        // The target list is picked from the song's own parentId.
        replaceMusicInList(music, music.parentId.toString())
    }

    /**
     * Rebuilds the list instead of editing it in place, so observers receive a new list. With
     * [A(id 1), B(id 2)] and a downloaded B' with id 2, the result is [A, B'].
     */
    private fun replaceMusicInList(music: Music, parentId: String, key: String = "") {
        var mutableLiveData = hashMapMusic[parentId]
        if (mutableLiveData == null) {
            mutableLiveData = MutableLiveData<ArrayList<Music>>()
            hashMapMusic.put(parentId, mutableLiveData)
        }
        // Null when the list was never loaded; then nothing is posted and no song is swapped in.
        val listMusic = mutableLiveData.getValue()
        if (listMusic != null) {
            val newListMusic = ArrayList<Music>()
            for (mz in listMusic) {
                if (mz.musicId == music.musicId) {
                    newListMusic.add(music)
                } else {
                    newListMusic.add(mz)
                }
            }
            mutableLiveData.postValue(newListMusic)
        }
        // key defaults to empty, so callers that omit it write nothing to Hawk.
        if (key != "") {
            Hawk.put<ArrayList<Music>>(key, listMusic)
        }
    }

    fun downloadMusic(music: Music, parentId: String) {
        // Set before the download starts, so other code reading current_type_download sees which
        // button began it.
        AppConst_class.current_type_download = "DownloadBt_Cancel"
        musicUtils.downloadMp3(music, object : MusicUtils.DownLoadCallback {
            override fun complete(music: Music) {
                MainActivity_.logEvent(
                    "SS_Music_OnlineSong_Downloaded",
                    "DownloadBt_Success",
                    music.title
                )
                // Marks the song as downloaded in its category list by replacing the old entry.
                updateListMusic(music, music.parentId.toString())

                // Expected file location: Downloads/<app name>/Music/<title>.mp3 under external
                // storage; here it is only logged.
                val direct =
                    File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + MainActivity_.activity.resources.getString(
                            R.string.app_name
                        ) + "/Music"
                    )

                val ff =
                    File(direct.toString() + "/" + music.title.toString() + ".mp3")

                Log.e("kkk....", "........ff.getPath()..........ff.exists()..............".plus(ff.exists()))

                Log.e("kkk....", "........ff.getPath().......getPath...ff.ff().......ff.......".plus(ff.getPath()))

            }

            override fun error() {
                MainActivity_.logEvent(
                    "SS_Music_OnlineSong_Downloaded",
                    "DownloadBt_Failed",
                    music.title
                )
            }

            override fun progress(downloaded: Long, total: Long) {
                // Percentage uses Long arithmetic, e.g. 512000 of 2048000 bytes gives 25. A total
                // of 0 throws ArithmeticException.
                _progress.postValue((downloaded * 100 / total).toInt())
            }
        })
    }

    /**
     * Same download flow, but the caller's callbacks run after the list update on success or after
     * the failure event on error.
     */
    fun downloadMusic2(music: Music, onComplete: Function1<Music, Unit>, onError: Function0<Unit>) {
        // A different label from the other two download methods, so the logged events and the
        // stored type can be told apart.
        AppConst_class.current_type_download = "VBt_Cancel"
        musicUtils.downloadMp3(
            music,
            object : MusicUtils.DownLoadCallback {
                override fun complete(music: Music) {
                    MainActivity_.logEvent(
                        "SS_Music_OnlineSong_Downloaded",
                        "VBt_Success",
                        music.title
                    )
                    updateListMusic(
                        music, music.parentId.toString()
                    )
                    // Invoked only after updateListMusic, so the callback runs once the update has
                    // been posted.
                    onComplete.invoke(music)
                }

                override fun error() {
                    MainActivity_.logEvent(
                        "SS_Music_OnlineSong_Downloaded",
                        "VBt_Failed",
                        music.title
                    )
                    onError.invoke()
                }

                override fun progress(downloaded: Long, total: Long) {
                    _progress.postValue((downloaded * 100 / total).toInt())
                }
            }
        )
    }

    /**
     * Same as downloadMusic, plus it updates the given icon once the download completes.
     */
    fun downloadMusicWithIcon(music: Music, parentId: String, downloadIcon: ImageView?) {
        AppConst_class.current_type_download = "DownloadBt_Cancel"
        musicUtils.downloadMp3(music, object : MusicUtils.DownLoadCallback {
            override fun complete(music: Music) {
                MainActivity_.logEvent(
                    "SS_Music_OnlineSong_Downloaded",
                    "DownloadBt_Success",
                    music.title
                )
                updateListMusic(music, music.parentId.toString())
                val direct =
                    File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + MainActivity_.activity.resources.getString(
                            R.string.app_name
                        ) + "/Music"
                    )

                val f =
                    File(direct.toString() + "/" + music.title.toString() + ".mp3")


                Log.e("kkk....", "........ff.getPath()..........ff.exists()..............".plus(f.exists()))

                Log.e("kkk....", "........ff.getPath().......getPath...ff.ff().......ff.......".plus(f.getPath()))


                // Show whether the downloaded file is now on disk
                if (downloadIcon != null) {
                    if (f.exists()) {
                        // The check icon appears only when a file exists at the expected path;
                        // otherwise the download icon is restored.
                        downloadIcon.setImageResource(R.drawable.ic_check_3)
                    } else {
                        downloadIcon.setImageResource(R.drawable.ic_download)
                    }
                }
            }

            override fun error() {
                MainActivity_.logEvent(
                    "SS_Music_OnlineSong_Downloaded",
                    "DownloadBt_Failed",
                    music.title
                )
            }

            override fun progress(downloaded: Long, total: Long) {
                _progress.postValue((downloaded * 100 / total).toInt())
            }
        })
    }

    fun getDataMusic(parentId: String) {
        // Creates the LiveData if no observer has asked for this id yet, so the fetch result still
        // has somewhere to go.
        var mutableLiveData = hashMapMusic[parentId]
        if (mutableLiveData == null) {
            mutableLiveData = MutableLiveData<ArrayList<Music>>()
            hashMapMusic.put(parentId, mutableLiveData)
        }
        // Publish the cached list first, then replace it with the fetched one
        val dataOld: ArrayList<Music> = Hawk.get(parentId, ArrayList())!!


        // setValue must run on the main thread, so getDataMusic must be called from there. The
        // cached list is visible at once.
        mutableLiveData!!.setValue(dataOld)
        // Until the fetch returns, search matches against the cached list.
        hashMapSearch.put(parentId, dataOld)
        // The callback replaces the LiveData value, the search entry and the Hawk cache, so the
        // next call starts from these results.
        musicUtils.getMusic(parentId) { arr: ArrayList<Music> ->
            mutableLiveData!!.postValue(arr)
            this@MusicViewModel.hashMapSearch.put(parentId, arr)
            Hawk.put(parentId, arr)
        }
    }

    /**
     * A null parentId throws NullPointerException. An unknown id gets an empty LiveData that
     * getDataMusic or replaceMusicInList can fill later.
     */
    fun getListMusic(parentId: String?): MutableLiveData<ArrayList<Music>> {
        val mutableLiveData = hashMapMusic.get(parentId!!)
        if (mutableLiveData != null) {
            return mutableLiveData
        }
        val mutableLiveData2 = MutableLiveData<ArrayList<Music>>()
        hashMapMusic.put(parentId, mutableLiveData2)

        Log.e("kkk...", "............mutableLiveData2........".plus(mutableLiveData2))

        return mutableLiveData2
    }

    /**
     * Case-insensitive substring match in the default locale, e.g. key "love" matches "Lovely
     * Day". An empty key matches every title.
     */
    fun search(key: String) {
        val musics = ArrayList<Music>()
        val it = hashMapSearch.values.iterator()

        Log.e("kkk...", "..........iterator............".plus(it))

        while (it.hasNext()) {
            for (m in it.next()) {
                if (m.getTitle().lowercase(Locale.getDefault()).contains(key.lowercase(Locale.getDefault()))) {
                    musics.add(m)
                }
            }
        }
        // Posts a new list on every call, including an empty one when nothing matches.
        _search.postValue(musics)
    }

    fun setListSearch(id: String?, listMusic: ArrayList<Music>?) {
        // Replaces any earlier list for the same id. A null id or list throws
        // NullPointerException.
        hashMapSearch.put(id!!, listMusic!!)
    }

    fun setSelectLocal(music: Music?) {
        // setValue, unlike setMusicSelect, so this must be called on the main thread.
        this._selectMusicLocal.value = music
    }
}
