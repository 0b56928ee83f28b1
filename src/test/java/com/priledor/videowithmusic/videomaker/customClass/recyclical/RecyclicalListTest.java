/*
 * Tests the Recyclical list helpers in three settings. A selectable data source's bookkeeping is
 * checked on its own. A plain data source is wired to a RecyclerView with an empty view, and a tap
 * is made on a bound row. The list helper builds the RecyclerView through Recyclical.setup, with
 * one item definition for String items: it binds the text plus a selection mark and toggles
 * selection on click. Changes in the data source are expected to reach the adapter as range
 * notifications and to switch the empty view between VISIBLE and GONE.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource;
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSourceKt;
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource;
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition;
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.ViewHolderSelectionKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RecyclicalListTest {

    /**
     * A bare holder; its itemView is the TextView root of simple_list_item_1, which the binder
     * casts to.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** A list of String rows showing "<item>" plus "*" while selected; a tap toggles the row. */
    private static RecyclerView list(DataSource<Object> dataSource, View emptyView) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        // With no animator, changes take effect without running animations, so the next layout
        // shows them directly.
        recyclerView.setItemAnimator(null);
        Recyclical.setup(recyclerView, setup -> {
            setup.withDataSource(dataSource);
            setup.withEmptyView(emptyView);
            // Keyed by String's class name, so this definition handles every String item in the
            // data source.
            RealItemDefinition<String, Holder> definition = new RealItemDefinition<>(setup, String.class.getName());
            // The binder reads the holder's selection state, so a row shows "*" only once it is
            // bound again after a toggle.
            definition.onBind(Holder::new, (holder, index, item) -> {
                ((TextView) holder.itemView).setText(item + (ViewHolderSelectionKt.isSelected(holder) ? "*" : ""));
                return Unit.INSTANCE;
            });
            // The click hands over a provider for the tapped row; toggling through it flips that
            // row's selection in the data source.
            definition.onClick((provider, index) -> {
                provider.toggleSelection();
                return Unit.INSTANCE;
            });
            // Registered under the same class name with simple_list_item_1, whose root TextView
            // the binder writes to.
            setup.registerItemDefinition(definition.getItemClassName(), android.R.layout.simple_list_item_1, definition);
            return Unit.INSTANCE;
        });
        return recyclerView;
    }

    private static void layout(RecyclerView recyclerView) {
        // Exact specs of 400 by 2000 px leave room for the few rows used here, so each item gets a
        // child view to click and read.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 2000);
    }

    @Test
    public void selectionFollowsItsRowAndIsDroppedByReplace() {
        SelectableDataSource<Object> dataSource = DataSourceKt.selectableDataSourceOf(Arrays.<Object>asList("a", "b", "c", "d"));

        dataSource.selectAt(2);
        dataSource.deselectAt(-1); // "no previous row" is tolerated
        // Removing "a" shifts "c" from index 2 to 1. The selection moves with it, and index 2, now
        // "d", is unselected.
        dataSource.removeAt(0);
        assertTrue(dataSource.isSelectedAt(1)); // "c" moved up and stays selected
        assertFalse(dataSource.isSelectedAt(2));

        // Toggling an already selected row clears it.
        dataSource.toggleSelectionAt(1);
        assertFalse(dataSource.isSelectedAt(1));

        dataSource.selectAt(0);
        // set replaces the whole list and drops earlier selections, so index 0, now "x", is
        // unselected.
        dataSource.set(Arrays.<Object>asList("x", "y"));
        assertFalse(dataSource.isSelectedAt(0));
    }

    @Test
    public void changesReachTheAdapterAndTheEmptyView() {
        // Starts empty, so the empty view should be visible as soon as the list is set up.
        DataSource<Object> dataSource = DataSourceKt.emptyDataSource();
        View emptyView = new View(RuntimeEnvironment.getApplication());
        RecyclerView recyclerView = list(dataSource, emptyView);
        final List<String> events = new ArrayList<>();
        // Records only insert and remove ranges, in the order the adapter reports them.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("insert " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("remove " + positionStart + "+" + itemCount);
            }
        });
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // Traced: adding two items to an empty list gives insert 0+2, appending one more gives
        // insert 2+1, and removing "b" at index 1 gives remove 1+1. That leaves two items, and the
        // empty view hides.
        dataSource.add("a", "b");
        dataSource.addAll(Arrays.<Object>asList("c"));
        dataSource.remove("b");

        assertEquals(Arrays.asList("insert 0+2", "insert 2+1", "remove 1+1"), events);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, emptyView.getVisibility());

        // clear leaves the adapter with no items and shows the empty view again.
        dataSource.clear();
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    @Test
    public void aTapTogglesTheRowAndItsRebindSeesIt() {
        SelectableDataSource<Object> dataSource = DataSourceKt.selectableDataSourceOf(Arrays.<Object>asList("a", "b", "c"));
        RecyclerView recyclerView = list(dataSource, new View(RuntimeEnvironment.getApplication()));
        // Laying out first makes the rows exist as children that can be clicked.
        layout(recyclerView);

        // Clicks row 1, "b", toggling its selection; the layout that follows lets the rebound row
        // read "b*" while "a" stays plain.
        recyclerView.getChildAt(1).performClick();
        layout(recyclerView);

        assertTrue(dataSource.isSelectedAt(1));
        assertEquals("a", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        assertEquals("b*", ((TextView) recyclerView.getChildAt(1)).getText().toString());
    }
}
