package ralretia.tech.libstore.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ralretia.tech.libstore.model.OnlineAppChild;

/** The cross-promotion stores fill a frame with their apps; a tap opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Expects exactly one child in the frame, whose first child is the container holding one view
     * per app.
     */
    private static ViewGroup apps(FrameLayout frame) {
        assertEquals(1, frame.getChildCount());
        return (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    /**
     * Collects the text of every TextView under view, depth first, into the given list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void storesListTheirAppsAndATapOpensItsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        List<OnlineAppChild> tapped = new ArrayList<>();
        // The same stock icon serves as both image arguments.
        int preview = android.R.drawable.sym_def_app_icon;

        GominStore.INSTANCE.showStore(activity, frame, preview, preview, tapped::add);
        assertEquals(6, apps(frame).getChildCount());
        assertTrue(texts(apps(frame).getChildAt(0), new ArrayList<>()).contains(GominStore.REVERSE_VIDEO.getAppName()));
        apps(frame).getChildAt(0).performClick();
        assertEquals(Collections.singletonList(GominStore.REVERSE_VIDEO), tapped);
        // The tap also starts an activity, recorded by the shadow, whose data is the app's market
        // page.
        assertEquals("market://details?id=" + GominStore.REVERSE_VIDEO.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The same frame is reused. apps still insists on exactly one child, so the second store
        // must replace the first store's view instead of adding beside it.
        WeChoiceStore.INSTANCE.showStore(activity, frame, preview, preview, tapped::add);
        assertEquals(5, apps(frame).getChildCount());
    }
}
