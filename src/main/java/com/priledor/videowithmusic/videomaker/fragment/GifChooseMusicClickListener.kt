/*
 * Confirms the track being previewed as the GIF's soundtrack. A file path is picked by pager page.
 * If that file exists, its path goes into a new Music passed to setSelectLocal. If it doesn't, the
 * network is checked and the track downloaded, and the download callback does the selecting. The
 * fragment receives the selection through its local-music observer.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.Custom_PagerView
import com.priledor.videowithmusic.videomaker.models.music.Music
import java.io.File

class GifChooseMusicClickListener(val fragment: GifFragment) : View.OnClickListener{
    /**
     * One of the two branches below sets this on every click before it is read.
     */
    lateinit var musicFile: File
    override fun onClick(view: View) {
        val music = fragment.currentMusicPreview
        val customViewPager = fragment.view!!.findViewById(R.id.mViewPager) as Custom_PagerView
        Log.e("kkk....",".............customViewPager.check_from....."+"gg......."+customViewPager.currentItem)

        // On page 1 the file is expected under the shared Downloads folder, then a folder named
        // after the app name, then Music, as title plus .mp3, e.g. a title Summer gives
        // .../Download/<app name>/Music/Summer.mp3.
        if (customViewPager.currentItem==1 ) {
            Log.e("kkk....",".........11111111111...."+"MusicFragment.check_from..."+"gg........."+com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment.check_from)

            musicFile = File(
                (Environment.getExternalStorageDirectory().absolutePath
                        + "/" + Environment.DIRECTORY_DOWNLOADS
                        + "/" + com.priledor.videowithmusic.videomaker.activity.MainActivity_.activity.resources
                    .getString(R.string.app_name)
                        + "/Music/" + fragment.currentMusicPreview!!.title
                        + ".mp3")
            )
        }
        else{
            Log.e("kkk....",".........2222222...."+"MusicFragment.check_from......111.."+"gg...."+com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment.check_from)
            // Any other page uses the preview's audio_on directly as the file path.
            musicFile = File(fragment.currentMusicPreview!!.audio_on)

            Log.e("kkk....","........fffff....................."+"gg.."+musicFile)
        }


        Log.e("kkk...","...ff......download_file.ff....."+"gg..."+musicFile.exists())
        Log.e("kkk...","...ff......download_file.ff...11111111111111111111.."+"gg..."+musicFile.path)

        if (musicFile.exists()) {
            music?.let { it1 ->
                Log.e(
                    "kkk...",
                    "................access\$getCurrentMusicPreview\$p2..............." + fragment.currentMusicPreview
                )
                Log.e("kkk...",
                    "................localFile..............." + fragment.currentMusicPreview!!.localFile
                )

                // The title is the text after the last slash, so it keeps the extension:
                // /x/Music/Summer.mp3 gives Summer.mp3.
                val title = musicFile.path.substring(musicFile.path.lastIndexOf("/") + 1)
                val musicSelect = Music()
                musicSelect.audio_on = musicFile.path
                musicSelect.title = title
                fragment.musicViewModel.setSelectLocal(musicSelect)

            }
        }

        else {
        // Without a network the user gets a toast, and nothing is downloaded or selected.
        if (!com.priledor.videowithmusic.videomaker.java.PhotorTool.haveNetworkConnection(
                fragment.context
            )
        ) {
            Toast.makeText(
                fragment.requireActivity(),
                R.string.please_connect,
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            fragment.showDialogDownload()
            // The first callback hides the download dialog, makes the returned Music the current
            // preview and selects it; the second callback is empty.
            fragment.musicViewModel.downloadMusic2(music!!, {

                fragment.hideDownload()
                fragment.currentMusicPreview = it
                Log.d("checkLocal", it.localFile.toString())
                fragment.musicViewModel.setSelectLocal(it)
            }, {
            })
        }
    }
}
}
