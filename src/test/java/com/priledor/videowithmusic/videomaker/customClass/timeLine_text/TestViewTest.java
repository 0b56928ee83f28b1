/*
 * Checks that TestView, the clip timeline, forgets clip rectangles from an earlier, longer list.
 * show gives it photos of 3 s each, then measures it, lays it out and draws it to a bitmap,
 * because the drawing fills listRect. After shrinking from three photos to one, a tap where the
 * third clip used to be must leave positionItemEdit at -1, meaning no clip is chosen.
 */
package com.priledor.videowithmusic.videomaker.customClass.timeLine_text;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.models.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The clip editor's timeline (MyEditClip_Controller hands it the photos and their times). */
@RunWith(RobolectricTestRunner.class)
public class TestViewTest {

    private final TestView timeline = new TestView(RuntimeEnvironment.getApplication());

    private void show(int photos) {
        List<ImageModel> images = new ArrayList<>();
        for (int i = 0; i < photos; i++) images.add(new ImageModel("photo" + i, 3f));
        timeline.setListImage(images, null);
        timeline.measure(0, 0);
        timeline.layout(0, 0, timeline.getMeasuredWidth(), timeline.getMeasuredHeight());
        timeline.draw(new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void fewerPhotosLeaveNoOldClipToTap() {
        show(3);
        Rect third = new Rect(timeline.listRect.get(2));
        show(1);
        Screens.tapAt(timeline, third.centerX(), third.centerY());
        assertEquals(-1, timeline.positionItemEdit);
    }
}
