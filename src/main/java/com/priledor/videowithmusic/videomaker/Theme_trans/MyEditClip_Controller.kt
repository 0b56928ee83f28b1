/*
 * Ties the clip-editing timeline, its horizontal scroll view, the video player and the video maker
 * together. Playback percentages from the player scroll the timeline, and user scrolls pause the
 * preview and seek the player by turning pixels into seconds. Timeline callbacks switch scrolling
 * on or off for time editing, pass time-edit requests to myEditClipInterface and open the
 * transition panel. A picked transition waits in currentTranModel until apply or apply-all writes
 * it to the video maker and marks timeline slots, after which cancelEditTransition clears the pick
 * and brings the edit-time panel back.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.customClass.timeLine_text.HorizontalScrollView_Observable
import com.priledor.videowithmusic.videomaker.customClass.timeLine_text.TestView
import com.priledor.videowithmusic.videomaker.enumm.VIEW_SHOW
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.interfaces.TransitionInterface
import com.priledor.videowithmusic.videomaker.interfaces.VideoPlayInterface
import com.priledor.videowithmusic.videomaker.interfaces.timeLine.TimeLineListener
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.ImageModel
import kotlin.math.abs

class MyEditClip_Controller(
    val activity: Activity?,
    private val context: Context?,
    private val mScrollView: HorizontalScrollView_Observable?,
    private val timeline_view: TestView?,
    private val myVideoPlayer: MyVideoPlayer?,
    private val videoMaker: VideoMaker?,
    private val viewEditTime: View,
    private val viewTransition: View,
    private var currentViewShow:VIEW_SHOW,
    private val myTranController: TranController?
) : VideoPlayInterface, TimeLineListener {
    /**
     * Stays -1 until a transition slot is clicked; onApplyTransition uses it as the index into the
     * timeline's listTransition.
     */
    private var currentPosTran = -1
    private var currentTranModel: GifTransition? = null
    /**
     * Pixels per second of video, set in init to a sixteenth of the screen width; with a 1080 px
     * wide display, 1080 / 16 = 67 in integer math, so 67.0 px per second.
     */
    private var secondToPixel = 1f
    var myEditClipInterface: MyEditClipInterface? = null
    /**
     * Scroll offset at the last seek, so that small scrolls do not trigger a seek each time.
     */
    private var oldPixel = 0


    /**
     * The controller registers itself as listener on the player and the timeline before loading
     * the image list into the timeline.
     */
    init {
        myVideoPlayer?.setListener(this)
        secondToPixel = (PhotorTool.getDisplayInfo().widthPixels / 16).toFloat()
        timeline_view?.setTimeLineListener(this)
        mScrollView?.setOnScrollListener(object : HorizontalScrollView_Observable.OnScrollListener {
            override fun onScrollChanged(
                observable: HorizontalScrollView_Observable?,
                l: Int, t: Int,
                oldl: Int, oldt: Int, byUser: Boolean
            ) {
                // Only scrolls flagged by byUser pause the preview and seek. Every other scroll just
                // updates the drawn image range below.
                if (byUser) {
                    activity?.runOnUiThread {
                        myVideoPlayer?.pausePreview()
                        // Seeks only after the offset has moved more than one second's worth of
                        // pixels since the last seek; at 67 px per second, scrolling from 0 to 50
                        // seeks nothing, while 0 to 70 seeks to 70 / 67 ≈ 1.04 s.
                        if (abs(oldPixel - l).toFloat() > secondToPixel) {
                            oldPixel = l
                            val second = l / secondToPixel
                            // Negative offsets are not sent to the player.
                            if (second >= 0) {
                                myVideoPlayer?.seekVideoToSecond(second)
                            }
                        }
                    }
                }
                // Runs for every scroll, whatever byUser is, so the visible thumbnails stay in step.
                timeline_view?.updateMinMaxDrawImage(l)
            }
        })

        initView(videoMaker?.listImageModel)
    }

    /**
     * Turns a playback fraction into a scroll offset through the timeline and scrolls there; it
     * does nothing while the scroll view is hidden, and an offset of 0 also resets the timeline's
     * drawn image range.
     */
    private fun scrollToTime(percent: Float) {
        if (timeline_view == null
            || !mScrollView!!.isShown
        ) {
            return
        }
        val scrollByPercent: Int = timeline_view.getScrollByPercent(percent)
        mScrollView?.scrollTo(scrollByPercent, 0)
        if (scrollByPercent == 0) {
            timeline_view.resetMinMaxDrawImage()
        }
    }

    /**
     * Each hidden view is made visible with a 400 ms bounce-in-up animation, while views already
     * visible are skipped so their animation does not replay.
     */
    fun animationShowFromBottom(vararg view: View) {
        for (e in view) {
            if (e.visibility != View.VISIBLE) {
                e.visibility = View.VISIBLE
                YoYo.with(Techniques.BounceInUp)
                    .duration(400)
                    .playOn(e)
            }
        }
    }

    fun cancelEditTransition(){
        // Clears the pending choice, so the next apply needs a fresh selection, and leaves the
        // transition panel's picks to the main panel again.
        currentTranModel = null
        myTranController?.transitionInterface = null
        myVideoPlayer?.startPreview()
        currentViewShow = VIEW_SHOW.VIEW_EDIT_CLIP
        animationShowFromBottom(viewEditTime)
        gone(viewTransition)
    }

    /**
     * The video maker's durations change first, then the player and the timeline reread them from
     * the maker's image list.
     */
    fun changeTimeAllVideo(time: Int, curPos: Int) {
        videoMaker?.updateTimeAllImage(time)
        myVideoPlayer?.updateTimeVideo()
        timeline_view?.setListImage(videoMaker?.listImageModel, null)
    }

    fun changeTimeOneImage(time: Int, curPos: Int) {
        videoMaker?.updateTimeOneImage(time, curPos)
        myVideoPlayer?.updateTimeVideo()
        timeline_view?.setListImage(videoMaker?.listImageModel, null)
    }

    fun clickAdjustTime() {
        timeline_view?.clickAdjustTime()
    }

    fun clickAddImage() {
    }

    /**
     * Player callback during playback that keeps the timeline scrolled to the current position.
     */
    override fun currentVideoPercent(percent: Float) {
        scrollToTime(percent)
    }

    override fun dragBar(x: Int) {
    }

    fun initView(list: List<ImageModel>?) {
        if (list == null)
            return
        timeline_view?.setListImage(list, videoMaker?.listTransitionModel)
    }

    /**
     * Normal editing lets the user scroll the timeline again.
     */
    override fun  isEditNormal() {
        mScrollView?.setScrollingEnabled(true)
    }

    /**
     * Time editing locks the scroll and pauses the preview, so the timeline stays put while a
     * duration is adjusted.
     */
    override fun isEditTime() {
        mScrollView?.setScrollingEnabled(false)
        myVideoPlayer?.pausePreview()
    }

    /**
     * Remembers which transition slot was tapped, pauses playback, swaps the edit-time panel for
     * the transition panel and hands the transition controller a callback that shares
     * currentTranModel with this controller.
     */
    override fun onClickTransition(position: Int) {
        currentPosTran = position
        myVideoPlayer?.pausePreview()
        currentViewShow = VIEW_SHOW.VIEW_TRANSITION
        animationShowFromBottom(viewTransition)
        gone(viewEditTime)
        myTranController?.clickTran(object : TransitionInterface {
            override fun onClickTransition(transition: GifTransition?) {
                // Only records the pick; nothing is applied until one of the apply callbacks runs.
                currentTranModel = transition
            }

            override fun onApplyAll() {
                // With no pick, a toast is shown and the panel stays open.
                if (currentTranModel == null) {
                    Toast.makeText(
                        context,
                        context?.getString(R.string.pls_select_tran),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                videoMaker?.applyTransitionForAll(currentTranModel)
                timeline_view?.apply {
                    // Every slot in the timeline is marked the same way: a NONE pick clears all
                    // transition marks, any other type sets them all, and the view is redrawn.
                    currentTranModel?.let { tranModel ->
                        if (tranModel.type == Transition.NONE) {
                            listTransition.forEach {
                                it.isHasTransition = false
                            }
                        } else {
                            listTransition.forEach {
                                it.isHasTransition = true
                            }
                        }
                        invalidate()
                    }
                }

                cancelEditTransition()
            }

            // Applies the pick to the single slot stored in currentPosTran, then closes the panel
            // the same way apply-all does.
            override fun onApplyTransition() {
                if (currentTranModel == null) {
                    Toast.makeText(
                        context,
                        context?.getString(R.string.pls_select_tran),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                videoMaker?.applyTransitionForOneImage(currentTranModel, currentPosTran)
                currentTranModel?.let { tranModel ->
                    timeline_view?.apply {
                        val model = listTransition[currentPosTran]
                        // The slot shows a transition mark unless the pick is of type NONE.
                        model.isHasTransition = tranModel.type != Transition.NONE
                        invalidate()
                    }

                }
                cancelEditTransition()
            }
        })
    }

    /**
     * Time editing of one image is left to the host through myEditClipInterface.
     */
    override fun onEditTimeImage(position: Int) {
        myEditClipInterface?.onClickAdjustTime(position)
    }

    /**
     * After a duration change, the player's timing is refreshed first and then the video maker's.
     */
    override fun updateDuration() {
        myVideoPlayer?.updateTimeVideo()
        videoMaker?.updateTimeVideo()
    }

    /**
     * Implemented by the host screen to open its time adjuster for the image at pos.
     */
    interface MyEditClipInterface {
        fun onClickAdjustTime(pos: Int)
    }
}
