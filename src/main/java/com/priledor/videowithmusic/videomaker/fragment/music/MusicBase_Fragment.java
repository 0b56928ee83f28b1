package com.priledor.videowithmusic.videomaker.fragment.music;

import android.os.Bundle;
import android.util.Log;

import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog;
import com.priledor.videowithmusic.videomaker.fragment.MySupportFragment;

/**
 * Show, progress and hide all go through the one DownloadProgressDialog instance, so every music
 * screen drives the same download dialog.
 */
public class MusicBase_Fragment extends MySupportFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void test() {

    }

    public void hideDownload() {
        DownloadProgressDialog.Companion.getInstance().hideDialog();
    }

    public void setProgress(float value) {
        DownloadProgressDialog.Companion.getInstance().setProgress(value);
    }

    public void showDialogDownload(){
        Log.e("kkk....",".............haveNetworkConnection:..............fdfdfdfd..... ");
        DownloadProgressDialog.Companion.getInstance().showDialog(getContext());
    }
}
