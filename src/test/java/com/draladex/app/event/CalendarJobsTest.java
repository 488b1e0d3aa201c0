/*
 * Robolectric tests of the calendar: the event editor and detail, the agenda, week and month
 * views, the calendars drawer, the daily briefing settings, the month widget and the device
 * calendar sync. All of them work on data stored through the backend. Events are made either by
 * driving the editor or directly through the data layer (weekly, dentist, network), then read back
 * from the network with read or network to check what was stored. Robolectric records each
 * activity start instead of running it, so opened finds the intent a screen started, SignedIn.open
 * builds that screen, and receiveResult hands its result back in the order the system would. The
 * main looper is advanced by hand with idle, so work the screens post with a delay runs inside the
 * waits.
 */
package com.draladex.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.alamkanak.weekview.WeekViewLoader;
import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter;
import com.draladex.app.event.browse.month.DayMonthly;
import com.draladex.app.event.browse.month.MonthView;
import com.draladex.app.event.browse.rightmenu.CalendarDetailActivity;
import com.draladex.app.event.dailybriefing.DailyBriefingSettingsActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.edit.colorselector.ColorListActivity;
import com.draladex.app.event.edit.recurrency.RecurrencyActivity;
import com.draladex.app.reminder.ReminderActivity;
import com.draladex.appwidget.CalendarMonthWidgetConfigureActivity;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.sync.SyncAdapter;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

/** The calendar's jobs, each from the intent the app sends, on data that went through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    /**
     * Signs the app in against the backend that stores events and calendars.
     */
    @Rule public SignedIn app = new SignedIn();

    /**
     * Advances the main looper's clock by this many milliseconds, running every posted task that
     * falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search from root for the first view of this type, root included; gives null if
     * there is none.
     */
    private static <V> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The ViewGroup test inside the loop condition stops the loop at once for a plain View.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen of this type the app started last (the test's process also holds the starts of the sign-in). */
    private static ShadowActivity.IntentForResult opened(Activity screen, Class<?> type) {
        return SignedIn.await(() -> {
            // Drains the queue of started-for-result intents, skipping those of other classes; a
            // skipped intent is consumed, so a later call for its class will not see it.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (type.getName().equals(next.intent.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /** Saves the editor the screen opened (for a result) with this title, hands its result back, and gives the event as stored. */
    private static IEvent saveEvent(Activity screen, String title) {
        // The screen must already have started the editor for a result, for example the browse
        // screen opened with EXTRA_CREATE_NEW_EVENT.
        ShadowActivity.IntentForResult opened = opened(screen, EventEditActivity.class);
        EventEditActivity editor = SignedIn.open(EventEditActivity.class, opened.intent);
        ((EditText) editor.findViewById(R.id.edtTitle)).setText(title);
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        // Each try advances the looper by one second, so the editor's save can complete and finish
        // the screen.
        SignedIn.await(() -> {
            idle(1000);
            return editor.isFinishing();
        });
        // The editor's result goes back to the screen that opened it, which may reload its lists.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        SignedIn.settle();
        // The saved event's id comes back in the editor's result intent and is read from the
        // network.
        return read(IntentUtil.getMetaId(shadowOf(editor).getResultIntent()));
    }

    /** Clicks the view, lets choose act on the screen it opened for a result, and hands that result back. */
    private static <A extends Activity> void pick(Activity screen, int viewId, Class<A> type, Consumer<A> choose) {
        // The view's click starts the picker for a result, and choose then acts on the picker
        // opened from that intent.
        screen.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult opened = opened(screen, type);
        A picker = SignedIn.open(type, opened.intent);
        choose.accept(picker);
        // The picker's result code and intent go back to the screen, as on return.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Reads an event by id with CacheControl.NETWORK, so the answer comes from the server and not
     * the cache.
     */
    private static IEvent read(MetaId id) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IEvent> event = DataAccessFactory.getDataAccess().getEvent(request, CacheControl.NETWORK, id);
        try {
            request.doItAndGet();
        } catch (Exception e) {
            // Any failure gives null, including the read of a deleted event, which the delete
            // tests rely on.
            return null;
        }
        return event.getCurrent();
    }

    @Test
    public void createEditAndDeleteARecurringEvent() {
        // as the calendar's add button (EventBrowseActivity.onAddEventClicked) opens it
        Day today = new Day(Calendar.getInstance());
        // The extras name today as the day the editor starts on, the same extras the browse screen
        // passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)
                .putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, today.getYear())
                .putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, today.getMonth())
                .putExtra(EventEditActivity.EXTRA_SELECTED_DAY, today.getDay());
        EventEditActivity editor = SignedIn.open(EventEditActivity.class, intent);
        ((EditText) editor.findViewById(R.id.edtTitle)).setText("Piano");
        // Position 3 of the recurrence list gives WEEKLY, as the assertion below checks.
        pick(editor, R.id.txtRecurrency, RecurrencyActivity.class, a -> ((ListView) a.findViewById(R.id.list)).performItemClick(null, 3, 3));
        // withText finds the 'Basil' label, and the click goes to the label's parent view.
        pick(editor, R.id.txtEventColor, ColorListActivity.class, a -> ((View) SignedIn.withText(a.getWindow().getDecorView(), "Basil").getParent()).performClick());
        // Position 5 of the reminder list gives a 30-minute reminder, as checked below.
        pick(editor, R.id.txtEventReminder, ReminderActivity.class, a -> ((ListView) a.findViewById(R.id.list)).performItemClick(null, 5, 5));
        ((ViewGroup) editor.findViewById(R.id.conAttendeeSelector)).getChildAt(1).performClick(); // Ann alone
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        // The editor may only finish once the looper has advanced, so each try moves it one
        // second.
        SignedIn.await(() -> {
            idle(1000);
            return editor.isFinishing();
        });
        // The editor's result intent carries the new event's id.
        MetaId id = IntentUtil.getMetaId(shadowOf(editor).getResultIntent());
        IEvent saved = read(id);
        assertEquals(RecurrencyEnum.WEEKLY, saved.getRecurrencyDescriptor().getRecurrency());
        // The chosen color is stored as this eight-digit string.
        assertEquals("#FF43A047", saved.getColor());
        // The attendee set holds only the signed-in account.
        assertEquals(Collections.singleton(AppPrefsHelper.get(editor).getLoggedAccountId()), saved.getAttendeeIds());
        assertEquals(Integer.valueOf(30), saved.getReminderList().get(0).getReminderValue());

        // the agenda opens the detail screen, whose edit asks which occurrences the change is for
        EventDetailActivity detail = SignedIn.open(EventDetailActivity.class, IntentUtil.setId(new Intent(editor, EventDetailActivity.class), id));
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        // The detail's edit starts the editor for a result; that intent is kept to hand the result
        // back.
        ShadowActivity.IntentForResult opened = opened(detail, EventEditActivity.class);
        EventEditActivity change = SignedIn.open(EventEditActivity.class, opened.intent);
        ((EditText) change.findViewById(R.id.edtTitle)).setText("Piano lesson");
        shadowOf(change).clickMenuItem(R.id.menu_save);
        // Saving an edit of a repeating event shows a list AlertDialog of which occurrences to
        // change; the wait ends once it is the latest dialog.
        AlertDialog options = SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        shadowOf(options.getListView()).performItemClick(1); // only after
        SignedIn.await(() -> {
            idle(1000);
            return change.isFinishing();
        });
        // Read back by the same id, the event has the new title.
        assertEquals("Piano lesson", read(id).getText());

        // The change's result goes back to the detail before the delete, so the detail acts on its
        // reloaded event.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        SignedIn.settle();
        // The delete's confirmation is an androidx AlertDialog, unlike the platform dialog of the
        // occurrence choice.
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> {
            idle(1000);
            return detail.isFinishing();
        });
        // Once the event is deleted the read fails, so read gives null.
        assertNull(read(id));
    }

    /**
     * Clicks this time button, sets the picker in the latest dialog to the hour with minute 0, and
     * confirms.
     */
    private static void pickTime(Activity editor, int viewId, int hour) {
        editor.findViewById(viewId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anEndTimeBeforeTheStartMovesTheStartBackKeepingTheLength() {
        // Opened with no date extras.
        EventEditActivity editor = SignedIn.open(EventEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class));
        ((EditText) editor.findViewById(R.id.edtTitle)).setText("Run");
        pickTime(editor, R.id.btnStartTime, 10); // 10:00 to 10:30
        // An end of 9:00 falls before the 10:00 start, so the editor moves the start back to 8:30
        // and keeps the 30-minute length.
        pickTime(editor, R.id.btnEndTime, 9);
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        SignedIn.await(() -> {
            idle(1000);
            return editor.isFinishing();
        });
        IEvent saved = read(IntentUtil.getMetaId(shadowOf(editor).getResultIntent()));
        Calendar start = Calendar.getInstance();
        start.setTime(saved.getStartDate());
        // 8 × 60 + 30 = 510 minutes after midnight is 8:30.
        assertEquals(8 * 60 + 30, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
        // 30 × 60 000 ms is the 30 minutes the event lasted before the change.
        assertEquals(30 * 60_000, saved.getEndDate().getTime() - saved.getStartDate().getTime());
    }

    @Test
    public void anEventSavedWithoutAReminderOpensAgainInItsEditor() {
        EventEditActivity editor = SignedIn.open(EventEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class));
        ((EditText) editor.findViewById(R.id.edtTitle)).setText("Run");
        // Saved without picking a reminder.
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        SignedIn.await(() -> {
            idle(1000);
            return editor.isFinishing();
        });
        // The detail is opened on the id from the editor's result.
        EventDetailActivity detail = SignedIn.open(EventDetailActivity.class, IntentUtil.setId(new Intent(editor, EventDetailActivity.class),
                IntentUtil.getMetaId(shadowOf(editor).getResultIntent())));
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        // The editor opened from that detail loads the stored event and shows its title.
        EventEditActivity again = SignedIn.open(EventEditActivity.class, opened(detail, EventEditActivity.class).intent);
        assertEquals("Run", ((EditText) again.findViewById(R.id.edtTitle)).getText().toString());
    }

    /** A week list left collapsed opens collapsed, and the first tap on its toggle expands it. */
    @Test
    public void aWeekListLeftCollapsedExpandsAtTheFirstTap() {
        // The stored expand flag is false before the screen opens, so the week list opens
        // collapsed.
        AppPrefsHelper.get(RuntimeEnvironment.getApplication()).putShouldExpandedCalendar(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        // One tap on the toggle.
        calendar.findViewById(R.id.conCalendarExpandCollapse).performClick();
        assertEquals(true, calendar.isWeekListExpanded());
    }

    @Test
    public void anEventCreatedFromHomeShowsInTheAgendaAndTheMonth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // as the home screen's "new event" card (DashboardCTAHelper) opens it
        Day today = new Day(Calendar.getInstance());
        // EXTRA_CREATE_NEW_EVENT makes the browse screen start the editor for a result at once, on
        // the given day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)
                .putExtra(EventBrowseActivity.EXTRA_CREATE_NEW_EVENT, true)
                .putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, today.getYear())
                .putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, today.getMonth())
                .putExtra(EventEditActivity.EXTRA_SELECTED_DAY, today.getDay());
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, intent);
        // the editor's default start, the next half hour, is tomorrow late in the evening: the day the event is stored on
        Calendar start = Calendar.getInstance();
        // The start stored for the event, which the week and month checks below look for.
        start.setTime(saveEvent(calendar, "Swimming").getStartDate());
        // withText finds the agenda's title view; the row that takes the click is four parents up.
        TextView title = SignedIn.withText(calendar.findViewById(R.id.conEventList), "Swimming");
        ((View) title.getParent().getParent().getParent().getParent()).performClick(); // the agenda row opens the event
        // The detail intent carries the start of the occurrence that was tapped.
        assertNotNull(opened(calendar, EventDetailActivity.class).intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_START_DATE));

        // The seven-day menu item shows the week list.
        shadowOf(calendar).clickMenuItem(R.id.sevenDays);
        SignedIn.settle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.conWeekEventList).getVisibility());
        // The week view's loader is asked directly for the period holding the event's start, and
        // its first event must be the one saved.
        WeekViewLoader week = find(calendar.findViewById(R.id.conWeekEventList), WeekView.class).getWeekViewLoader();
        assertEquals("Swimming", week.onLoad((int) week.toWeekViewPeriodIndex(start)).get(0).getName());
        // this month's grid holds tomorrow too
        inDaySheet(calendar, start, "Swimming");
        // the calendar opens again on the view the family chose last
        EventBrowseActivity again = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        // Month was the last view chosen, through inDaySheet, so a fresh browse screen opens on
        // it.
        assertEquals(View.VISIBLE, again.findViewById(R.id.conMonthView).getVisibility());
    }

    /** Switches the calendar to the month view and taps this day's cell; gives the title of the day's sheet that lists it. */
    private static TextView inDaySheet(EventBrowseActivity calendar, Calendar day, String title) {
        // Switches to the month view through its menu item.
        shadowOf(calendar).clickMenuItem(R.id.month);
        SignedIn.settle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.conMonthView).getVisibility());
        // tap the day's cell in the month shown
        ViewPager pager = find(calendar.findViewById(R.id.conMonthView), ViewPager.class);
        // The page on screen is the one whose left edge equals the pager's scroll position.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        MonthView month = find(page, MonthView.class);
        // Samples the centre of each of 42 cells, 7 columns by 6 rows: cell 9 is column 2, row 1,
        // at x = 2.5 × width / 7 and y = 1.5 × height / 6. dayAt maps each point back to its day,
        // and the last matching cell wins. If no cell matches, the tap stays at 0, 0.
        float x = 0, y = 0;
        for (int cell = 0; cell < 42; cell++) {
            float cx = (cell % 7 + 0.5f) * month.getWidth() / 7, cy = (cell / 7 + 0.5f) * month.getHeight() / 6;
            DayMonthly cellDay = month.dayAt(cx, cy);
            if (cellDay != null && cellDay.getDay().equals(new Day(day))) {
                x = cx;
                y = cy;
            }
        }
        // The tap is dispatched to the month view's parent as a down and then, 50 ms later, an up
        // at the same point.
        View wrapper = (View) month.getParent();
        long now = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // After 200 ms of looper time, the wait ends when the latest dialog, the day's sheet,
        // shows the title.
        idle(200);
        return SignedIn.await(() -> SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
    }

    /** A day's sheet of the month, shown when the screen rotates, comes back listing that day's events. */
    @Test
    public void aDaysSheetComesBackOnItsDayAfterARotation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The event is asked for tomorrow, so its sheet is on a day other than today's.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        EventBrowseActivity home = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)
                .putExtra(EventBrowseActivity.EXTRA_CREATE_NEW_EVENT, true).putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, tomorrow.get(Calendar.YEAR))
                .putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, tomorrow.get(Calendar.MONTH)).putExtra(EventEditActivity.EXTRA_SELECTED_DAY, tomorrow.get(Calendar.DAY_OF_MONTH)));
        Calendar start = Calendar.getInstance();
        start.setTime(saveEvent(home, "Swimming").getStartDate());
        // A second browse screen, built with a controller so it can be recreated as a rotation
        // would.
        ActivityController<EventBrowseActivity> calendar = Robolectric.buildActivity(EventBrowseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)).setup();
        SignedIn.settle();
        inDaySheet(calendar.get(), start, "Swimming");
        // recreate destroys the screen and builds it again from its saved state.
        calendar.recreate();
        SignedIn.settle();
        // The sheet comes back under the fragment tag 'mpdialog', holding exactly one child
        // fragment.
        DialogFragment sheet = (DialogFragment) calendar.get().getSupportFragmentManager().findFragmentByTag("mpdialog");
        assertEquals(1, sheet.getChildFragmentManager().getFragments().size());
        // The restored sheet lists the same event.
        SignedIn.await(() -> SignedIn.withText(sheet.requireDialog().getWindow().getDecorView(), "Swimming"));
    }

    /** An event opened from the agenda and edited shows its new title and times there; a second edit starts from them and keeps them. */
    @Test
    public void anEventEditedFromItsDetailShowsItsNewValues() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Day today = new Day(Calendar.getInstance());
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)
                .putExtra(EventBrowseActivity.EXTRA_CREATE_NEW_EVENT, true).putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, today.getYear())
                .putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, today.getMonth()).putExtra(EventEditActivity.EXTRA_SELECTED_DAY, today.getDay()));
        // The browse screen was opened with EXTRA_CREATE_NEW_EVENT, so its editor is waiting to be
        // saved.
        saveEvent(calendar, "Book club");
        ((View) SignedIn.withText(calendar.findViewById(R.id.conEventList), "Book club").getParent().getParent().getParent().getParent()).performClick();
        // The agenda row starts the detail, which is opened from that intent.
        EventDetailActivity detail = SignedIn.open(EventDetailActivity.class, opened(calendar, EventDetailActivity.class).intent);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        ShadowActivity.IntentForResult opened = opened(detail, EventEditActivity.class);
        EventEditActivity change = SignedIn.open(EventEditActivity.class, opened.intent);
        ((EditText) change.findViewById(R.id.edtTitle)).setText("Book club at Mia's");
        // The new start hour wraps past midnight: at 22:15 it is (22 + 3) % 24 = 1.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24; // the new event starts this hour or the next
        pickTime(change, R.id.btnStartTime, hour);
        shadowOf(change).clickMenuItem(R.id.menu_save);
        SignedIn.await(() -> {
            idle(1000);
            return change.isFinishing();
        });
        // The editor's result goes back to the detail, which then reloads.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The wait ends when the detail shows the new title.
        SignedIn.await(() -> ((TextView) detail.findViewById(R.id.txtText)).getText().toString().equals("Book club at Mia's"));
        // The detail's date and time text, kept to compare with the stored times after a second
        // edit.
        String times = ((TextView) detail.findViewById(R.id.txtStartDate)).getText().toString();

        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        // A second editor, opened from the reloaded detail, starts with the new title and is saved
        // unchanged.
        EventEditActivity again = SignedIn.open(EventEditActivity.class, opened(detail, EventEditActivity.class).intent);
        assertEquals("Book club at Mia's", ((EditText) again.findViewById(R.id.edtTitle)).getText().toString());
        shadowOf(again).clickMenuItem(R.id.menu_save);
        SignedIn.await(() -> {
            idle(1000);
            return again.isFinishing();
        });
        IEvent saved = read(IntentUtil.getMetaId(shadowOf(again).getResultIntent()));
        Calendar start = Calendar.getInstance();
        start.setTime(saved.getStartDate());
        // The picked hour survived the unchanged save.
        assertEquals(hour, start.get(Calendar.HOUR_OF_DAY));
        // The detail's earlier text equals formatDateRange of the stored start and end with these
        // flags.
        assertEquals(DateUtils.formatDateRange(detail, saved.getStartDate().getTime(), saved.getEndDate().getTime(), DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME), times);
    }

    /**
     * Runs one data-layer call for the current family scope against the network and gives its
     * current value; any failure fails the test as an AssertionError.
     */
    private static <T> T network(BiFunction<CacheRequest, String, CacheResult<T>> load) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<T> result = load.apply(request, MultiFamilyManager.get().getFamilyScope());
        try {
            request.doItAndGet();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return result.getCurrent();
    }

    @Test
    public void calendarsShownColourAndSharedLinkAreSaved() {
        // A timetable named 'School' is stored, so the drawer has a timetable to hide.
        TimetableInputBean school = new TimetableInputBean();
        school.setName("School");
        network((r, f) -> DataAccessFactory.getDataAccess().timetableCreateOrUpdate(r, school, AppPrefsHelper.get().getLoggedAccountId(), f));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        // The action_menu item opens the drawer of calendars shown.
        shadowOf(calendar).clickMenuItem(R.id.action_menu); // the drawer of the calendars shown
        SignedIn.settle();
        View drawer = calendar.findViewById(R.id.fragmentRightMenu);
        ((View) SignedIn.withText(drawer, "School").getParent().getParent()).findViewById(R.id.checkbox).performClick(); // hide the timetable
        // The wait ends when the server's list says the first timetable is no longer activated.
        SignedIn.await(() -> !network((r, f) -> DataAccessFactory.getDataAccess().getCalendarList(r, CacheControl.NETWORK, f)).getTimetables().get(0).isActivated());
        drawer.findViewById(R.id.actionSettings).performClick(); // the family's calendar
        // The settings entry starts the calendar's detail for a result.
        ShadowActivity.IntentForResult opened = opened(calendar, CalendarDetailActivity.class);
        CalendarDetailActivity details = SignedIn.open(CalendarDetailActivity.class, opened.intent);
        ((RecyclerView) details.findViewById(R.id.recycler)).getChildAt(3).findViewById(R.id.imgCalendarColor).performClick();
        // Generating the iCal link fills txtICalUrl, and the wait ends once it holds '/ical/'.
        details.findViewById(R.id.txtICalGenerate).performClick();
        SignedIn.await(() -> ((TextView) details.findViewById(R.id.txtICalUrl)).getText().toString().contains("/ical/"));
        // Going back saves the detail's changes and finishes it, so the checks below read what the
        // server stored.
        details.onBackPressed();
        SignedIn.await(() -> {
            idle(1000);
            return details.isFinishing();
        });
        // The member's own calendars come first, then the families' calendars; the first one of
        // the combined list is the one checked.
        CalendarGroupBean calendars = network((r, f) -> DataAccessFactory.getDataAccess().getCalendarList(r, CacheControl.NETWORK, f));
        List<CalendarBean> all = new ArrayList<>(calendars.getMine());
        all.addAll(calendars.getFamilies());
        CalendarBean saved = all.get(0);
        // The colour is stored in six-digit form.
        assertEquals("#43A047", saved.getColor());
        // The URL shown equals the one the server gives for that calendar.
        assertEquals(((TextView) details.findViewById(R.id.txtICalUrl)).getText().toString(), network((r, f) -> DataAccessFactory.getDataAccess()
                .getIcalVisibleUrl(r, CacheControl.NETWORK, f, false, saved.getMetaId())));
    }

    /** A family of three's calendar, shared with everyone: its sharing screen opens so, and going back untouched leaves it so on the server. */
    @Test
    public void aCalendarSharedWithEveryoneStaysSoWhenItsSharingIsLeftUntouched() throws Exception {
        IApiClientRequest ann = ApiClientRequestFactory.newRequest();
        // Each of two more members gets a phone through SignedIn.phone and an e-mail invitation
        // from the signed-in member, making a family of three.
        for (String name : new String[] {"Bob", "Carl"}) {
            SignedIn.phone(name, phone -> { });
            ann.getStub(IFamilyApiFutured.class).sendNewInvitation(name.toLowerCase() + "@example.org", null, null, name, null, null, null, null, false, false);
        }
        // A single doRequest sends both invitations.
        ann.doRequest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        shadowOf(calendar).clickMenuItem(R.id.action_menu);
        SignedIn.settle();
        calendar.findViewById(R.id.fragmentRightMenu).findViewById(R.id.actionSettings).performClick();
        CalendarDetailActivity details = SignedIn.open(CalendarDetailActivity.class, opened(calendar, CalendarDetailActivity.class).intent);
        // The sharing switch opens checked, since the calendar is shared with everyone.
        assertEquals(true, ((Checkable) details.findViewById(R.id.swiSharingCategory)).isChecked());
        // Leaving the screen without touching the switch must not change the server's value.
        details.onBackPressed();
        SignedIn.await(details::isFinishing);
        // The member's own first calendar is still shared with everyone.
        assertEquals(Boolean.TRUE, network((r, f) -> DataAccessFactory.getDataAccess().getCalendarList(r, CacheControl.NETWORK, f)).getMine().get(0).isSharedToAll());
    }

    @Test
    public void theDailyBriefingMovesToTheEveningBefore() {
        DailyBriefingSettingsActivity settings = SignedIn.open(DailyBriefingSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyBriefingSettingsActivity.class));
        // The date button opens a dialog with a radio group.
        settings.findViewById(R.id.btnDate).performClick();
        SignedIn.settle();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).getChildAt(1).performClick(); // the evening before
        SignedIn.settle();
        // The time button opens a second radio dialog, whose choices carry hour values as tags.
        settings.findViewById(R.id.btnTime).performClick();
        SignedIn.settle();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).findViewWithTag(-5).performClick(); // 19:00
        // The wait ends when the server holds the value of the tag that was clicked as the hour of
        // delivery.
        SignedIn.await(() -> Integer.valueOf(-5).equals(network((r, f) -> DataAccessFactory.getDataAccess()
                .getSettingsPerFamily(r, CacheControl.NETWORK, f)).getDailyBriefHourOfDelivery()));
    }

    /** The daily briefing's day and time choices are each shown when the screen rotates: the screen comes back with it, and its Cancel closes it. */
    @Test
    public void theDailyBriefingChoicesComeBackAfterARotation() {
        // Built with a controller, so comesBackAndCloses can recreate it.
        ActivityController<DailyBriefingSettingsActivity> settings = Robolectric.buildActivity(DailyBriefingSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyBriefingSettingsActivity.class)).setup();
        // Both choice dialogs are shown as AlertDialogFragment under this one tag.
        String tag = com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG;
        SignedIn.settle();
        settings.get().findViewById(R.id.btnDate).performClick();
        SignedIn.settle(); // the evening before: the hour becomes -7
        ((DialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        // Each dialog is opened in turn; after recreation it must still check tag 1 for the day
        // and tag -7 for the time, the values set above.
        for (int button : new int[] {R.id.btnDate, R.id.btnTime}) {
            SignedIn.settle();
            settings.get().findViewById(button).performClick();
            // the restored dialog keeps its choices
            SignedIn.comesBackAndCloses(settings, tag, R.id.btnCancel,
                    restored -> assertTrue(((RadioButton) restored.getWindow().getDecorView().findViewWithTag(button == R.id.btnDate ? 1 : -7)).isChecked()));
        }
    }

    @Test
    public void theMonthWidgetShowsTheFamilysEvents() {
        // an event saved as the editor saves it
        EventInputBean event = new EventInputBean();
        // A one-hour event that starts now, stored through the data layer as the editor would
        // store it.
        event.setText("Dentist");
        event.setStartDate(new Date());
        event.setEndDate(new Date(System.currentTimeMillis() + 3600_000));
        event.setToAll(true);
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, event, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
        try {
            request.doItAndGet();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // the home screen places the widget, which asks for its family first
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget gives an id for this provider and layout; the configure screen is then
        // opened with that id.
        int id = shadowOf(manager).createWidget(CalendarMonthWidgetProvider.class, R.layout.calendar_month_widget);
        SignedIn.open(CalendarMonthWidgetConfigureActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), CalendarMonthWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The wait ends when the widget's views show the event's title.
        SignedIn.await(() -> SignedIn.withText(shadowOf(manager).getViewFor(id), "Dentist"));
    }

    /** The calendar's week view draws an event alone on its day as one box of the day's whole width, two overlapping events as two boxes side by side. */
    @Test
    public void theWeekViewDrawsEachEventOnce() {
        // Index 0 is tomorrow at 16:00, and indexes 1 and 2 are the day after at 10:00 and 10:30;
        // each lasts an hour, so the last two overlap by half an hour.
        String[] titles = {"Bakery order", "Choir", "Dentist"};
        for (int i = 0; i < titles.length; i++) {
            Calendar start = Calendar.getInstance(); // tomorrow at 16:00, the day after at 10:00 and 10:30
            start.add(Calendar.DAY_OF_MONTH, i == 0 ? 1 : 2);
            start.set(Calendar.HOUR_OF_DAY, i == 0 ? 16 : 10);
            start.set(Calendar.MINUTE, i == 2 ? 30 : 0);
            EventInputBean event = new EventInputBean();
            event.setText(titles[i]);
            event.setStartDate(start.getTime());
            event.setEndDate(new Date(start.getTimeInMillis() + 3600_000));
            event.setToAll(true);
            network((r, f) -> DataAccessFactory.getDataAccess().eventCreateOrUpdate(r, event, AppPrefsHelper.get().getLoggedAccountId(), null, null));
        }
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        shadowOf(calendar).clickMenuItem(R.id.sevenDays);
        SignedIn.settle();
        WeekView week = find(calendar.findViewById(R.id.conWeekEventList), WeekView.class);
        // Sorted, the lone event's box spans the full width of 1.0, and the two overlapping events
        // span 0.5 each.
        assertEquals("[Bakery order 1.0, Choir 0.5, Dentist 0.5]", SignedIn.await(() -> {
            List<String> boxes = boxes(week);
            return boxes.isEmpty() ? null : boxes;
        }).toString());
    }

    @Test
    public void theSevenDayViewOpensOnTodaysWeek() {
        shadowOf(SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)))
                .clickMenuItem(R.id.sevenDays); // the calendar opens in 7-day mode from now on
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        // One second of looper time lets the reopened screen lay out its week view.
        idle(1000);
        WeekView week = find(calendar.findViewById(R.id.conWeekEventList), WeekView.class);
        boxes(week); // its first draw, and the one after it
        boxes(week);
        // The expected first day is the start of today's week, by the calendar's own first
        // weekday.
        Calendar first = new Day(Calendar.getInstance()).toCalendar(); // the first day onChangeNumDays gives the view for today
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        assertEquals(new Day(first), new Day(week.getFirstVisibleDay()));
    }

    /** The boxes that the week view draws, each as its event's name and its share of the day's width, in order. */
    public static List<String> boxes(WeekView week) {
        // Draws once onto a bitmap of at least 1 × 1 pixels, so the view builds its event
        // rectangles even before it has a size.
        week.draw(new Canvas(Bitmap.createBitmap(Math.max(1, week.getWidth()), Math.max(1, week.getHeight()), Bitmap.Config.ARGB_8888)));
        List<String> boxes = new ArrayList<>();
        try {
            // mEventRects is a private field of the week view, read by reflection; each rect has
            // the public fields event and width.
            Field rects = WeekView.class.getDeclaredField("mEventRects");
            rects.setAccessible(true);
            // Before any rects exist the field may be null, and that gives an empty list.
            for (Object rect : rects.get(week) == null ? Collections.emptyList() : (List<?>) rects.get(week)) {
                Field event = rect.getClass().getField("event"), width = rect.getClass().getField("width");
                event.setAccessible(true);
                width.setAccessible(true);
                boxes.add(((WeekViewEvent) event.get(rect)).getName() + " " + width.get(rect));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Sorted, so the result does not depend on the order the boxes were drawn in.
        Collections.sort(boxes);
        return boxes;
    }

    /** The agenda's list of rows (day and occurrence). */
    private static RecyclerView agenda(View root) {
        // The agenda is the first RecyclerView, depth-first, whose adapter is an EventDayAdapter.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof EventDayAdapter) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = agenda(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The agenda's rows, once it lists an event on this day. */
    private static EventDayAdapter agendaWith(EventBrowseActivity calendar, Calendar day) {
        return SignedIn.await(() -> {
            RecyclerView list = agenda(calendar.findViewById(R.id.conEventList));
            EventDayAdapter rows = list == null ? null : (EventDayAdapter) list.getAdapter();
            // The rows != null test in the loop condition covers a list that is not built yet; the
            // lambda gives null until a row with an event lies on this day.
            for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
                if (rows.getItem(i).event != null && rows.getItem(i).day.equals(new Day(day))) {
                    return rows;
                }
            }
            return null;
        });
    }

    /** The agenda's events on this day, each as its title and start time, in a calendar opened afresh. */
    private static List<String> agendaOn(Calendar day) {
        // A fresh browse screen, so the rows come from a new load and not from an earlier screen.
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        EventDayAdapter rows = agendaWith(calendar, day);
        List<String> events = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i).event != null && rows.getItem(i).day.equals(new Day(day))) {
                // Each entry is the title, a space and the start time as formatDateTime shows it
                // with FORMAT_SHOW_TIME.
                events.add(rows.getItem(i).event.getText() + " " + DateUtils.formatDateTime(calendar, rows.getItem(i).event.getStartDate().getTime(),
                        DateUtils.FORMAT_SHOW_TIME));
            }
        }
        return events;
    }

    /** Taps the event of this day in the calendar's agenda; gives the detail it opens. */
    private static ShadowActivity.IntentForResult openFromAgenda(EventBrowseActivity calendar, Calendar day) {
        EventDayAdapter rows = agendaWith(calendar, day);
        // The index of the first row with an event on the day; agendaWith has already waited for
        // such a row to exist.
        int row = 0;
        while (rows.getItem(row).event == null || !rows.getItem(row).day.equals(new Day(day))) {
            row++;
        }
        RecyclerView list = agenda(calendar.findViewById(R.id.conEventList));
        // The row is scrolled into view; the wait then advances the looper until the row's view
        // holder exists to take the click.
        list.scrollToPosition(row);
        // A final copy of row, so the lambda can use it.
        int shown = row;
        SignedIn.await(() -> {
            idle(100);
            return list.findViewHolderForAdapterPosition(shown);
        }).itemView.performClick();
        return opened(calendar, EventDetailActivity.class);
    }

    /**
     * Opens the occurrence of this day from the agenda, edits it (title, and start hour unless -1) and saves it for the
     * choice at this place in the dialog (0: this event, 1: this and following); hands back its detail, given the result.
     */
    private static EventDetailActivity editOccurrence(Calendar day, String title, int hour, int choice) {
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        ShadowActivity.IntentForResult fromAgenda = openFromAgenda(calendar, day);
        EventDetailActivity detail = SignedIn.open(EventDetailActivity.class, fromAgenda.intent);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        ShadowActivity.IntentForResult opened = opened(detail, EventEditActivity.class);
        EventEditActivity change = SignedIn.open(EventEditActivity.class, opened.intent);
        // it opens on that occurrence
        assertEquals(DateUtils.formatDateTime(change, day.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH),
                ((TextView) change.findViewById(R.id.btnStartDate)).getText().toString());
        ((EditText) change.findViewById(R.id.edtTitle)).setText(title);
        // A negative hour keeps the occurrence's start time.
        if (hour >= 0) {
            pickTime(change, R.id.btnStartTime, hour);
        }
        shadowOf(change).clickMenuItem(R.id.menu_save);
        // Waits for an AlertDialog that has a list view, ignoring other dialogs.
        AlertDialog options = SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // 0 picks this event only, and 1 picks this and following.
        shadowOf(options.getListView()).performItemClick(choice);
        SignedIn.await(() -> {
            idle(1000);
            return change.isFinishing();
        });
        // The change's result goes back to the detail, and the wait ends when the detail shows the
        // new title.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        SignedIn.await(() -> ((TextView) detail.findViewById(R.id.txtText)).getText().toString().equals(title));
        // back in the calendar, its agenda reloads
        shadowOf(calendar).receiveResult(fromAgenda.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The wait ends when any agenda row shows the new title.
        SignedIn.await(() -> {
            idle(100);
            EventDayAdapter now = (EventDayAdapter) agenda(calendar.findViewById(R.id.conEventList)).getAdapter();
            for (int i = 0; i < now.getItemCount(); i++) {
                if (now.getItem(i).event != null && title.equals(now.getItem(i).event.getText())) {
                    return true;
                }
            }
            return false;
        });
        return detail;
    }

    /**
     * A weekly "Choir rehearsal" from tomorrow at 19:30: "This event" on its second occurrence, opened from the agenda,
     * changes that one alone (its detail and a second edit show it); "This and following" on the third changes it and
     * the fourth, and leaves the first two, four times in all; a copy of the second leaves its detail on it.
     */
    @Test
    public void oneOccurrenceOfARepeatingEventChangesAloneOrWithTheFollowingOnes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Four weekly occurrences from tomorrow at 19:30, each lasting 90 minutes.
        Calendar[] days = weekly("Choir rehearsal", 4, 19, 30, 90);
        // The time text of the unchanged occurrences at 19:30.
        String half = DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), days[0].getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
        // The second occurrence moved to 20:00, with its title as the agenda should list it.
        Calendar eight = (Calendar) days[1].clone();
        eight.set(Calendar.HOUR_OF_DAY, 20);
        eight.set(Calendar.MINUTE, 0);
        String altos = "Choir rehearsal (altos) " + DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), eight.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);

        EventDetailActivity detail = editOccurrence(days[1], "Choir rehearsal (altos)", 20, 0);
        // The detail shows 20:00 to 21:30 (90 × 60 000 ms) on the second day.
        assertEquals(DateUtils.formatDateRange(detail, eight.getTimeInMillis(), eight.getTimeInMillis() + 90 * 60_000, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME), ((TextView) detail.findViewById(R.id.txtStartDate)).getText().toString());
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        Intent againIntent = opened(detail, EventEditActivity.class).intent;
        EventEditActivity again = SignedIn.open(EventEditActivity.class, againIntent);
        assertEquals(altos, ((EditText) again.findViewById(R.id.edtTitle)).getText() + " " + ((TextView) again.findViewById(R.id.btnStartTime)).getText());
        // The detail's intent still names the series, which keeps its old title and its first
        // start.
        IEvent series = read(IntentUtil.getMetaId(detail.getIntent()));
        assertEquals("Choir rehearsal", series.getText());
        assertEquals(days[0].getTime(), series.getStartDate());
        assertEquals(Collections.singletonList("Choir rehearsal " + half), agendaOn(days[0]));
        assertEquals(Collections.singletonList(altos), agendaOn(days[1]));
        assertEquals(Collections.singletonList("Choir rehearsal " + half), agendaOn(days[2]));
        // the device calendar's sync, as the system runs it, into an empty calendar: the edit is an exception of the series
        List<ContentValues> rows = new ArrayList<>();
        // The sync writes through a ContentProviderClient whose query finds nothing and whose
        // insert records each row, answering URIs numbered 1, 2, and so on.
        new SyncAdapter(detail, false).onPerformSync(new Account("Ann", AccountHelper.get().getAccountType()), new Bundle(), CalendarContract.AUTHORITY,
                new ContentProviderClient(detail.getContentResolver(), null, true) {
                    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
                    @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
                }, new SyncResult());
        // Exactly one row is the series itself, carrying an RRULE.
        assertEquals(1, rows.stream().filter(v -> series.getMetaId().toString().equals(v.getAsString(Events._SYNC_ID)) && v.get(Events.RRULE) != null).count());
        ContentValues edit = rows.stream().filter(v -> "Choir rehearsal (altos)".equals(v.getAsString(Events.TITLE))).findFirst().get();
        // The edited occurrence is inserted as an exception: its original sync id is the series,
        // and its original instance time is the second day's start.
        assertEquals(series.getMetaId().toString(), edit.getAsString(Events.ORIGINAL_SYNC_ID));
        assertEquals(Long.valueOf(days[1].getTimeInMillis()), edit.getAsLong(Events.ORIGINAL_INSTANCE_TIME));

        // The time is kept, and choice 1 changes the third occurrence and the ones after it.
        editOccurrence(days[2], "Choir rehearsal in the new hall", -1, 1);
        assertEquals("Choir rehearsal", read(IntentUtil.getMetaId(detail.getIntent())).getText());
        assertEquals(Collections.singletonList("Choir rehearsal " + half), agendaOn(days[0]));
        assertEquals(Collections.singletonList(altos), agendaOn(days[1]));
        assertEquals(Collections.singletonList("Choir rehearsal in the new hall " + half), agendaOn(days[2]));
        assertEquals(Collections.singletonList("Choir rehearsal in the new hall " + half), agendaOn(days[3]));
        List<IEvent> all = network((r, f) -> DataAccessFactory.getDataAccess().getEventList(r, CacheControl.NETWORK, f, null));
        // Expanded over 70 days (70 × 86 400 000 ms) from the first start, the new title occurs
        // twice, on the third and fourth days.
        assertEquals(2, EventManager.get().getEvents(all, null, days[0].getTime(), new Date(days[0].getTimeInMillis() + 70L * 86_400_000), false)
                .stream().filter(o -> "Choir rehearsal in the new hall".equals(o.getText())).count());

        // The copy starts an editor for a result, and saveEvent stores it as a new event.
        shadowOf(detail).clickMenuItem(R.id.menu_copy);
        saveEvent(detail, "Choir rehearsal (altos) again");
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        // The detail's edit still opens the same id as before the copy.
        assertEquals(IntentUtil.getMetaId(againIntent), IntentUtil.getMetaId(opened(detail, EventEditActivity.class).intent));
    }

    /**
     * A weekly "Swim" from tomorrow at 19:30, its second changed alone to 20:00, then moved whole to 18:00 from its first
     * ("This and following"): the second shows its own change alone, the others the new time.
     */
    @Test
    public void aRepeatingEventMovedWholeKeepsItsOccurrenceChangedAlone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Three weekly 60-minute occurrences from tomorrow at 19:30.
        Calendar[] days = weekly("Swim", 3, 19, 30, 60);
        editOccurrence(days[1], "Swim relay", 20, 0);
        // Choice 1 on the first occurrence moves the whole series to 18:00.
        editOccurrence(days[0], "Swim", 18, 1);
        // The expected times: the second occurrence at 20:00, the others at 18:00.
        days[1].set(Calendar.HOUR_OF_DAY, 20);
        days[1].set(Calendar.MINUTE, 0);
        days[0].set(Calendar.HOUR_OF_DAY, 18);
        days[0].set(Calendar.MINUTE, 0);
        String six = "Swim " + DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), days[0].getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
        assertEquals(Collections.singletonList(six), agendaOn(days[0]));
        assertEquals(Collections.singletonList("Swim relay " + DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), days[1].getTimeInMillis(),
                DateUtils.FORMAT_SHOW_TIME)), agendaOn(days[1]));
        assertEquals(Collections.singletonList(six), agendaOn(days[2]));
    }

    /**
     * Deletes the event of this day opened from the agenda (confirmed, and for the occurrences at this place in the
     * dialog unless -1); back in the calendar, its agenda lists no event on that day.
     */
    private static void deleteFromAgenda(Calendar day, int choice) {
        // A fresh browse screen, whose agenda lists the day's event.
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        ShadowActivity.IntentForResult fromAgenda = openFromAgenda(calendar, day);
        EventDetailActivity detail = delete(fromAgenda.intent, choice);
        // The detail's result goes back to the calendar so its agenda reloads.
        shadowOf(calendar).receiveResult(fromAgenda.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The wait ends when no row with an event lies on the day.
        SignedIn.await(() -> {
            idle(100);
            EventDayAdapter rows = (EventDayAdapter) agenda(calendar.findViewById(R.id.conEventList)).getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                if (rows.getItem(i).event != null && rows.getItem(i).day.equals(new Day(day))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens the detail this intent names, deletes its event (confirmed, and for the occurrences at this place in the dialog unless -1); gives it, finished. */
    private static EventDetailActivity delete(Intent opened, int choice) {
        EventDetailActivity detail = SignedIn.open(EventDetailActivity.class, opened);
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A negative choice is for a single event, where no occurrence dialog follows the
        // confirmation.
        if (choice >= 0) {
            AlertDialog options = SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            shadowOf(options.getListView()).performItemClick(choice);
        }
        SignedIn.await(() -> {
            idle(1000);
            return detail.isFinishing();
        });
        return detail;
    }

    /** "Dentist" the day after tomorrow at 10:00, deleted from its detail opened from the agenda, leaves the agenda. */
    @Test
    public void anEventDeletedFromItsDetailLeavesTheAgenda() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Two days ahead, at 10:00 as set by dentist.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        dentist(day);
        deleteFromAgenda(day, -1);
    }

    /**
     * "Dentist" on the 15th of this month, opened from its day's sheet in the month view and deleted: back on the
     * calendar (the result, then the resume), the sheet no longer lists it.
     */
    @Test
    public void anEventDeletedFromTheMonthsDaySheetLeavesTheSheet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15); // well inside the month shown
        dentist(day);
        ActivityController<EventBrowseActivity> controller = Robolectric.buildActivity(EventBrowseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class)).setup();
        EventBrowseActivity calendar = controller.get();
        SignedIn.settle();
        TextView title = inDaySheet(calendar, day, "Dentist");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clicks the agenda row inside the sheet that holds the title.
        agenda(sheet.getWindow().getDecorView()).findContainingItemView(title).performClick();
        ShadowActivity.IntentForResult fromSheet = opened(calendar, EventDetailActivity.class);
        // The calendar is paused and stopped as it would be behind the detail; restart, then the
        // result, then resume follow the order the system uses on return.
        controller.pause().stop();
        EventDetailActivity detail = delete(fromSheet.intent, -1);
        controller.restart();
        shadowOf(calendar).receiveResult(fromSheet.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        controller.resume();
        SignedIn.settle();
        EventDayAdapter rows = (EventDayAdapter) agenda(sheet.getWindow().getDecorView()).getAdapter();
        // While the sheet still shows, none of its rows may hold an event; a sheet that has closed
        // passes.
        for (int i = 0; sheet.isShowing() && i < rows.getItemCount(); i++) {
            assertNull(rows.getItem(i).event);
        }
    }

    /** "This event" on the second of four weekly "Yoga" deletes that one; the others stay. */
    @Test
    public void oneOccurrenceOfARepeatingEventIsDeletedAlone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Four weekly hour-long occurrences at 10:00.
        Calendar[] days = weekly("Yoga", 4, 10, 0, 60);
        // Choice 0 deletes only the second occurrence.
        deleteFromAgenda(days[1], 0);
        String ten = "Yoga " + DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), days[0].getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
        assertEquals(Collections.singletonList(ten), agendaOn(days[0]));
        assertEquals(Collections.singletonList(ten), agendaOn(days[2]));
        assertEquals(Collections.singletonList(ten), agendaOn(days[3]));
    }

    /** A weekly event saved through the data layer, from tomorrow at hour:minute, times times; returns its days. */
    private static Calendar[] weekly(String text, int times, int hour, int minute, int minutes) {
        Calendar[] days = new Calendar[times];
        // days[i] is tomorrow plus 7 × i days at hour:minute, with seconds and milliseconds zeroed
        // so they equal the stored starts; times 3 gives days +1, +8 and +15.
        for (int i = 0; i < days.length; i++) {
            days[i] = Calendar.getInstance();
            days[i].add(Calendar.DAY_OF_MONTH, 1 + 7 * i);
            days[i].set(Calendar.HOUR_OF_DAY, hour);
            days[i].set(Calendar.MINUTE, minute);
            days[i].set(Calendar.SECOND, 0);
            days[i].set(Calendar.MILLISECOND, 0);
        }
        EventInputBean event = new EventInputBean();
        event.setText(text);
        event.setStartDate(days[0].getTime());
        // minutes × 60 000L is computed in long.
        event.setEndDate(new Date(days[0].getTimeInMillis() + minutes * 60_000L));
        event.setToAll(true);
        // setEndOccurence ends the series after this many occurrences, one for each entry in days.
        RecurrencyDescriptor weekly = new RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null);
        weekly.setEndOccurence(times);
        event.setRecurrencyDescriptor(weekly);
        network((r, f) -> DataAccessFactory.getDataAccess().eventCreateOrUpdate(r, event, AppPrefsHelper.get().getLoggedAccountId(), null, null));
        return days;
    }

    /** "Dentist" on the day at 10:00 for an hour, saved through the data layer. */
    private static void dentist(Calendar day) {
        // Changes the caller's Calendar, so after the call the caller's day holds 10:00, which the
        // agenda and sheet lookups use.
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        EventInputBean dentist = new EventInputBean();
        dentist.setText("Dentist");
        dentist.setStartDate(day.getTime());
        // 3 600 000 ms is one hour.
        dentist.setEndDate(new Date(day.getTimeInMillis() + 3_600_000));
        dentist.setToAll(true);
        network((r, f) -> DataAccessFactory.getDataAccess().eventCreateOrUpdate(r, dentist, AppPrefsHelper.get().getLoggedAccountId(), null, null));
    }
}
