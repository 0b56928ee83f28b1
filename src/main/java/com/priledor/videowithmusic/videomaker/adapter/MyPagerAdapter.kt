/*
 * Supplies fragments and their page titles to a ViewPager through FragmentStatePagerAdapter.
 * mFragments and titles are kept in step by position, and addFragment uses hashMap to skip any
 * title that was already added, so a second fragment with the same title is dropped.
 */
package com.priledor.videowithmusic.videomaker.adapter

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * behavior is passed to FragmentStatePagerAdapter as its behavior flag.
 */
class MyPagerAdapter(fragmentManager: FragmentManager, behavior: Int, var mFragments: ArrayList<Fragment> = ArrayList())
    : FragmentStatePagerAdapter(fragmentManager, behavior){
    var titles = ArrayList<String>()
    /**
     * Keys are titles already added; only whether a key is present is checked.
     */
    var hashMap: HashMap<String, Boolean> = HashMap()
    init {
        // Constructor fragments get empty titles, so titles added later stay with their fragments.
        mFragments.forEach { titles.add("") }
        Log.e("kkk...",".........."+"arrayList"+"...mmmm...."+mFragments)
    }
    fun addFragment(fragment: Fragment, title: String) {
        Log.e("kkk...,","...................."+"str"+"........."+title)
        if (hashMap.get(title) == null){
            hashMap.put(title,true)
            mFragments.add(fragment)
            Log.e("kkk...",".........."+"str"+"...mmmm...."+title)
            titles.add(title)
        }
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions beyond the end of titles return an empty title instead of throwing.
        if (position > titles.size-1){
            return ""
        }
        return titles[position]
    }


}
