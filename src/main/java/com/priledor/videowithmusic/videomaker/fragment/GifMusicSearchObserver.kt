/*
 * Observes music search results and submits each list to the search adapter. The no-data message
 * is shown only for an empty list while the results view is visible; otherwise it is hidden.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music

class GifMusicSearchObserver(val fragment: GifFragment) :
    Observer<ArrayList<Music>> {
    override fun onChanged(list: ArrayList<Music>?) {
        // A null list throws here because of the non-null assertion.
        if (list!!.size == 0) {
            if (fragment.requireView().findViewById<RecyclerView>(
                    R.id.rv_music_search
                ).visibility == View.VISIBLE) {
                fragment.tvError?.text = "Cannot fint any '' song"
                fragment.requireView().findViewById<LinearLayout>(
                    R.id.layout_search_no_data
                ).visibility = View.VISIBLE
                fragment.searchAdapter.submitList(list)
                // Returns early so the no-data view stays visible.
                return
            }
        }
        // Reached for non-empty lists and for empty lists while the results view is hidden.
        fragment.requireView().findViewById<LinearLayout>(
            R.id.layout_search_no_data
        ).visibility = View.GONE
        fragment.searchAdapter.submitList(list)
    }
}
