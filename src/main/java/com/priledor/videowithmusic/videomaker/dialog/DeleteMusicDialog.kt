/*
 * Shows a confirmation dialog for removing a music track, and the user cannot cancel it. Each call
 * to showDialog builds a new AlertDialog from the music_delete_dialog layout. Both buttons log an
 * analytics event and dismiss the dialog, but only the first button then runs the caller's delete
 * callback.
 */
package com.priledor.videowithmusic.videomaker.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_

class DeleteMusicDialog(var context: Context) {
    /**
     * dialog and dialogView are assigned only in showDialog. hideDialog checks isInitialized, so
     * calling it before any dialog is shown does nothing instead of throwing.
     */
    lateinit var dialog: AlertDialog
    lateinit var dialogView: View
    fun hideDialog() {
        if (::dialog.isInitialized) dialog.dismiss()
    }

    fun showDialog(delete: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        dialogView = LayoutInflater.from(context).inflate(R.layout.music_delete_dialog, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        dialog = builder.create()
        dialogView.findViewById<TextView>(R.id.btn_dialog_no_rewarded_try).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MainActivity_.logEvent("SS_Musicbar_delete","Param", "Remove")
                dialog.dismiss()
                // The callback runs after dismiss, so the dialog is already closing when the
                // deletion starts.
                delete.invoke()
            }
        })
        dialogView.findViewById<TextView>(R.id.btn_dialog_no_rewarded_later).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MainActivity_.logEvent("SS_Musicbar_delete","Param", "No")
                dialog.dismiss()

            }
        })
        Glide.with(context).load(R.drawable.img_delete_music)
        dialog.show()
        // A transparent window background lets the inflated layout alone decide the visible shape,
        // instead of the default dialog frame.
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
