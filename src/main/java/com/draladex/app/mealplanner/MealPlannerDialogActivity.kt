/*
 * Shows a week-by-week meal planner as a picker and returns the tapped date to the caller as an
 * activity result, along with a meal type unless only a date is wanted. onInitViews reads the
 * launch extras and aligns the start date to a week boundary. onLoadData fetches dishes, recipes,
 * settings, meals and admin rights in one cached request, then attaches or refreshes the pager
 * adapter. getMealsBetween, from the MealplannerActions contract, filters the synced dishes to a
 * range and flattens them into DateItem headers followed by Meal rows. Taps arrive in onMealClick
 * or onDateClick, which check the optional date bounds before finishing with RESULT_OK.
 */
package com.draladex.app.mealplanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager.widget.ViewPager
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.mealplanner.dialogs.SelectTypeDialog
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.databinding.ActivityMealplannerDialogBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.handler.HandlerUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MealPlannerDialogActivity : DataActivity(), EventDayListCallbacks, MealplannerActions, NewDialogUtil.DialogListener {

    /**
     * Assigned only in the load callback, so getMealsSettings and convertFizDishes throw
     * UninitializedPropertyAccessException if reached before the first load completes; its columns
     * are re-sorted on every load.
     */
    lateinit var settings: MealSettingsBean

    /**
     * Replaced whole on each load; if it is null, getMealsBetween yields pages with date headers
     * only.
     */
    private var syncedDishes: List<DishBean>? = ArrayList()
    private var isExpanded = true
    private val allRecipes = ArrayList<RecipeBean>()
    /**
     * Every date string here, including intent extras and the result, uses this pattern;
     * zero-padded fields make text order match date order for four-digit years, which is why plain
     * string compareTo serves as the range check.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Server meals, searched by convertFizDishes to attach the existing MealBean for a date and
     * meal type.
     */
    private var mealList = ArrayList<MealBean>()
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    private lateinit var mAdapter: MealplannerPagerAdapter
    /**
     * Lets the first onLoadData attach the adapter and jump to the start week once; later loads
     * leave the pager position alone.
     */
    private var firstLoad = true

    /**
     * Overwritten from the NOT_BEFORE and NOT_AFTER extras in onInitViews; a missing extra gives
     * null, which turns off that side of checkValidityDates.
     */
    private var notBeforeDate: String? = ""
    private var notAfterDate: String? = ""
    private var onlyPickDate: Boolean = false

    /**
     * Start of the visible week: moved by onPageSelected, saved across recreation and passed to
     * pageForDay when the adapter is attached.
     */
    private lateinit var calendarFirstDay: Calendar

    public enum class ButtonsState {
        GONE,
        VISIBLE
    }

    private var eventInDayDialog: MealplannerEventsDialog? = null
    private var recipeNew = false

    companion object {
        const val NOT_BEFORE = "NOT_BEFORE"
        const val NOT_AFTER = "NOT_AFTER"
        const val EXTRA_ONLY_PICK_DATE = "EXTRA_ONLY_PICK_DATE"
        const val EXTRA_DIALOG_TITLE = "EXTRA_DIALOG_TITLE"
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The Calendar goes in as a Serializable under "date", the same key and type that
        // onInitViews and onRestoreInstanceState read back.
        savedInstanceState.putSerializable("date",calendarFirstDay)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        calendarFirstDay = savedInstanceState.getSerializable("date") as Calendar
    }

    override fun onBackPressed() {
        finish()
    }


    /**
     * Shows the out-of-range message in a classic dialog; every listener method is empty, so no
     * button triggers any action from this class.
     */
    fun showInvalidPeriod(text: String) {
        val dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.oops).message(text).positiveButton(getString(R.string.common_change))
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {
                    }

                    override fun onNegativeButtonClick() {
                    }

                    override fun onDismiss() {
                    }
                })
        dialog.show(thiz)
    }


    /**
     * Returns true at once unless onlyPickDate is set; otherwise rejects a date after notAfterDate
     * or before notBeforeDate, shows the matching message with the bound formatted for the user's
     * locale, and returns false. Example: with notAfterDate 2024-03-10, the date 2024-03-11
     * compares greater and fails.
     */
    fun checkValidityDates(date:String):Boolean
    {
        if (onlyPickDate) {
            if (notAfterDate!=null && onlyPickDate) {
                if (date.compareTo(notAfterDate!!) > 0) {
                    // The bound is parsed back to a Date only to display it; a bound not in
                    // yyyy-MM-dd form throws ParseException here.
                    val format = formatter.parse(notAfterDate)
                    var formatDateTime = ""
                    if (format != null) {
                        formatDateTime = DateUtils.formatDateTime(thiz, format.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
                    }
                    showInvalidPeriod(getString(R.string.invalid_period_after, formatDateTime))
                    return false
                }
            }
            if (notBeforeDate!=null && onlyPickDate) {
                // Inclusive at both ends: a date equal to either bound compares as 0 and passes.
                if (notBeforeDate!!.compareTo(date) > 0){
                    val format = formatter.parse(notBeforeDate)
                    var formatDateTime = ""
                    if (format != null) {
                        formatDateTime = DateUtils.formatDateTime(thiz, format.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
                    }
                    showInvalidPeriod(getString(R.string.invalid_period_before, formatDateTime))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Validates the meal's date and, if it passes, finishes with the date and, outside date-only
     * mode, the meal's type.
     */
    override fun onMealClick(meal: Meal) {
        val stringDate = formatter.format(meal.date)
        if (checkValidityDates(stringDate)==false)
        {
          return
        }

        val intent = Intent()
        if (onlyPickDate == false) {
            // In date-only mode the type is left out, so callers then get only "date".
            intent.putExtra("typeenum", meal.type)
        }
        intent.putExtra("date",formatter.format(meal.date))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * Outside date-only mode, a type is chosen in SelectTypeDialog and its callback finishes with
     * that type and the date; in date-only mode the date is checked against the bounds and
     * returned alone.
     */
    override fun onDateClick(dateItem: DateItem) {
        if (onlyPickDate == false) {
            // No bound check on this branch, since checkValidityDates passes every date unless
            // onlyPickDate is set.
            SelectTypeDialog(
                    thiz,
                    true,
                    null,false,
                    settings,
                    {
                        val stringDate = formatter.format(dateItem.time)
                        val intent = Intent()
                        intent.putExtra("typeenum", it.mealTypeEnum)
                        intent.putExtra("date", stringDate)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }).show()

        } else {

            val stringDate = formatter.format(dateItem.time)
            if (checkValidityDates(stringDate)==false)
            {
                return
            }
            val intent = Intent()
            intent.putExtra("date",stringDate)
            setResult(Activity.RESULT_OK, intent)
            finish()

        }
    }

    override fun wantLoadingPane(): Boolean {
        return false
    }

    override fun onDismiss() {
    }

    override fun getMealsSettings(): MealSettingsBean {
        return settings
    }

    lateinit var mBinding: ActivityMealplannerDialogBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealplanner_dialog)

        // The title extra is optional; without it the activity keeps its default title.
        if (intent.getStringExtra(EXTRA_DIALOG_TITLE) != null) {
            title = intent.getStringExtra(EXTRA_DIALOG_TITLE)
        }
        notAfterDate = intent.getStringExtra(NOT_AFTER)
        notBeforeDate = intent.getStringExtra(NOT_BEFORE)

        onlyPickDate = intent.getBooleanExtra(EXTRA_ONLY_PICK_DATE, false)
        mAdapter = MealplannerPagerAdapter(this.supportFragmentManager)
        // Swiping is off, so the two arrow buttons are the only way to change week.
        mBinding.viewPager.setPagingEnabled(false)
        // A saved week start wins over today; the alignment loop below runs on either.
        calendarFirstDay = savedInstanceState?.getSerializable("date") as Calendar? ?: Calendar.getInstance()

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(page: Int) {

                // Each page maps to one week; the header shows its first day through the day six
                // later, so a week starting on a Monday reads that Monday to the Sunday after it.
                calendarFirstDay = mAdapter.getCalendarForPosition(page)
                val cal = Calendar.getInstance()
                cal.time=calendarFirstDay.time
                cal.add(Calendar.DAY_OF_MONTH, 6)
                val wstr = StringBuilder()
                wstr.append(DateUtils.formatDateTime(thiz, calendarFirstDay.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE)).append(" - ")
                wstr.append(DateUtils.formatDateTime(thiz, cal.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE))

                mBinding.currentDate.text = wstr

                cal.add(Calendar.DAY_OF_MONTH, 1)


            }

            override fun onPageScrollStateChanged(p0: Int) {
            }


        })




        // Move back to the first day of the week
        while (true) {
            // Example: with Monday as the first day of the week and a Thursday start, the loop
            // steps back three days; it never takes more than six steps.
            val weekDayCurrent = calendarFirstDay.get(Calendar.DAY_OF_WEEK)
            if (weekDayCurrent == calendarFirstDay.firstDayOfWeek)
                break
            calendarFirstDay.add(Calendar.DAY_OF_MONTH, -1)
        }
        val itemDecoration=PlannerItemDecorator(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(thiz, R.drawable.transparent)?.let { itemDecoration.setDrawable(it) }



        try {
            // Reflection replaces the pager's private scroller with a FixedSpeedScroller so page
            // changes animate over 300 ms; if the field is missing or inaccessible, the exception
            // is swallowed and the default scroller stays.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            //反射修改mScroller的值
            scrollerField.setAccessible(true)
            val scroller = FixedSpeedScroller(thiz, AccelerateDecelerateInterpolator())

            scroller.mDuration = 300
            scrollerField.set(mBinding.viewPager, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

        mBinding.goNext.setOnClickListener {
            // Setting currentItem fires onPageSelected, which moves calendarFirstDay and the
            // header; ViewPager clamps an index past either end.
            mBinding.viewPager.currentItem  = mBinding.viewPager.currentItem +1

        }

        mBinding.goPrevious.setOnClickListener {
            mBinding.viewPager.currentItem  = mBinding.viewPager.currentItem -1
        }


    }


    override fun getNotTintedMenuItemIds(): MutableSet<Int> {
        val set = HashSet<Int>()
        set.add(R.id.actionAddToShopping)
        set.add(R.id.action_menu)
        return set
    }

    override fun onPause() {
        eventInDayDialog?.dismiss()
        super.onPause()
    }

    /**
     * On the first call, attaches the adapter at the start week; then runs a cache request for the
     * current family scope whose callback fills rights, settings and meals, and finally swaps
     * recipes and dishes on the UI thread before notifyDataLoaded.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        if (firstLoad) {
            mBinding.viewPager.adapter = mAdapter
            mBinding.viewPager.currentItem = mAdapter.pageForDay(calendarFirstDay)
            firstLoad = false
        }


        // request
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())


        val dataAccess = DataAccessFactory.getDataAccess()

        val cal = Calendar.getInstance()
        cal.time=calendarFirstDay.time
        cal.add(Calendar.DAY_OF_MONTH, 7)

        val mealPlannerDish = dataAccess.getMealPlannerDishList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealPlannerRecipe = dataAccess.getMealPlannerRecipeList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealPlannerSettings = dataAccess.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)
        // This local shadows the field of the same name, which is why the callback writes through
        // this.mealList.
        val mealList = dataAccess.getMealPlannerMealList(request, cacheControl, MultiFamilyManager.get().familyScope)

        val mealAdminRights = dataAccess.getLoggedAdminRight(request, cacheControl, MultiFamilyManager.get().familyScope)



        request.addCallback({
            mLoggedAdminRight = mealAdminRights.getCurrent()
            settings = mealPlannerSettings.getCurrent()
            settings.columns.apply {
                // Orders columns by the position of their type in MealCompleteEnum; valueOf throws
                // if a type name is absent from that enum.
                sortWith(Comparator { o1, o2 -> compareValues(MealPlannerUtils.Companion.MealCompleteEnum.valueOf(o1.type.name).ordinal,MealPlannerUtils.Companion.MealCompleteEnum.valueOf(o2.type.name).ordinal) })
            }

            this.mealList.clear()
            // Throws if the meal list came back null.
            this.mealList.addAll(mealList.current!!)

            // Recipes and dishes are replaced on the UI thread immediately before
            // notifyDataLoaded, the same thread that drives the pager.
            HandlerUtil.runOnUiThread(Runnable {
                allRecipes.clear()
                allRecipes.addAll(mealPlannerRecipe.getCurrent()!!)

                syncedDishes = mealPlannerDish.current
                notifyDataLoaded()
            })
        }, { })

        request.addObserver(this)
        request.doIt()
    }


    /**
     * Keeps dishes from firstDate up to, not including, secondDate. A dish with a null date throws.
     * Calendar events are not loaded here, so every DateItem gets a count of 0.
     */
    @Throws(ParseException::class)
    override fun getMealsBetween(firstDate: String, secondDate: String): ArrayList<Any> {

        var newSyncedDishes = ArrayList<DishBean>()

        syncedDishes?.let {
            for (d in it) {
                if (d.date!!.compareTo(firstDate) >= 0 && d.date!!.compareTo(secondDate) < 0) {
                    newSyncedDishes.add(d)
                }
            }
        }

        return convertFizDishes(newSyncedDishes, ArrayList(),firstDate)
    }

    override fun getDishes(): List<DishBean>? {
        return syncedDishes
    }

    override fun getAdminRights(): FamilyAdminRightEnum? {
        return mLoggedAdminRight
    }


    /**
     * Groups dishes by date and then type, then walks the days in order: each day adds a DateItem,
     * followed by one Meal per settings column that has dishes with known recipes, so the result
     * is a flat list of headers and rows.
     */
    @Throws(ParseException::class)
    private fun convertFizDishes(fizDishes: List<DishBean>, calendarEvents: List<DayEvent>, firstDate: String): ArrayList<Any> {



        val result = ArrayList<Any>()
        val events = HashMap<String, HashMap<MealTypeEnum, ArrayList<DishBean>>>()
        val cal = Calendar.getInstance()
        cal.time = formatter.parse(firstDate)

        var days: ArrayList<String> = ArrayList<String>()
        var loopDay = 0
        // The loop runs for loopDay 0 through 7, eight passes, so the list holds firstDate and the
        // seven days after it.
        do {
            days.add(formatter.format(cal.time))
            cal.add(Calendar.DAY_OF_MONTH, 1)
            loopDay++
        } while (loopDay <= 7)

        // Builds date → meal type → dishes; a dish with a null date or type throws at the !! when
        // its bucket is created.
        fizDishes.forEach {
            if (it == null) {
                return@forEach
            }

            if (events.get(it.date) == null) {
                events.put(it.date!!, HashMap())
            }

            if (events.get(it.date)?.get(it.type) == null) {
                events.get(it.date)?.put(it.type!!, ArrayList())
            }

            events.get(it.date)?.get(it.type!!)?.add(it)
        }



        days.forEach {

            // Counts only events on this exact day that carry a non-null event.
            val numberOfEvents = calendarEvents.count { event -> (event.day == Day(formatter.parse(it))) && (event.event != null) }

            val dateItem = DateItem(thiz, numberOfEvents)
            dateItem.time = formatter.parse(it).time
            result.add(dateItem)

            // A day with no dishes keeps its header; this return skips only to the next day.
            if (events.get(it) == null) {
                return@forEach
            }

            // Columns follow the order set in the load callback, so rows appear in
            // MealCompleteEnum order.
            settings.columns.forEach {col ->
                val meal = MealPlannerUtils.Companion.MealCompleteEnum.valueOf((col.type.name))
                val nameForType = meal.getNameForType(thiz, settings) ?: ""
                // This local shadows the outer events map and holds only this day's dishes of the
                // column's type.
                val events = events.get(it)?.get(col.type)
                if (events == null) {
                    return@forEach
                }

                val recipeAdded = ArrayList<String>()
                val metaIds = ArrayList<MetaId>()

                events.forEach {
                    // A dish whose recipeId matches no loaded recipe is left out of both the names
                    // and the metaIds.
                    var recipe = allRecipes.find { r: RecipeBean -> r.metaId == it.recipeId }
                    if (recipe != null) {

                        recipeAdded.add(recipe.name)
                        metaIds.add(it.metaId)
                    }
                }
                val color = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(col.type.name).color




                // A column whose dishes all lack known recipes adds no row.
                if (!recipeAdded.isEmpty()) {
                    // Falls back to an empty MealBean when no server meal matches this date and
                    // type.
                    var editItem = mealList.firstOrNull { meal -> meal.date == it && meal.type == col.type } ?: MealBean()

                    // Recipe names are joined with an HTML font tag as separator, so two recipes A
                    // and B give A, the tagged " | ", then B.
                    result.add(Meal(dateItem, color, nameForType, editItem, recipeAdded.joinToString(separator = "<font color='#BCBCC8'> | </font>"), col.type, metaIds))
                }
            }

        }

        return result

    }

    /**
     * Rebuilds the options menu, then attaches the adapter at the start week if none is set,
     * otherwise notifies the existing adapter that its data changed.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        if (mBinding.viewPager.adapter == null) {
            mBinding.viewPager.adapter = mAdapter
            mBinding.viewPager.currentItem = mAdapter.pageForDay(calendarFirstDay)
        } else {
            mBinding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLoadDataControl(): LoadDataControl {
        // Returned to DataActivity as the load trigger for this screen.
        return LoadDataControl.ON_RESUME
    }

    /**
     * Agenda-list callbacks do nothing here; the query methods below return fixed values.
     */
    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
    }

    override fun getDragFlags(): Int {
        return 0
    }

    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {
    }

    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {
    }

    override fun onFirstVisibleDayChanged(day: Day) {
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }



    override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {

        return false

    }


    /**
     * Replaces the home indicator with the close icon tinted to the action bar colour;
     * supportActionBar must exist or the !! throws.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        val super_ = super.onPrepareOptionsMenu(menu)
        var drawable = ContextCompat.getDrawable(thiz, R.drawable.ic_navigation_drawer)

        drawable = ContextCompat.getDrawable(thiz, R.drawable.ic_common_close)
        drawable?.setTint(ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null))
        supportActionBar!!.setHomeAsUpIndicator(drawable)
        return super_

    }

    /**
     * Home, like back, finishes without setting a result.
     */
    override fun onHomePressed() {

        finish()

    }

    /**
     * Dialog listener callbacks from the activity's own interface are all empty.
     */
    override fun onNegativeButtonClick() {

    }

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }


    override fun onPositiveButtonClick(selectedAvatarURL: String?) {

    }

    override fun onPositiveButtonClick() {


    }
}
