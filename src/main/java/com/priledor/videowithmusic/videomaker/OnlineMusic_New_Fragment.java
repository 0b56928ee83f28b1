/*
 * Shows online music categories as tabs over a pager, with one child page per category, built from
 * lists held in MyApplication. When category data is already there, the tabs are built at once.
 * Otherwise the fragment sends what 1 through the static handler and waits. It registers its own
 * handler in MyApplication.handler_data_add, and a what 1 message there builds the tabs.
 * onDestroyView clears that handler so later messages do not reach a destroyed view.
 */
package com.priledor.videowithmusic.videomaker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priledor.videowithmusic.videomaker.common.MyApplication;
import com.priledor.videowithmusic.videomaker.models.music.Music;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class OnlineMusic_New_Fragment extends Fragment {

    public TabLayout tl_music_category;
    public ViewPager vp_music_category;
    public LinearLayout layout_no_internet;
    /**
     * Assigned outside this class; onCreateView sends to it when All_data is empty, so it must be
     * set before then.
     */
    public static Handler handler;
    public AVLoadingIndicatorView waveLoadingView;
    private Handler dataHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_online_category_row, container, false);
        tl_music_category = view.findViewById(R.id.tl_music_category);
        layout_no_internet = view.findViewById(R.id.layout_no_internet);
        vp_music_category = view.findViewById(R.id.vp_music_category);
        waveLoadingView = view.findViewById(R.id.waveLoadingView);

        Log.e("kkk...", "........All_data.size().............." + MyApplication.All_data.size());

        // All_data decides which path runs, but the tabs themselves are built from
        // categoryname_list.
        if (MyApplication.All_data.size() > 0) {

            setMusicData();

        } else if (MyApplication.All_data.size() == 0) {
            Log.e("kkk...", ".......  else if............." + MyApplication.All_data.size());

            // Asks the static handler to act on what 1; the tabs are built later, when a what 1
            // message reaches handler_data_add.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);


        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
        }

        Log.e("kkk...", ".......  handler_data_add............." + MyApplication.handler_data_add);
        // onCreateView runs on the main thread and no looper is given, so this callback runs on
        // the main looper, where setMusicData may change views. It replaces any handler an earlier
        // view registered.
        MyApplication.handler_data_add = dataHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {

                Log.e("kkk...", ".............msg.......11...." + msg.what);
                if (msg.what == 1) {
                    msg.what = 0;
                    setMusicData();
                }

                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        return view;
    }

    /**
     * The shared handler is dropped with the view, unless a newer view has replaced it, so data
     * that arrives later does not build tabs on a fragment that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataHandler.removeCallbacksAndMessages(null);
        if (MyApplication.handler_data_add == dataHandler) MyApplication.handler_data_add = null;
    }


    /**
     * setupWithViewPager followed by setAdapter makes the TabLayout rebuild its tabs from the
     * adapter's page titles, so the titles shown come from getPageTitle. Each page is a child
     * fragment under getChildFragmentManager.
     */
    public void setMusicData() {

        Log.e("lll...", "............categoryname_list....." + MyApplication.categoryname_list.size());
        for (int k = 0; k < MyApplication.categoryname_list.size(); k++) {


            Log.e("lll...", "..............category_list.....for....." + MyApplication.categoryname_list.get(k).getCategory());
            tl_music_category.addTab(tl_music_category.newTab().setText(MyApplication.categoryname_list.get(k).getCategory()));

        }


        tl_music_category.setupWithViewPager(vp_music_category);
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), tl_music_category.getTabCount(), MyApplication.categoryname_list);
        vp_music_category.setAdapter(categoryPagerAdapter);
    }

    /**
     * Builds one OnlineCategoryFragment per category, keyed by the category name.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;
        public ArrayList<Music> categories;

        public CategoryPagerAdapter(FragmentManager fm, int tabCount, ArrayList<Music> categories) {
            super(fm);
            this.tabCount = tabCount;
            this.categories = categories;
            Log.e("kkk...", ".............categories....." + categories);

        }


        /**
         * The page count follows the list size, not tabCount. The list is held by reference, so
         * changes to it are seen here.
         */
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when no fragment is stored for the position, so
            // each page is created once while it is kept.
            return OnlineCategoryFragment.newInstance(categories.get(position).getCategory());

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCategory();
        }
    }

}
