/*
 * Plays the slideshow preview. playSlideShow binds the preview view and seek bar, then loads the
 * photos in a PhotorThread background task, and onImagesLoaded restores draft photo times and
 * starts play if still requested. Play is a Runnable posted again and again on a main-looper
 * Handler, while a MediaPlayer is kept in step by turning each frame into a millisecond offset
 * inside the song's startTime to endTime window. mImagesReady and mStartWhenReady hold back start
 * or resume requests made during loading until loading ends, and pausePreview cancels such a held
 * request. The frame loop and seek listener come from overridable factory methods.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO;
import com.priledor.videowithmusic.videomaker.fragment.BaseFragment;
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration;
import com.priledor.videowithmusic.videomaker.imagetovideo.CustomPreviewView;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.imagetovideo.LoadImagesTask;
import com.priledor.videowithmusic.videomaker.interfaces.VideoPlayInterface;
import com.priledor.videowithmusic.videomaker.java.PhotorThread;
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel;
import com.priledor.videowithmusic.videomaker.models.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview player of the slideshow editor: plays the VideoMaker's frames at 30 per second into the
 * CustomPreviewView (PreviewFrameLoop is the frame loop), with the chosen music from its start
 * time, the seek bar (PreviewSeekBarListener) and the time labels.
 */
public class MyVideoPlayer {
    private static final String TAG = "MyVideoPlayer";
    /**
     * Integer division truncates: at 30 FPS this gives 33 ms rather than 33.3.
     */
    protected static final long FRAME_DELAY = 1000 / VideoMaker.FPS;

    public Context context;
    public View layoutEditVideo;
    public VideoMaker mVideoMaker;
    public ArrayList<String> listImage;
    public CustomPreviewView mCustomPreviewView;
    public RangeSeekBar mSeekBar;
    public ImageView mImgControl;
    public View mViewLoading;
    public TextView mTvTimeControl;
    public TextView mTvDuration;
    public BaseFragment mainFragment;
    public VideoPlayInterface videoPlayInterface;
    public DrafVideoModel drafVideoModel;

    /**
     * Created by prepareAudio and released by releaseAudio; null when there is no song or
     * preparing failed.
     */
    public MediaPlayer mAudioPreview;
    public String mCurrentSongPath;
    /**
     * The path mAudioPreview was prepared from; prepareAudio compares it with mCurrentSongPath to
     * reuse the player.
     */
    private String mPreparedSongPath;
    public int mCurrentFrame;
    public int mTotalFrames;
    public int beforeFrame;
    /**
     * Frames covered by the song window, (endTime - startTime) * FPS, set in updateMusicFrames.
     */
    public int totalFrameMusic;
    public float mVolume = 1f;
    /**
     * When false, frames past the song window pause the music instead of wrapping it
     * (seekAudioToFrame).
     */
    public boolean isLoopMusic;
    public boolean mHasLoopAudio;
    public boolean mHasTrimAudio;
    public boolean isChangeTime;
    /**
     * True while the frame loop should run; resumePreview does nothing while it is set.
     */
    public boolean mIsImagePreviewing;
    // seconds of the song
    public int startTime;
    public int endTime;

    /**
     * Bound to the main looper, so the loop and seeks run on the UI thread, whichever thread posts
     * them.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPreviewRunnable;
    /**
     * False while LoadImagesTask runs; mStartWhenReady records a play request to act on when
     * loading ends.
     */
    private boolean mImagesReady;
    private boolean mStartWhenReady;

    public MyVideoPlayer(Context context, View layoutEditVideo, VideoMaker videoMaker, ArrayList<String> listImage,
                         CustomPreviewView customPreviewView, RangeSeekBar seekBar, ImageView imgControl, View viewLoading,
                         TextView tvTimeControl, TextView tvDuration, BaseFragment mainFragment,
                         VideoPlayInterface videoPlayInterface, DrafVideoModel drafVideoModel) {
        this.context = context;
        this.layoutEditVideo = layoutEditVideo;
        this.mVideoMaker = videoMaker;
        this.listImage = listImage;
        this.mCustomPreviewView = customPreviewView;
        this.mSeekBar = seekBar;
        this.mImgControl = imgControl;
        this.mViewLoading = viewLoading;
        this.mTvTimeControl = tvTimeControl;
        this.mTvDuration = tvDuration;
        this.mainFragment = mainFragment;
        this.videoPlayInterface = videoPlayInterface;
        this.drafVideoModel = drafVideoModel;
    }

    /**
     * playSlideShow calls this on each call, so the loop object is replaced each time.
     */
    protected Runnable createPreviewRunnable() {
        return new PreviewFrameLoop(this, mHandler, FRAME_DELAY);
    }

    protected OnRangeChangedListener createSeekListener() {
        return new PreviewSeekBarListener(this);
    }

    public void setListener(VideoPlayInterface videoPlayInterface) {
        this.videoPlayInterface = videoPlayInterface;
    }

    /** Binds the preview and the seek bar, then loads the photos and plays them once loaded. */
    public void playSlideShow() {
        if (mVideoMaker == null) return;
        mPreviewRunnable = createPreviewRunnable();
        if (mCustomPreviewView != null) mCustomPreviewView.setVideoMaker(mVideoMaker);
        if (mSeekBar != null) mSeekBar.setOnRangeChangedListener(createSeekListener());
        loadImages(listImage);
    }

    private void loadImages(ArrayList<String> images) {
        // Stops the running loop before the maker's images change under it.
        pausePreview();
        mImagesReady = false;
        // Loading ends in playback unless pausePreview clears this before it completes.
        mStartWhenReady = true;
        if (mViewLoading != null) mViewLoading.setVisibility(View.VISIBLE);
        // A copy is passed, so later changes the caller makes to the list do not reach the running
        // task.
        PhotorThread.getInstance().runBackground(new LoadImagesTask(mVideoMaker, new ArrayList<>(images)) {
            @Override
            public void onCompleted() {
                onImagesLoaded();
            }
        });
    }

    private void onImagesLoaded() {
        if (mVideoMaker == null) return;
        // A resumed draft gives back each photo's own time, once.
        if (drafVideoModel != null) {
            List<ImageModel> models = mVideoMaker.getListImageModel();
            List<ImageModel> saved = drafVideoModel.getListImage();
            // Pairs by index and stops at the shorter list: with 5 photos and 3 saved times, only
            // the first 3 get saved seconds.
            for (int i = 0; i < models.size() && i < saved.size(); i++) models.get(i).setSecond(saved.get(i).getSecond());
            mVideoMaker.updateTimeVideo();
            // Later reloads from actionHaveNewImage keep the times as edited.
            drafVideoModel = null;
        }
        mImagesReady = true;
        if (mViewLoading != null) mViewLoading.setVisibility(View.GONE);
        // This resets mCurrentFrame to 0 when it lies past the new end.
        updateTimeVideo();
        if (mStartWhenReady) startPreview();
    }

    // ---------------------------------------------------------------- playback

    /** Plays from the first frame, with the music from its start time. */
    public void startPreview() {
        if (mPreviewRunnable == null) return;
        // Removing pending posts first keeps two copies of the loop from running at once.
        mHandler.removeCallbacks(mPreviewRunnable);
        if (!mImagesReady) {
            mStartWhenReady = true;
            return;
        }
        syncTotalFrames();
        // With no frames nothing plays and the flags stay as they were.
        if (mTotalFrames <= 0) return;
        mCurrentFrame = 0;
        mIsImagePreviewing = true;
        isChangeTime = true;
        // prepareAudio can leave mAudioPreview null, so the frames then play without music.
        prepareAudio();
        if (mAudioPreview != null) {
            // seekTo takes milliseconds: startTime 12 gives 12000.
            mAudioPreview.seekTo(startTime * 1000);
            mAudioPreview.start();
        }
        mHandler.post(mPreviewRunnable);
    }

    public void pausePreview() {
        // Also cancels a held start from loadImages, so pausing during loading stops the automatic
        // play.
        mStartWhenReady = false;
        mIsImagePreviewing = false;
        if (mPreviewRunnable != null) mHandler.removeCallbacks(mPreviewRunnable);
        if (mAudioPreview != null && mAudioPreview.isPlaying()) mAudioPreview.pause();
    }

    /** Goes on from the current frame. */
    public void resumePreview() {
        if (mPreviewRunnable == null || mIsImagePreviewing) return;
        if (!mImagesReady) {
            mStartWhenReady = true;
            return;
        }
        syncTotalFrames();
        if (mTotalFrames <= 0) return;
        // At the end, resuming starts over from frame 0.
        if (mCurrentFrame >= mTotalFrames) mCurrentFrame = 0;
        mIsImagePreviewing = true;
        isChangeTime = true;
        prepareAudio();
        seekAudioToFrame(mCurrentFrame, true);
        mHandler.post(mPreviewRunnable);
    }

    /** Stops and goes back to the first frame. */
    public void stopPreview() {
        pausePreview();
        mCurrentFrame = 0;
        if (mAudioPreview != null) mAudioPreview.seekTo(startTime * 1000);
        showFrame(0);
    }

    /** Called at the end of the video and after an edit: plays again from the start. */
    public void restartEnd() {
        startPreview();
    }

    public void release() {
        pausePreview();
        // Clears everything queued on mHandler; a later startPreview would prepare a new player
        // through prepareAudio.
        mHandler.removeCallbacksAndMessages(null);
        releaseAudio();
    }

    /** percent runs from 0 to 1. */
    public void seekVideoTo(float percent) {
        // percent 0.5 with 300 frames gives frame 150.
        seekToFrame(Math.round(percent * mTotalFrames));
    }

    public void seekVideoToSecond(float second) {
        // 2.5 seconds at 30 FPS gives frame 75.
        seekToFrame(Math.round(second * VideoMaker.FPS));
    }

    private void seekToFrame(int frame) {
        // Clamps to 0 to mTotalFrames - 1: with 300 frames a request of 400 gives 299; with 0
        // frames it gives 0.
        mCurrentFrame = Math.max(0, Math.min(frame, Math.max(0, mTotalFrames - 1)));
        showFrame(mCurrentFrame);
        seekAudioToFrame(mCurrentFrame, mIsImagePreviewing);
    }

    private void showFrame(int frame) {
        if (mCustomPreviewView != null) mCustomPreviewView.previewAtFrame(frame);
        // Integer division shows whole seconds: frame 59 at 30 FPS shows 1 second.
        if (mTvTimeControl != null) mTvTimeControl.setText(ConvertDuration.convertDurationText(frame / VideoMaker.FPS));
        // The guard avoids dividing by zero; frame 150 of 300 gives progress 50.
        if (mSeekBar != null && mTotalFrames > 0) mSeekBar.setProgress(frame * 100f / mTotalFrames);
    }

    /** Puts the music where it plays at this frame; play starts it when that is inside the music. */
    private void seekAudioToFrame(int frame, boolean play) {
        if (mAudioPreview == null) return;
        // At least 1, so the modulo below never divides by zero when endTime is not after
        // startTime.
        int windowMs = Math.max(1, (endTime - startTime) * 1000);
        // Frame 45 at 30 FPS gives 1500 ms.
        int frameMs = frame * 1000 / VideoMaker.FPS;
        // Past the window without looping, the music pauses and stays silent while frames go on.
        if (frameMs >= windowMs && !isLoopMusic) {
            if (mAudioPreview.isPlaying()) mAudioPreview.pause();
            return;
        }
        // Wraps into the window: start 10 s, end 20 s and frame time 25000 ms give 10000 + 5000 =
        // 15000 ms.
        mAudioPreview.seekTo(startTime * 1000 + frameMs % windowMs);
        if (play && !mAudioPreview.isPlaying()) mAudioPreview.start();
    }

    private void syncTotalFrames() {
        if (mVideoMaker != null) mTotalFrames = mVideoMaker.getTotalFrames();
    }

    /** Takes the maker's new length (photo times changed). */
    public void updateTimeVideo() {
        syncTotalFrames();
        if (mTvDuration != null) mTvDuration.setText(ConvertDuration.convertDurationText(mTotalFrames / VideoMaker.FPS));
        if (mCurrentFrame >= mTotalFrames) mCurrentFrame = 0;
        showFrame(mCurrentFrame);
    }

    /** The photo list changed (added, removed, moved): reloads it and plays again. */
    public void actionHaveNewImage(ArrayList<String> images) {
        // Stored even without a maker, so a later playSlideShow loads this list.
        listImage = images;
        if (mVideoMaker != null) loadImages(images);
    }

    // ---------------------------------------------------------------- ratio

    public void changeVideoRatio(VIDEO_RATIO ratio) {
        changeVideoRatio(layoutEditVideo, mCustomPreviewView, ratio);
    }

    /** Sets the output ratio and sizes view to the largest box of that ratio inside parent. */
    public void changeVideoRatio(View parent, View view, VIDEO_RATIO ratio) {
        if (mVideoMaker == null) return;
        mVideoMaker.setVideoRatio(ratio);
        if (parent != null && view != null) {
            // Posted so the parent has been laid out and measured; an unmeasured parent skips the
            // resize.
            parent.post(() -> {
                int pw = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                int ph = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
                if (pw <= 0 || ph <= 0) return;
                // A 9:16 frame has r 0.5625; in a 1080 by 1500 parent the width fit needs h 1920,
                // too tall, so h becomes 1500 and w 844.
                float r = mVideoMaker.getFrameWidth() / (float) mVideoMaker.getFrameHeight();
                int w = pw;
                int h = Math.round(pw / r);
                if (h > ph) {
                    h = ph;
                    w = Math.round(ph * r);
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.width = w;
                    lp.height = h;
                    view.setLayoutParams(lp);
                }
            });
        }
        // Runs at once, before the posted resize.
        showFrame(mCurrentFrame);
    }

    // ---------------------------------------------------------------- music

    private void prepareAudio() {
        if (mCurrentSongPath == null) {
            releaseAudio();
            return;
        }
        // Same path and a live player: it is reused and keeps its position.
        if (mAudioPreview != null && mCurrentSongPath.equals(mPreparedSongPath)) return;
        releaseAudio();
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(mCurrentSongPath);
            player.prepare();
            mAudioPreview = player;
            mPreparedSongPath = mCurrentSongPath;
            // An unset or inverted window becomes the whole song, in whole seconds: 183500 ms
            // gives endTime 183.
            if (endTime <= startTime) endTime = player.getDuration() / 1000;
        } catch (Exception e) {
            Log.e(TAG, "music " + mCurrentSongPath, e);
        }
        updateMusicFrames();
    }

    private void releaseAudio() {
        if (mAudioPreview != null) {
            mAudioPreview.release();
            mAudioPreview = null;
        }
        mPreparedSongPath = null;
    }

    private void updateMusicFrames() {
        // start 10 and end 20 at 30 FPS give 300 frames; an inverted window clamps to 0.
        totalFrameMusic = Math.max(0, endTime - startTime) * VideoMaker.FPS;
        if (mVideoMaker != null) mVideoMaker.setAudioTime(startTime, endTime);
    }

    /** New song, played from startSec to endSec (seconds). */
    public void setMusic(String path, int startSec, int endSec) {
        mCurrentSongPath = path;
        if (mVideoMaker != null) mVideoMaker.addAudio(path);
        setStartEndMusic(startSec, endSec);
        // Restarts only while playing, so a paused preview stays paused.
        if (mIsImagePreviewing) startPreview();
    }

    public void setStartEndMusic(int startSec, int endSec) {
        startTime = startSec;
        endTime = endSec;
        // Set even when the range covers the whole song.
        mHasTrimAudio = true;
        updateMusicFrames();
        // Moves the music to match the current frame inside the new window, starting it only while
        // previewing.
        if (mAudioPreview != null) seekAudioToFrame(mCurrentFrame, mIsImagePreviewing);
    }

    public void clearMusic() {
        // Releases the player and removes the audio from the maker.
        setMCurrentSongPath(null);
        mHasTrimAudio = false;
        isLoopMusic = false;
        mHasLoopAudio = false;
        startTime = 0;
        endTime = 0;
        // With both times 0, totalFrameMusic becomes 0.
        updateMusicFrames();
    }

    public void setMCurrentSongPath(String path) {
        mCurrentSongPath = path;
        if (path == null) {
            releaseAudio();
            if (mVideoMaker != null) mVideoMaker.addAudio(null);
        }
    }

    public void setLoopMusic(boolean loop) {
        isLoopMusic = loop;
    }

    public void setMHasLoopAudio(boolean hasLoopAudio) {
        mHasLoopAudio = hasLoopAudio;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /** The chosen part of the song lasts at least as long as the video. */
    public boolean isMusicLongerVideo() {
        // Without a song totalFrameMusic is 0, so this is false unless the video has no frames.
        return totalFrameMusic >= mTotalFrames;
    }

    /** Looping only makes sense for a song shorter than the video. */
    public boolean isCanLoopMusic() {
        return mCurrentSongPath != null && !isMusicLongerVideo();
    }
}
