/*
 * Handles a tap on the 1080 option of BottomFragment. It sets the fragment's value to 1080 and
 * gives view_1080 white text and the selected background. It returns view_480 and view_720 to the
 * unselected colour and background, then saves 1080 under KEY_QUALITY.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.TextView

import com.priledor.videowithmusic.videomaker.R
import com.orhanobut.hawk.Hawk

class Quality1080ClickListener(val fragment: BottomFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.value = 1080
        val view1: TextView = fragment.requireView().findViewById(R.id.view_1080)
        view1.setTextColor(fragment.getResources().getColor(R.color.white))
        view1.setBackground(fragment.getResources().getDrawable(R.drawable.quality_back_select))
        val view2: TextView = fragment.requireView().findViewById(R.id.view_480)
        view2.setTextColor(fragment.getResources().getColor(R.color.txt_quality_color))
        view2.setBackground(fragment.getResources().getDrawable(R.drawable.quality_back))
        val view3: TextView = fragment.requireView().findViewById(R.id.view_720)
        view3.setTextColor(fragment.getResources().getColor(R.color.txt_quality_color))
        view3.setBackground(fragment.getResources().getDrawable(R.drawable.quality_back))
        // Saving here means the next BottomFragment opens with 1080 preselected, whether or not
        // export is pressed.
        Hawk.put<Int>(BottomFragment.KEY_QUALITY, fragment.value)
    }
}
