package com.draladex.backend.event;

import com.dranero.fiz.api.event.IntervalRecurrent;
import com.dranero.fiz.api.task.TaskBean;

import java.util.Calendar;
import java.util.Date;

/**
 * Completion and occurrences of tasks. A recurrent task has one completion date: every occurrence that starts at or before
 * it is done.
 */
public class TaskManager {

	private static final TaskManager INSTANCE = new TaskManager();

	public static TaskManager get() {
		return INSTANCE;
	}

	private TaskManager() {
	}

	/**
	 * Marks the task (all its occurrences up to now, for a recurrent one) done or not done.
	 */
	public void markAs(TaskBean task, boolean complete) {
		if (task == null) {
			return;
		}
		task.setComplete(complete);
		task.setCompletedDate(complete ? new Date() : null);
	}

	/**
	 * The occurrences of a recurrent task around a moment ("now") and around its completion date. Occurrences start at the
	 * task's due date and are counted from 0.
	 */
	public static class TaskWithAllOccNComputed {
		/** The first occurrence starting after now, null when the recurrence is over. */
		public Date occN;
		/** Index of occN, -1 when there is none. */
		public int occNIdx = -1;
		/** The occurrence before occN (the last one when the recurrence is over), or null. */
		public Date occNminus1;
		/** The occurrence before occNminus1, or null. */
		public Date occNminus2;
		/** The first occurrence starting after the completion date, or null. */
		public Date occCPlus1;
		/** Index of the last occurrence starting at or before the completion date, 0 when none is. */
		public int occurrenceCIdx;

		public TaskWithAllOccNComputed(TaskBean task, Date now) {
			Date dueDate = task.getDueDate();
			IntervalRecurrent occurrences = new IntervalRecurrent(dueDate, dueDate, Calendar.getInstance(), task.getRecurrencyDescriptor(), false);
			if (occurrences.firstToStartAfter(now)) {
				occN = occurrences.getFrom();
				occNIdx = occurrences.getOccurenceIndex();
			} else {
				// no occurrence after now: stand on the last one
				while (occurrences.getFrom().before(now) && occurrences.next()) {
					// next
				}
				if (!occurrences.getFrom().after(now)) {
					occNminus1 = occurrences.getFrom();
				}
			}
			if (occN != null && occurrences.previous()) {
				occNminus1 = occurrences.getFrom();
			}
			if (occNminus1 != null && occurrences.previous()) {
				occNminus2 = occurrences.getFrom();
			}

			Date completedDate = task.getCompletedDate();
			if (completedDate != null) {
				IntervalRecurrent afterCompletion = new IntervalRecurrent(dueDate, dueDate, Calendar.getInstance(),
						task.getRecurrencyDescriptor(), false);
				if (afterCompletion.firstToStartAfter(completedDate)) {
					occCPlus1 = afterCompletion.getFrom();
					occurrenceCIdx = afterCompletion.previous() ? afterCompletion.getOccurenceIndex() : 0;
				} else if (!afterCompletion.getFrom().after(completedDate)) {
					while (afterCompletion.next()) {
						// next
					}
					occurrenceCIdx = afterCompletion.getOccurenceIndex();
				}
			}
		}
	}
}
