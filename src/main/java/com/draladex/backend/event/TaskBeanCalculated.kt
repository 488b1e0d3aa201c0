package com.draladex.backend.event

import android.content.Context
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyAdapter
import com.draladex.util.log.Log
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import java.util.Calendar
import java.util.Date

/**
 * Class that will aggregate all the state about a task occurrence to display it once
 */
class TaskBeanCalculated(task: TaskBean) {
    val task: TaskBean = task
    var displayDate: Date? = null
        private set
    var isCompleted = false
        private set
    var isOverdue = false
        private set
    private var recurrenceText: String? = null
    var lastCompletedOccurrenceIndex = 0
        private set
    var upcomingOccurrenceIndex = 0
        private set

    /**
     * Sets displayDate, isCompleted, isOverdue and the two indices from the occurrences computed
     * around now; isOverdue is never set back to false here.
     */
    private fun calculateRecurrenceInfo(taskBean: TaskBean, now: Date) {
        val calculation = TaskManager.TaskWithAllOccNComputed(taskBean, now)
        if (calculation.occN != null) {
            if (taskBean.completedDate == null) { // we have upcoming occurrence, but is the task completed ? (We have an occN but no completedDate and not occNminus1 > means task has been created lately)
                if (calculation.occNminus1 != null) { // yes an occurrence is now done
                    // A past occurrence exists but nothing was ever completed, so the original due
                    // date is shown as overdue.
                    displayDate = taskBean.dueDate
                    isCompleted = false
                    isOverdue = true
                } else { // No occurrence done, task created recently
                    displayDate = calculation.occN
                    isCompleted = false
                }
            } else {//  we have a date, is it only some of the occurrences, or all ?
                // A completion older than occNminus2 means at least one earlier occurrence is
                // still open, so the task shows as overdue.
                if (calculation.occNminus2 != null && taskBean.completedDate!!.before(calculation.occNminus2!!)) { // not completed for occNminus1, originalDueDate is by default the occN computed by the task manager, but we want to say that occNminus1 is still to be completed
                    displayDate = if (calculation.occCPlus1 != null) {
                        calculation.occCPlus1
                    } else {
                        calculation.occNminus1
                    }
                    isCompleted = false
                    isOverdue = true
                } else {
                    // Completed between occNminus2 and occNminus1: the missed one is covered, but
                    // occNminus1 itself is still open.
                    if (calculation.occNminus1 != null && taskBean.completedDate!!.before(calculation.occNminus1!!)) { // completed only after occNminus2, but it was completed so we pass to occN for the display date
                        displayDate = calculation.occN
                        isCompleted = false
                    } else {
                        displayDate = calculation.occN
                        // completed for occNminus1, then it's totally completed
                        isCompleted = true
                    }
                }
            }

            // last completed occurrence
            lastCompletedOccurrenceIndex = calculation.occurrenceCIdx
            upcomingOccurrenceIndex = calculation.occNIdx
        } else { // no upcoming occurrence
            // No upcoming occurrence and never completed: every occurrence is past, so show the
            // original due date as overdue.
            if (taskBean.completedDate == null) {
                displayDate = taskBean.dueDate
                isCompleted = false
                isOverdue = true
            } else {
                if (calculation.occNminus2 != null && taskBean.completedDate!!.before(calculation.occNminus2!!)) { // we have both completed, late ones, and next ones
                    displayDate = if (calculation.occCPlus1 != null) { // last occ is not today, the occN computation by the task manager take the last one as the original due date
                        calculation.occCPlus1
                    } else { // last ore is today but late since it is over, so we take the last one
                        calculation.occNminus1
                    }
                    isCompleted = false
                    isOverdue = true
                } else {
                    // Completion falls between occNminus2 and the last occurrence, so the last
                    // occurrence counts as done.
                    if (taskBean.completedDate!!.before(calculation.occNminus1!!)) {
                        displayDate = calculation.occNminus1
                        isCompleted = true
                        isOverdue = false
                    } else {// here it's like completedDate happens after the last occurrence, we'll take the last occurrence and mark it done
                        Log.d("Strange occ computation because there is a completedDate after the last occurrence, but we default to make the last occurrence completed")
                        displayDate = calculation.occNminus1
                        isCompleted = true
                    }
                }
            }
        }

        // last completed occurrence
        lastCompletedOccurrenceIndex = calculation.occurrenceCIdx
        // Set after both branches, so both paths report the indices from the same calculation.
        upcomingOccurrenceIndex = calculation.occNIdx
    }

    val isWithDueDate: Boolean
        get() = task.dueDate != null

    val isRecurrent: Boolean
        get() = task.recurrencyDescriptor != null && task.recurrencyDescriptor.recurrency !== RecurrencyEnum.NONE

    /**
     * Returns null until a displayDate exists; the result is also kept for toString.
     */
    fun getRecurrenceText(ctx: Context): String? {
        val cal = Calendar.getInstance()
        if (displayDate == null) {
            return null
        }
        cal.time = displayDate
        val recurrencyResult = CustomRecurrenceBean(task.recurrencyDescriptor, true, ctx, cal.time)
        // A byDay rule always needs the custom label; without one, an interval of null or 1 maps
        // to a preset label and any other interval to a custom label.
        recurrenceText = if (recurrencyResult.byDay == null) {
            if (recurrencyResult.interval == null || recurrencyResult.interval != null && recurrencyResult.interval == 1) {
                val index = RecurrencyAdapter.indexFromRecurrency(ctx.resources, task.recurrencyDescriptor.recurrency)
                RecurrencyAdapter.getLabels(ctx, cal.time)[index].toString()
            } else {
                CustomRecurrenceBean.composeCustomLabel(ctx, recurrencyResult.recurrency, recurrencyResult.interval, recurrencyResult.byDay, null, cal[Calendar.DAY_OF_MONTH])
            }
        } else {
            CustomRecurrenceBean.composeCustomLabel(ctx, recurrencyResult.recurrency, recurrencyResult.interval, recurrencyResult.byDay, null, cal[Calendar.DAY_OF_MONTH])
        }
        return recurrenceText
    }

    override fun toString(): String {
        return "TaskOccurrence{" +
                "\ndisplayDate=" + displayDate +
                ", \ncompleted=" + isCompleted +
                ", overdue=" + isOverdue +
                ", \ncompletedDate=" + task.completedDate +
                ", recurrenceText=" + recurrenceText +
                ", lastCompletedOccurrenceIndex=" + lastCompletedOccurrenceIndex +
                ", upcomingOccurrenceIndex=" + upcomingOccurrenceIndex +
                " \ntask=" + task + '}'
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the properties or their defaults would overwrite what it sets.
     */
    init {
        // A single "now" is used for both the overdue test and the occurrence computation, so the
        // two agree.
        val now = Date()
        // A non-null due date that FizDate reports as empty is treated the same as no due date.
        if (task.getDueDate() != null && !FizDate.isDateEmpty(task.getDueDate())) { // task with a due date
            if (task.getRecurrencyDescriptor() != null && task.getRecurrencyDescriptor().getRecurrency() !== RecurrencyEnum.NONE) { // it is a recurrency, we have to compute the occurrence to display
                calculateRecurrenceInfo(task, now)
            } else { // not a recurrency, no computing to do
                displayDate = task.getDueDate()
                isCompleted = task.getComplete()
                // Overdue only when not complete and the due date is strictly before now; a due
                // date equal to now is not overdue.
                isOverdue = !task.getComplete() && task.getDueDate().before(now)
                lastCompletedOccurrenceIndex = 0 // task created: 0
                upcomingOccurrenceIndex = -1 // task done, no planned occ: -1
            }
        } else { // task without a due date
            displayDate = null
            isCompleted = task.getComplete()
            isOverdue = false
            lastCompletedOccurrenceIndex = 0 // task created: 0
            upcomingOccurrenceIndex = -1 // task done, no planned occ: -1
        }
    }
}
