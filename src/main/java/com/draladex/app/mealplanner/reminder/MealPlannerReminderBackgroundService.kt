/*
 * Runs a weekly meal planner reminder as a one-shot background job.
 * registerBackgroundTaskForBackgroundService saves the chosen day, hour and minute in preferences
 * and schedules the next occurrence. When the job runs, doWork shows the reminder notification for
 * the current family. It then schedules the following occurrence from the same stored values.
 * Because each run books the next one, the reminder repeats until the stored day is 0, which
 * unregisters the job.
 */
package com.draladex.app.mealplanner.reminder

import android.content.Context
import android.os.Bundle
import com.draladex.applicationmanagement.ApplicationBackgroundJobId
import com.draladex.applicationmanagement.ApplicationBackgroundManager
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.push.PushMessageBean
import com.dranero.fiz.api.push.PushTypeEnum
import com.dranero.fiz.core.FizRuntimeException
import java.util.Calendar

class MealPlannerReminderBackgroundService : ApplicationBackgroundManager.UnitOfWork {
    override fun doWork(context: Context, extra: Bundle?): ApplicationBackgroundManager.StatusOfWorkEnum {
        val notificationManager = NotificationManager(context)

        // The notification payload carries only the current family id and Event_Reminder in both
        // type fields.
        val pushMessage = PushMessageBean().apply {
            familyId = MultiFamilyManager.get().familyScopeAsMetaId
            messageType = PushTypeEnum.Event_Reminder
            shadowMessageType = PushTypeEnum.Event_Reminder
        }

        notificationManager.showMealplannerReminderNotification(pushMessage)

        setupNextAlarm(context)

        // The job is registered as non-periodic; repetition comes only from the setupNextAlarm
        // call above.
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP
    }

    companion object {
        /**
         * dayOfWeek is a Calendar.DAY_OF_WEEK value (1 is Sunday, 7 is Saturday) or 0 to disable;
         * hour is 0 to 23 as used with HOUR_OF_DAY. The values are stored before scheduling
         * because setupNextAlarm reads them back from preferences.
         */
        fun registerBackgroundTaskForBackgroundService(application: Context, dayOfWeek: Int, hour: Int, minutes: Int) {
            val appPrefs = AppPrefsHelper.get(application)
            appPrefs.setMealPlannerReminderDayOfWeek(dayOfWeek)
            appPrefs.setMealPlannerReminderHour(hour)
            appPrefs.setMealPlannerReminderMinute(minutes)

            setupNextAlarm(application)
        }

        // A day of week of 0 means the reminder is disabled
        private fun setupNextAlarm(context: Context) {
            val appPrefs = AppPrefsHelper.get(context)
            val dayOfWeek = appPrefs.mealPlannerReminderDayOfWeek
            if (dayOfWeek == 0) {
                ApplicationBackgroundManager.unregisterBackgroundTask(context, ApplicationBackgroundJobId.MealPlannerReminder)
            } else {
                val hour = appPrefs.mealPlannerReminderHour
                val minutes = appPrefs.mealPlannerReminderMinute
                val cal: Calendar = Calendar.getInstance()
                // Setting the day moves the date within the current calendar week, which can land
                // in the past. For example, on a Thursday with dayOfWeek 2 (Monday) and 09:00, the
                // result is three days ago, so the check below adds one week.
                cal.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minutes)
                cal.set(Calendar.SECOND, 0)
                if (cal.timeInMillis < System.currentTimeMillis()) {
                    cal.add(Calendar.WEEK_OF_YEAR, 1)
                }
                val nextOccurence = cal.timeInMillis
                // The delay is measured from the current time, so it is the wait until the next
                // reminder, at most about one week.
                val backgroundTimerMs: Long = nextOccurence - System.currentTimeMillis()

                // A negative delay would mean the one-week step above did not move the date into
                // the future; the code throws instead of scheduling in the past.
                if (backgroundTimerMs < 0) {
                    throw FizRuntimeException("There is a bug in the program, cal=$cal and nextOccurence=$nextOccurence" +
                            " whereas now=" + System.currentTimeMillis())
                }

                // Registers a single run after the delay that needs no network, charging or idle
                // state and is marked persistent. It uses the MealPlannerReminder id, the same id
                // that is unregistered when the day is 0.
                ApplicationBackgroundManager.registerBackgroundTask(
                    context,
                    ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                        .setJobId(ApplicationBackgroundJobId.MealPlannerReminder)
                        .setIsPeriodic(false)
                        .setInitialTimerMs(backgroundTimerMs)
                        .setRequireIdle(false)
                        .setImmediate(false)
                        .setRequireCharging(false)
                        .setPersistent(true)
                        .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.NONE)
                        .setClassNameUnitOfWork(MealPlannerReminderBackgroundService::class.java)
                        .setCanKill(true)
                        .setRetryIfKilled(false)
                        .createBackgroundJobInfo())
            }
        }
    }
}
