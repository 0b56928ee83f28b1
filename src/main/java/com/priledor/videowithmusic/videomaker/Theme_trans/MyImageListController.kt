/*
 * Shows a list of image paths in a horizontal RecyclerView whose items can be reordered by
 * dragging and removed by a button. The first setListImage call builds the layout manager,
 * adapter, drag helper and remove handler; later calls only give the adapter new data. Removal is
 * refused once two images remain. actionApplyNewImage passes the controller's current list to a
 * NewPhotoInterface.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageChooseAdapter
import com.priledor.videowithmusic.videomaker.java.DragAdapterNew

class MyImageListController(val context: Context?, private val recyclerView: RecyclerView?) {

    private var listImage = ArrayList<String>()
    private var mAdapter: DragAdapterNew? = null

    private val dragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {

        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int
        ) {

        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {

        }
    }

    fun setListImage(listImage1: ArrayList<String>) {
        // Takes a copy, so removals here do not change the list the caller passed in.
        this.listImage = ArrayList(listImage1)
        // Setup runs only while the RecyclerView has no adapter; after that the existing adapter
        // is reused.
        if (recyclerView?.adapter == null) {
            val linearMan = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView?.layoutManager = linearMan
            mAdapter = DragAdapterNew(context, this.listImage)
            mAdapter?.setOnClickRemoveItemListener(object :
                ImageChooseAdapter.OnClickRemoveItemListener {
                override fun onRemoveItem(pos: Int) {
                    // At least two images are kept: with 3 images a removal is done and leaves 2,
                    // with 2 a toast is shown and nothing is removed.
                    if (listImage.size > 2) {
                        listImage.removeAt(pos)
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        Toast.makeText(
                            context,
                            context?.getString(R.string.have_2_photo),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            })
            // The drag callback works through the adapter, and the ItemTouchHelper is attached to
            // the RecyclerView before drag is enabled on the adapter.
            val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(mAdapter)
            val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
            itemTouchHelper.attachToRecyclerView(recyclerView)
            mAdapter?.enableDragItem(itemTouchHelper)
            mAdapter?.setOnItemDragListener(dragListener)
            recyclerView?.adapter = mAdapter
        } else {
            // Later calls hand the new copy to the adapter that already exists.
            mAdapter?.setNewData(this.listImage)
        }
    }

    /**
     * New paths go in through the adapter only; listImage is not changed by this method.
     */
    fun addNewImage(listImage: ArrayList<String>) {
        mAdapter?.addData(listImage)
    }

    /**
     * Sends the current listImage, which is the copy made in setListImage after any removals.
     */
    fun actionApplyNewImage(npi: NewPhotoInterface?) {
        npi?.onHaveNewPhoto(listImage)
    }

    interface NewPhotoInterface {
        fun onHaveNewPhoto(listImage: ArrayList<String>)
    }

}
