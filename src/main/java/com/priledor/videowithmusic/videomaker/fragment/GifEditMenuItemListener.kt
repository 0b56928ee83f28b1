/*
 * GIF editor bottom navigation handler that maps the music, ratio, theme, transition and
 * adjust-time items to matching fragment actions, with no logging or touch lock.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.MenuItem
import com.priledor.videowithmusic.videomaker.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class GifEditMenuItemListener(val fragment: GifFragmentEx) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (!item.isCheckable) {
            item.isCheckable = true
        }
        when (item.itemId) {
            R.id.btn_music -> {
                fragment.clickMusicNew()
            }
            R.id.btn_ratio -> {
                fragment.clickRatio()
            }
            R.id.btn_theme -> {
                fragment.clickThemeNew()
            }
            R.id.btn_transition -> {
                fragment.clickTransitionNew()
            }
            R.id.btn_adjusttime -> {
                fragment.clickAdjustTime()
            }

        }
        // Always returns true, so any tapped item, even one with an unmatched id, becomes
        // selected.
        return true
    }
}
