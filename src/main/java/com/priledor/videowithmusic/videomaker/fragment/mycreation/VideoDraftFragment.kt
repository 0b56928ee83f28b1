/*
 * Lists saved video drafts: each time its view is created it loads the draft list from Hawk,
 * copies it into dataSourceImage and hands the RecyclerView to DraftListSetup. Delete
 * confirmations shrink dataSourceImage by index, and draft clicks go to the listener registered
 * through setListener.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptyDataSource
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.orhanobut.hawk.Hawk

class VideoDraftFragment : Fragment() {

    /**
     * Set through setListener; while it is null, DraftClickAction does nothing on a draft click.
     */
    var draftVideoInterface: DraftVideoInterface? = null

    /**
     * Holds the stored draft list in the same order, so a row index also points at the stored
     * draft.
     */
    var dataSourceImage: DataSource<Any> = emptyDataSource()

    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.recycle_draft)?.let {
            it.setup(DraftListSetup(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_draft_b, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hawk returns the given empty list when no drafts have been saved yet.
        val list = Hawk.get("KEY_LIST_DRAFT", ArrayList<DrafVideoModel>())
        if (list.size > 0){
            MainActivity_.logEvent("Savedvideo_Draf_Saved","Draf save number","${list.size} videos")
        }
        // Clearing first keeps a recreated view from showing each draft twice.
        dataSourceImage.clear()
        dataSourceImage.addAll(list)
        setupRecycleView()
        Glide.with(this).load(R.drawable.image_erro_1).into(requireView().findViewById<ImageView>(R.id.img_empty))
    }

    interface DraftVideoInterface {
        fun clickDraft(draft: DrafVideoModel)
    }

    fun setListener(draftVideoInterface: DraftVideoInterface) {
        this.draftVideoInterface = draftVideoInterface
    }
}
