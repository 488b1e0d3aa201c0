package com.draladex.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import com.draladex.backend.event.Day
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.common.MetaId
import java.text.DateFormatSymbols
import java.util.Calendar

object AppWidgetUtils {
    private const val PREF_PREFIX_KEY = "appwidget_"
    private const val PREF_CIRCLES_COUNTER = "appwidget_circles_counter"

    private const val PREFS_NAME = "com.draladex.appwidget.CalendarWidgetProvider"
    /**
     * Read once when the object loads, in the default locale of that moment.
     */
    private val MONTHS: Array<String> = DateFormatSymbols().months
    private val MONTHS_ABBREV: Array<String> = DateFormatSymbols().shortMonths
    /**
     * 251 / 2 = 125 in integer division, so getMonths covers offsets -125..125, 251 entries in
     * all.
     */
    private const val PREFILLED_MONTHS = 251 // (125 before + now + 125 after)

    /**
     * Storing preferences per widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @param famId family id
     * @param famName family name
     */
    @JvmStatic
    fun savePref(context: Context, appWidgetId: Int, famId: String, famName: String) {
        // Each widget owns keys "appwidget_<id>" (family id) and "appwidget_<id>_fam" (family
        // name); apply() writes asynchronously.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, famId)
        prefs.putString(PREF_PREFIX_KEY + appWidgetId + "_fam", famName)
        prefs.apply()

    }

    /**
     * Read preferences per widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @param isFamName if true the family name is returned, else the familyId
     * @return null if preferences are not found
     */
    @JvmStatic
    fun loadPref(context: Context, appWidgetId: Int, isFamName: Boolean): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (isFamName)
            return prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_fam", null)
        else
            return prefs.getString(PREF_PREFIX_KEY + appWidgetId, null)
    }

    /**
     * Storing the current week counter for pagination (move on previous or next week, or scrolling).
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @param counter week counter to store
     */
    @JvmStatic
    fun saveWeekPrefs(context: Context, appWidgetId: Int, counter: Int) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        // Same "_date" key as saveMonthPrefs, which stores a String there; deletePref clears it
        // either way.
        prefs.putInt(PREF_PREFIX_KEY + appWidgetId + "_date", counter)
        prefs.apply()
    }

    /**
     * Read preferences per widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @return 0 if preferences are not found
     */
    @JvmStatic
    fun loadWeekPref(context: Context, appWidgetId: Int): Int {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getInt(PREF_PREFIX_KEY + appWidgetId + "_date", 0)
    }

    /**
     * Storing the current month day for
     * pagination (previous and next month navigation).
     *  @param context application context
     * @param appWidgetId
     * @param targetDateCode
     */
    @JvmStatic
    fun saveMonthPrefs(context: Context, appWidgetId: Int, targetDateCode: String?) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        prefs.putString(PREF_PREFIX_KEY + appWidgetId + "_date", targetDateCode)
        prefs.apply()
    }

    /**
     * Read preferences per widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @return targetDate, null if preferences are not found
     */
    @JvmStatic
    fun loadMonthPref(context: Context, appWidgetId: Int): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_date", null)
    }

    /**
     * Read preferences per widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @return familyId, null if preferences are not found
     */
    @JvmStatic
    fun loadFamilyIdPref(context: Context, appWidgetId: Int): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Same key as loadPref with isFamName false.
        return prefs.getString(PREF_PREFIX_KEY + appWidgetId, null)
    }

    /**
     * Storing the list id.
     *
     * @param context application context
     * @param appWidgetId
     */
    @JvmStatic
    fun saveListPref(context: Context, appWidgetId: Int, listId: String?) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        prefs.putString(PREF_PREFIX_KEY + appWidgetId + "_list", listId)
        prefs.apply()
    }

    /**
     * Read preferences per list widget.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     * @return the parsed list id
     */
    @JvmStatic
    fun loadListPref(context: Context, appWidgetId: Int): MetaId? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return MetaId.parse(prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_list", null), false)
    }

    /**
     * Handle deletion.
     *
     * @param context application context
     * @param appWidgetId App widgetId
     */
    @JvmStatic
    fun deletePref(context: Context, appWidgetId: Int) {
        // Removes every per-widget key, so a reused widget id starts from defaults.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        prefs.remove(PREF_PREFIX_KEY + appWidgetId)
        prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_fam")
        prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_date")
        prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_list_name")
        prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_list")
        prefs.apply()
    }

    /**
     * Get a bitmap representation of a view
     *
     * @param view the view to use
     * @return bitmap
     */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        // UNSPECIFIED lets the view size itself to its content; layout must follow, since a view
        // that is not attached has no bounds to draw into.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A view measuring zero in either dimension makes createBitmap throw.
        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap
    }

    @JvmStatic
    fun getBitmapFromVector(context: Context, @DrawableRes vectorResId: Int): Bitmap {
        val drawable = BitmapUtil.getDrawable(context.resources, vectorResId, null)

        // The bitmap takes the drawable's intrinsic size, so the drawable must declare one.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Get a list of month start day codes around the given month, including it
     *
     * @param code the reference date
     * @return a list of day codes
     */
    @JvmStatic
    fun getMonths(code: Day): List<String> {
        val collection = ArrayList<String>(PREFILLED_MONTHS)
        val calendarStart = code.toCalendar()
        // Moves to the first day of the month, so every entry is a month start.
        calendarStart?.set(Calendar.DATE, calendarStart.getActualMinimum(Calendar.DATE))
        for (i in -PREFILLED_MONTHS/2..PREFILLED_MONTHS/2) {
            // Each offset is added to a fresh clone of the start; adding to one shared calendar
            // would compound the shifts.
            val calendar = calendarStart.clone() as Calendar
            calendar.add(Calendar.MONTH, i)
            collection.add(DateTimeUtil.formatDayCode(calendar.time))
        }
        return collection
    }

    /**
     * Get the month name of a date, abbreviated if needed
     *
     * @param currentDay the currentDay to use
     * @return a String with the correct month name
     */
    @JvmStatic
    fun getMonthName(currentDay: Day): String {
        if (currentDay.isThisYear()) {
            return MONTHS[currentDay.month]
        } else {
            val shortMonth = MONTHS_ABBREV[currentDay.month]
            // The year is shown only outside the current year. A period is added only when the
            // abbreviation has none and differs from the full name, e.g. "Jan. 2020" but "May
            // 2020".
            return if (shortMonth.endsWith(".") || shortMonth == MONTHS[currentDay.month])
                shortMonth + " " + currentDay.year
            else
                shortMonth + ". " + currentDay.year
        }
    }

    /**
     * Storing the circles count.
     *
     * @param context application context
     * @param count number of circles
     */
    @JvmStatic
    fun saveCirclesCounter(context: Context, count:Int) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        prefs.putInt(PREF_CIRCLES_COUNTER, count).apply()
    }

    /**
     * Get the number of circles.
     *
     * @param context application context
     * @return number of circles
     */
    @JvmStatic
    fun getCirclesCounter(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // 0 when no count has been saved yet.
        return prefs.getInt(PREF_CIRCLES_COUNTER, 0)
    }
}
