/*
 * Turns a Retrofit response of items into Music objects, filters them by the device language and
 * hands the list to result. The shared Gson parses each item's content, and then the item's id,
 * name and parentId overwrite the parsed fields. If a file named after the audio URL already
 * exists in the temp music folder, the music points at that file instead of the remote URL. A
 * failed call is only logged.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.music.Music
import java.io.File
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MusicListCallback(
    private val utils: MusicUtils,
    private val result: (ArrayList<Music>) -> Unit
) :
    Callback<DataModule<DataItem>> {

    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
        Log.d("loadMusic", " " + t.message + " aaa")
    }

    override fun onResponse(call: Call<DataModule<DataItem>>, response: Response<DataModule<DataItem>>) {
        val body = response.body()
        val items = body?.data?.results
        val list = ArrayList<Music>()
        if (items != null) {
            for (i in items.indices) {
                val item = items[i]
                val music = utils.gson.fromJson(item.content, Music::class.java)
                music.musicId = item.id.toInt()
                music.title = item.name
                music.parentId = item.parentId

                val urlAudio = music.audio_on
                // The file name taken from the remote URL is the key for finding an earlier
                // download on disk.
                music.fileName = utils.getNameUrl(urlAudio)

                val audioPath =
                    AppConst_class.FOLDER_TEMP_MUSIC + music.fileName
                val file = File(audioPath)
                if (file.exists()) {
                    music.audio_on = audioPath
                    music.localFile = true
                }
                // Traced with device language "en": a null or empty country keeps the item. A
                // value containing "-" works as an exclusion, so "-fr" is kept and "-en" is
                // dropped. A value without "-" must contain the language, so "en,fr" is kept and
                // "fr" is dropped.
                if (music.country == null || music.country == "") {
                    list.add(music)
                } else {
                    val languageLocal = Locale.getDefault().language
                    if (music.country.contains("-") && !music.country.contains(languageLocal)) {
                        list.add(music)
                    } else if (!music.country.contains("-")) {
                        if (music.country.contains(languageLocal)) {
                            list.add(music)
                        }
                    }
                }

            }
        }
        result.invoke(list)
    }
}
