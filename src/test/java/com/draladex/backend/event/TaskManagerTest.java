/*
 * Builds a weekly task due ten days ago and completed five days ago, then checks the occurrences
 * that TaskWithAllOccNComputed works out relative to now.
 */
package com.draladex.backend.event;

import static org.junit.Assert.assertEquals;

import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The occurrences of a weekly task around now and around its completion.
 */
public class TaskManagerTest {

	/**
	 * Moves by calendar days in the default time zone and keeps the time of day, so every date in
	 * the test shares now's time.
	 */
	private static Date daysFrom(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTime();
	}

	@Test
	public void weeklyTaskOccurrencesAroundNowAndCompletion() {
		Date now = new Date();
		TaskBean task = new TaskBean();
		task.setDueDate(daysFrom(now, -10));
		task.setRecurrencyDescriptor(new RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null));
		task.setCompletedDate(daysFrom(now, -5));

		// Occurrences fall at -10, -3 and +4 days: occN is the first one after now (index 2,
		// counting the due date as 0), the two before it are -3 and -10, and the completion at -5
		// lies in occurrence 0's week, so the first occurrence after it is -3.
		TaskManager.TaskWithAllOccNComputed occ = new TaskManager.TaskWithAllOccNComputed(task, now);

		assertEquals(daysFrom(now, 4), occ.occN);
		assertEquals(2, occ.occNIdx);
		assertEquals(daysFrom(now, -3), occ.occNminus1);
		assertEquals(daysFrom(now, -10), occ.occNminus2);
		assertEquals(daysFrom(now, -3), occ.occCPlus1);
		assertEquals(0, occ.occurrenceCIdx);
	}
}
