/*
 * Shows a meal plan one week per page, lets the user move between weeks, open or create meals, and
 * run week-wide actions: share, copy the previous week, reset, add to the shopping list and set
 * reminders. onLoadData puts all cache reads on one CacheRequest. A nested callback then stores
 * settings, meal inputs, admin rights, recipes and dishes, and starts a second request for
 * calendar events. Page fragments pull their rows through getMealsBetween, which filters
 * syncedDishes and calls convertFizDishes. calendarFirstDay always holds the first day of the
 * shown week; every action and reload computes its date range from it, so it must be kept in step
 * with the selected page.
 */
package com.draladex.app.mealplanner

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager.widget.ViewPager
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.app.mealplanner.dialogs.SelectTypeDialog
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.app.mealplanner.mptutorial.MealPlannerTutorialActivity
import com.draladex.app.mealplanner.reminder.MealplannerReminderActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.onMessageAdminClicked
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.TokenUrlBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealInputBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IConsumer
import java.lang.reflect.Field
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import com.dranero.fiz.api.common.MetaId

class MealPlannerActivity : DataActivity(), EventDayListCallbacks, MealplannerActions, NewDialogUtil.DialogListener {
    /**
     * View binding; it is assigned in onInitViews, and every listener and menu method here reads
     * it afterwards.
     */
    lateinit var mBinding: ActivityMealplannerBinding
    /**
     * Rights of the logged-in member, filled from the nested load callback; it stays null until
     * the first load completes.
     */
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    private lateinit var mAdapter: MealplannerPagerAdapter
    /**
     * Tracks whether the app bar counts as expanded, so the offset listener invalidates the
     * options menu only when the state flips, not on every scroll pixel.
     */
    private var isExpanded = true
    /**
     * Only assigned inside onLoadData's nested callback, so onDateClick, getMealsSettings and
     * convertFizDishes must not run before the first load has finished.
     */
    lateinit var settings: MealSettingsBean
    /**
     * Start of the displayed week. It is saved, restored, replaced by activity results and updated
     * on every page selection.
     */
    private lateinit var calendarFirstDay: Calendar
    /**
     * Makes onLoadData attach the adapter and jump to the current week only on its first call.
     */
    private var firstLoad = true
    private var eventInDayDialog: MealplannerEventsDialog? = null
    /**
     * Calendar events for the family, replaced on the UI thread when the nested events request
     * returns.
     */
    private var syncedEvents: List<IEvent> = arrayListOf()
    /**
     * Latest dish list from the cache. It can be null when the cached value is absent, and
     * getMealsBetween checks for that.
     */
    private var syncedDishes: List<DishBean>? = arrayListOf()
    /**
     * Recipes used to turn a dish's recipeId into a display name; dishes without a matching recipe
     * are not shown.
     */
    private var allRecipes: ArrayList<RecipeBean> = arrayListOf()
    /**
     * Single day-string format used for every date sent to the server, passed in intents, and
     * compared as text in getMealsBetween.
     */
    private var formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Meal inputs for the family. The list object also serves as the lock while the load callback
     * replaces its contents.
     */
    private var mealList: ArrayList<MealInputBean> = ArrayList()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same "date" key that onInitViews and onRestoreInstanceState read back.
        outState.putSerializable("date", calendarFirstDay)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        calendarFirstDay = savedInstanceState.getSerializable("date") as Calendar
    }

    override fun onMealClick(meal: Meal) {
        val i = Intent(this@MealPlannerActivity, MealDetailsActivity::class.java)
        // MealDetailsActivity receives the meal by its type name and its day string in yyyy-MM-dd
        // form, not by an id.
        i.putExtra("type", meal.type.name)
        i.putExtra("date", formatter.format(meal.date))
        startActivityForResult(i, REQUEST_VIEW_MEAL)
    }

    override fun onDateClick(date: DateItem) {
        // Asks the user for a meal type first. Only once one is picked does it open
        // MealDetailsActivity in create mode for the tapped day.
        SelectTypeDialog(this@MealPlannerActivity, true, null, true, settings, { type ->
            val i = Intent(this@MealPlannerActivity, MealDetailsActivity::class.java)
            i.putExtra("create", true)
            i.putExtra("type", type.name)
            i.putExtra("date", formatter.format(date))
            startActivityForResult(i, REQUEST_VIEW_MEAL)
        }).show()
    }

    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
        mBinding.conAppBar.setExpanded(expand, animate)
    }

    override fun getMealsSettings(): MealSettingsBean {
        return settings
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returning activity may send back a "date" extra. It replaces the displayed week start,
        // so later reloads and actions use that week.
        if (data != null && data.extras != null && data.extras!!.getSerializable("date") != null) {
            calendarFirstDay = data.extras!!.getSerializable("date") as Calendar
        }
        // Only the reminder screen's OK result shows feedback; meal detail results only affect
        // calendarFirstDay above.
        if (requestCode == REQUEST_SET_REMINDER && resultCode == Activity.RESULT_OK) {
            Snackbar.make(mBinding.btnFab, getString(R.string.common_preference_saved), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // The flag is written right after the tutorial is launched, so the tutorial opens only on
        // the first visit.
        if (AppPrefs.get(this).hasSeenMealPlannerTutorial == false) {
            startActivity(Intent(this, MealPlannerTutorialActivity::class.java))
            AppPrefs.get(this).putHasSeenMealPlannerTutorial(true)
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mealplanner)
        mBinding.btnFab.setOnClickListener {
          launchMealBox(true)
        }
        mAdapter = MealplannerPagerAdapter(supportFragmentManager)
        // With paging disabled, week changes come through the next, previous and today buttons,
        // which set currentItem directly.
        mBinding.viewPager.setPagingEnabled(false)
        mBinding.btngoToToday.setOnClickListener {
            // Posted to the pager so that the jump to the current week runs through the view's
            // message queue rather than inside the click.
            mBinding.viewPager.post {
                mBinding.viewPager.setCurrentItem(mAdapter.pageForDay(Calendar.getInstance()), true)
            }
        }
        // Restores the saved week start if there is one, otherwise starts from now; the loop
        // further down then moves it back to a week boundary.
        calendarFirstDay = savedInstanceState?.getSerializable("date") as Calendar? ?: Calendar.getInstance()
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps calendarFirstDay equal to the visible page's week, because share, copy,
                // reset and reloads all read it.
                calendarFirstDay = mAdapter.getCalendarForPosition(position)
                // The "go to today" button is hidden only while the current week's page is
                // selected.
                if (position == mAdapter.pageForDay(Calendar.getInstance())) mBinding.btngoToToday.hide() else mBinding.btngoToToday.show()
                val dateFlags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                val calendarLastDay = Calendar.getInstance()
                calendarLastDay.time = calendarFirstDay.time
                // Adding six days gives the last day of a seven-day week. For a week starting on a
                // Monday, the title reads from that Monday to the following Sunday.
                calendarLastDay.add(Calendar.DAY_OF_MONTH, 6)
                val title = DateUtils.formatDateTime(this@MealPlannerActivity, calendarFirstDay.timeInMillis, dateFlags) + " - " + DateUtils.formatDateTime(this@MealPlannerActivity, calendarLastDay.timeInMillis, dateFlags)
                mBinding.currentDate.text = title
                calendarLastDay.add(Calendar.DAY_OF_MONTH, 1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Steps back one day at a time until the locale's first weekday is reached. With Monday as
        // first day and a Thursday start, it moves back three days.
        while (calendarFirstDay.get(Calendar.DAY_OF_WEEK) != calendarFirstDay.firstDayOfWeek) {
            calendarFirstDay.add(Calendar.DAY_OF_MONTH, -1)
        }
        val decorator = PlannerItemDecorator(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.transparent)
        if (dividerDrawable != null) {
            decorator.setDrawable(dividerDrawable)
        }
        try {
            // Replace the pager's scroller to get a fixed page transition duration
            val scrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.setAccessible(true)
            val scroller = FixedSpeedScroller(this, AccelerateDecelerateInterpolator())
            // 300 ms per page change. If the field cannot be found or set, the catches leave the
            // pager with its own scroller.
            scroller.mDuration = 300
            scrollerField.set(mBinding.viewPager, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

        mBinding.goNext.setOnClickListener {
            // Moves one week forward; onPageSelected then updates calendarFirstDay and the title.
            mBinding.viewPager.currentItem = mBinding.viewPager.currentItem + 1
        }

        mBinding.goPrevious.setOnClickListener {
            mBinding.viewPager.currentItem = mBinding.viewPager.currentItem - 1
        }
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val seekPosition = verticalOffset + appBarLayout.totalScrollRange
            if (seekPosition == 0 && isExpanded) {
                isExpanded = false
                invalidateOptionsMenu()
            } else if (seekPosition != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mealplanner, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * These two menu ids are handed to the base activity as items that must keep their own icon
     * colours.
     */
    override fun getNotTintedMenuItemIds(): Set<Int> {
        return HashSet<Int>().apply {
            add(R.id.actionAddToShopping)
            add(R.id.action_menu)
        }
    }

    override  fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionAddToShopping -> addToShoppingList()
            R.id.actionReminder -> launchReminderOptions()
            R.id.actionCopy -> copyPreviousWeek()
            R.id.action_delete -> resetWeek()
            R.id.actionShare -> shareWeek()
        }
        // The base handler still runs for every item, including ones handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun launchReminderOptions() {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_REMINDER_MEALPLANER))
        startActivityForResult(Intent(this, MealplannerReminderActivity::class.java), REQUEST_SET_REMINDER)
    }

    private fun launchMealBox(notifyServer: Boolean) {
        // When asked, it records a tap on the recipe-box section and invalidates the cached
        // launchpad in one forced network request. The request is fired without waiting, and the
        // meal box opens right away.
        if (notifyServer) {
            val api = ApiClientRequestFactory.newRequest()
            val builder = DataAccessFactory.newCacheRequestBuilder(api)
            val request = builder.forceNetworkCall().build()
            val dataAccess = DataAccessFactory.getDataAccess()
            api.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.RECIPEBOX, Date())
            dataAccess.getLaunchpad(request, null, CacheControl.INVALIDATE)
            request.doIt()
        }
        startActivity(Intent(this, MealBoxActivity::class.java))
    }

    private fun shareWeek() {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_SHARE_MEAL))
        val calendar = Calendar.getInstance()
        calendar.time = calendarFirstDay.time
        // The server range starts on the week's first day and ends seven days later (lastDate).
        // The displayed end, lastDateStr, is six days later, the week's last day.
        val firstDate = formatter.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        val lastDateStr = DateUtils.formatDateTime(this, calendar.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val lastDate = formatter.format(calendar.time)
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest()
        // The stub call only registers the request; result.result is read in the success callback,
        // after doRequestAsync has completed.
        val result: FutureResult<TokenUrlBean> = request.getStub(IMealPlannerApiFutured::class.java).getsharedlink(firstDate, lastDate)
        request.doRequestAsync().addCallback(IConsumer {
            runOnUiThread {
                // Built on the UI thread, because it reads resources and the title view and starts
                // the share chooser.
                val shareText = getString(R.string.mealplanner_sharelink, getString(R.string.applicationName), DateUtils.formatDateTime(this, calendarFirstDay.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH), lastDateStr, result.result.link, getString(R.string.applicationHomeLink))
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mealplanner_share_subject, mBinding.currentDate.text))
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(intent, resources.getString(R.string.mealplanner_share)))
            }
        }, IConsumer { e -> GlobalExceptionHandler.get().handleException(this, e, true)})
    }

    private fun resetWeek() {
        // A null canClear counts as allowed; only an explicit false shows the no-right dialog.
        if (settings.canClear != null && !settings.canClear!!) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_noright_reset_plan)
                .message(getString(R.string.mealplanner_noright_reset_message))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                    }

                    // In the no-right dialog the negative button lets the user message an admin;
                    // the positive button only closes it.
                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(this@MealPlannerActivity)
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onDismiss() {
                    }
                }).show(this)
        } else {
            // In the confirm dialog the labels are swapped: positive is Cancel and negative is
            // Reset, so the reset itself lives in onNegativeButtonClick.
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_reset_week_confirm_title)
                .message(getString(R.string.mealplanner_reset_week_confirm_desc))
                .positiveButton(R.string.common_cancel)
                .negativeButton(R.string.common_reset)
                .cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onNegativeButtonClick() {
                        val calendar = Calendar.getInstance()
                        calendar.time = calendarFirstDay.time
                        val firstDate = formatter.format(calendar.time)
                        // Clears the range from the week's first day to seven days later, the same
                        // span the share link uses.
                        calendar.add(Calendar.DAY_OF_MONTH, 7)
                        val lastDate = formatter.format(calendar.time)
                        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
                        // The clear and a network refresh of the meal list share one request, so
                        // the list is fetched in the same round trip as the clear.
                        dataAccess.mealPlannerClearDishRange(firstDate, lastDate, MultiFamilyManager.get().familyScope, request)
                        dataAccess.getMealPlannerMealList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                        request.addCallback(IConsumer { b ->
                            runOnUiThread {
                                // After the request completes, the screen reloads from the cache
                                // that the network call has just refreshed.
                                requestLoadData(CacheControl.CACHE)
                            }
                        }, IConsumer { e ->
                            GlobalExceptionHandler.get().handleException(this@MealPlannerActivity, e, true)
                        })
                        request.doIt()
                    }

                    override fun onDismiss() {
                    }

                    override fun onNeutralButtonClick() {}
                }).show(this)
        }
    }

    private fun copyPreviousWeek() {
        val calendar = Calendar.getInstance()
        calendar.time = calendarFirstDay.time
        // The source range runs from seven days before the shown week's start up to that start,
        // and it is pasted at destDate, the shown week's first day.
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        val firstDate = formatter.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        val lastDate = formatter.format(calendar.time)
        val destDate = formatter.format(calendarFirstDay.time)
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        dataAccess.mealPlannerCopyDishRange(firstDate, lastDate, destDate, MultiFamilyManager.get().familyScope, request)
        // As in reset, the meal list is refetched on the same request, and the success callback
        // reloads from cache on the UI thread.
        dataAccess.getMealPlannerMealList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        request.addCallback(IConsumer { b ->
            runOnUiThread {
                requestLoadData(CacheControl.CACHE)
            }
        }, IConsumer { e ->
            GlobalExceptionHandler.get().handleException(this@MealPlannerActivity, e, true)
        })
        request.doIt()
    }

    private fun addToShoppingList() {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_TO_SHOPPINGLIST, OrangeEvent.ParamName.SOURCE, "add_shopping_weekview"))
        // Delegated to the fragment of the visible page; if no fragment is registered for that
        // position, nothing happens.
        mAdapter.getRegisteredFragment(mBinding.viewPager.currentItem)?.addToShoppingList()
    }

    override fun onPause() {
        if (eventInDayDialog != null) {
            eventInDayDialog!!.dismiss()
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Every top-level icon gets the rounded action-bar colour. Inside the action_menu submenu,
        // each title is set to 16 dp, and the delete entry is coloured red while the other entries
        // use black_40.
        if (menu != null && menu.size() != 0) {
            val menuSize = menu.size()
            if (menuSize > 0) {
                for (i in 0 until menuSize) {
                    val item = menu.getItem(i)
                    item.icon.setColorFilter(ContextCompat.getColor(this, R.color.actionBar_button_icon_rounded), PorterDuff.Mode.SRC_ATOP);
                    if(item.itemId == R.id.action_menu){
                        val menuSubSize = item.getSubMenu().size()
                        if (menuSubSize > 0) {
                            for (j in 0 until menuSubSize) {
                                val subItem = item.getSubMenu().getItem(j)
                                val s = SpannableString(subItem.title.toString())
                                // AbsoluteSizeSpan with dip = true reads 16 as density-independent
                                // pixels, so the size scales with screen density.
                                s.setSpan(AbsoluteSizeSpan(16, true), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if(subItem.itemId == R.id.action_delete){
                                    s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_red)), 0, s.length, 0)
                                    subItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.common_red), PorterDuff.Mode.SRC_ATOP);
                                } else{
                                    subItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.black_40), PorterDuff.Mode.SRC_ATOP);
                                }
                                subItem.title = s
                            }
                        }
                    }
                }
            }
        }
        ContextCompat.getDrawable(this, R.drawable.ic_navigation_drawer)
        supportActionBar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_home_icon_with_background))
        return super.onPrepareOptionsMenu(menu)
    }

    @Throws(ParseException::class)
    private fun convertFizDishes(fizDishes: List<DishBean?>, calendarEvents: List<DayEvent>, firstDate: String): ArrayList<Any>{
        val dishes: ArrayList<Any> = arrayListOf()
        val dishesMap: HashMap<String, HashMap<MealTypeEnum, ArrayList<DishBean>>> = HashMap()
        val calendar = Calendar.getInstance()
        calendar.time = formatter.parse(firstDate)
        val days : ArrayList<String> = ArrayList()
        // 0..7 is inclusive, so this builds eight consecutive day strings starting at firstDate.
        for(i in 0..7){
            days.add(formatter.format(calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        for(dish in fizDishes){
            if(dish == null) continue
            // Groups dishes by day string and then by meal type, creating the inner map and list
            // on first use; null dishes are skipped.
            if(dishesMap[dish.date] == null) dishesMap[dish.date] = HashMap()
            if(dishesMap[dish.date]!![dish.type] == null) dishesMap[dish.date]!![dish.type] = ArrayList()
            dishesMap[dish.date]!![dish.type]!!.add(dish)
        }
        for(dateStr in days){
            // Counts that day's calendar entries with a non-null event; the count is passed to the
            // DateItem header.
            val nbEvents = calendarEvents.count { it.day == Day(formatter.parse(dateStr)) && it.event != null }
            val dayItem = DateItem(this, nbEvents)
            dayItem.time = formatter.parse(dateStr).time
            dishes.add(dayItem)
            // Days without any dish still get a header but no meal rows.
            if(dishesMap[dateStr] == null) continue
            val sorted = settings.columns.sortedWith(compareBy { p -> p.timeSlot })
            for(s in sorted){
                // valueOf throws IllegalArgumentException if a MealTypeEnum name has no constant
                // of the same name in MealCompleteEnum.
                val completeType = MealCompleteEnum.valueOf(s.type.name)
                val name = completeType.getNameForType(this, settings) ?: ""
                if(dishesMap[dateStr]!![s.type] == null) continue
                val nullableDishesForThisDay = dishesMap[dateStr]!![s.type]!!
                val dishStrings: ArrayList<String> = ArrayList()
                val dishIds: ArrayList<MetaId> = ArrayList()
                for(k in nullableDishesForThisDay){
                    // Dishes whose recipeId matches no loaded recipe are dropped, so their names
                    // and metaIds never reach the Meal.
                    val bean: RecipeBean = allRecipes.firstOrNull { it.metaId == k.recipeId } ?: continue
                    dishStrings.add(bean.name)
                    dishIds.add(k.metaId)
                }
                val color = MealCompleteEnum.valueOf(s.type.name).color
                // If every dish of this type was dropped, no row is added for the column.
                if(dishStrings.isEmpty()) continue
                // Attaches the saved meal input for this day and type when one exists; otherwise
                // the Meal receives null.
                val existingInput = mealList.firstOrNull{ it.date == dateStr && it.type == s.type }
                // Names are joined with an HTML font tag as separator, so the receiving view must
                // render the text as HTML.
                dishes.add(Meal(dayItem, color, name, existingInput, dishStrings.joinToString(separator = "<font color='#BCBCC8'> | </font>"), s.type, dishIds))
            }

        }
        return dishes

    }
    override fun getDishes(): List<DishBean>? {
        // Gives callers the same list getMealsBetween filters, which may be null before the first
        // load.
        return this.syncedDishes
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // The adapter is attached on the first load, before any data arrives, so the pager opens
        // on the week in calendarFirstDay.
        if (firstLoad) {
            invalidateOptionsMenu()
            mBinding.viewPager.adapter = mAdapter
            mBinding.viewPager.currentItem = mAdapter.pageForDay(calendarFirstDay)
            firstLoad = false
        }
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val cal = Calendar.getInstance()
        cal.time = calendarFirstDay.time
        cal.add(Calendar.DATE, 7)
        // All reads share one request and are read back through their handles in the nested
        // callback once it has resolved; the cacheControl passed in applies to each of them except
        // the launchpad.
        val dishListHandle: CacheResultList<*, *> = dataAccess.getMealPlannerDishList(request,  cacheControl, MultiFamilyManager.get().familyScope)
        val recipeList:  CacheResultList<*, *> = dataAccess.getMealPlannerRecipeList(request,  cacheControl, MultiFamilyManager.get().familyScope)
        val settings : CacheResult<*> =  dataAccess. getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealList:  CacheResultList<*, *> = dataAccess.getMealPlannerMealList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val loggedAdminRight: CacheResult<*> =  dataAccess. getLoggedAdminRight(request, cacheControl, MultiFamilyManager.get().familyScope)
        dataAccess.getLaunchpad(request, null, CacheControl.CACHE_AND_NETWORK_FORCE)
        val calendarHandle: CacheResult<*> = dataAccess.getCalendarList(request, cacheControl, MultiFamilyManager.get().familyScope)
        // The nested block runs with the first request's results and returns request1 as a
        // follow-up request, so calendar events are only fetched once the calendar group is known.
        val initialCache = request.setNestedRequest { networkCache ->
            synchronized(this@MealPlannerActivity.mealList) {
                this.mLoggedAdminRight = loggedAdminRight.current as FamilyAdminRightEnum
                var bean = settings.getCurrent() as MealSettingsBean
                // Settings columns are ordered by their MealCompleteEnum position;
                // convertFizDishes later sorts a copy by timeSlot for the rows.
                if(bean.columns.size > 1){
                    bean.columns.sortWith(compareBy { MealCompleteEnum.valueOf(it.type.name).ordinal })
                }
                this@MealPlannerActivity.settings = bean;
                this@MealPlannerActivity.mealList.clear()
                this@MealPlannerActivity.mealList.addAll(mealList.getCurrent() as Collection<MealInputBean>)

            }
            // Recipes and dishes are swapped on the UI thread before notifyDataLoaded, so
            // fragments calling getMealsBetween see the two lists updated together.
            HandlerUtil.runOnUiThread(Runnable { //make sure we are on UI thread
                allRecipes.clear()
                allRecipes.addAll(recipeList.getCurrent() as Collection<RecipeBean>)
                this.syncedDishes = dishListHandle.current as List<DishBean>?
                notifyDataLoaded()
            })
            val request1: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val syncedEventHandle : CacheResult<*> = EventManager.get().getAllEventsForCalendars(request1, networkCache,MultiFamilyManager.get().familyScope,  calendarHandle.getCurrent() as CalendarGroupBean)
            // Events are stored only when request1 reports a non-null result.
            request1.onResult({ b -> if (b != null) HandlerUtil.runOnUiThread(Runnable { //make sure we are on UI thread
                this@MealPlannerActivity.syncedEvents = syncedEventHandle.getCurrent() as List<IEvent>
            }) })
            request1
        }
        // Reports completion again when the first request's own result arrives; failures go to the
        // base class's onLoadDataException.
        initialCache.onResult(IConsumer { b -> if (b != null) notifyDataLoaded() })
        initialCache.onException(IConsumer { e -> onLoadDataException(e) })
        request.addObserver(this)
        request.doIt()
    }

    override fun onFirstVisibleDayChanged(day: Day?) {}
    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {}
    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {}
    override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {
        return false
    }

    @Throws(ParseException::class)
    override fun getMealsBetween(firstDate: String, secondDate: String): ArrayList<Any> {
        val between: ArrayList<DishBean> = ArrayList()
        if (syncedDishes != null) {
            for (bean in syncedDishes!!) {
                // yyyy-MM-dd strings sort in date order, so text comparison keeps dishes from
                // firstDate up to but not including secondDate; a dish dated exactly secondDate is
                // excluded.
                if (bean.date.compareTo(firstDate) >= 0 && bean.date.compareTo(secondDate) < 0) {
                    between.add(bean)
                }
            }
        }
        // Both bounds are parsed with the same formatter; a malformed date string surfaces as the
        // ParseException declared above.
        val calendarEvents: List<DayEvent> = EventManager.get().getDayEventsBetween(syncedEvents, null, Day(formatter.parse(firstDate)), Day(formatter.parse(secondDate)), null)
        return convertFizDishes(between, calendarEvents, firstDate)
    }

    override fun getAdminRights(): FamilyAdminRightEnum? {
        return mLoggedAdminRight
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
        // Attaches the adapter if onLoadData has not done so yet; otherwise it only asks the
        // existing pages to refresh.
        if (mBinding.viewPager.adapter == null) {
            mBinding.viewPager.adapter = mAdapter
            mBinding.viewPager.currentItem = mAdapter.pageForDay(calendarFirstDay)
        } else {
            mBinding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun getDragFlags(): Int {
        // List items can be dragged in all four directions.
        return ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    }

    /**
     * The activity's own DialogListener callbacks do nothing; the dialogs opened here pass their
     * own anonymous listeners instead.
     */
    override fun onPositiveButtonClick() {
    }

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
    }

    override fun onDismiss() {
    }

    companion object {
        /**
         * Request codes passed to startActivityForResult: 124 for meal details and 125 for the
         * reminder screen.
         */
        private const val REQUEST_SET_REMINDER = 125
        private const val REQUEST_VIEW_MEAL = 124
        const val REQUEST_CREATE_MEAL = 123

    }

     enum class ButtonsState {
        GONE, VISIBLE
    }


}
