/*
 * Shows an error dialog from the dialog_error_loop_op layout, and its single button only dismisses
 * it. showDialog creates a new dialog on each call. hideDialog checks isInitialized, so calling it
 * before showDialog does nothing.
 */
package com.priledor.videowithmusic.videomaker.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R

class LoopErrorDialog(var context: Context){
    lateinit var dialog: AlertDialog
    lateinit var dialogView: View
    fun hideDialog() {
        if (::dialog.isInitialized) dialog.dismiss()
    }

    fun showDialog(){
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        dialogView = inflater.inflate(R.layout.dialog_error_loop_op, null)
        builder.setView(dialogView)
        // Because the dialog is not cancelable, the back key and outside taps do not close it;
        // only the button or hideDialog do.
        builder.setCancelable(false)
        dialog = builder.create()

        dialogView.findViewById<TextView>(R.id.btn_dialog_no_rewarded_try).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        Glide.with(context).load(R.drawable.image_erro_1)
        dialog.show()
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
