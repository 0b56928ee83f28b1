/*
 * Shows the device's local songs in a searchable list, and a tapped song becomes the selection in
 * the activity-scoped MusicViewModel. The songs are read in onCreate, so they exist before
 * onCreateView wires the search box and before onViewCreated builds the adapter. Typing filters
 * that same list by title and hands the matches to the adapter. The view model's OFFLINE list is
 * observed through OfflineMusicListObserver with the inflated root view.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.adapter.MusicOnline_Adapter
import com.priledor.videowithmusic.videomaker.java.LocalMusicUtils
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.viewmodel.MusicViewModel
import com.orhanobut.hawk.Hawk

class MusicOfflineNewFragment : MusicBase_Fragment() {
    /**
     * Obtained in onCreate from the activity, so other fragments of the same activity get the same
     * instance.
     */
    private lateinit var musicViewModel: MusicViewModel
    /**
     * The full, unfiltered song list. Search always filters this list, so an empty query brings
     * back every song.
     */
    private var musicFavourite: ArrayList<Music> = arrayListOf()
    lateinit var musicAdapter: MusicOnline_Adapter
    // Plain field so it does not clash with Fragment.getView()
    @JvmField var view : View? = null
    lateinit var search_close_btn : ImageView
    lateinit var edit_text : EditText

    companion object{
        /**
         * Key for both the Hawk lookup and getListMusic.
         */
        var OFFLINE = "offline"
    }
    private fun hideKeyboard(view: View){
        // Hides the soft keyboard for the window of the given view, with no flags.
        val  imm  = (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.hideSoftInputFromWindow(view.applicationWindowToken,0)
    }

    private fun initRecyclerView() {
        // Only onSelected acts: it selects the row through the one-argument setMusicSelect. The
        // adapter also gets true and the full song list.
        musicAdapter =
            MusicOnline_Adapter(object : MusicOnline_Adapter.Interaction {
                override fun onDownload(position: Int, item: Music) {

                }

                override fun onSelected(position: Int, item: Music) {
                    musicViewModel.setMusicSelect(item)
                }
            }, true,musicFavourite)
        val linear = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // requireView succeeds here because this runs from onViewCreated, after onCreateView
        // returned the root.
        requireView().findViewById<RecyclerView>(R.id.rv_music_online).apply {
            layoutManager = linear
            adapter = musicAdapter
        }
    }

    private fun initViewModel() {
        // view!! holds because onCreateView assigns the field before onViewCreated calls this.
        musicViewModel.getListMusic(OFFLINE)
            .observe(viewLifecycleOwner, OfflineMusicListObserver(this,view!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than this fragment, so a selection made here is visible to
        // sibling screens.
        musicViewModel = ViewModelProvider(activity!!).get(MusicViewModel::class.java)
        Log.e("kkk...","............musicViewModel........${musicViewModel}")
        val lists: ArrayList<Music> =
            Hawk.get(OFFLINE, ArrayList<Music>())
        // Replaces the empty initial list. The adapter gets this list only later, in
        // onViewCreated.
        musicFavourite = LocalMusicUtils.getAllMusic(activity!!)

        Log.e(".......11.....","...........musicFavourite...............${musicFavourite.size}")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.fragment_music_online_new, container, false)

        search_close_btn = view!!.findViewById(R.id.search_close_btn)
        edit_text = view!!.findViewById(R.id.edit_text)

        search_close_btn.visibility = View.GONE
        edit_text.addTextChangedListener(object : TextWatcher{
            //it is where we add a check/watch that changes while we are searching for anything
            override fun afterTextChanged(p0: Editable?) {
                Log.e("kkk....","..........afterTextChanged....."+p0)

            }

            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.e("kkk....","............All_status_category_wise...charSequence......")

                // Any text change shows the close button, even a change to empty text.
                search_close_btn.visibility = View.VISIBLE

                //it will match string that character will matches we type in searching box
                val filtersonglist = search_data(musicFavourite, charSequence.toString())

                //here we pass all those data into filter list adapter
                if (filtersonglist.size > 0) {
                    musicAdapter.setFilter(filtersonglist)
                } else {
                    filtersonglist.clear()
                    musicAdapter.setFilter(filtersonglist)

                }


            }
        })

        search_close_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                edit_text.setText("")
                // setText("") fires onTextChanged first, which shows the button again and resets
                // the list to all songs. The button must therefore be hidden after that call.
                search_close_btn.visibility = View.GONE
            }

        })

        // On first inflation the text is empty, so the button starts hidden.
        if (edit_text.text.toString() == ""){
            search_close_btn.visibility = View.GONE
        }

        return view!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initViewModel()
    }


    //in this function we match the query and filtered music list then add particular data song to filtersonglist and return
   fun search_data(songList: ArrayList<Music>, query: String?): ArrayList<Music>
   {
       Log.e("kkkkkkk",".............search songList........ :: "+songList)
       Log.e("kkkkkkkk","............search query...... :: "+query)


       // Matches case-insensitively by substring. For example, the title " Rain Song " becomes
       // "rain song" and the query "SONG " becomes "song", so the song is kept. An empty query
       // matches every title, and list order is kept.
       val filtersonglist: ArrayList<Music> = ArrayList()

       for (song_music in songList)

       {
           val musicdata: String = song_music.title.toLowerCase().trim()

           val text: String = query!!.toLowerCase().trim()

           if (musicdata.contains(text))
           {
               Log.e("kkkkkkk","Query --> search song$musicdata")
               //if the musicdata contain the query that we are type in the text then it will add it to the filtersonglist
               filtersonglist.add(song_music)

               Log.e("kkkkkkk","Query --> filtersonglist..........."+filtersonglist)

           }
       }
       // then return filtersonglist

       return filtersonglist;

   }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

            // This callback can arrive before onCreateView has set the views, so it does nothing
            // until the text field exists.
            if(::edit_text.isInitialized) {
                Log.e("kkk...","....edit_search.............  ::: ")
                edit_text.text.clear()
                // Clearing the text triggers the watcher, which resets the list to all songs and
                // shows the close button.
                edit_text.setCursorVisible(false)
                // hideKeyboard dereferences activity with !!, so it is skipped while detached.
                if (activity != null){
                    hideKeyboard(view!!)
                }
            }

    }


}
