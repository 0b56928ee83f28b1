/*
 * Shows the default music list in a RecyclerView. onCreate gets a MusicViewModel scoped to the
 * host activity, so a song picked here is visible to other fragments of that activity. After
 * inflation, onViewCreated first builds the list with a DefaultSongAdapter whose interaction
 * forwards taps to that view model. It then observes the view model's list for the DEFAULT key
 * through a DefaultMusicListObserver tied to the view lifecycle. Leaving a tab hides the soft
 * keyboard.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.adapter.DefaultSongAdapter
import com.priledor.videowithmusic.videomaker.viewmodel.MusicViewModel

 class MusicDefault_Fragment : MusicBase_Fragment() {

    lateinit var mContext: Context
    private lateinit var view: View

    lateinit var musicViewModel: MusicViewModel

    lateinit var musicAdapter: DefaultSongAdapter

    var sticker: ArrayList<Any> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The owner is the activity, not this fragment, so every fragment of the same activity
        // gets the same instance.
        musicViewModel = ViewModelProvider(activity as FragmentActivity).get(MusicViewModel::class.java)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_default_a, container, false)
        return view
    }

    private fun hideKeyboard(v: View) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initViewModel()
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        musicViewModel.getListMusic(DEFAULT).observe(
            viewLifecycleOwner,
            DefaultMusicListObserver(this, view)
        )
    }

    private fun initRecyclerView() {
        musicAdapter = DefaultSongAdapter(
            DefaultMusicInteraction(
                this
            ), true
        )
        // Vertical and not reversed, so the first song is at the top.
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rv_music_online).layoutManager = linearLayoutManager
        view.findViewById<RecyclerView>(R.id.rv_music_online).adapter = musicAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the keyboard on every visibility change, but only once attached, because hideKeyboard
     * dereferences activity!!.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null) {
            hideKeyboard(view)
        }
    }


    companion object {
        /**
         * This key is passed to getListMusic to request the default list; as a var, changing it
         * changes which list later views ask for.
         */
        var DEFAULT = "default"
    }

}
