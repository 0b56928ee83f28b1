/*
 * Builds a pool of locked pro items and draws random rewards from it, saving the unlocked ones
 * with Hawk. The constructor reads the unlocked list saved under KEY_REWARD_UNLOCK. The addList
 * methods then append to listReward each pro theme, mate or transition whose id is not yet in that
 * list. randomItem moves one random pick from listReward into listItemUnlock and writes the whole
 * list back. The pool starts empty, so the add methods have to run before a draw can return
 * anything.
 */
package com.priledor.videowithmusic.videomaker.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.ItemRdModel
import com.github.siyamed.shapeimageview.RoundedImageView
import com.orhanobut.hawk.Hawk
import java.util.Random

class DialogRandomThemeDetail(var context: Context?, var activity: Activity?) {
    var loadAdsDialog: AlertDialog? = null

    var randomTransitionTheme: RandomTransitionTheme? = null

    var listItemUnlock: ArrayList<ItemRdModel>  = ArrayList()
    var listReward: ArrayList<ItemRdModel>  = ArrayList()


    init {
        listItemUnlock = Hawk.get(KEY_REWARD_UNLOCK, ArrayList<ItemRdModel>())
    }

    /**
     * Scans the unlocked list by id and returns false when the id is found, true otherwise. With
     * an empty unlock list every item counts as locked.
     */
    private fun checkLock(id: String) : Boolean{
        for (itemUnlock in listItemUnlock) {
            if (itemUnlock.id == id) {
                return false
            }
        }
        return true
    }

    // Picks a random reward, shows it and stores it as unlocked
    private fun randomItem(imageView: com.github.siyamed.shapeimageview.RoundedImageView, textName: TextView) : ItemRdModel? {
        Log.d("sizeItem", "" + listReward.size)
        // An empty pool returns null and leaves the image and text unchanged.
        if (listReward.size > 0) {
            // The index is uniform over the current pool; with 3 items it is 0, 1 or 2. The chosen
            // item is then removed, so one pool cannot give the same item twice.
            val id = Random().nextInt(listReward.size)
            // A resId of 0 means there is no bundled drawable, so the image falls back to
            // pathImage.
            if (listReward[id].resId != 0)
                Glide.with(imageView).load(listReward[id].resId).placeholder(R.drawable.fade).into(imageView)
            else
                Glide.with(imageView).load(listReward[id].pathImage).placeholder(R.drawable.fade).into(imageView)

            textName.text = listReward[id].name

            listItemUnlock.add(listReward[id])
            val item = listReward[id]
            listReward.removeAt(id)
            // The full unlock list is rewritten after every draw, so the saved state always
            // matches memory.
            Hawk.put(KEY_REWARD_UNLOCK, listItemUnlock)
            return item
        }
        return null
    }

    fun addListMate(listMate: ArrayList<GifTransition>) {
        for (mateItem in listMate) {
            // Items that are not pro are skipped. checkLock looks only at unlocked ids, not at
            // listReward, so passing the same list twice adds its items twice.
            if (mateItem.pro) {
                if (checkLock(mateItem.id))
                    listReward.add(ItemRdModel(mateItem.displayName, TYPE_ITEM_UNLOCK.MATE, 0, mateItem.parentId, mateItem.resId, mateItem.id, gifTransition = mateItem))
            }
        }
    }

    fun addListTheme(listTheme: ArrayList<GifTheme>) {
        for (themeItem in listTheme) {
            if (themeItem.pro) {

                if (checkLock(themeItem.id))
                    listReward.add(ItemRdModel(themeItem.name, TYPE_ITEM_UNLOCK.THEME, 0, resId = themeItem.resId, pathImage = themeItem.image, id = themeItem.id, gifTheme = themeItem))
            }
        }
    }

    fun addListTransition(listTransition: ArrayList<GifTransition>) {
        for (transitionItem in listTransition) {
            if (transitionItem.pro) {
                if (checkLock(transitionItem.id))
                    listReward.add(ItemRdModel(transitionItem.displayName, TYPE_ITEM_UNLOCK.THEME, 0, resId = transitionItem.resId, pathImage = transitionItem.preview, id = transitionItem.id, gifTransition = transitionItem))
            }
        }
    }

    fun setListener(randomTransitionTheme: RandomTransitionTheme) {
        this.randomTransitionTheme = randomTransitionTheme
    }

    interface RandomTransitionTheme {
        fun use(item: ItemRdModel)
    }

    companion object {
        val KEY_REWARD_UNLOCK: String = "key_reward_unlock"
    }
}
