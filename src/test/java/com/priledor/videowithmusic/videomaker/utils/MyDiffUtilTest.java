/*
 * Runs DiffUtil over two path lists, with MyDiffUtil as the callback, and records each dispatched
 * update as a string. Sorting the recorded operations makes the expected list independent of the
 * order in which DiffUtil dispatches them.
 */
package com.priledor.videowithmusic.videomaker.utils;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDiffUtilTest {

    private static List<String> diff(List<String> oldList, List<String> newList) {
        final List<String> ops = new ArrayList<>();
        // Each callback kind appends one readable line. For example, "insert 3+1" means one item
        // was inserted at position 3.
        DiffUtil.calculateDiff(new MyDiffUtil(oldList, newList)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                ops.add("insert " + position + "+" + count);
            }

            @Override
            public void onRemoved(int position, int count) {
                ops.add("remove " + position + "+" + count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                ops.add("move " + fromPosition + ">" + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                ops.add("change " + position + "+" + count);
            }
        });
        // The sort is by string, so "insert" comes before "remove" in the expected lists.
        java.util.Collections.sort(ops);
        return ops;
    }

    @Test
    public void samePathsGiveNoUpdate() {
        // Equal but distinct String objects: sameness is by path, not by reference.
        assertEquals(new ArrayList<String>(),
                diff(Arrays.asList("/a.jpg", "/b.jpg"), Arrays.asList(new String("/a.jpg"), new String("/b.jpg"))));
    }

    @Test
    public void removedAndAddedPathsAreTheOnlyUpdates() {
        // Going from a,b,c to a,c,d removes b and adds d, with no change for a or c. In dispatch
        // order, inserting d at 3 gives a,b,c,d, and removing position 1 then gives a,c,d.
        assertEquals(Arrays.asList("insert 3+1", "remove 1+1"),
                diff(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"), Arrays.asList("/a.jpg", "/c.jpg", "/d.jpg")));
    }
}
