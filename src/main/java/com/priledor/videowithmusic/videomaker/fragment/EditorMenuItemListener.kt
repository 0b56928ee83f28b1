/*
 * Bottom navigation handler for the editor that makes the tapped item checkable and calls
 * canTouch1500 on ex. It then logs a screen event and runs the matching action for music, ratio,
 * theme, transition or adjust-time.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.MenuItem
import com.priledor.videowithmusic.videomaker.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class EditorMenuItemListener(val ex: MainFragmentEx) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Without this, an item that starts uncheckable could not show as selected after the tap.
        if (!item.isCheckable) {
            item.isCheckable = true
        }

        ex.canTouch1500()

        when (item.itemId) {
            R.id.btn_music -> {
                ex.vlogger("SS_Music_Clicked")
                ex.clickMusicNew()
            }
            R.id.btn_ratio -> {
                ex.vlogger("SS_Ratio_Clicked")
                ex.clickRatio()
            }
            R.id.btn_theme -> {
                ex.vlogger("SS_Themes_Clicked")
                ex.clickThemeNew()
            }
            R.id.btn_transition -> {
                ex.vlogger("SS_Transitions_Clicked")
                ex.clickTransitionNew()
            }
            R.id.btn_adjusttime -> {
                ex.vlogger("SS_AdjustTime_Clicked")
                ex.clickTimePosition()
            }

        }
        // Returns true for every id, including ids not matched above, so the tapped item is always
        // shown as selected.
        return true
    }
}
