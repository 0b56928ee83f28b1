/*
 * Collects the png/jpg frame files of one transition model from its extracted folder on a
 * background thread, sorts them, and appends the list to controller.listRandomFile. Each run
 * handles one position and then either commits or starts the next one, so the models are processed
 * one after another rather than in parallel. When the last model is done, all collected lists are
 * committed together as a RANDOM_IMAGE transition.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.TranModel

import java.io.File

class TranFilesCollector(private val controller: TranController,private val  tranModel: TranModel,private val position:Int) :Runnable{
    override fun run() {
        val currentDir = File(GlobalDef.PATH_FOLDER_EXTRACT_TRANSITION + "/" + tranModel.name)
        // If the folder is missing or cannot be listed, nothing is appended and no next position
        // is requested, so the chain stops here.
        if (currentDir.exists()) {
            if (currentDir.listFiles() != null) {
                val list = ArrayList<File>()
                PhotorThread.getInstance().runBackground(object : PhotorThread.IBackground {
                    override fun doingBackground() {
                        for (f in currentDir.listFiles()!!) {
                            // Only the png/jpg frame pictures belong to the transition.
                            if (f.getAbsolutePath().contains("png", false) || f.getAbsolutePath().contains("jpg", false))
                                list.add(f)
                        }
                        PhotorTool.sortList(list)
                    }

                    override fun onCancel() {
                    }

                    override fun onCompleted() {
                        // The shared list of lists is created on the first completed run and grows
                        // by one entry per model.
                        if (controller.listRandomFile == null)
                            controller.listRandomFile =ArrayList()

                        controller.listRandomFile!!.add(list)
                        // Example: with 3 models, positions 0 and 1 increment currentPos and
                        // request the next list, and position 2 (>= 3 - 1) commits.
                        if (position >= controller.listTranModel!!.size - 1) {
                            controller.commitTranForVideo(Transition.RANDOM_IMAGE, null, controller.listRandomFile);
                        } else {
                            controller.currentPos += 1
                            controller.getListFile(controller.currentPos)
                        }
                    }

                })
            }

        }
    }
}
