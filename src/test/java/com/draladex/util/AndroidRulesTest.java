/*
 * Checks, under Robolectric with a plain Application, the Android-facing helpers of the util
 * package: ids stored in and read back from an Intent, form validators that notify listeners, a
 * click listener that drops quick repeats, an async task that reports its outcome on the main
 * thread, a list spacing decoration, colour naming and curation, and geocoded addresses. Work
 * posted to the main looper runs only when a test calls idle or idleFor on its Robolectric shadow,
 * so each result is checked after that call. Each test builds its own objects.
 */
package com.draladex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.draladex.util.color.ColorUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.common.MetaId;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidRulesTest {

    @Test
    public void intentIdsReadBackInEachForm() {
        // A long id reads back both as a Long and as its decimal string, while getMetaId stays
        // null because no MetaId was stored.
        Intent byLong = IntentUtil.setId(new Intent(), 42L);
        assertEquals(Long.valueOf(42), IntentUtil.getIdAsLong(byLong));
        assertEquals("42", IntentUtil.getId(byLong));
        assertNull(IntentUtil.getMetaId(byLong));

        // A numeric string id is parsed on read, so "17" gives 17.
        Intent byString = IntentUtil.setId(new Intent(), "17");
        assertEquals(Long.valueOf(17), IntentUtil.getIdAsLong(byString));

        MetaId metaId = MetaId.parse("account:7", false);
        // An intent holding this MetaId gives 7 from getIdAsLong, and the MetaId's toString form,
        // stored as a string, reads back as an equal MetaId.
        Intent byMetaId = IntentUtil.setId(new Intent(), metaId);
        assertEquals(metaId, IntentUtil.getMetaId(byMetaId));
        assertEquals(Long.valueOf(7), IntentUtil.getIdAsLong(byMetaId));
        assertEquals(metaId, IntentUtil.getMetaId(IntentUtil.setId(new Intent(), metaId.toString())));
        // A string that is not a number gives null from getIdAsLong rather than an exception.
        assertNull(IntentUtil.getIdAsLong(IntentUtil.setId(new Intent(), "not a number")));
    }

    @Test
    public void validatorsTellListenersWhenTheFormChanges() {
        EditText name = new EditText(org.robolectric.RuntimeEnvironment.getApplication());
        Validators validators = Validators.newValidators();
        // The listener hears only changes of validity: "   " counts as empty (false), "Ann" is
        // valid (true), "Anna" is still valid so nothing is added, and "" is empty again (false).
        validators.addNotEmptyValidator(name);
        List<Boolean> heard = new ArrayList<>();
        validators.addListener(heard::add);
        name.setText("   ");
        name.setText("Ann");
        name.setText("Anna");
        name.setText("");
        assertEquals(List.of(false, true, false), heard);
        // While the field is empty, showErrors returns false and sets the not-empty message as the
        // field's error; after valid text it returns true and the error is cleared.
        assertFalse(validators.showErrors());
        assertEquals(name.getContext().getString(com.draladex.R.string.validation_notEmpty), name.getError().toString());
        name.setText("Bob");
        assertTrue(validators.showErrors());
        assertNull(name.getError());
    }

    @Test
    public void aSecondClickWithinASecondIsDropped() {
        // The one-element array lets the anonymous listener change a count captured from the test.
        final int[] clicks = {0};
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        // The first click runs. The second comes 500 ms later, inside the one-second window, and
        // is dropped. The third comes 1100 ms after the first but only 600 ms after the dropped
        // one, and it runs, so the window counts from the last accepted click. That makes 2.
        listener.onClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        listener.onClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void asyncTaskReportsFailureAndNothingOnceItsOwnerIsGone() throws Exception {
        // The first task's owner reports itself no longer relevant, so it posts nothing. The
        // second fails with a relevant owner and posts false. The third has no owner and posts
        // true, so the list ends as false, true.
        final List<Boolean> results = new ArrayList<>();
        runTask(() -> false, false, results);
        assertTrue(results.isEmpty());
        runTask(() -> true, true, results);
        runTask(null, false, results);
        assertEquals(List.of(false, true), results);
    }

    /**
     * Starts one SimpleAsyncTask and returns once its postExecute has added a result or the wait
     * runs out. The latch proves only that background started, so the main looper is then pumped
     * to deliver postExecute.
     */
    private static void runTask(com.draladex.app.common.Destroyable owner, final boolean fail, final List<Boolean> results)
            throws InterruptedException {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        new SimpleAsyncTask(owner) {
            @Override
            protected void background() throws Exception {
                // The latch is counted down before the throw, so it opens for a failing task too.
                done.countDown();
                if (fail) {
                    throw new Exception("failed");
                }
            }

            @Override
            protected void postExecute(boolean success) {
                results.add(success);
            }
        }.execute();
        // Fails the test if background did not start within 60 seconds.
        assertTrue(done.await(60, java.util.concurrent.TimeUnit.SECONDS));
        // The size before pumping shows when postExecute has added a new result.
        int before = results.size();
        // the result is posted to the main looper once the background work ends (a second for none, for a gone owner)
        for (int i = 0; i < (owner != null && !owner.isRelevant() ? 100 : 6000) && results.size() == before; i++) {
            // At 10 ms a pass, 100 passes give about a second for a gone owner, where nothing
            // should arrive, and 6000 passes allow up to a minute otherwise. The loop stops as
            // soon as the list grows.
            Thread.sleep(10);
            // idle runs whatever the task has posted to the main looper by now; without it
            // postExecute would stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A one-column list of two spaced by 16: half (8) between them, the full 16 at its outer top and bottom. */
    @Test
    public void aSpacedListHasTheFullOffsetAtItsOuterEdges() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.addItemDecoration(new com.draladex.util.ui.ItemEqualSpacer(16));
        list.setAdapter(new androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
            @Override
            public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                // Each row is a bare View, because only the decoration offsets are measured.
                return new androidx.recyclerview.widget.RecyclerView.ViewHolder(new View(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Exact 480 by 800 specs followed by layout attach the two rows as children, so getChildAt
        // and the decoration heights have values to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        androidx.recyclerview.widget.RecyclerView.LayoutManager layout = list.getLayoutManager();
        assertEquals(List.of(16, 8), List.of(layout.getTopDecorationHeight(list.getChildAt(0)), layout.getBottomDecorationHeight(list.getChildAt(0))));
        assertEquals(List.of(8, 16), List.of(layout.getTopDecorationHeight(list.getChildAt(1)), layout.getBottomDecorationHeight(list.getChildAt(1))));
    }

    @Test
    public void colourNamesComeFromTheNearestNamedColour() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // "#F01010" is nearest to red and "#1E40F0" to blue. A string that is not a colour gives
        // an empty name instead of an exception.
        assertEquals("red", ColorUtil.getColorNameFromHex(context, "#F01010"));
        assertEquals("blue", ColorUtil.getColorNameFromHex(context, "#1E40F0"));
        assertEquals("", ColorUtil.getColorNameFromHex(context, "not a colour"));
    }

    @Test
    public void eventColoursAreCuratedAndFallBackToTheDefault() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        EventUtil events = EventUtil.getInstance();
        // The fallback is read from the helper, so the test holds whatever the flavour's default
        // colour is.
        String fallback = events.getFlavorDefaultColorAsString(context);
        // Curation uppercases and adds a missing '#'. Three-digit shorthand doubles each digit, so
        // "#abc" becomes "#AABBCC". A five-digit code or null gives the default.
        assertEquals("#AABBCC", events.curateHexColor(context, "#abc"));
        assertEquals("#12AB34", events.curateHexColor(context, "12ab34"));
        assertEquals(fallback, events.curateHexColor(context, "#12ab3"));
        assertEquals(fallback, events.curateHexColor(context, null));
        com.dranero.fiz.api.event.CalendarBean calendar = new com.dranero.fiz.api.event.CalendarBean();
        calendar.setColor("#00ff00");
        // With the first two arguments null, the calendar's colour is used after curation, so
        // "#00ff00" becomes "#00FF00". With no calendar either, the default is returned.
        assertEquals("#00FF00", events.calculateEventDefaultColor(context, null, null, calendar));
        assertEquals(fallback, events.calculateEventDefaultColor(context, null, null, null));
    }

    @Test
    public void geocodedAddressesAsTextAndPositions() {
        com.dranero.fiz.api.place.GeocodedAddress address = new com.dranero.fiz.api.place.GeocodedAddress();
        address.setAttribute4Line("1 Main St");
        address.setAttribute2Town("Springfield");
        address.setLatitudeE6(48_856_614);
        address.setLongitudeE6(-2_352_222);
        // With no formatted address set, the text joins the street line and the town with ", ".
        // Once setFormattedAddress is called, that text is returned instead.
        assertEquals("1 Main St, Springfield", LocationUtil.getFormattedAddress(address));
        address.setFormattedAddress("1 Main Street, 12345 Springfield");
        assertEquals("1 Main Street, 12345 Springfield", LocationUtil.getFormattedAddress(address));
        android.location.Location location = LocationUtil.geocodedAddressToLocation(address);
        // E6 fields hold degrees times a million, so 48_856_614 becomes 48.856614 in the Location.
        assertEquals(48.856614, location.getLatitude(), 1e-9);
        assertEquals(-2.352222, location.getLongitude(), 1e-9);
    }
}
