/*
 * Shows a download progress dialog that the user cannot cancel, reached through a shared companion
 * instance. showDialog stores the context and builds a new dialog on each call. setProgress then
 * updates the custom progress view and the percentage text, and closes the dialog at 100. The
 * close button logs an analytics event and force-cancels the network request tagged
 * MUSIC_DOWNLOAD_TAG. Every hide and update method checks isInitialized first, so calling it
 * before showDialog does nothing.
 */
package com.priledor.videowithmusic.videomaker.dialog

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.androidnetworking.AndroidNetworking
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.customClass.ProgressDownloadView
import com.priledor.videowithmusic.videomaker.utils.MusicUtils

class DownloadProgressDialog
    {

        var context: Context? = null
        lateinit var dialog: AlertDialog
        lateinit var dialogView: View
        fun hideDialog() {
            Log.e("kkk...", "........hideDialog......11......")
            if (::dialog.isInitialized) dialog.dismiss()
        }

        // Acts only when the dialog is visible: it closes the dialog and, if showDialog stored a
        // context, shows the please-connect toast.
        fun hideDialogConnect() {
            if (::dialog.isInitialized) {
                if(dialog.isShowing){
                    dialog.dismiss()
                    context?.let { Toast.makeText(it, R.string.please_connect, Toast.LENGTH_SHORT).show() }
                }
            }
        }

        fun setProgress(progress: Int) = setProgress(progress.toFloat())

        fun setData(progress: Int) = setProgress(progress.toFloat())

        // toInt truncates, so 99.9 shows 99% and keeps the dialog open. 100.5 shows 100% and
        // closes it, while 101 shows 101% and does not.
        fun setProgress(progress: Float) {
            if (::dialog.isInitialized) {
                dialogView.findViewById<ProgressDownloadView>(R.id.progressDownloadView).setProgress(progress)
                dialogView.findViewById<TextView>(R.id.tv_progress_download).text = "" + progress.toInt() + "%"

                if(progress.toInt() == 100){
                    dialog.dismiss()
                }
            }
        }

        fun showDialog(context: Context?) {
            // A null context returns early and keeps any earlier dialog and context in place.
            if (context == null) return
            this.context = context
            Log.e("kkk...", "........showDialog......11......")
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            dialogView = inflater.inflate(R.layout.dialog_download_opne, null)
            builder.setView(dialogView)
            builder.setCancelable(false)
            dialog = builder.create()

            dialogView.findViewById<LinearLayout>(R.id.btn_dialog_song_close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Log.e("kkk...", ".............onClick....logEvent..........")
                    // When a music item is set, the downloaded event is logged and the item is
                    // cleared, so it is reported once. Otherwise the cancel event is logged with
                    // the current item name.
                    if(AppConst_class.current_music_item_download != null) {
                        MainActivity_.logEvent("SS_Music_OnlineSong_Downloaded", AppConst_class.current_type_download , AppConst_class.current_music_item_download!!)
                        AppConst_class.current_music_item_download = null
                    }else {
                        MainActivity_.logEvent("ItemDownload_Cancel_Clicked", AppConst_class.current_type_download, AppConst_class.current_name_item_download)
                    }
                    dialog.dismiss()
                    AndroidNetworking.forceCancel(MusicUtils.MUSIC_DOWNLOAD_TAG)
                }
            })
            dialog.show()
            dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        }

        companion object {
            @JvmField
            val instance = DownloadProgressDialog()

            fun getInstance() = instance
        }
    }
