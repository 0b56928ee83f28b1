/*
 * Three Robolectric tests of the home screen, each starting from Screens.launch(). The first
 * checks that each tile opens its screen, with the picker's modeImage telling Slideshow from Music
 * photo. The second stores an unlocked item in Hawk before launch and reads the reward list that
 * home builds from it. The third drives the exit sheet that back on home opens.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.dialog.DialogRandomThemeDetail;
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK;
import com.priledor.videowithmusic.videomaker.fragment.mycreation.VideoSaveFrag;
import com.priledor.videowithmusic.videomaker.models.ItemRdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The home tiles, and leaving the app from home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** One session: Slideshow, back, Music photo, back, My creation (no ad ever fills). */
    @Test
    public void tilesOpenThePickerThenTheSinglePhotoPickerThenMyCreations() {
        MainActivity_ main = Screens.launch();
        Screens.homeTile(main, R.id.layout_home_slide_show);
        // Slideshow opens the picker with modeImage 0; Music photo, below, opens it with modeImage
        // 1.
        assertEquals(0, Screens.top(main, BackgroundFragment.class).modeImage);
        main.onBackPressed();
        // Idling lets the back navigation finish before home is tapped again.
        Screens.idle(500);

        Screens.tap(Screens.top(main, HomeFragment.class).requireView().findViewById(R.id.layout_home_music_photo));
        assertEquals(1, Screens.top(main, BackgroundFragment.class).modeImage);
        main.onBackPressed();
        Screens.idle(500);

        Screens.homeTile(main, R.id.view_video_saved);
        Screens.top(main, VideoSaveFrag.class);
    }

    /** A mate unlocked by a reward earlier is not offered again; the other four pro mates are. */
    @Test
    public void anUnlockedMateIsLeftOutOfTheRewards() {
        ArrayList<ItemRdModel> unlocked = new ArrayList<>();
        unlocked.add(new ItemRdModel("Clock", TYPE_ITEM_UNLOCK.MATE, 0, "matte", 0, "matte_clock", "", null, null));
        // Stored before launch so that home sees it while it builds its reward list.
        Hawk.put(DialogRandomThemeDetail.Companion.getKEY_REWARD_UNLOCK(), unlocked);
        MainActivity_ main = Screens.launch();
        ArrayList<ItemRdModel> rewards = Screens.top(main, HomeFragment.class).getDialogGif().getListReward();
        assertEquals(4, rewards.size());
        // matte_clock is the id of the item stored as unlocked.
        for (ItemRdModel reward : rewards) assertFalse(reward.getId().equals("matte_clock"));
    }

    @Test
    public void backOnHomeShowsTheExitSheetWhoseExitButtonFinishesAndNoKeepsTheApp() {
        MainActivity_ main = Screens.launch();
        main.onBackPressed();
        // The sheet is only checked after 3.5 s of idling.
        Screens.idle(3500);
        assertTrue(main.getDialog().isShowing());
        main.getExitno().performClick();
        assertFalse(main.getDialog().isShowing());
        // No closes the sheet without finishing the activity.
        assertFalse(main.isFinishing());

        // two back presses a second apart: exit is confirmed on the first one's sheet
        main.onBackPressed();
        Screens.idle(1000);
        main.onBackPressed();
        // The sheet is checked after the second press, and its exit button must finish the
        // activity.
        Screens.idle(2100);
        main.getBtnexit().performClick();
        assertTrue(main.isFinishing());
        // Idling after finish lets pending callbacks run before the sheet is checked for having
        // closed.
        Screens.idle(1000);
        assertFalse("no sheet over the closing screen", main.getDialog().isShowing());
    }
}
