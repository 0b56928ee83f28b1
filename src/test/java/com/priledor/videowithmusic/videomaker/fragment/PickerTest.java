/*
 * Creates three images in two device folders, opens the picker from the Slideshow tile and drives
 * it to the editor. Folder and image lists are checked for order: the all-photos entry comes
 * first, and the images come back as c, b, a. Filtering by a folder, picking, removing from the
 * chosen strip and pressing Done are each followed by checks on mPhotoChoose, the count label or
 * the next screen. pick() looks a photo up in the list currently shown, so the folder holding it
 * must be selected first.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import static org.junit.Assert.assertEquals;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The photo picker, from the device's folders to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void photosPickedFromFoldersAndOneRemovedOpenTheEditorInOrder() throws Exception {
        String a = Screens.image("DCIM/Camera", "a.png", 1);
        String b = Screens.image("DCIM/Camera", "b.png", 2);
        String c = Screens.image("Pictures/Trip", "c.png", 3);
        MainActivity_ main = Screens.launch();
        Screens.homeTile(main, R.id.layout_home_slide_show);
        BackgroundFragment picker = Screens.top(main, BackgroundFragment.class);
        Screens.await("the folders", () -> picker.mBackgroundForderAdapter != null
                && picker.mBackgroundForderAdapter.getItemCount() == 3);
        assertEquals(Arrays.asList(main.getString(R.string.all_your_photo), "Trip", "Camera"),
                picker.mBackgroundForderAdapter.getListFolder());
        assertEquals(Arrays.asList(c, b, a), picker.mBackgroundImageAdapter.getListPath());

        picker.mSelectForder.performClick();
        // Row 2 is Camera in the order asserted above, so only b and a remain.
        Screens.row(picker.mRecyclerViewForder, 2).performClick();
        assertEquals(Arrays.asList(b, a), picker.mBackgroundImageAdapter.getListPath());
        pick(picker, b);
        Screens.tap(picker.imgDone);
        // With one photo picked, Done shows the two-photo toast and the picker stays on top.
        assertEquals(main.getString(R.string.have_2_photo), ShadowToast.getTextOfLatestToast());
        Screens.top(main, BackgroundFragment.class);

        pick(picker, a);
        picker.mSelectForder.performClick();
        // Row 0 is all photos, which brings c back into the list so it can be picked.
        Screens.row(picker.mRecyclerViewForder, 0).performClick();
        pick(picker, c);
        assertEquals(Arrays.asList(b, a, c), picker.mPhotoChoose);
        assertEquals("3", picker.tvNumber.getText().toString());
        // Row 1 of the chosen strip is a; removing it leaves b and c in pick order.
        Screens.row(picker.mRecyclerPhotoChoose, 1).findViewById(R.id.imgRemove).performClick();
        assertEquals(Arrays.asList(b, c), picker.mPhotoChoose);
        assertEquals("2", picker.tvNumber.getText().toString());

        Screens.tap(picker.imgDone);
        assertEquals(Arrays.asList(b, c), Screens.top(main, MainFragment_a.class).getListImage());
    }

    /**
     * The index comes from the list currently shown, so it is -1 if the photo is not in the
     * selected folder.
     */
    private static void pick(BackgroundFragment picker, String photo) {
        Screens.row(picker.mRecyclerImage, picker.mBackgroundImageAdapter.getListPath().indexOf(photo)).performClick();
    }
}
