/*
 * Forwards the fragment's current value to the registered ExportInterface when the export button
 * fires, then dismisses the dialog.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener

class QualityExportClickListener(val fragment: BottomFragment) : OnCustomClickListener {
    override fun OnCustomClick(view: View?, ev: MotionEvent) {
        val exportInterface: BottomFragment.ExportInterface? = fragment.exportInterface
        Log.e("kkk...", "..........onExport.......11.....")
        if (exportInterface != null) {
            Log.e("kkk...", "..........onExport........22...." + fragment.value)
            exportInterface.onExport(fragment.value)
        }
        // Dismissal happens even when no listener was set, so the tap then closes the dialog
        // without exporting.
        fragment.dismiss()
    }
}
