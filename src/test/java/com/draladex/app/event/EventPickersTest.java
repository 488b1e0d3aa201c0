/*
 * Robolectric tests for the reminder and recurrence pickers, the reminder bean's labels and the
 * Week helper. Each picker is started from an intent that carries its extras. A list tap or the
 * validate button drives it, and `result` then reads the chosen bean back from the result intent.
 * The label checks call the bean directly and compare it with the app's own resource strings.
 */
package com.draladex.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;
import com.draladex.app.event.edit.recurrency.RecurrencyActivity;
import com.draladex.app.reminder.CustomReminderBean;
import com.draladex.app.reminder.ReminderActivity;
import com.draladex.backend.event.Week;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.task.RecurrencyEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Runs under a plain Application rather than the app's application class, so the tests rely on no
 * app-wide setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventPickersTest {

    /**
     * Fails unless the picker finished itself after the choice, then returns the intent it set
     * through Robolectric's shadow.
     */
    private static Intent result(Activity activity) {
        assertTrue(activity.isFinishing());
        return org.robolectric.Shadows.shadowOf(activity).getResultIntent();
    }

    @Test
    public void reminderPickerReturnsTheTappedPresetWithItsLabel() {
        // The false all-day flag gives the minute presets that the comment on the tap lists.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("IS_ALL_DAY", false);
        // setup() drives the activity through create, start and resume, so the list is filled
        // before it is tapped.
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, in).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Positions are zero-based, so 5 is the sixth row.
        list.performItemClick(null, 5, 5); // no reminder, on time, 5, 10, 15, 30 minutes
        CustomReminderBean bean = (CustomReminderBean) result(activity).getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED);
        assertEquals(ReminderUnitEnum.MINUTE, bean.getReminderUnit());
        assertEquals(Integer.valueOf(30), bean.getReminderValue());
        assertEquals("30 minutes before", bean.getReminderLabel());
    }

    /**
     * The two boolean arguments to setReminderLabel pick the label branch: with value 0 minutes,
     * (true, true) gives the exact-time string and (false, true) gives entry 1 of the all-day
     * array.
     */
    @Test
    public void reminderLabelsFollowTaskAndAllDayCases() {
        Context c = RuntimeEnvironment.getApplication();
        CustomReminderBean r = new CustomReminderBean();
        r.setReminderType(ReminderTypeEnum.SNOOZE);
        r.setReminderUnit(ReminderUnitEnum.MINUTE);
        r.setReminderValue(0);
        r.setReminderLabel(c, true, true);
        assertEquals(c.getString(R.string.custom_reminder_exact), r.getReminderLabel());
        r.setReminderLabel(c, false, true);
        assertEquals(c.getResources().getStringArray(R.array.all_day_reminder_strings)[1], r.getReminderLabel());
        // A bean built with a null first argument falls back to the no-reminder text.
        assertEquals(c.getString(R.string.no_reminder_text), new CustomReminderBean(null, true, c, false, false).getReminderLabel());
        r.setReminderUnit(ReminderUnitEnum.HOUR);
        // A null value gives the no-reminder text for both the full label and the short label,
        // whatever the unit.
        r.setReminderValue(null);
        r.setReminderLabel(c, false, false);
        assertEquals(c.getString(R.string.no_reminder_text), r.getReminderLabel());
        assertEquals(c.getString(R.string.no_reminder_text), r.getShortLabel(c));
    }

    @Test
    public void customWeeklyRuleOnDaysMovesTheStartToTheFirstChosenDay() {
        // December 16, 2026, 10:00 is a Wednesday. The months are zero-based constants.
        Calendar wednesday = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 10, 0);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecurrencyActivity.class)
                .putExtra("EVENT_START_DATE", wednesday.getTime())
                .putExtra("EVENT_RECURRENCY", new CustomRecurrenceBean(
                        new RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 2, "FR"), true,
                        RuntimeEnvironment.getApplication(), wednesday.getTime()));
        RecurrencyActivity activity = Robolectric.buildActivity(RecurrencyActivity.class, in).setup().get();
        // Validating without edits returns the rule that was passed in.
        activity.findViewById(R.id.btnValidate).performClick();
        CustomRecurrenceBean bean = (CustomRecurrenceBean) result(activity).getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED);
        assertEquals(RecurrencyEnum.WEEKLY, bean.getRecurrency());
        assertEquals(Integer.valueOf(2), bean.getInterval());
        assertEquals("FR", bean.getByDay());
        assertEquals("Every 2 weeks on Friday", bean.getLabel());
        // The start moves from Wednesday the 16th forward to Friday the 18th in the same week, not
        // to a later interval.
        Calendar start = Calendar.getInstance();
        start.setTime(bean.getStartDate());
        assertEquals(Calendar.FRIDAY, start.get(Calendar.DAY_OF_WEEK));
        assertEquals(18, start.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void presetRecurrenceHasNoCustomRule() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecurrencyActivity.class);
        RecurrencyActivity activity = Robolectric.buildActivity(RecurrencyActivity.class, in).setup().get();
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 1);
        CustomRecurrenceBean bean = (CustomRecurrenceBean) result(activity).getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED);
        assertEquals(RecurrencyEnum.DAILY, bean.getRecurrency());
        // Presets carry no weekday rule, so getByDay stays null.
        assertNull(bean.getByDay());
        assertEquals("Every day", bean.getLabel());
    }

    @Test
    public void weekHoldsSevenDaysFromItsFirst() {
        // Seven days from December 28, 2026 end in the next year, so the last day's year is 2027
        // and the day after it is outside the week.
        Week week = new Week(new GregorianCalendar(2026, Calendar.DECEMBER, 28));
        assertEquals(2027, week.getLastDay().getYear());
        assertTrue(week.contains(week.getDay(3)));
        assertFalse(week.contains(week.getLastDay().nextDay()));
    }
}
