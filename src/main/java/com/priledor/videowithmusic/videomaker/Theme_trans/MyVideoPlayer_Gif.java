/*
 * Specializes the base slideshow player by supplying its own frame-loop runnable and seek-bar
 * listener through the two factory hooks, and by handing the end-of-preview restart to a
 * background task. The music window setters all funnel into setStartEndMusic: each one keeps the
 * bound it doesn't change from the current startTime or endTime. setMTotalFrames keeps the frame
 * count and the duration label in step.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.priledor.videowithmusic.videomaker.fragment.BaseFragment;
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration;
import com.priledor.videowithmusic.videomaker.imagetovideo.CustomPreviewView;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.interfaces.VideoPlayInterface;
import com.priledor.videowithmusic.videomaker.java.PhotorThread;
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel;

import java.util.ArrayList;

/**
 * Preview player of the music photo screen: the slideshow player with its own frame loop
 * (GifPreviewFrameLoop), seek bar listener (GifPreviewSeekBarListener) and
 * restart (GifPreviewRestartTask); the music window is set in seconds by the screen.
 */
public class MyVideoPlayer_Gif extends MyVideoPlayer {
    // Frame loop of TransitionPreviewLoop
    public int currentFrameTran;
    public int totalFramesTran;

    public MyVideoPlayer_Gif(Context context, View layoutEditVideo, VideoMaker videoMaker, ArrayList<String> listImage,
                             CustomPreviewView customPreviewView, RangeSeekBar seekBar, ImageView imgControl, View viewLoading,
                             TextView tvTimeControl, TextView tvDuration, BaseFragment mainFragment,
                             VideoPlayInterface videoPlayInterface, DrafVideoModel drafVideoModel) {
        super(context, layoutEditVideo, videoMaker, listImage, customPreviewView, seekBar, imgControl, viewLoading,
                tvTimeControl, tvDuration, mainFragment, videoPlayInterface, drafVideoModel);
    }

    @Override
    protected Runnable createPreviewRunnable() {
        // The loop is built with this player, its mHandler and FRAME_DELAY.
        return new GifPreviewFrameLoop(this, mHandler, FRAME_DELAY);
    }

    @Override
    protected OnRangeChangedListener createSeekListener() {
        return new GifPreviewSeekBarListener(this);
    }

    @Override
    public void restartEnd() {
        // The pause runs on the calling thread before the restart task is handed to PhotorThread's
        // background runner.
        pausePreview();
        PhotorThread.getInstance().runBackground(new GifPreviewRestartTask(this));
    }

    public void setStartTime(int startSec) {
        // Only the start moves, and the end is read from the current endTime. For example,
        // setStartTime(5) with endTime 20 gives the window 5 to 20.
        setStartEndMusic(startSec, endTime);
    }

    public void setEndTime(int endSec) {
        // Only the end moves, and the start is read from the current startTime.
        setStartEndMusic(startTime, endSec);
    }

    public void setTimeAudio(int startSec, int endSec) {
        // Sets both bounds in one call, so neither is read from the old window.
        setStartEndMusic(startSec, endSec);
    }

    public void setMTotalFrames(int totalFrames) {
        // mTotalFrames is stored even when there is no duration view.
        mTotalFrames = totalFrames;
        // The label shows the length in seconds, taken as totalFrames divided by VideoMaker.FPS.
        if (mTvDuration != null) mTvDuration.setText(ConvertDuration.convertDurationText(totalFrames / VideoMaker.FPS));
    }
}
