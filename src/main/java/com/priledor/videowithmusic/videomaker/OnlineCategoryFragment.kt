/*
 * Lists the songs of one category taken from MyApplication.All_data, with a search box that
 * narrows the list by title. onCreate reads the category name, id and image from the arguments and
 * gets a MusicViewModel scoped to the host activity. onCreateView copies matching entries into
 * All_music_cat, hands that list to a CategoryMusicAdapter, and wires the search field and its
 * close button. onViewCreated then passes categoryId to the view model's getDataMusic. Each search
 * is computed from All_music_cat, so an empty query brings back the full category list.
 */
package com.priledor.videowithmusic.videomaker

import android.annotation.SuppressLint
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.common.MyApplication
import com.priledor.videowithmusic.videomaker.fragment.music.MusicBase_Fragment
import com.priledor.videowithmusic.videomaker.fragment.music.CategoryMusicInteraction
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.viewmodel.MusicViewModel

/**
 * The constructor value is copied into a public property; newInstance uses the no-argument form,
 * so its download is false.
 */
class OnlineCategoryFragment(download: Boolean=false) : MusicBase_Fragment() {
    private lateinit var categoryMusicAdapter: CategoryMusicAdapter
     var download=download
    private var music_category_name: String? = null
    private lateinit var   view_:View
    private lateinit var bottom: ConstraintLayout

    private lateinit var recyclerView: RecyclerView
    lateinit var musicViewModel: MusicViewModel
    private lateinit var search_close_btn: ImageView
    private lateinit var edit_text: EditText
    /**
     * The full, unfiltered songs of this category. search_data always reads from it, while the
     * adapter may show a filtered copy.
     */
    private var All_music_cat: ArrayList<Music> = ArrayList()
    /**
     * Stays empty unless the arguments carry CATEGORY_ID. newInstance does not set it, so such a
     * fragment passes an empty id to getDataMusic.
     */
    var categoryId: String = ""


    private var image: String = ""
    private fun hideKeyboard(view: View) {
        // Uses the token of the view's window to hide the soft keyboard shown there, with flags 0.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    private fun initViewModel() {
        Log.e("kkk...","........musicViewModel4..........."+musicViewModel)
        musicViewModel.apply {
                getDataMusic(categoryId)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
                music_category_name = it.getString(ARG_CATEGORY_NAME)
            }

            arguments?.apply {
             categoryId = getString(CATEGORY_ID, "")
               image = getString("image", "")


            }
            // Scoped to the host activity, so fragments of that activity asking for MusicViewModel
            // share one instance.
            musicViewModel = ViewModelProvider(activity as FragmentActivity).get(MusicViewModel::class.java)

        }

        /**
         * newInstance only stores the category name; CATEGORY_ID and image reach onCreate only if
         * another caller puts them in the arguments.
         */
        companion object {
            const val ARG_CATEGORY_NAME = "param1"
            var CATEGORY_ID = "category_id"
            var ONLINE = "online"
            @JvmStatic
            fun newInstance(categoryName: String?) =
                    OnlineCategoryFragment().apply {
                        arguments = Bundle().apply {
                            putString(ARG_CATEGORY_NAME, categoryName)
                        }
                    }
        }
    @SuppressLint("UseRequireInsteadOfGet")
    override    fun onCreateView(
                    inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?
            ): View? {

                view_=inflater.inflate(R.layout.fragment_catyrgory_name, container, false)
                recyclerView=view_.findViewById(R.id.Recyclerview_data)


                // Cleared first so that creating the view again does not append the same songs a
                // second time.
                All_music_cat.clear()
                   for (i in 0 until MyApplication.All_data.size) {
                    // The match is exact and case-sensitive. With no ARG_CATEGORY_NAME the name is null,
                    // so only items with a null category match.
                    if (MyApplication.All_data[i].category == music_category_name) {
                        // Only title and audio_on are copied into the new Music; every other field
                        // keeps what Music() gives it.
                        var music = Music()
                        music.title = MyApplication.All_data[i].title
                        // Only spaces are escaped; "my song.mp3" becomes "my%20song.mp3" and other
                        // characters stay as they are.
                        music.audio_on=MyApplication.All_data[i].audio_on.replace(" ","%20")
                        Log.e("kkk",".....1111......mstring...................."+MyApplication.All_data[i].audio_on.replace(" ","%20"))



                        All_music_cat.add(music)


                        Log.e(
                                "kkk",
                                "...........music_category_name......".plus(music_category_name)
                        )

                        Log.e(
                                "kkk",
                                "...........All_music_cat......".plus(All_music_cat)
                        )

                    }
                }
                recyclerView.layoutManager = LinearLayoutManager(activity)
                // The adapter is given All_music_cat itself, not a copy, until the first search
                // replaces its list through setFilter.
                categoryMusicAdapter = CategoryMusicAdapter(CategoryMusicInteraction(this), activity!!, All_music_cat, false)
                recyclerView.adapter=categoryMusicAdapter

                search_close_btn=view_.findViewById(R.id.search_close_btn)
                edit_text=view_.findViewById(R.id.edit_text)
                search_close_btn.visibility=View.GONE
                edit_text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(arg0: CharSequence, arg1: Int,
                                                   arg2: Int, arg3: Int) {
                    }

                    // Each change filters All_music_cat against the whole current query, so
                    // deleting characters widens the result again. An empty result still reaches
                    // setFilter and shows an empty list.
                    override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                               arg3: Int) {
                        Log.e("kkk....","............All_status_category_wise...charSequence......")
                        search_close_btn.visibility=View.VISIBLE
                        var art_List = search_data(All_music_cat, (arg0).toString())
                        if (art_List.size>0) {
                            categoryMusicAdapter.setFilter(art_List)
                        } else {
                            art_List.clear()

                            categoryMusicAdapter.setFilter(art_List)
                        }

                    }

                    override fun afterTextChanged(arg0: Editable) {
                        Log.e("kkk....","..........afterTextChanged....."+arg0)

                    }
                })
                // setText("") fires onTextChanged at once, which shows this button and restores
                // the full list through the empty query. Hiding the button afterwards is what
                // keeps it gone.
                search_close_btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        edit_text.setText("")
                        search_close_btn.visibility=View.GONE
                    }
                })
                if(edit_text.text.toString().equals("")) {
                    search_close_btn.visibility = View.GONE
                }

                return view_
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()


        }


        /**
         * Does a case-insensitive substring match on titles, with both sides lowercased and
         * stripped at the ends of spaces and control characters. Query " Rock " becomes "rock" and
         * matches "Hard Rock Mix". An empty query is contained in every title, so all songs come
         * back. A null songList or a null title throws.
         */
        fun search_data(songList: ArrayList<Music>?, query: String): ArrayList<Music> {
            Log.e("kkkkkkk", ".............search songList........ :: " + songList)
            Log.e("kkkkkkkk", "............search query...... :: $query")
            val lowerCaseQuery = query.toLowerCase().trim { it <= ' ' }
            val filterSongList = ArrayList<Music>()
            for (song in songList!!) {
                val text = song.title!!.toLowerCase().trim { it <= ' ' }
                if (text.contains(lowerCaseQuery)) {
                    Log.e("kkkkkkk", "Query --> search song$text")
                    filterSongList.add(song)
                    Log.e("kkkkkkk", "Query --> filtersonglist...........$filterSongList")
                }
            }
            return filterSongList
        }
        /**
         * Runs whenever the visibility hint changes, in either direction. Clearing the Editable
         * fires the TextWatcher, which resets the adapter to the full category list.
         */
        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)


            // may be called before the view (and edit_text) has been created
            Log.e("kkk...","....edit_text.............  ::: ${if (::edit_text.isInitialized) edit_text else null}")
            if (::edit_text.isInitialized) {

                Log.e("kkk...","....edit_search.....11........  ::: ")

                edit_text.text.clear()

                edit_text.isCursorVisible = false
                // hideKeyboard dereferences activity with !!, which throws when the fragment is
                // detached.
                if(activity!=null)
                {
                    hideKeyboard(view_)
                }

            }
        }
    }
