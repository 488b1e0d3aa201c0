/*
 * Runs the timetable screens end to end under Robolectric with a signed-in user. Each test seeds
 * timetables or lessons through the DataAccessFactory cache requests, drives activities, menus and
 * dialogs, then checks the shown text or reads the lessons back from the network. Week letters
 * follow the first-occurrence offset (0 = A), and the week-choice radio buttons are tagged from
 * "1" (week A). Dates are worked out from thisMonday(), and week indexes come from floorDiv of a
 * lesson's start minus that Monday by seven days. Helpers at the end seed timetables, read
 * lessons, open the list view and describe choice dialogs; the rotation tests recreate screens
 * through ActivityController.
 */
package com.draladex.app.timetables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alamkanak.weekview.WeekView;
import com.draladex.R;
import com.draladex.app.event.CalendarJobsTest;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {
    /**
     * Every test runs under this rule and drives screens through the static helpers of SignedIn.
     */
    @Rule public SignedIn app = new SignedIn();

    /**
     * No timetable yet: the welcome dialog opens the creation form (a two-week cycle starting on week B, from the form's
     * start date); the saved timetable shows by week, this week as week B.
     */
    @Test
    public void createATimetableAndSeeItByWeek() {
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        // The welcome dialog appears only once the screen has found no timetable, so the test
        // waits for the fragment instead of looking it up at once.
        DialogFragment welcome = SignedIn.await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG));
        welcome.getDialog().findViewById(R.id.btnGetStarted).performClick();
        Intent next = SignedIn.next(screen);
        TimetableCreateActivity create = SignedIn.open(TimetableCreateActivity.class, next);
        ((EditText) create.findViewById(R.id.edtTitle)).setText("School");
        create.findViewById(R.id.txtRecurrency).performClick();
        SignedIn.settle();
        // The cycle-length picker is looked up by its "number picker" fragment tag after settle()
        // lets the dialog commit.
        DialogFragment cycle = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("number picker");
        ((NumberPicker) cycle.getDialog().findViewById(R.id.numberPicker)).setValue(2);
        ((android.app.AlertDialog) cycle.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        create.findViewById(R.id.txtFirstWeekOfSchedule).performClick();
        SignedIn.settle();
        DialogFragment week = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG);
        ((RadioButton) week.getDialog().getWindow().getDecorView().findViewWithTag("2")).setChecked(true);
        shadowOf(create).clickMenuItem(R.id.menu_save);
        SignedIn.await(create::isFinishing);

        TimeTableActivity again = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        // The toolbar title carries a leading space before the timetable name.
        assertEquals(" School", ((TextView) again.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(Integer.valueOf(2), again.getCurrentTimetable().getRecurrencyDescriptor().getInterval());
        // The offset is 0-based: week B, picked through radio tag "2", is stored as 1.
        assertEquals(Integer.valueOf(1), again.getCurrentTimetable().getFirstOccurrenceOffset());
        assertEquals("Week B (current)", ((TextView) again.findViewById(R.id.currentDate)).getText().toString());
    }

    /** A lesson added with the + button shows in the list view; its detail screen deletes it. */
    @Test
    public void addALessonThenDeleteIt() throws Exception {
        // seed(name) makes a one-week timetable that started a week ago, so this week is in range.
        seed("School");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class);
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, intent);
        screen.findViewById(R.id.btnAdd).performClick();
        TimetableEventEditActivity edit = SignedIn.open(TimetableEventEditActivity.class, SignedIn.next(screen));
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("Maths");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);

        // The list view is opened on a fresh screen, so the new lesson is read again after the
        // edit screen has finished.
        TimeTableActivity list = tapInListView(intent, "Maths");
        TimetableEventDetailActivity detail = SignedIn.open(TimetableEventDetailActivity.class, SignedIn.next(list));
        assertEquals("Maths", ((TextView) detail.findViewById(R.id.txtText)).getText().toString());

        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(detail::isFinishing);
        // Page 0 of a newly opened screen lists no lessons once the only one is deleted.
        assertEquals(0, SignedIn.open(TimeTableActivity.class, intent).getNormalEventsForPosition(0).size());
    }

    /** The chooser (a tap on the title) switches timetables; the reset dialog deletes the one shown. */
    @Test
    public void chooseATimetableThenDeleteIt() throws Exception {
        seed("School");
        seed("Art");
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        TextView title = screen.findViewById(R.id.toolbarTitle);
        // Of the two seeded timetables, School is the one shown first.
        assertEquals(" School", title.getText().toString());
        title.performClick();
        SignedIn.settle();
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("menu");
        ((View) SignedIn.withText(chooser.getView(), "Art").getParent()).performClick();
        SignedIn.settle();
        assertEquals(" Art", title.getText().toString());

        shadowOf(screen).clickMenuItem(R.id.action_reset);
        SignedIn.settle();
        DialogFragment reset = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG);
        reset.getDialog().findViewById(R.id.btnDeleteTimerable).performClick();
        // After Art is deleted the screen falls back to the remaining timetable, School; the title
        // change is awaited because the deletion runs asynchronously.
        SignedIn.await(() -> title.getText().toString().equals(" School"));
    }

    /**
     * A two-week timetable that starts on a Thursday, with two lessons on Monday and Tuesday of its first week (week A,
     * the screen's first page): "Copy week A" on week B's page leaves both lessons on both weeks on the server.
     */
    @Test
    public void copyWeekAOntoWeekB() throws Exception {
        Calendar monday = thisMonday();
        long day = 86400000L;
        // The start is Thursday of this week, with two weeks and offset 0: this week is A and next
        // week is B, since weeks are counted from Monday even though the start is midweek.
        MetaId school = seed("School", new Date(monday.getTimeInMillis() + 3 * day), 2, 0).getMetaId();
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        for (String lesson : new String[] {"Maths", "Art"}) {
            EventInputBean event = new EventInputBean();
            event.setText(lesson);
            event.setCalendarId(school);
            // Maths is at Monday 09:00 and Art a day later, Tuesday 09:00; both are before the
            // Thursday start but in week A.
            event.setStartDate(new Date(monday.getTimeInMillis() + (lesson.equals("Art") ? day : 0) + 9 * 3600000L));
            event.setEndDate(new Date(event.getStartDate().getTime() + 3600000L));
            DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, event, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
        }
        request.doItAndGet();

        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        ((ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SignedIn.settle();
        shadowOf(screen).clickMenuItem(R.id.actionCopy);
        // Two originals plus two copies make 4; the lambda returns null until the server holds all
        // of them.
        List<IEvent> lessons = SignedIn.await(() -> {
            List<IEvent> stored = lessonsOnTheServer(school);
            return stored.size() == 4 ? stored : null;
        });
        Set<String> byWeek = new TreeSet<>();
        for (IEvent lesson : lessons) {
            // The week index is floorDiv((start − Monday), 7 days): for example a copy at Monday +
            // 7 days + 9 h gives 1, and an original at Tuesday 09:00 gives 0.
            byWeek.add(Math.floorDiv(lesson.getStartDate().getTime() - monday.getTimeInMillis(), 7 * day) + " " + lesson.getText());
        }
        // The TreeSet sorts the strings, so the expected text does not depend on the server's
        // order.
        assertEquals("[0 Art, 0 Maths, 1 Art, 1 Maths]", byWeek.toString());
    }

    /**
     * A three-week timetable that starts this week on week B, with a lesson in week A (two weeks on): Copy on this week's
     * page offers the weeks but B, and week A copies the lesson into this week B on the server.
     */
    @Test
    public void copyWeekAOntoWeekBOfAThreeWeekTimetable() throws Exception {
        Calendar monday = thisMonday();
        long day = 86400000L;
        // Three weeks with offset 1 starting now: this week is B, next week is C and the week
        // after is A.
        MetaId school = seed("School", new Date(), 3, 1).getMetaId();
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        EventInputBean maths = new EventInputBean();
        maths.setText("Maths");
        maths.setCalendarId(school);
        // Monday + 14 days + 09:00 falls two weeks on, which is week A.
        maths.setStartDate(new Date(monday.getTimeInMillis() + 14 * day + 9 * 3600000L));
        maths.setEndDate(new Date(maths.getStartDate().getTime() + 3600000L));
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, maths, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
        request.doItAndGet();

        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        shadowOf(screen).clickMenuItem(R.id.actionCopy);
        SignedIn.settle();
        View weeks = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG)).getDialog().getWindow().getDecorView();
        // Tag "2" is week B, the week on the page shown, so the dialog hides it as a copy source.
        assertEquals(View.GONE, weeks.findViewWithTag("2").getVisibility());
        ((RadioButton) weeks.findViewWithTag("1")).setChecked(true);
        List<IEvent> lessons = SignedIn.await(() -> {
            List<IEvent> stored = lessonsOnTheServer(school);
            return stored.size() == 2 ? stored : null;
        });
        Set<Long> weeksOfLessons = new TreeSet<>(); // this week is B, the one shown: the copy is on it
        for (IEvent lesson : lessons) {
            weeksOfLessons.add(Math.floorDiv(lesson.getStartDate().getTime() - monday.getTimeInMillis(), 7 * day));
        }
        // Index 0 is the copy made in this week and index 2 is the original lesson in week A.
        assertEquals("[0, 2]", weeksOfLessons.toString());
    }

    /** A two-week timetable that starts this week on week B: this week's page, a lesson added on it (stored this week) and the lesson's detail say week B, Copy offers week A, and Reset of this week removes the lesson. */
    @Test
    public void aTimetableStartingOnWeekBShowsItsWeeksAsB() throws Exception {
        // Two weeks with offset 1 from now makes this week B.
        seed("School", new Date(), 2, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class);
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, intent);
        assertEquals("Week B (current)", ((TextView) screen.findViewById(R.id.currentDate)).getText().toString());
        // In a two-week cycle, the only other week to copy from is A.
        assertEquals("Copy week A", shadowOf(screen).getOptionsMenu().findItem(R.id.actionCopy).getTitle().toString());
        screen.findViewById(R.id.btnAdd).performClick();
        TimetableEventEditActivity edit = SignedIn.open(TimetableEventEditActivity.class, SignedIn.next(screen));
        assertEquals("Week B", ((TextView) edit.findViewById(R.id.txtWeek)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("Maths");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        MetaId school = screen.getCurrentTimetable().getMetaId();
        // The lesson added from this week's page is stored in week index 0, this week, and not in
        // some later week B.
        assertEquals(0, Math.floorDiv(lessonsOnTheServer(school).get(0).getStartDate().getTime() - thisMonday().getTimeInMillis(), 7 * 86400000L));

        TimeTableActivity list = tapInListView(intent, "Maths");
        TimetableEventDetailActivity detail = SignedIn.open(TimetableEventDetailActivity.class, SignedIn.next(list));
        assertEquals("Week B", ((TextView) detail.findViewById(R.id.txtNameWeek)).getText().toString());

        // The reset choice is called directly with index 1 instead of going through the dialog.
        screen.onResetOptionSelected(1); // Reset: this week
        SignedIn.await(() -> lessonsOnTheServer(school).isEmpty());
    }

    /** The edit screen (menu Edit) renames the timetable shown, a one-week one made with the form (no first week chosen), on the server. */
    @Test
    public void renameATimetable() throws Exception {
        // No cycle is picked, so the form saves a one-week timetable.
        TimetableCreateActivity create = SignedIn.open(TimetableCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimetableCreateActivity.class));
        ((EditText) create.findViewById(R.id.edtTitle)).setText("School");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        SignedIn.await(create::isFinishing);
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        MetaId school = screen.getCurrentTimetable().getMetaId();
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        TimetableEditActivity edit = SignedIn.open(TimetableEditActivity.class, SignedIn.next(screen));
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("College");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // CacheControl.NETWORK reads the list from the server, not the local cache.
        CacheResult<List<TimetableBean>> timetables = DataAccessFactory.getDataAccess().getTimetableList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        request.doItAndGet();
        // The MetaId is unchanged, so the edit renamed the timetable in place instead of creating
        // another.
        assertEquals(school, timetables.getCurrent().get(0).getMetaId());
        assertEquals("College", timetables.getCurrent().get(0).getName());
    }

    /** A lesson added this week, week B of a timetable begun last week, edited from its detail (new title and end time): the server keeps the edit and the detail says week B. */
    @Test
    public void editALessonFromItsDetail() throws Exception {
        // The timetable starts 7 days ago with offset 0, so last week is A and this week is B.
        MetaId school = seed("School", new Date(System.currentTimeMillis() - 86400000L * 7), 2, 0).getMetaId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class);
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, intent);
        screen.findViewById(R.id.btnAdd).performClick();
        TimetableEventEditActivity add = SignedIn.open(TimetableEventEditActivity.class, SignedIn.next(screen));
        ((EditText) add.findViewById(R.id.edtTitle)).setText("Maths");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        SignedIn.await(add::isFinishing);

        TimeTableActivity list = tapInListView(intent, "Maths");
        // The detail screen is built through a controller so it can be paused and resumed around
        // the edit screen, as it would be under another activity.
        ActivityController<TimetableEventDetailActivity> shown = Robolectric.buildActivity(TimetableEventDetailActivity.class, SignedIn.next(list)).setup();
        SignedIn.settle();
        TimetableEventDetailActivity detail = shown.get();
        assertEquals("Week B", ((TextView) detail.findViewById(R.id.txtNameWeek)).getText().toString());
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        // The edit screen is started for a result, so its intent is taken from the detail screen's
        // started-for-result record.
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;
        shown.pause();
        TimetableEventEditActivity edit = SignedIn.open(TimetableEventEditActivity.class, toEdit);
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("Physics");
        edit.findViewById(R.id.txtEndTime).performClick();
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 23:30 is set on the picker, and the positive button applies it to the end time.
        end.updateTime(23, 30);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        // Robolectric does not pass results between activities, so the edit screen's result code
        // and intent are handed to the detail screen by hand before it resumes.
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shown.resume();
        SignedIn.settle();

        List<IEvent> events = lessonsOnTheServer(school);
        assertEquals(1, events.size());
        assertEquals("Physics", events.get(0).getText());
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(events.get(0).getEndDate());
        // The end time is compared as minutes since midnight: 23 × 60 + 30 = 1410.
        assertEquals(23 * 60 + 30, endTime.get(Calendar.HOUR_OF_DAY) * 60 + endTime.get(Calendar.MINUTE));
        assertEquals("Physics", ((TextView) detail.findViewById(R.id.txtText)).getText().toString());
        // The week letter still reads B after the edit, so the edit keeps the lesson in the same
        // week.
        assertEquals("Week B", ((TextView) detail.findViewById(R.id.txtNameWeek)).getText().toString());
    }

    /** The edit form of a two-week timetable (its emoji panel closed, one Back leaves it) and the creation form (menu Add), with three weeks chosen, say how many weeks alternate and ask for the first week; a one-week cycle asks none. */
    @Test
    public void theFormsShowTheChosenWeeksAndTheirExplanation() throws Exception {
        // A two-week timetable gives the edit form a multi-week explanation and a first-week field
        // to show.
        seed("School", new Date(), 2, 0);
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        TimetableEditActivity edit = SignedIn.open(TimetableEditActivity.class, SignedIn.next(screen));
        assertTrue(SignedIn.withText(edit.getWindow().getDecorView(), "2 weeks alternate: A and B, then it starts again.").isShown());
        assertTrue(edit.findViewById(R.id.txtFirstWeekOfSchedule).isShown());
        // The emoji panel starts closed, so the Back below finishes the screen instead of closing
        // the panel.
        assertFalse(edit.findViewById(R.id.conEmojiKeyboard).isShown());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        shadowOf(screen).clickMenuItem(R.id.action_add);
        TimetableCreateActivity create = SignedIn.open(TimetableCreateActivity.class, SignedIn.next(screen));
        // With no cycle chosen, the creation form shows the one-week text and hides the first-week
        // field.
        assertTrue(SignedIn.withText(create.getWindow().getDecorView(), "The same week repeats every week.").isShown());
        assertFalse(create.findViewById(R.id.txtFirstWeekOfSchedule).isShown());
        create.findViewById(R.id.txtRecurrency).performClick();
        SignedIn.settle();
        DialogFragment cycle = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("number picker");
        ((NumberPicker) cycle.getDialog().findViewById(R.id.numberPicker)).setValue(3);
        ((android.app.AlertDialog) cycle.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        // The picked value is shown as the cycle length, and the explanation names three letters,
        // A to C.
        assertEquals("3", ((TextView) create.findViewById(R.id.txtRecurrency)).getText().toString());
        assertTrue(SignedIn.withText(create.getWindow().getDecorView(), "3 weeks alternate: A, B and C, then it starts again.").isShown());
        assertTrue(create.findViewById(R.id.txtFirstWeekOfSchedule).isShown());
    }

    /** A lesson shows on its timetable's week (this week's page) as one box of its day's whole width. */
    @Test
    public void aLessonIsOneBoxOnItsWeek() throws Exception {
        MetaId school = seed("School").getMetaId();
        EventInputBean maths = new EventInputBean();
        maths.setText("Maths");
        maths.setCalendarId(school);
        // The lesson is at 09:00 on this Monday, which is inside the one-week timetable seeded a
        // week ago.
        maths.setStartDate(new Date(thisMonday().getTimeInMillis() + 9 * 3600000L));
        maths.setEndDate(new Date(maths.getStartDate().getTime() + 3600000L));
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, maths, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
        request.doItAndGet();

        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        // The seven-days menu item switches the screen to week view before the page is inspected.
        shadowOf(screen).clickMenuItem(R.id.sevenDays);
        assertEquals("[Maths 1.0]", SignedIn.await(() -> {
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f0"
            // is the first page; it may not exist yet, so the lambda returns null until its
            // WeekView has boxes.
            Object page = screen.getSupportFragmentManager().findFragmentByTag("f0");
            WeekView week = page instanceof TimetableWeekFragment ? ((TimetableWeekFragment) page).getMBinding().weekView : null;
            List<String> boxes = week == null ? null : CalendarJobsTest.boxes(week);
            return boxes == null || boxes.isEmpty() ? null : boxes;
        }).toString());
    }

    /** A two-week timetable (this week A): in the day view, next Monday's page (week B) shows week B's lesson. */
    @Test
    public void theDayViewShowsWeekBsLessonsOnWeekB() throws Exception {
        Calendar monday = thisMonday();
        long day = 86400000L;
        // The start is Thursday of this week with offset 0, so this week is A and next week is B.
        MetaId school = seed("School", new Date(monday.getTimeInMillis() + 3 * day), 2, 0).getMetaId();
        EventInputBean art = new EventInputBean();
        art.setText("Art");
        art.setCalendarId(school);
        // Monday + 7 days + 09:00 puts Art on next Monday, which is week B.
        art.setStartDate(new Date(monday.getTimeInMillis() + 7 * day + 9 * 3600000L));
        art.setEndDate(new Date(art.getStartDate().getTime() + 3600000L));
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, art, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
        request.doItAndGet();

        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        shadowOf(screen).clickMenuItem(R.id.oneDay);
        SignedIn.settle();
        ((ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(7, false); // next Monday
        assertEquals("[Art 1.0]", SignedIn.await(() -> {
            for (Object page : screen.getSupportFragmentManager().getFragments()) {
                // Only the page shown is resumed by ViewPager2, so isResumed picks it from among
                // the neighbouring pages it keeps.
                if (page instanceof TimetableWeekFragment && ((TimetableWeekFragment) page).isResumed()) {
                    WeekView week = ((TimetableWeekFragment) page).getMBinding().weekView;
                    List<String> boxes = CalendarJobsTest.boxes(week);
                    return boxes.isEmpty() ? null : boxes;
                }
            }
            return null;
        }).toString());
    }

    /** The timetable screen, opened again and switched to its list view, after a tap on the lesson titled title. */
    private static TimeTableActivity tapInListView(Intent intent, String title) {
        TimeTableActivity list = SignedIn.open(TimeTableActivity.class, intent);
        // The list menu item switches the new screen to its list view, where rows can be found by
        // their text.
        shadowOf(list).clickMenuItem(R.id.list);
        // The row may load asynchronously, so the lesson's text view is awaited.
        View lesson = SignedIn.await(() -> SignedIn.withText(list.getWindow().getDecorView(), title));
        ((View) lesson.getParent()).performClick();
        return list;
    }

    /** The timetable's lessons as the server holds them. */
    private static List<IEvent> lessonsOnTheServer(MetaId timetable) {
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // CacheControl.NETWORK makes this read the server's copy, so local cache state cannot hide
        // a missing write.
        CacheResult<List<IEvent>> events = DataAccessFactory.getDataAccess().getEventList(read, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), timetable);
        try {
            read.doItAndGet();
        } catch (Exception e) {
            // The checked exception becomes an AssertionError so that callers, including lambdas
            // passed to await, need no throws clause.
            throw new AssertionError(e);
        }
        return events.getCurrent();
    }

    /**
     * Returns midnight of the current week's Monday in the default time zone; on a Sunday the loop
     * steps back six days.
     */
    private static Calendar thisMonday() {
        Calendar monday = Calendar.getInstance();
        // The time of day is cleared before stepping back, so the result is midnight whatever the
        // current hour.
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            // Stepping by calendar days rather than by milliseconds keeps midnight across a
            // daylight-saving change.
            monday.add(Calendar.DAY_OF_MONTH, -1);
        }
        return monday;
    }

    /**
     * Seeds a one-week timetable that started seven days ago with offset 0, so the current week is
     * always inside it.
     */
    private static TimetableBean seed(String name) throws Exception {
        return seed(name, new Date(System.currentTimeMillis() - 86400000L * 7), 1, 0);
    }

    /** A timetable of weeks weeks from start, weeks starting on Monday, its first week firstWeek (0 = A). */
    private static TimetableBean seed(String name, Date start, int weeks, int firstWeek) throws Exception {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        TimetableInputBean timetable = new TimetableInputBean();
        timetable.setName(name);
        timetable.setStartDate(start);
        // Every seeded timetable ends 90 days from now, whatever its start.
        timetable.setFinishDate(new Date(System.currentTimeMillis() + 86400000L * 90));
        // The cycle is WEEKLY, with the interval set to the number of weeks that alternate.
        timetable.setRecurrencyDescriptor(new RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, weeks, null));
        // 1 is the value the pager test marks as Monday, so the weeks used in the tests'
        // arithmetic begin on Monday.
        timetable.setCalendarFirstDayOfWeek(1);
        timetable.setFirstOccurrenceOffset(firstWeek);
        CacheResult<TimetableBean> saved = DataAccessFactory.getDataAccess().timetableCreateOrUpdate(request, timetable,
                AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), MultiFamilyManager.get().getFamilyScope());
        // The request runs only at doItAndGet, so the saved bean is read from the result
        // afterwards.
        request.doItAndGet();
        return saved.getCurrent();
    }

    /** The reset dialog is shown when the screen rotates: the screen comes back with it, and its Cancel closes it. */
    @Test
    public void theResetDialogComesBackAfterARotation() throws Exception {
        seed("School");
        // The screen is built through a controller so that comesBackAndCloses can recreate it as a
        // rotation would.
        ActivityController<TimeTableActivity> controller = Robolectric.buildActivity(TimeTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class)).setup();
        TextView title = controller.get().findViewById(R.id.toolbarTitle);
        // The reset item is used only after the timetable has loaded, so the test waits for its
        // title first.
        SignedIn.await(() -> title.getText().toString().equals(" School"));
        shadowOf(controller.get()).clickMenuItem(R.id.action_reset);
        SignedIn.comesBackAndCloses(controller, com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG, R.id.btnCancel);
    }

    /**
     * Each dialog of the timetable screens is shown when its screen rotates: the screen comes back with it, and its own
     * button closes it. The welcome dialog (no timetable yet), then on a three-week timetable the chooser, Copy's week
     * choice and a new lesson's day choice.
     */
    @Test
    public void theDialogsComeBackAfterARotation() throws Exception {
        String tag = com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class);
        ActivityController<TimeTableActivity> welcome = Robolectric.buildActivity(TimeTableActivity.class, intent).setup();
        // With no timetable yet, the welcome dialog appears asynchronously, so its fragment is
        // awaited before the rotation.
        SignedIn.await(() -> welcome.get().getSupportFragmentManager().findFragmentByTag(tag));
        SignedIn.comesBackAndCloses(welcome, tag, R.id.btnGetStarted);

        // A three-week timetable gives Copy's week choice more than one option to restore.
        seed("School", new Date(), 3, 0);
        ActivityController<TimeTableActivity> screen = Robolectric.buildActivity(TimeTableActivity.class, intent).setup();
        SignedIn.await(() -> ((TextView) screen.get().findViewById(R.id.toolbarTitle)).getText().toString().equals(" School"));
        screen.get().findViewById(R.id.toolbarTitle).performClick();
        // After the rotation, the chooser shown from a title tap is closed with its create button.
        SignedIn.comesBackAndCloses(screen, "menu", R.id.btnCreate);
        shadowOf(screen.get()).clickMenuItem(R.id.actionCopy);
        // The dialog is allowed to settle so its choices are captured as they are shown, before
        // the rotation.
        SignedIn.settle(); // the week and day choices come back as they were shown
        List<String> weeks = choices(((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag)).requireDialog());
        // The restored dialog must list the same tags, with the same checked and hidden marks, as
        // before the rotation.
        SignedIn.comesBackAndCloses(screen, tag, R.id.btnCancel, restored -> assertEquals(weeks, choices(restored)));
        screen.get().findViewById(R.id.btnAdd).performClick();
        // The edit screen is built through a controller so its day-choice dialog can go through a
        // rotation too.
        ActivityController<TimetableEventEditActivity> edit = Robolectric.buildActivity(TimetableEventEditActivity.class, SignedIn.next(screen.get())).setup();
        SignedIn.settle();
        edit.get().findViewById(R.id.txtDay).performClick();
        SignedIn.settle();
        List<String> days = choices(((DialogFragment) edit.get().getSupportFragmentManager().findFragmentByTag(tag)).requireDialog());
        SignedIn.comesBackAndCloses(edit, tag, R.id.btnCancel, restored -> assertEquals(days, choices(restored)));
    }

    /** A choice dialog's buttons by their tags, the checked one marked * and a hidden one -. */
    private static List<String> choices(Dialog dialog) {
        RadioGroup group = dialog.findViewById(R.id.radioGroup);
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            choices.add(button.getTag() + (button.isChecked() ? "*" : "") + (button.getVisibility() == View.GONE ? "-" : ""));
        }
        return choices;
    }

    /** A timetable added from the menu shows when the screen comes back; Reset deletes it and shows the other one, whose Reset closes the screen. */
    @Test
    public void addATimetableThenResetBoth() throws Exception {
        seed("School");
        ActivityController<TimeTableActivity> controller = Robolectric.buildActivity(TimeTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class)).setup();
        TimeTableActivity screen = controller.get();
        TextView title = screen.findViewById(R.id.toolbarTitle);
        SignedIn.await(() -> title.getText().toString().equals(" School"));
        shadowOf(screen).clickMenuItem(R.id.action_add);
        // The create intent is captured before the main screen is paused, so its result can be
        // delivered to the same request later.
        Intent add = SignedIn.next(screen);
        controller.pause();
        TimetableCreateActivity create = SignedIn.open(TimetableCreateActivity.class, add);
        ((EditText) create.findViewById(R.id.edtTitle)).setText("Art");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        SignedIn.await(create::isFinishing);
        // The create screen's result is passed back by hand, since Robolectric does not route it;
        // RESULT_OK is given with no data.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        controller.resume();
        // Art, just added, shows first. Each reset removes the timetable shown, leaving School and
        // then none; null marks the last step, where the screen is expected to finish.
        for (String shown : new String[] {" Art", " School", null}) {
            // The title or the finish is awaited because each deletion completes asynchronously.
            SignedIn.await(() -> shown == null ? screen.isFinishing() : title.getText().toString().equals(shown));
            if (shown != null) {
                shadowOf(screen).clickMenuItem(R.id.action_reset);
                SignedIn.settle();
                DialogFragment reset = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG);
                reset.getDialog().findViewById(R.id.btnDeleteTimerable).performClick();
            }
        }
    }
}
