/*
 * Draws a month-grid calendar home-screen widget and keeps it in step with button taps and refresh
 * broadcasts. Broadcasts arrive in onReceive, which picks a month and a family and then calls
 * updateAppWidget. updateAppWidget fills the header and button intents through fillInHeader. It
 * then calls buildUpdate, which first pushes an empty grid and later, on the main thread, a grid
 * filled from cached or network data. Per-widget state lives in AppWidgetUtils preferences: the
 * family, its display name and the shown month, stored as a day code.
 */
package com.draladex.appwidget

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.month.DayMonthly
import com.draladex.app.event.browse.month.MonthlyCalendarDayComputer
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.log.Log
import com.draladex.widget.setBackgroundColor
import com.draladex.widget.setText
import com.draladex.widget.setVisibleIf
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Locale

import kotlin.math.roundToInt

class CalendarMonthWidgetProvider : AppWidgetProvider() {
    /**
     * Bound to the main looper, so the data callbacks in buildUpdate build and push RemoteViews on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Each widget reads its own stored month and family, so widgets in one batch can show
            // different months.
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Drops the stored preferences of each removed widget so a reused id starts
            // unconfigured.
            AppWidgetUtils.deletePref(context, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts without an action are ignored entirely, including the superclass dispatch.
        if (intent == null || intent.action == null) {
            return
        }

        val extras = intent.extras

        // Stays 0 when the intent carries no extras or no widget id, and the button branch then
        // saves and redraws widget id 0.
        var appWidgetId = 0
        val action: String?
        val cal = Calendar.getInstance()
        // Rewinds to day 1 of the current month, so the default day code always names the first
        // day of this month.
        cal.set(DAY_OF_MONTH, cal.getActualMinimum(DAY_OF_MONTH))
        var dayCode = DateTimeUtil.formatDayCode(cal.time)
        var familyId = MultiFamilyManager.get().familyScope

        if (extras != null) {
            try {
                // Read through getIntExtra on the intent, so a missing or wrongly typed extra
                // yields 0 rather than failing.
                appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            } catch (e: ClassCastException) {
                // keep the default widget id
            }

            // Only the prev, next and today buttons put MONTH_DAYCODE into their intents; other
            // broadcasts keep the first-of-month default.
            dayCode = extras.getString(MONTH_DAYCODE, dayCode)
            // When no FAMILY_ID extra is present, such as on system broadcasts or a refreshWidget
            // call with a null family, this falls back to familyScope.
            familyId = extras.getString(FAMILY_ID, MultiFamilyManager.get().familyScope)
        }

        action = intent.action
        // return@run leaves only this block, so super.onReceive still runs for every action. For a
        // system update broadcast that carries EXTRA_APPWIDGET_IDS, this means onUpdate is
        // dispatched as well.
        run {
            when (action) {
                AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                    // A resize or other options change is handled like a full refresh, so it also
                    // resets the affected widgets to the current month.
                    refreshWidgets(context, familyId)
                    return@run
                }
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    // The EXTRA_APPWIDGET_ID sent by refreshWidget is not read on this path,
                    // because refreshWidgets selects widgets by family only.
                    refreshWidgets(context, familyId)
                    return@run
                }
                NEXT_CLICKED_ACTION,
                PREV_CLICKED_ACTION,
                TODAY_CLICKED_ACTION -> {
                    // The month must be saved before updateAppWidget runs, because updateAppWidget
                    // reads it back through loadMonthPref to choose targetDay.
                    AppWidgetUtils.saveMonthPrefs(
                        context,
                        appWidgetId,
                        dayCode
                    )

                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    updateAppWidget(context, appWidgetManager, appWidgetId)
                    // notify that our data has changed manually
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_events)
                    return@run
                }
            }
        }
        super.onReceive(context, intent)
    }

    /**
     * Rebuilds the whole RemoteViews tree for one widget from scratch. Header, buttons and grid
     * all derive from a targetDay taken from the stored month, or from the first of the current
     * month when none is stored.
     */
    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.calendar_month_widget)

        val cal = Calendar.getInstance()
        cal.set(DAY_OF_MONTH, cal.getActualMinimum(DAY_OF_MONTH))
        // Because the button intents and the default both carry first-of-month day codes,
        // targetDay is normally day 1 of the shown month. For example, a day code for the 17th
        // becomes the 1st of that month.
        val dateString = AppWidgetUtils.loadMonthPref(context, appWidgetId) ?: DateTimeUtil.formatDayCode(cal.time)

        val targetDay = Day(DateTimeUtil.getDateFromDayCode(dateString))

        fillInHeader(views, context, appWidgetId, targetDay)
        // buildUpdate may register callbacks that push a second, data-filled update later; the
        // updateAppWidget call below only shows the header and empty grid.
        buildUpdate(views, context, appWidgetId, targetDay, appWidgetManager)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Redraws, at the current month, every widget of this provider whose stored family matches
     * familyIdToRefresh ignoring case. A null argument selects all widgets.
     */
    private fun refreshWidgets(
        context: Context,
        familyIdToRefresh: String?
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                CalendarMonthWidgetProvider::class.java
            )
        )
        // getAppWidgetIds returns an empty array when no widget is placed; the null check only
        // adds a guard.
        if (widgetIds == null || widgetIds.size == 0) {
            return
        }

        for (appWidgetId in widgetIds) {
            // With false, loadPref gives the widget's family id; fillInHeader passes true to get
            // the name it displays.
            val familyIdWidget = AppWidgetUtils.loadPref(context, appWidgetId, false)

            // When familyIdWidget is null, equals with a non-null receiver is false, so
            // unconfigured widgets refresh only when familyIdToRefresh is null.
            if (familyIdToRefresh == null || familyIdToRefresh.equals(familyIdWidget/*can be null*/, ignoreCase = true)) {
                // Passing null clears the stored month, so updateAppWidget falls back to the first
                // of the current month whenever loadMonthPref then yields null.
                AppWidgetUtils.saveMonthPrefs(context, appWidgetId, null)
                updateAppWidget(context, appWidgetManager, appWidgetId)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetId,
                    R.id.list_events
                )
            }
        }
    }

    /**
     * Sets the title, the family label and the four button icons. It also wires the buttons: while
     * the widget has no family every button opens configuration; otherwise prev, next and today
     * broadcast back to onReceive and add opens the event editor.
     */
    private fun fillInHeader(
        remoteViewsLayout: RemoteViews,
        context: Context,
        appWidgetId: Int,
        targetDay: Day
    ) {
        // Show the family name when there are several circles
        if (AppWidgetUtils.getCirclesCounter(context) > 1) {
            // The name label is shown only with more than one circle; with one circle the view is
            // hidden and its text left as is.
            val familyName = AppWidgetUtils.loadPref(context, appWidgetId, true)
            remoteViewsLayout.setTextViewText(R.id.appwidget_family, familyName)
        }

        remoteViewsLayout.setVisibleIf(R.id.appwidget_family, AppWidgetUtils.getCirclesCounter(context) > 1)
        // Add the title
        remoteViewsLayout.setTextViewText(R.id.appwidget_title, AppWidgetUtils.getMonthName(targetDay))
        // From API 21 the platform inflates vector drawables itself; below that each vector is
        // rasterised into a bitmap through AppWidgetUtils.getBitmapFromVector.
        if (Build.VERSION.SDK_INT >= 21) {
            remoteViewsLayout.setImageViewResource(R.id.btn_previous, R.drawable.ic_arrow_left_24dp)
            remoteViewsLayout.setImageViewResource(R.id.btn_next, R.drawable.ic_arrow_right_24dp)
            remoteViewsLayout.setImageViewResource(R.id.btn_today, R.drawable.ic_today_30)
            remoteViewsLayout.setImageViewResource(R.id.btn_add_event, R.drawable.common_add_24dp)
        } else {
            remoteViewsLayout.setImageViewBitmap(
                R.id.btn_previous,
                AppWidgetUtils.getBitmapFromVector(context, R.drawable.ic_arrow_left_24dp)
            )
            remoteViewsLayout.setImageViewBitmap(
                R.id.btn_next,
                AppWidgetUtils.getBitmapFromVector(context, R.drawable.ic_arrow_right_24dp)
            )
            remoteViewsLayout.setImageViewBitmap(
                R.id.btn_today,
                AppWidgetUtils.getBitmapFromVector(context, R.drawable.ic_today_30)
            )
            remoteViewsLayout.setImageViewBitmap(
                R.id.btn_add_event,
                AppWidgetUtils.getBitmapFromVector(context, R.drawable.common_add_24dp)
            )
        }

        if (AppWidgetUtils.loadPref(
                context,
                appWidgetId,
                false
            ) == null
        ) {
            // One configuration PendingIntent is shared by all four buttons, so any tap on an
            // unconfigured widget starts setup.
            val pendingIntent = getNewCircleIntent(context, appWidgetId)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_next, pendingIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_previous, pendingIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_today, pendingIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_event, pendingIntent)
        } else {
            val next = Intent(context, CalendarMonthWidgetProvider::class.java)
            next.action = NEXT_CLICKED_ACTION
            next.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The URI is taken before MONTH_DAYCODE is added, so it holds the action and widget id
            // but not the month. Each widget and button gets a distinct intent under
            // Intent.filterEquals, and FLAG_UPDATE_CURRENT replaces the month extra on every
            // redraw.
            next.data = Uri.parse(next.toUri(Intent.URI_INTENT_SCHEME)) // intentID
            // targetDay is the first of the shown month, so nextMonth gives the first of the
            // following month, which onReceive then saves.
            next.putExtra(MONTH_DAYCODE, DateTimeUtil.formatDayCode(targetDay.nextMonth().toDate()))

            // The same request code is used for prev, next and today, but their different actions
            // and data keep the three PendingIntents apart.
            val nextClickPI = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                next,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_next, nextClickPI)

            val prev = Intent(context, CalendarMonthWidgetProvider::class.java)
            prev.action = PREV_CLICKED_ACTION
            prev.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            prev.data = Uri.parse(prev.toUri(Intent.URI_INTENT_SCHEME)) // intentID
            prev.putExtra(MONTH_DAYCODE, DateTimeUtil.formatDayCode(targetDay.previousMonth().toDate()))

            val prevClickPI = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                prev,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_previous, prevClickPI)

            val intentToday = Intent(context, CalendarMonthWidgetProvider::class.java)
            intentToday.action = TODAY_CLICKED_ACTION
            intentToday.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intentToday.data = Uri.parse(intentToday.toUri(Intent.URI_INTENT_SCHEME)) // intentID
            // rewind to the beginning of the month
            val cal = Calendar.getInstance()
            // Today always targets the first of the real current month, whatever month the widget
            // shows.
            cal.set(DAY_OF_MONTH, cal.getActualMinimum(DAY_OF_MONTH))
            intentToday.putExtra(
                MONTH_DAYCODE,
                DateTimeUtil.formatDayCode(cal.time)
            )

            val todayClickPI = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentToday,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_today, todayClickPI)

            // Add pending Intent
            val addIntent = Intent(context, EventEditActivity::class.java)
            val todayDay = Day(Calendar.getInstance())
            // When the shown month and year match today's, the add screen preselects today;
            // otherwise it preselects targetDay.
            val finalDay = if (todayDay.year == targetDay.year && todayDay.month == targetDay.month) todayDay else targetDay
            addIntent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, finalDay.year)
            addIntent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, finalDay.month)
            addIntent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, finalDay.day)
            addIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // addNextIntentWithParentStack also places the editor's declared parent activities
            // under it, so Back from the editor lands in the app rather than on the home screen.
            val addStackBuilder = TaskStackBuilder.create(context)
            addStackBuilder.addNextIntentWithParentStack(addIntent)
            val addClickPI = addStackBuilder.getPendingIntent(
                appWidgetId,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_event, addClickPI)
            // The add button is made visible only on this configured branch; in the unconfigured
            // branch its visibility is left unchanged.
            remoteViewsLayout.setViewVisibility(R.id.btn_add_event, View.VISIBLE)
        }
    }

    /**
     * Shows a placeholder grid, then loads calendars, settings, families, contacts and events
     * through chained cache requests. It redraws the grid with event chips once the nested request
     * reports a result. The three local vars and mapAllCalsFiltered are captured by the callbacks
     * and filled later.
     */
    private fun buildUpdate(
        remoteViewsLayout: RemoteViews,
        context: Context,
        appWidgetId: Int,
        targetDay: Day,
        appWidgetManager: AppWidgetManager
    ) {
        val resources = context.resources
        val familyId = AppWidgetUtils.loadFamilyIdPref(context, appWidgetId)

        var mRawEvents: List<IEvent>? = null
        var currentExtendedFamily: ExtendedFamilyBean? = null
        var currentFamilyContacts: List<IContact>? = null

        val mapAllCalsFiltered: MutableMap<String, CalendarBean> = HashMap()

        val colorPrimaryText85 = ContextCompat.getColor(context, R.color.black_85)

        // A null settings argument leaves the device default first day of week in place, so the
        // placeholder labels may shift once family settings arrive.
        updateDayLabels(context, remoteViewsLayout, resources, colorPrimaryText85, null)
        var atlasCalendarDaysToDisplay: List<DayMonthly> =
            MonthlyCalendarDayComputer.getEmptyDays(targetDay, null)
        updateDays(context, remoteViewsLayout, atlasCalendarDaysToDisplay, null)

        if (familyId == null) { // No family: the widget opens the configuration instead
            val configIntentPI = getNewCircleIntent(context, appWidgetId)
            // Without a family, tapping the grid opens configuration and no data is requested.
            remoteViewsLayout.setOnClickPendingIntent(R.id.list_events, configIntentPI)
            return
        }

        // OK, update events.
        val dataAccessRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

        val administrator = DataAccessFactory.getDataAccess()
        // CACHE_AND_NETWORK_IF_STALE is passed to every load here and in the nested request.
        val calendarGroupBeanCacheResult = administrator.getCalendarList(dataAccessRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
        val settingsPerFamilyCacheResult = administrator.getSettingsPerFamily(dataAccessRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)

        // The lambda builds a second request from the first one's calendar list and returns it, or
        // returns null when the list has no current value.
        val nestedRequest = dataAccessRequest.setNestedRequest {
            if (calendarGroupBeanCacheResult.current == null) {
                return@setNestedRequest null
            }

            // Nested request for families, contacts and events
            val dataAccessRequest2 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            // extended family
            val familiesCacheResult = administrator.getExtendedFamilyList(dataAccessRequest2, CacheControl.CACHE_AND_NETWORK_IF_STALE)
            // contacts
            val contactListCacheResult = administrator.getContactList(dataAccessRequest2, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            // Events
            val manualEventsCacheResult = EventManager.get()
                .getAllEventsForCalendars(dataAccessRequest2, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, calendarGroupBeanCacheResult.current)

            // Flattens own calendars, calendars linked under each account group, family calendars
            // and timetables into one list. Later entries with the same metaId overwrite earlier
            // ones in the map built next.
            val allCalendarWithoutGrps: MutableList<CalendarBean> = ArrayList(calendarGroupBeanCacheResult.current.mine)
            val calendarSettingsfamily = settingsPerFamilyCacheResult.current
            for (googleAccountBean in calendarGroupBeanCacheResult.current.googles) {
                allCalendarWithoutGrps.addAll(googleAccountBean.linked)
            }
            for (outlookAccountBean in calendarGroupBeanCacheResult.current.outlooks) {
                allCalendarWithoutGrps.addAll(outlookAccountBean.linked)
            }
            allCalendarWithoutGrps.addAll(calendarGroupBeanCacheResult.current.families)
            allCalendarWithoutGrps.addAll(calendarGroupBeanCacheResult.current.timetables)

            for (calendarBeanWg in allCalendarWithoutGrps) {
                // Keyed by metaId as a string; markDaysWithEvents receives this map along with the
                // family and contacts.
                mapAllCalsFiltered[calendarBeanWg.metaId.toString()] = calendarBeanWg
            }
            dataAccessRequest2.onResult { result ->
                if (result != null) {
                    // Posted to the main-looper handler so the shared vars and remoteViewsLayout
                    // are touched on one thread.
                    handler.post {
                        mRawEvents = manualEventsCacheResult.current
                        currentExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familiesCacheResult.current)
                        currentFamilyContacts = contactListCacheResult.current

                        // When events are missing, the grid keeps its placeholder days, but the
                        // click intent below is still attached and pushed.
                        if (mRawEvents != null) {
                            val timeFrame = 7 // days
                            val startDay = targetDay.removeDays(timeFrame)
                            // The window runs from 7 days before targetDay to 43 days after. This
                            // pads the fetch so occurrences on grid cells that fall in the
                            // neighbouring months are included.
                            val endDay = targetDay.addDays(43)

                            val eventTempOccurrences =
                                EventManager.get().getEvents(mRawEvents!!, null, startDay.toDate(), endDay.toDate(), true)
                            // fill in days
                            atlasCalendarDaysToDisplay =
                                MonthlyCalendarDayComputer.getEmptyDays(targetDay, calendarSettingsfamily)
                            // markDaysWithEvents receives this copy, and updateDays then draws
                            // from the same copy.
                            val daysWithEvents = ArrayList(atlasCalendarDaysToDisplay)
                            MonthlyCalendarDayComputer.markDaysWithEvents(
                                daysWithEvents,
                                eventTempOccurrences,
                                context,
                                mapAllCalsFiltered,
                                currentExtendedFamily,
                                currentFamilyContacts
                            )
                            updateDayLabels(context, remoteViewsLayout, resources, colorPrimaryText85, calendarSettingsfamily)
                            updateDays(context, remoteViewsLayout, daysWithEvents, calendarSettingsfamily)

                            val appWidgetManager = AppWidgetManager.getInstance(context)
                            try {
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViewsLayout)
                            } catch (re: RuntimeException) {
                                // the widget is updated again below
                            }
                        }
                        // Add pending intent
                        val intent = Intent(context, EventBrowseActivity::class.java)
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        intent.putExtra("EXTRA_VIEW_TYPE", EventBrowseActivity.EventViewType.VIEW_MONTH)
                        // The family's string form goes into the action, and the action takes part
                        // in PendingIntent matching. A widget whose family changes therefore gets
                        // a new activity intent instead of reusing the old one.
                        intent.action = currentExtendedFamily.toString() + " _action_calendar"

                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            appWidgetId, intent, 0
                        )
                        remoteViewsLayout.setOnClickPendingIntent(R.id.list_events, pendingIntent)
                        // This push runs on every posted callback, whether or not events were
                        // found.
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViewsLayout)
                    }
                }
            }

            dataAccessRequest2
        }

        nestedRequest.onResult { result ->
            result?.let {
                Log.d("Some data $it for $remoteViewsLayout")
            }
        }
        nestedRequest.onException { throwable ->
            if (throwable is FizFamilyDoesNotExistException) {
                // When the server says the family no longer exists, the widget's preferences are
                // dropped as in onDeleted, so later redraws see no family.
                AppWidgetUtils.deletePref(context, appWidgetId)
            }
            Log.e("Exception $throwable")
        }

        // Starts the chain only after onResult and onException are registered on nestedRequest.
        nestedRequest.doIt()
    }

    /**
     * Updates TextColor to match App Theme
     */
    private fun updateDayLabels(
        context: Context,
        views: RemoteViews,
        resources: Resources,
        colorPrimaryText85: Int,
        mCalendarSettingsfamily: ISettingsPerFamily?
    ) {
        // shortWeekdays is indexed by Calendar's DAY_OF_WEEK constants, SUNDAY = 1 to SATURDAY =
        // 7, with an empty entry at 0.
        val symbols = DateFormatSymbols()
        val dayNames = symbols.shortWeekdays

        val todayCal = Calendar.getInstance()
        if (mCalendarSettingsfamily != null) {
            todayCal.setFirstDayOfWeekFromSettings(mCalendarSettingsfamily)
        }
        val labelDays: MutableList<String> = ArrayList()

        // Moves forward to the next firstDayOfWeek. For example, with Monday first and a Thursday
        // today it adds four days, so labels run Monday to Sunday.
        while (todayCal[DAY_OF_WEEK] != todayCal.firstDayOfWeek) {
            todayCal.add(DAY_OF_MONTH, 1)
        }

        var index = 0
        do {
            // Keeps only the first letter, upper-cased in the default locale; in English the
            // Monday-first labels read M T W T F S S.
            val shortStringDay =
                dayNames[todayCal[DAY_OF_WEEK]].substring(0, 1).uppercase(Locale.getDefault())
            labelDays.add(shortStringDay)
            todayCal.add(DAY_OF_MONTH, 1)

            // Runs exactly seven times, for index 0 to 6.
            index++
        } while (index <= 6)

        val pkgName = context.packageName

        var labelDay: Int
        index = 0
        do {
            // The layout must define label_0 to label_6; a missing name makes getIdentifier return
            // 0.
            labelDay = resources.getIdentifier("label_$index", "id", pkgName)
            views.setTextColor(
                labelDay,
                colorPrimaryText85
            )
            views.setText(labelDay,
                labelDays[index]
            )
            index++
        } while (index <= 6)
    }

    /**
     * Paints one cell per DayMonthly into the views named day_0, day_1 and so on, in list order.
     * Each cell gets its number and one coloured chip per event. Days outside the shown month are
     * dimmed to MEDIUM_ALPHA.
     */
    private fun updateDays(
        context: Context,
        views: RemoteViews,
        atlasCalendarDaysToDisplay: List<DayMonthly>,
        mCalendarSettingsfamily: ISettingsPerFamily?
    ) {
        val resources = context.resources
        val pkgName = context.packageName

        var index: Int
        val count = atlasCalendarDaysToDisplay.size

        val colorPrimaryText85 = ContextCompat.getColor(context, R.color.black_85)
        val colorPrimaryTextAlpha = adjustAlpha(colorPrimaryText85, MEDIUM_ALPHA)
        val todayDateBg = ContextCompat.getColor(context, R.color.common_primary)
        val todayDateBgAlpha = adjustAlpha(todayDateBg, MEDIUM_ALPHA)

        // The week-number column appears only when the family settings enable it; with null
        // settings, as in the placeholder pass, it stays hidden.
        views.setVisibleIf(R.id.layoutWeeks, mCalendarSettingsfamily?.calendarWeekNb == true)
        if (mCalendarSettingsfamily?.calendarWeekNb == true) {
            // Starts at the first grid cell and steps one week per row for rows week_num1 to
            // week_num6, which are 1-based unlike the day and label views.
            val shiftedCalendar = atlasCalendarDaysToDisplay[0].day.toCalendar()
            index = 1
            do {
                val weekNumberView = resources.getIdentifier("week_num$index", "id", pkgName)
                views.setText(weekNumberView,
                    shiftedCalendar.setFirstDayOfWeekFromSettings(mCalendarSettingsfamily!!)[WEEK_OF_YEAR].toString()
                )
                shiftedCalendar.add(WEEK_OF_YEAR, 1)
                index++
            } while (index <= 6)
        }

        if (count > 0) {
            // Layout day by day
            for (i in 0 until count) {
                val box = atlasCalendarDaysToDisplay[i]
                var textDayColor: Int
                // Colour choice: an in-month today uses common_primary, other in-month days use
                // black_85, and days outside the month use the same colours at 60% alpha.
                textDayColor = if (box.isThisMonth) {
                    when {
                        box.isToday -> todayDateBg
                        else -> colorPrimaryText85
                    }
                } else {
                    when {
                        box.isToday -> todayDateBgAlpha
                        else -> colorPrimaryTextAlpha
                    }
                }
                val dayView = resources.getIdentifier("day_$i", "id", pkgName)
                // The same RemoteViews passes through updateDays twice, once as a placeholder and
                // once with data. Clearing the cell first keeps the second pass from appending a
                // duplicate number and chips.
                views.removeAllViews(dayView)
                addDayNumber(context, views, box, textDayColor, dayView)

                for (calendarDisplayable in box.dayEvents) {
                    var evtColor: Int
                    evtColor = try {
                        Color.parseColor(
                            EventUtil.getInstance().curateHexColor(
                                context,
                                calendarDisplayable.color
                            )
                        )
                    } catch (iae: IllegalArgumentException) {
                        // Color.parseColor throws IllegalArgumentException on an unparseable
                        // string, so such events fall back to event_default.
                        ContextCompat.getColor(context, R.color.event_default)
                    }
                    var textColor = ContextCompat.getColor(context, R.color.common_white)
                    if (!box.isThisMonth) {
                        evtColor = adjustAlpha(evtColor, MEDIUM_ALPHA)
                        textColor = adjustAlpha(textColor, MEDIUM_ALPHA)
                    }
                    val rvEvent = RemoteViews(pkgName, R.layout.calendar_widget_event_view)
                    rvEvent.setText(R.id.day_monthly_event_id,
                        calendarDisplayable.text.replace(" ", "\u00A0")
                    ) // Non breaking space !
                    rvEvent.setTextColor(
                        R.id.day_monthly_event_id,
                        textColor
                    )
                    rvEvent.setBackgroundColor(R.id.day_monthly_event_id,
                        evtColor
                    )
                    views.addView(dayView, rvEvent)
                }
            }
        }
    }

    /**
     * Scales only the alpha channel and keeps RGB. For example, an opaque colour with alpha 255
     * and factor 0.6 gets alpha 153, since 255 × 0.6 = 153.0.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    private fun addDayNumber(
        context: Context,
        views: RemoteViews,
        currentCal: DayMonthly,
        textColor: Int,
        containerViewId: Int
    ) {
        val rvNumber: RemoteViews
        // Today uses its own number layout and a border drawable as the cell background, and its
        // number colour is not overridden. Other days get a white cell and the textColor passed
        // in.
        if (currentCal.isToday) {
            rvNumber = RemoteViews(
                context.packageName,
                R.layout.calendar_widget_number_view_today
            )
            // Bg Color
            val resId =
                R.drawable.widget_today_border
            views.setInt(containerViewId, "setBackgroundResource", resId)
            rvNumber.setText(R.id.day_monthly_number_id,
                currentCal.day.day.toString()
            )
        } else {
            rvNumber = RemoteViews(
                context.packageName,
                R.layout.calendar_widget_number_view
            )
            // Set white bg !
            views.setBackgroundColor(containerViewId,
                ContextCompat.getColor(context, R.color.common_white)
            )
            rvNumber.setText(R.id.day_monthly_number_id,
                currentCal.day.day.toString()
            )
            rvNumber.setTextColor(R.id.day_monthly_number_id, textColor)
        }
        views.addView(containerViewId, rvNumber)
    }

    /**
     * Builds the PendingIntent that opens the configure activity for this widget. Its data URI and
     * per-widget request code keep one widget's intent from replacing another's.
     */
    private fun getNewCircleIntent(
        context: Context,
        appWidgetId: Int
    ): PendingIntent {
        val configIntent =
            Intent(context, CalendarMonthWidgetConfigureActivity::class.java)
        configIntent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        configIntent.data =
            Uri.parse(configIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getActivity(
            context,
            appWidgetId,
            configIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object Refresh {
        private const val PREV_CLICKED_ACTION =
            "com.draladex.appwidget.PREV_CLICKED_ACTION"
        private const val TODAY_CLICKED_ACTION =
            "com.draladex.appwidget.TODAY_CLICKED_ACTION"
        private const val NEXT_CLICKED_ACTION =
            "com.draladex.appwidget.NEXT_CLICKED_ACTION"
        private const val MONTH_DAYCODE = "MONTH_DAYCODE"
        /**
         * Public so senders can target a family; onReceive reads it to decide which widgets
         * refreshWidgets redraws.
         */
        const val FAMILY_ID = "FAMILY_ID"

        /**
         * The 0.6 alpha factor used to dim days and event chips outside the shown month.
         */
        private const val MEDIUM_ALPHA = 0.6f

        /**
         * Asks the widgets to refresh, optionally for a single widget (-1 for all) and a single family.
         */
        fun refreshWidget(
            context: Context,
            appWidgetId: Int,
            famId: String?
        ) {
            // An explicit intent naming this provider, so only this provider's onReceive gets it;
            // no EXTRA_APPWIDGET_IDS is added, so the superclass does not call onUpdate for it.
            val intent = Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                null,
                context,
                CalendarMonthWidgetProvider::class.java
            )

            // -1 leaves the id out. The id is added otherwise, but the update branch in onReceive
            // does not read it.
            if (appWidgetId != -1) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            if (famId != null) {
                // A null famId leaves the extra out, and onReceive then falls back to familyScope
                // rather than refreshing all widgets.
                intent.putExtra(this.FAMILY_ID, famId)
            }

            context.sendBroadcast(intent)
        }
    }
}
