/*
 * Routes row taps from a category's music adapter to the view model of the OnlineCategoryFragment
 * it holds. An explicit download fetches the track with its icon. A selection either selects the
 * track at once or downloads it first, and SelectDownloadedMusic then selects it.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import com.priledor.videowithmusic.videomaker.CategoryMusicAdapter
import com.priledor.videowithmusic.videomaker.OnlineCategoryFragment
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music

class CategoryMusicInteraction(val category : OnlineCategoryFragment) : CategoryMusicAdapter.Interaction{



    /**
     * Passes the fragment's categoryId and the row's ImageView along with the track, then opens
     * the fragment's download dialog.
     */
    override fun onDownload(position: Int, music: Music, image: ImageView) {
        Log.e("kkk...",".................downloadMusic....music....."+music)
        category.musicViewModel.downloadMusicWithIcon(music,category.categoryId,image)
        category.showDialogDownload()
    }

    override fun onSelected(position: Int, music: Music) {
        Log.e("kkk..",".......onSelected.......")
        // The track is selected at once when the fragment is not in download mode or the track is
        // already a local file. Only otherwise does the network matter.
        if (!category.download || music.localFile) {
            Log.e("kkk..","...........................this.this\$0.getDownload()......................."+music)
            category.musicViewModel.setMusicSelect(music,true)
        } else if (!category.isHaveInternet) {
            Log.e("kkk..",".....................isHaveInternet......this.this\$0.getDownload()......................." )
            Toast.makeText(category.requireActivity(), R.string.please_connect, Toast.LENGTH_SHORT).show()
        } else {
            Log.e("kkk..",".....................isHaveInternet......showDialogDownload......................." )

            // The dialog opens before the request. The first callback receives the Music and
            // selects it with true, and NoOpCallback fills the second slot with nothing.
            category.showDialogDownload()
            category.musicViewModel.downloadMusic2(
                music,
                SelectDownloadedMusic(this),
                NoOpCallback
            )
        }
    }

}
