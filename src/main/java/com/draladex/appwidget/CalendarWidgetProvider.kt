/*
 * Draws the agenda widget from cached event data. onUpdate moves the work to a new thread kept
 * alive by goAsync. For each widget it reads the stored family id, builds the event lines in
 * upcomingEvents and sets them in buildViews. onDeleted drops each deleted widget's preferences.
 * refreshWidgets broadcasts ACTION_APPWIDGET_UPDATE to this provider for the matching widgets, so
 * drawing comes back through onUpdate.
 */
package com.draladex.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.RemoteViews
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.util.log.Log
import java.util.Calendar

/**
 * The agenda widget: the family's events of the coming week, one line each ("Mon 12 · 10:00 Title").
 * A tap opens the calendar screen on the widget's family.
 */
class CalendarWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // goAsync lets the work outlive onUpdate; finish sits in finally so the pending result is
        // released even when one widget throws, though the widgets after it are then not drawn.
        val pending = goAsync()
        Thread {
            try {
                for (appWidgetId in appWidgetIds) {
                    // The false flag reads the stored family id, the value refreshWidgets
                    // compares; a null id falls back to the unscoped event list.
                    val text = upcomingEvents(context, AppWidgetUtils.loadPref(context, appWidgetId, false))
                    appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId, text))
                }
            } finally {
                pending.finish()
            }
        }.start()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) AppWidgetUtils.deletePref(context, appWidgetId)
    }

    private fun buildViews(context: Context, appWidgetId: Int, events: CharSequence): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.calendar_widget)
        views.setTextViewText(R.id.appwidget_title, context.getString(R.string.navigation_calendar))
        // The true flag reads the label shown under the title; a widget without one shows an empty
        // line.
        views.setTextViewText(R.id.appwidget_family, AppWidgetUtils.loadPref(context, appWidgetId, true) ?: "")
        views.setTextViewText(R.id.list_events, events)
        val intent = Intent(context, EventBrowseActivity::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Using the widget id as request code keeps each widget's PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's extra. Only the title is
        // clickable.
        views.setOnClickPendingIntent(R.id.appwidget_title,
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        return views
    }

    /** The lines of the coming week's events, read from the cache. */
    private fun upcomingEvents(context: Context, familyId: String? = null): CharSequence {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // CacheControl.CACHE reads what the cache holds.
        val events = if (familyId != null) dataAccess.getEventList(request, CacheControl.CACHE, familyId, null)
        else dataAccess.getEventList(request, CacheControl.CACHE)
        try {
            // A failure is only logged; the lines are still built from whatever events.current
            // then holds.
            request.doItAndGet()
        } catch (e: Exception) {
            Log.w(e, "Calendar widget: no events")
        }
        val today = Day(Calendar.getInstance())
        // Takes the span from today to seven days on, capped at MAX_LINES entries. Entries without
        // an event are dropped after the cap, so fewer than ten lines can appear.
        val lines = EventManager.get().getDayEventsBetween(events.current, null, today, today.addDays(7), MAX_LINES)
            .filter { it.event != null }
            .map { dayEvent ->
                val occurrence = dayEvent.event!!
                val day = DateUtils.formatDateTime(context, dayEvent.day.toDate().time,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
                // Comparing with true treats a null allDay as a timed event.
                val time = if (occurrence.allDay == true) context.getString(R.string.Event_allDay)
                else DateUtils.formatDateTime(context, occurrence.startDate.time, DateUtils.FORMAT_SHOW_TIME)
                "$day · $time ${occurrence.text ?: context.getString(R.string.event_no_title)}"
            }
        // No events gives an empty string, so the list area is blank.
        return lines.joinToString("\n")
    }

    companion object {
        private const val MAX_LINES = 10

        /** Redraws the widgets of this family (all of them when familyId is null). */
        @JvmStatic
        fun refreshWidgets(context: Context, familyId: String?) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // A null familyId keeps every widget of this provider; otherwise ids match ignoring
            // case. The safe call covers a null id array.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidgetProvider::class.java))
                ?.filter { familyId == null || familyId.equals(AppWidgetUtils.loadPref(context, it, false), ignoreCase = true) }
            // Nothing matched, so no broadcast is sent.
            if (ids.isNullOrEmpty()) return
            val intent = Intent(context, CalendarWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // The broadcast reaches onUpdate with only these ids, so the other widgets are not
            // redrawn.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids.toIntArray())
            context.sendBroadcast(intent)
        }
    }
}
