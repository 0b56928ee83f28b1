/*
 * Relays each onAddNewImage callback to the given fragment's myListImageController, passing the
 * list through unchanged.
 */
package com.priledor.videowithmusic.videomaker.fragment

class EditorAddImagesListener(val fragment: MainFragment_a) :
    BackgroundFragment.ListPhotoInterface {
    override fun onAddNewImage(listImage: ArrayList<String>) {
        // Nothing happens while myListImageController is null.
        fragment.myListImageController?.addNewImage(listImage)
    }
}
