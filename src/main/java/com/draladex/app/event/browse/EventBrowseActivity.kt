/*
 * Runs the calendar browse screen, which shows events as an agenda list with a week strip, as a 1,
 * 3 or 7 day week view, or as a month view. onInitFragments adds all four view fragments at once,
 * and the visibility of their containers decides which one is shown; currentViewType and the
 * cached fragment fields are the shared state that the switchTo*View methods and the
 * eventBrowseFragment getter keep in step. onLoadData chains an outer request (calendar list and
 * settings) with a nested one (events, places, families, contacts) and pushes the resulting
 * snapshot to every fragment on the UI thread. The chosen view is saved per family scope as an int
 * (-1 list, 0 month, 1/3/7 week days), applied at the first onStart, and back presses walk a
 * two-entry history of view menu ids.
 */
package com.draladex.app.event.browse

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.DataLoader
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayFragment
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListCallbacks
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.app.event.browse.member.MemberSelectorCallbacks
import com.draladex.app.event.browse.member.MemberSelectorFragment
import com.draladex.app.event.browse.memberfilter.MemberFilterActivity
import com.draladex.app.event.browse.month.MonthFragmentsHolder
import com.draladex.app.event.browse.rightmenu.RightMenuFragment
import com.draladex.app.event.browse.search.EventSearchFragment
import com.draladex.app.event.browse.week.EventWeekViewFragment
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.navigationdrawer.NavigationDrawerFragment
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.appwidget.CalendarMonthWidgetProvider
import com.draladex.appwidget.CalendarWidgetProvider
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.EventBrowseBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.AccountHelper
import com.draladex.sync.SyncAdapter
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.getCalendarFolders
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.support.SupportUtil
import com.draladex.util.ui.HeightAnimation
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Acts as the callback provider that its fragments query through provide, and receives member and
 * family filter choices through MemberSelectorCallbacks.
 */
class EventBrowseActivity : DataActivity(), BaseFragment.ICallbackProvider, MemberSelectorCallbacks {
    // Day to show at launch, set from the FORCE_SHOW_THIS_DAY extra
    internal var dayToShowAtFirstLaunch = Day(Calendar.getInstance())
    /**
     * Assigned inside the nested load of onLoadData; the UI-thread push there returns early while
     * it is null, so no fragment gets onEventLoaded before settings exist. The
     * eventWeekViewFragment getter also hands it to the week view on every read.
     */
    var calendarSettings: ISettingsPerFamily? = null
    /**
     * Set in onInit when a forced day arrives while the saved view is month (0), and cleared by
     * the first shouldShowDialogDay call, so the day dialog is requested at most once per launch.
     */
    var showDialogDay = false

    /**
     * Assigned in onInitViews; setTitle, onBackPressed and the drawer and filter code read it, so
     * none of them may run before the layout is bound.
     */
    private lateinit var mBinding: EventBrowseBinding
    /**
     * Current extended family picked by FamilyUtil from the loaded family list; it stays unchanged
     * when that list is still null.
     */
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Mutable copy of the loaded events, or null until the nested request has results; every
     * fragment receives this same list through onEventLoaded.
     */
    private var mEvents: MutableList<IEvent>? = null
    /**
     * Member chosen in MemberFilterActivity, or null for the whole family; its accountId scopes
     * new searches and is reapplied as a filter after a calendar list refresh.
     */
    private var mSelectedMember: IExtendedFamilyMember? = null
    /**
     * The four fragment fields below cache lookups; a null value makes the matching getter find
     * the fragment again by container id, which is why the switchTo*View methods null them.
     */
    private var mEventDayListFragment: EventDayFragment? = null
    private var mEventWeekListFragment: WeekListRecyclerFragment? = null
    private var mEventWeekViewFragment: EventWeekViewFragment? = null
    private var mEventMonthFragment: MonthFragmentsHolder? = null
    /**
     * Flattened list of every calendar built in onLoadData; it is sent with the analytics event
     * when the right menu opens.
     */
    private var calendarList: ArrayList<CalendarBean>? = null
    /**
     * Calendars keyed by metaId.toString(), rebuilt from scratch on each nested result; a later
     * duplicate id overwrites an earlier one.
     */
    private var calendarById: Map<String, CalendarBean> = HashMap()
    /**
     * Place names keyed by place metaId.toString(), handed to the fragments so they can show place
     * names.
     */
    private var mPlaces: Map<String, String> = HashMap()
    /**
     * Contacts keyed by MetaId, rebuilt on each nested result and handed to every fragment with
     * the events.
     */
    private var mContactMap: Map<MetaId, IContact> = HashMap()
    /**
     * Set in onInit when a forced day arrives and the saved view is not month; onDataLoaded clears
     * it and navigates, so the jump happens only after the first data load.
     */
    private var shouldNavigateToDate = false

    private var mEventSearchFragment: EventSearchFragment? = null
    /**
     * Starts as VIEW_LIST and can be replaced by the EXTRA_VIEW_TYPE extra in onInit; it stays
     * nullable, and the eventBrowseFragment getter throws when it is null.
     */
    var currentViewType: EventViewType? = EventViewType.VIEW_LIST
    /**
     * Raised by setRefreshContentWhenCalendarListChanged and consumed when the right drawer
     * closes, so calendar list edits made in the drawer trigger a single reload instead of one per
     * change.
     */
    private var refreshContentWhenCalendarListIsChanged = false
    /**
     * True once the view has been switched to the one saved in the preferences.
     */
    private var movedToPrefView = false
    /**
     * Menu ids of the views visited, oldest first; addToBackStack keeps at most two entries, so
     * back can undo one view change.
     */
    private val backStack = ArrayList<Int>()
    /**
     * Day handed to the first view switch in onStart: today, unless the widget extras give a month
     * day code.
     */
    private var startDay = Day(Calendar.getInstance())
    /**
     * Assigned in onCreateOptionsMenu and recreated with the menu, so it can be null before the
     * first menu build.
     */
    private var searchView: SearchView? = null

    /**
     * The week list and the day list receive the same callback object, which lets a selection or
     * scroll in one drive the other; MemberSelectorFragment receives the activity itself, and
     * every other fragment gets null.
     */
    override fun provide(fragment: BaseFragment<*>): Any? {
        if (fragment is MemberSelectorFragment) {
            return this
        } else if (fragment is WeekListRecyclerFragment) {
            return mEventDayListAndWeekListCallbacks
        } else if (fragment is EventDayFragment) {
            return mEventDayListAndWeekListCallbacks
        }
        return null
    }


    /**
     * Search mode is defined only by the visibility of the search container: the search click
     * listener sets it VISIBLE and closeSearch sets it GONE, and a missing view counts as not
     * searching.
     */
    private val isSearching: Boolean
        get() {
            val linearLayout = findViewById<View>(R.id.conSearchEventList)
            return linearLayout != null && linearLayout.visibility == View.VISIBLE
        }

    /**
     * Tints the drawable with the action bar icon color before setting it as the home indicator; a
     * null drawable is passed on untinted, and nothing happens when there is no action bar.
     */
    private fun setHomeIcon(resId: Int) {
        if (supportActionBar != null) {
            val upArrow = ContextCompat.getDrawable(thiz, resId)
            if (upArrow != null) {
                upArrow.setColorFilter(ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null),
                        PorterDuff.Mode.SRC_ATOP)
            }
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }
    }

    /**
     * Runs again after every invalidateOptionsMenu call, so it clears and reinflates the menu each
     * time and recomputes the view icon and highlight from currentViewType and the week day count.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) {
            return super.onCreateOptionsMenu(menu)
        }
        menu.clear()
        menuInflater.inflate(R.menu.calendar_settings, menu)
        // The search item's action view; later listeners close over this field, so they always act
        // on the newest SearchView.
        searchView = menu.findItem(R.id.action_search)?.actionView as SearchView?
        searchView?.maxWidth = Int.MAX_VALUE
        // Returning false lets SearchView go on with its default clearing and collapsing after
        // closeSearch has removed the results.
        searchView?.setOnCloseListener {
            closeSearch()
            false
        }
        // Opening search hides the view switcher and right menu items, shows the search container
        // (which makes isSearching true), swaps the home icon to a back arrow and raises the app
        // bar elevation to 10.
        searchView?.setOnSearchClickListener {
            menu.findItem(R.id.group)?.isVisible = false
            menu.findItem(R.id.action_menu)?.isVisible = false
            findView<View>(R.id.conSearchEventList).visibility = View.VISIBLE
            setHomeIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            searchView?.requestFocus()
            ViewCompat.setElevation(findView<View>(R.id.appbar), 10f)
        }
        val menuItem = menu.findItem(R.id.action_search)
        // Both callbacks return true, so the search item is allowed to expand and to collapse.
        menuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return true
            }
        })
        val searchImage = searchView?.findViewById<View>(R.id.search_button) as ImageView?
        searchImage?.setImageDrawable(BitmapUtil.getTintedDrawable(thiz, R.drawable.common_search_24dp, R.color.actionBar_button_icon))

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Each submit replaces whatever is in the search container with a new
            // EventSearchFragment for the trimmed query, scoped to the selected member's account
            // or, when none is selected, to null.
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtil.hideKeyboard(thiz)
                searchView?.clearFocus()
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()

                // Trims every character up to and including the space character on both ends
                fun String.trimWhitespaces(): String {
                    var first = 0
                    var last = length - 1
                    var firstNonBlankDetected = false

                    while (first <= last) {
                        val index = if (!firstNonBlankDetected) first else last
                        val match = this[index] <= ' '

                        if (!firstNonBlankDetected) {
                            if (!match) firstNonBlankDetected = true else first++
                        } else {
                            if (!match) break else last--
                        }
                    }

                    return subSequence(first, last + 1).toString()
                }
                mEventSearchFragment = EventSearchFragment.newInstance(query.trimWhitespaces(), mSelectedMember?.accountId)
                ft.replace(R.id.conSearchEventList, mEventSearchFragment!!)
                ft.commit()
                return true
            }

            // Returning true without acting means typing never searches; only a submit does.
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })

        // The group item's icon mirrors the active view; in week view it follows
        // numberOfVisibleDays, and any count other than 1, 3 or 7 keeps the inflated icon.
        val switchViews = menu.findItem(R.id.group)
        when (currentViewType) {
            EventViewType.VIEW_LIST -> {
                switchViews.setIcon(R.drawable.ic_view_agenda_black_24dp)
            }
            EventViewType.VIEW_WEEK -> {
                // In VIEW_WEEK the eventBrowseFragment getter returns eventWeekViewFragment, so
                // this cast matches; reading the getter also reapplies the container visibilities.
                val weekViewFragment = eventBrowseFragment as EventWeekViewFragment?
                val dayNb = weekViewFragment?.numberOfVisibleDays
                when {
                    dayNb == 1 -> {
                        switchViews.setIcon(R.drawable.ic_view_day_black_24dp)
                    }
                    dayNb == 3 -> {
                        switchViews.setIcon(R.drawable.ic_view_column_black_24dp)
                    }
                    dayNb == 7 -> {
                        switchViews.setIcon(R.drawable.ic_view_week_black_24dp)
                    }
                }
            }
            EventViewType.VIEW_MONTH -> {
                switchViews.setIcon(R.drawable.ic_view_month_black_24dp)
            }
            null -> {
            }
        }

        // Marks the item of the active view with calendar_week_selected_menu on both icon and
        // title, and gives every other item a black_50 icon and a black_85 title. Example:
        // VIEW_WEEK with 3 visible days highlights only threeDays. While searching, only an item
        // whose id is action_search stays visible.
        val submenu = switchViews.subMenu
        val size = submenu.size()
        if (size > 0) {
            for (i in 0 until size) {
                val menuItem1 = submenu.getItem(i)
                menuItem1.isVisible = !this.isSearching || menuItem1.itemId == R.id.action_search
                // When no browse fragment is found the titles and icons keep their inflated look;
                // only visibility is changed.
                val eventBrowseFragment = this.eventBrowseFragment
                if (eventBrowseFragment != null) {
                    val ssbMonth = SpannableString(menuItem1.title)
                    if (this.currentViewType == EventViewType.VIEW_LIST && menuItem1.itemId == R.id.list
                            || eventBrowseFragment is EventWeekViewFragment && (this.currentViewType == EventViewType.VIEW_WEEK && eventBrowseFragment.numberOfVisibleDays == 1 && menuItem1.itemId == R.id.oneDay
                                    || this.currentViewType == EventViewType.VIEW_WEEK && eventBrowseFragment.numberOfVisibleDays == 3 && menuItem1.itemId == R.id.threeDays
                                    || this.currentViewType == EventViewType.VIEW_WEEK && eventBrowseFragment.numberOfVisibleDays == 7 && menuItem1.itemId == R.id.sevenDays)
                            || this.currentViewType == EventViewType.VIEW_MONTH && menuItem1.itemId == R.id.month) {
                        menuItem1.icon = BitmapUtil.getTintedDrawableWithColor(menuItem1.icon, ContextCompat.getColor(thiz, R.color.calendar_week_selected_menu))
                        ssbMonth.setSpan(ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.calendar_week_selected_menu)), 0, ssbMonth.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } else {
                        menuItem1.icon = BitmapUtil.getTintedDrawableWithColor(menuItem1.icon, ContextCompat.getColor(thiz, R.color.black_50))
                        ssbMonth.setSpan(ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.black_85)), 0, ssbMonth.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    menuItem1.title = ssbMonth
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Undoes what the search click did: removes the results fragment if one was created, hides the
     * container so isSearching becomes false, restores the drawer icon, rebuilds the menu so
     * hidden items return, drops the app bar elevation, and reloads the week list and current view
     * from cache.
     */
    private fun closeSearch() {
        if (mEventSearchFragment != null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.remove(mEventSearchFragment!!)
            ft.commit()
        }
        findView<View>(R.id.conSearchEventList).visibility = View.GONE
        setHomeIcon(R.drawable.ic_navigation_drawer)
        invalidateOptionsMenu()
        searchView?.clearFocus()
        ViewCompat.setElevation(findView<View>(R.id.appbar), 0f)
        eventWeekListFragment?.requestLoadData(CacheControl.CACHE)
        eventBrowseFragment?.requestLoadData(CacheControl.CACHE)
    }

    /**
     * The first call maps the saved value: above 0 opens the week view with that many days, 0 the
     * month view, -1 the list view; any other negative value switches nothing. Example: a saved 3
     * calls switchToWeekView(3, startDay, true). onInit runs before this, so a month
     * EXTRA_VIEW_TYPE, which it saves as 0, wins here.
     */
    override fun onStart() {
        super.onStart()

        if (!movedToPrefView) {
            val loadPref = loadPrefCalendarView(thiz, MultiFamilyManager.get().familyScope)
            if (loadPref > 0) {
                switchToWeekView(loadPref, startDay, true)
            } else if (loadPref == 0) {
                switchToMonthView(startDay, true)
            } else if (loadPref == -1) {
                switchToListView(startDay, true)
            }
            movedToPrefView = true
        } else {
            addToBackStack(R.id.list)
        }
    }


    /**
     * Keeps only the two most recent view menu ids.
     *
     * @param menuId
     */
    private fun addToBackStack(menuId: Int) {
        // Example: [list, oneDay] plus month gives [list, oneDay, month], and removeAt(0) leaves
        // [oneDay, month]. Repeated ids are not merged.
        backStack.add(menuId)
        if (backStack.size >= 3)
            backStack.removeAt(0)
    }


    /**
     * Builds a launcher intent back to this activity with CLEAR_TOP and the navigation drawer
     * extra, wraps it with a name and an icon bitmap rendered from shortcut_layout, sends it as an
     * install-shortcut broadcast, then posts the confirmation text and closes the right drawer.
     */
    fun createShortCut() {
        val shortcutIntent = Intent(applicationContext, EventBrowseActivity::class.java)
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        shortcutIntent.putExtra(NavigationDrawerFragment.EXTRA_FROM_NAVIGATION_DRAWER, true)
        shortcutIntent.putExtra("duplicate", false)
        // Adds an extra whose key and value both come from Math.random, so intents built by
        // separate calls carry different extras.
        shortcutIntent.putExtra("sdf" + Math.random(), Math.random())
        shortcutIntent.putExtra(NavigationDrawerFragment.EXTRA_FROM_NAVIGATION_DRAWER, true)

        val addIntent = Intent()
        addIntent.putExtra("duplicate", false)
        addIntent.putExtra("sdf" + Math.random(), Math.random())
        addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent)
        addIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.navigation_calendar))

        val inflater = LayoutInflater.from(this)
        // Inflated without a parent only to be drawn into a bitmap by getBitmapFromView; it is
        // never attached to the window.
        val view = inflater.inflate(R.layout.shortcut_layout, null, false)
        (view.findViewById<View>(R.id.ic_shortcut) as ImageView).setImageResource(R.drawable.ic_calendar_shortcut)
        val shortcutIcon = AppWidgetUtils.getBitmapFromView(view)
        addIntent.putExtra("android.intent.extra.shortcut.ICON", shortcutIcon)

        addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        sendBroadcast(addIntent)
        BaseActivity.broadCastSnackBarText(getString(R.string.common_shortcut_created), thiz, R.color.draladex_green)
        closeDrawer()
    }

    /**
     * Reads the launch intent in four steps: a forced day, widget extras that can change the
     * family scope, view type and start day, a request to open the event editor at once, and the
     * calendar visit counter.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        val extras = intent.extras

        (intent.getSerializableExtra(FORCE_SHOW_THIS_DAY) as Calendar?)?.let {
            if (loadPrefCalendarView(thiz, MultiFamilyManager.get().familyScope) == 0) {
                showDialogDay = true
            } else {
                shouldNavigateToDate = true
            }
            dayToShowAtFirstLaunch = Day(it)
        }

        extras?.let {
            // Without a widget id the lookup uses INVALID_APPWIDGET_ID; the family scope is
            // changed only when the widget's stored family id is present and differs from the
            // current one.
            val appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val famId = AppWidgetUtils.loadPref(this, appWidgetId, false)
            if (famId != null && famId != MultiFamilyManager.get().familyScope) {
                MultiFamilyManager.get().familyScope = famId
            }
            // A month view type is also written to the saved preference as 0, so onStart opens the
            // month view; list or week types do not write the preference, and onStart still
            // applies whatever was saved before.
            if (it.getSerializable("EXTRA_VIEW_TYPE") != null) {
                currentViewType = it.getSerializable("EXTRA_VIEW_TYPE") as EventViewType
                if (currentViewType == EventViewType.VIEW_MONTH) {
                    savePrefCalendarView(thiz, MultiFamilyManager.get().familyScope, 0)
                }

                // Starts on the widget's stored month by turning its day code into a Day; without
                // one, startDay stays today.
                if (AppWidgetUtils.loadMonthPref(this, appWidgetId) != null) {
                    startDay = Day(DateTimeUtil.getDateFromDayCode(AppWidgetUtils.loadMonthPref(this, appWidgetId)!!))
                }
            }
        }

        // Forwards the year, month and day extras (0 when absent) to the editor; its result comes
        // back as REQUEST_CREATE_EDIT_EVENT and selects the chosen day.
        if (intent.getBooleanExtra(EXTRA_CREATE_NEW_EVENT, false)) {
            val intent = Intent(thiz, EventEditActivity::class.java)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, getIntent().getIntExtra(EventEditActivity.EXTRA_SELECTED_YEAR, 0))
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, getIntent().getIntExtra(EventEditActivity.EXTRA_SELECTED_MONTH, 0))
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, getIntent().getIntExtra(EventEditActivity.EXTRA_SELECTED_DAY, 0))

            startActivityForResult(intent, REQUEST_CREATE_EDIT_EVENT)
        }

        // The counter starts at 1 on the first visit and grows by one on each later onInit.
        if (!AppPrefs.get(thiz).containsTimesEnteredCalendar()) {
            AppPrefs.get(thiz).putTimesEnteredCalendar(1)
        } else {
            AppPrefs.get(thiz).putTimesEnteredCalendar(AppPrefs.get(thiz).timesEnteredCalendar + 1)
        }
    }

    /**
     * Mirrors the title into the binding's txttitle with the first letter capitalized, so it needs
     * mBinding to be bound already.
     */
    override fun setTitle(newCharSequence: CharSequence) {
        super.setTitle(newCharSequence)
        mBinding.txttitle.setTitle(StringUtil.capitalizeFirstLetter(newCharSequence.toString()))
    }

    /**
     * Binds the layout, sets the drawer scrim, hooks the drawer listener and locks the drawers
     * closed, so they cannot be swiped open; openDrawer calls in this class still open them.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.event_browse)
        mBinding.conNavigationDrawers.setScrimColor(Color.parseColor("#40000000"))
        // rightDrawerOpened records whether the END drawer was open at the last onDrawerOpened, so
        // the pending calendar refresh runs only when that drawer closes, and only once.
        mBinding.conNavigationDrawers.addDrawerListener(object : DrawerLayout.DrawerListener {
            private var rightDrawerOpened = false
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                rightDrawerOpened = mBinding.conNavigationDrawers.isDrawerOpen(Gravity.END)
            }

            override fun onDrawerClosed(drawerView: View) {
                if (rightDrawerOpened) {
                    //is closing
                    if (refreshContentWhenCalendarListIsChanged) {
                        refreshContentWhenCalendarListIsChanged()
                        refreshContentWhenCalendarListIsChanged = false
                    }
                    rightDrawerOpened = false
                }
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
        mBinding.conNavigationDrawers.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The expand button toggles the week strip; the false argument is passed as doNotNotify.
        mBinding.conCalendarExpandCollapse.setOnClickListener { view: View? -> mEventDayListAndWeekListCallbacks.toggleExpandWeekList(false) }
        // Sets the strip height before the content description is chosen, because that call
        // computes isWeekListExpanded from the tablet flag and the saved preference.
        mEventDayListAndWeekListCallbacks.setWeekListContainerHeight()
        mBinding.conCalendarExpandCollapse.contentDescription = if (mEventDayListAndWeekListCallbacks.isWeekListExpanded) {
            getString(R.string.calendar_collapse)
        } else {
            getString(R.string.calendar_expand)
        }

        // Ensure fragments were created
        eventWeekListFragment
        eventBrowseFragment
        eventMonthViewFragment
    }

    override fun onLaunchSettingsAtActivityLaunch() {
        // Opens the right drawer one second after being called, on the thread's Looper through a
        // new Handler.
        Handler().postDelayed({
            val drawer = findViewById<DrawerLayout>(R.id.conNavigationDrawers)
            drawer.openDrawer(Gravity.END)
        }, 1000)
    }

    /**
     * The outer request is forced to the network and asks for the calendar list and the family
     * settings; it also records the calendar section click and invalidates the launchpad. Its
     * nested request runs with the loaded calendar list and fetches events for those calendars,
     * places, families and contacts.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val mainRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequestBuilder(mainRequest).forceNetworkCall().build()
        val dataAccess = DataAccessFactory.getDataAccess()
        val calendarList = dataAccess.getCalendarList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val settingsPerFamily = dataAccess.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)

        mainRequest.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.CALENDAR, Date())
        dataAccess.getLaunchpad(
                request, null, CacheControl.INVALIDATE
        )
        // The lambda receives the nested cache control and must return the nested request, which
        // it registers this activity to observe before returning.
        val nestedResultRequest = request.setNestedRequest { nestedcacheControl: CacheControl? ->
            val nestedRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val events = EventManager.get().getAllEventsForCalendars(nestedRequest, nestedcacheControl, MultiFamilyManager.get().familyScope,
                    calendarList.current)
            val places: CacheResultList<IPlace, List<IPlace>> = dataAccess.getPlaceList(nestedRequest, nestedcacheControl)
            val families = dataAccess.getExtendedFamilyList(nestedRequest, nestedcacheControl)
            val contacts: CacheResultList<IContact, List<IContact>> = dataAccess.getContactList(nestedRequest, nestedcacheControl)
            // Own, linked Google and Outlook, family and timetable calendars, plus the calendars inside folders
            val calendarListTmp = ArrayList<CalendarBean>(calendarList.current.mine)
            this.calendarSettings = settingsPerFamily.current
            for (google in calendarList.current.googles) {
                calendarListTmp.addAll(google.linked)
            }
            for (outlook in calendarList.current.outlooks) {
                calendarListTmp.addAll(outlook.linked)
            }
            calendarListTmp.addAll(calendarList.current.families)
            calendarListTmp.addAll(calendarList.current.timetables)
            for (folder in getCalendarFolders(calendarListTmp)) {
                calendarListTmp.addAll(folder.calendars)
            }
            this.calendarList = calendarListTmp
            // A null canceled flag ends the callback without touching any state.
            nestedRequest.onResult { canceled: Boolean? ->
                if (canceled == null) {
                    return@onResult
                }
                // calendarById is replaced before the family check below, so an early return there
                // leaves it updated while events, places and contacts keep their previous values.
                val calendarMap = HashMap<String, CalendarBean>()
                for (c in calendarListTmp) {
                    calendarMap[c.metaId.toString()] = c
                }
                this.calendarById = calendarMap
                // a first pass from an empty cache has no family yet: the network pass follows
                mFamily = FamilyUtil.getCurrentExtendedFamily(families.current ?: return@onResult)
                // Copies the events into a mutable list; null stays null when no events were
                // loaded.
                mEvents = events.current?.toMutableList()
                val tmpplaces: MutableMap<String, String> = HashMap()
                val contactMap1: MutableMap<MetaId, IContact> = HashMap()
                val placeList = places.current
                // Null places and null contacts are skipped; when ids repeat, the later entry
                // overwrites the earlier one.
                if (placeList != null) {
                    for (place in placeList) {
                        if (place != null) {
                            tmpplaces[place.metaId.toString()] = place.name
                        }
                    }
                }
                this.mPlaces = tmpplaces
                val contactList = contacts.current
                if (contactList != null) {
                    for (contact in contactList) {
                        if (contact != null) {
                            contactMap1[contact.metaId] = contact
                        }
                    }
                }
                this.mContactMap = contactMap1
                // Hands every existing fragment the same snapshot on the UI thread; nothing is
                // pushed while calendarSettings is still null.
                runOnUiThread {
                    val calendarSettings = this.calendarSettings ?: return@runOnUiThread
                    if (this.eventDayFragment != null) {
                        this.eventDayFragment!!.onEventLoaded(
                                this.calendarById, calendarSettings,
                                mEvents, mFamily,
                                this.mContactMap, this.mPlaces)
                    }
                    if (this.eventWeekViewFragment != null) {
                        this.eventWeekViewFragment!!.onEventLoaded(
                                this.calendarById, calendarSettings,
                                this.mEvents, mFamily,
                                this.mContactMap, this.mPlaces)
                    }
                    if (this.eventMonthViewFragment != null) {
                        this.eventMonthViewFragment!!.onEventLoaded(
                                this.calendarById, calendarSettings,
                                this.mEvents, mFamily,
                                this.mContactMap, this.mPlaces)
                    }
                    if (this.eventWeekListFragment != null) {
                        this.eventWeekListFragment!!.onEventLoaded(
                                this.calendarById, calendarSettings,
                                mEvents, mFamily,
                                this.mContactMap, this.mPlaces)
                    }
                    if (this.eventMonthViewFragment != null) {
                        this.eventMonthViewFragment!!.onEventLoaded(
                                this.calendarById, calendarSettings,
                                this.mEvents, mFamily,
                                this.mContactMap, this.mPlaces)
                    }
                }
            }
            nestedRequest.addObserver(this)
            return@setNestedRequest nestedRequest
        }
        // Any non-null flag, true as well as false, makes the base class run notifyDataLoaded.
        nestedResultRequest.onResult { canceled: Boolean? ->
            if (canceled != null) {
                this@EventBrowseActivity.notifyDataLoaded()
            }
        }
        // Failures of the chained requests go to onLoadDataException, and doIt starts the chain.
        nestedResultRequest.onException { e -> onLoadDataException(e) }
        nestedResultRequest.doIt()
    }

    /**
     * Forwards the loaded signal to the visible view, then performs the one-time jump to the day
     * forced at launch.
     */
    override fun onDataLoaded() {
        if (eventBrowseFragment != null) {
            eventBrowseFragment!!.onDataLoaded()
        }
        if (shouldNavigateToDate) {
            shouldNavigateToDate = false
            goToToDate(dayToShowAtFirstLaunch)
        }
    }

    /**
     * Home while searching clears the query and iconifies the search view; without search, the
     * base class handles it. The menu button opens the right drawer and tracks analytics once
     * settings are loaded; any other id is treated as a view switch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (isSearching) {
                    searchView?.setQuery("", false)
                    searchView?.isIconified = true
                } else {
                    return super.onOptionsItemSelected(item)
                }
            }
            R.id.action_menu -> {
                val drawer = findViewById<DrawerLayout>(R.id.conNavigationDrawers)
                drawer.openDrawer(Gravity.END)
                calendarSettings?.let {
                    AnalyticsHelperFactory.get().trackEvent(OrangeEvent(calendarList, it.calendarWeekNb))
                }
            }
            else -> {
                if (!switchToOptionMenu(item.itemId, true)) {
                    return super.onOptionsItemSelected(item)
                }
            }
        }
        return true
    }

    /**
     * Needs the visible view's first day; without it, nothing switches and false is returned.
     * TAP_VIEWCHANGE is tracked before the id is checked, even for ids that are not views. User
     * taps pass true, which tracks the per-view event and records history, while back navigation
     * passes false so the history is not pushed again.
     */
    private fun switchToOptionMenu(menuId: Int, addToBackStack: Boolean): Boolean {
        val currentDay = eventBrowseFragment?.firstVisibleDay ?: return false
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_VIEWCHANGE))
        when (menuId) {
            R.id.list -> {
                if (addToBackStack) {
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.USER_ACTIVITY,
                            DralaDexEvent.Action.VIEWS_CALENDAR, "Planing", 1))
                }
                switchToListView(currentDay, addToBackStack)
            }

            R.id.oneDay -> {
                if (addToBackStack) {
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.USER_ACTIVITY,
                            DralaDexEvent.Action.VIEWS_CALENDAR, "Daily", 1))
                }
                switchToWeekView(1, currentDay, addToBackStack)
            }
            R.id.threeDays -> {
                if (addToBackStack) {
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.USER_ACTIVITY,
                            DralaDexEvent.Action.VIEWS_CALENDAR, "3days", 1))
                }
                switchToWeekView(3, currentDay, addToBackStack)
            }
            R.id.sevenDays -> {
                if (addToBackStack) {
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.USER_ACTIVITY,
                            DralaDexEvent.Action.VIEWS_CALENDAR, "Week", 1))
                }
                switchToWeekView(7, currentDay, addToBackStack)
            }
            R.id.month -> {
                if (addToBackStack) {
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.USER_ACTIVITY,
                            DralaDexEvent.Action.VIEWS_CALENDAR, "Month", 1))
                }
                switchToMonthView(currentDay, addToBackStack)
            }
            else ->                 // Not a view switching item
                return false
        }

        return true
    }

    /**
     * Always saves 0 as the family's view, rebuilds the menu and selects the day in the month
     * view. Only a real change from another type pushes history, clears the list and week caches
     * so they are looked up again, and shows only the month container.
     */
    private fun switchToMonthView(currentDay: Day, addToBackStack: Boolean) {
        savePrefCalendarView(thiz, MultiFamilyManager.get().familyScope, 0)
        if (currentViewType != EventViewType.VIEW_MONTH) {
            currentViewType = EventViewType.VIEW_MONTH
            if (addToBackStack)
                addToBackStack(R.id.month)

            // resets fragment
            mEventDayListFragment = null
            mEventWeekViewFragment = null
            mEventWeekListFragment = null
            findViewById<View>(R.id.conMonthView).visibility = View.VISIBLE
            findView<View>(R.id.conWeekList).visibility = View.GONE
            findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
            findViewById<View>(R.id.conEventList).visibility = View.GONE
            findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
        }
        invalidateOptionsMenu()
        eventMonthViewFragment?.select(currentDay)
    }

    /**
     * A null day returns before anything is saved. When the list view is already active, only -1
     * is saved, with no menu rebuild or selection. On a real change the data snapshot is replayed
     * into the week list and day list, both get onDataLoaded, and both select the day.
     */
    private fun switchToListView(currentDay: Day?, addToBackStack: Boolean) {
        if (currentDay == null) {
            return
        }

        savePrefCalendarView(thiz, MultiFamilyManager.get().familyScope, -1)
        if (currentViewType != EventViewType.VIEW_LIST) {
            currentViewType = EventViewType.VIEW_LIST
            if (addToBackStack)
                addToBackStack(R.id.list)

            mEventDayListFragment = null // resets fragment
            mEventMonthFragment = null // resets fragment

            findView<View>(R.id.conWeekList).visibility = View.VISIBLE
            findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.VISIBLE
            findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
            findViewById<View>(R.id.conMonthView).visibility = View.GONE
            findViewById<View>(R.id.conEventList).visibility = View.VISIBLE
            invalidateOptionsMenu()

            eventWeekListFragment?.onEventLoaded(
                    calendarById, calendarSettings,
                    mEvents, mFamily, mContactMap, mPlaces)

            eventDayFragment?.onEventLoaded(calendarById, calendarSettings,
                    mEvents, mFamily, mContactMap, mPlaces)

            eventWeekListFragment?.onDataLoaded()
            eventDayFragment?.onDataLoaded()

            eventWeekListFragment?.select(currentDay)
            eventDayFragment?.select(currentDay)
        }
    }

    /**
     * The first visible day is read before currentViewType changes, because the getter returns the
     * previous view's fragment only while the old type is still set.
     */
    private fun switchToWeekView(numDays: Int, currentDay: Day?, addToBackStack: Boolean) {
        // First visible day of the current view, selected again once the week view is shown
        val firstVisibleDay: Day? = eventBrowseFragment?.firstVisibleDay

        savePrefCalendarView(thiz, MultiFamilyManager.get().familyScope, numDays)

        // Only a change from another type resets the caches and containers; moving between 1, 3
        // and 7 days skips this block.
        if (currentViewType != EventViewType.VIEW_WEEK) {
            // Switch state so we know the activated adapter
            currentViewType = EventViewType.VIEW_WEEK

            mEventDayListFragment = null // resets fragment
            mEventMonthFragment = null // resets fragment
            mEventWeekViewFragment = null // resets fragment

            findView<View>(R.id.conWeekList).visibility = View.GONE
            findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
            findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
            findViewById<View>(R.id.conMonthView).visibility = View.GONE
            findViewById<View>(R.id.conEventList).visibility = View.VISIBLE
        }

        // Maps only 1, 3 and 7 to menu ids; any other count returns without touching the history.
        // This push also runs when the type was already week, so 3 days to 7 days is recorded.
        fun addItemToBackStack(){
            val menuId = when (numDays) {
                1 -> R.id.oneDay
                3 -> R.id.threeDays
                7-> R.id.sevenDays
                else -> return
            }
            addToBackStack(menuId)
        }
        if(addToBackStack) {
            addItemToBackStack()
        }

        // Replays the data snapshot into the week view, changes its day count for currentDay, then
        // selects the earlier first visible day again after 500 ms when there was one.
        eventWeekViewFragment?.onEventLoaded(calendarById,
                calendarSettings, mEvents, mFamily, mContactMap,
                mPlaces)
        eventWeekViewFragment?.onDataLoaded()
        eventWeekViewFragment?.onChangeNumDays(numDays, currentDay)
        if (firstVisibleDay != null) {
            // If no day was set, don't redirect!
            val handler = Handler()
            handler.postDelayed({
                this.eventWeekViewFragment?.select(firstVisibleDay)
            }, 500)
        }

        invalidateOptionsMenu()
    }


    /**
     * Creates all four fragments in a single transaction whatever the view type, and sets the
     * cached fields directly; the type only decides which containers are visible at start.
     */
    override fun onInitFragments(transaction: FragmentTransaction) {
        mEventWeekListFragment = WeekListRecyclerFragment()
        transaction.add(R.id.conWeekList, mEventWeekListFragment!!)
        when (currentViewType) {
            EventViewType.VIEW_LIST -> {
                findView<View>(R.id.conWeekList).visibility = View.VISIBLE
                findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.VISIBLE
                findViewById<View>(R.id.conEventList).visibility = View.VISIBLE
                findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
                findViewById<View>(R.id.conMonthView).visibility = View.GONE
            }

            EventViewType.VIEW_WEEK -> {
                findView<View>(R.id.conWeekList).visibility = View.GONE
                findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
                findViewById<View>(R.id.conEventList).visibility = View.GONE
                findViewById<View>(R.id.conWeekEventList).visibility = View.VISIBLE
                findViewById<View>(R.id.conMonthView).visibility = View.GONE
            }

            EventViewType.VIEW_MONTH -> {
                findView<View>(R.id.conWeekList).visibility = View.GONE
                findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
                findViewById<View>(R.id.conEventList).visibility = View.GONE
                findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
                findViewById<View>(R.id.conMonthView).visibility = View.VISIBLE
            }

            null -> {
            }
        }

        mEventDayListFragment = EventDayFragment()
        transaction.add(R.id.conEventList, mEventDayListFragment!!)

        mEventWeekViewFragment = EventWeekViewFragment()
        transaction.add(R.id.conWeekEventList, mEventWeekViewFragment!!)

        mEventMonthFragment = MonthFragmentsHolder()
        transaction.add(R.id.conMonthView, mEventMonthFragment!!)
    }

    /**
     * Closes only the END drawer; closing it also fires the drawer listener, which can start a
     * pending calendar refresh.
     */
    private fun closeDrawer() {
        val drawer = findViewById<DrawerLayout>(R.id.conNavigationDrawers)
        drawer.closeDrawer(Gravity.END)
    }

    fun setRefreshContentWhenCalendarListChanged() {
        refreshContentWhenCalendarListIsChanged = true
    }

    /**
     * Invalidates events and settings and asks for places from the network, then blocks on the
     * request in a new thread. A failure is logged, and the UI refresh below runs in either case.
     */
    private fun refreshContentWhenCalendarListIsChanged() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.getEventList(request, CacheControl.INVALIDATE, MultiFamilyManager.get().familyScope, null)
        dataAccess.getSettingsPerFamily(request, CacheControl.INVALIDATE, MultiFamilyManager.get().familyScope)
        dataAccess.getPlaceList(request, CacheControl.NETWORK)
        Thread {
            try {
                request.doItAndGet()
            }
            catch (e : Exception) {
                Log.w(e, "Could not retrieve events")
            }

            // On the UI thread this reloads the right menu, resets loading and reloads each
            // non-null loader, refreshes both widget kinds for the current family, and reapplies
            // the selected member filter (null for all).
            runOnUiThread {
                if (rightMenuFragment != null) {
                    rightMenuFragment!!.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                }
                // The fragments in the event list and search containers are read straight from the
                // fragment manager, so a recreated fragment there is still reloaded.
                val loaders = arrayOf<DataLoader?>(this, eventWeekListFragment,
                        supportFragmentManager.findFragmentById(R.id.conEventList) as EventBrowseFragment?,
                        eventWeekViewFragment,
                        supportFragmentManager.findFragmentById(R.id.conSearchEventList) as EventBrowseFragment?)
                for (loader in loaders) {
                    if (loader != null) {
                        loader.setLoading(false)
                        loader.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                    }
                }
                CalendarWidgetProvider.refreshWidgets(applicationContext, MultiFamilyManager.get().familyScope)
                CalendarMonthWidgetProvider.Refresh.refreshWidget(applicationContext, -1, MultiFamilyManager.get().familyScope)
                val accountId = mSelectedMember?.accountId
                eventBrowseFragment?.filter(accountId)
                eventWeekListFragment?.filter(accountId)
            }
        }.start()
    }


    /**
     * Order of precedence: an open right drawer closes first, then an active search, then view
     * history, and only then the default back. Example: [oneDay, month] pops month and switches to
     * the one day week view without recording it; with one entry left, the next back leaves the
     * activity. The entry is popped even if the switch returns false.
     */
    override fun onBackPressed() {
        if (mBinding.conNavigationDrawers.isDrawerOpen(Gravity.END)) {
            closeDrawer()
        } else if (isSearching) {
            searchView?.isIconified = true
            closeSearch()
        } else if (backStack.size > 1) {
            // Pops out the last item (the current)
            backStack.removeAt(backStack.size - 1)

            switchToOptionMenu(backStack[backStack.size - 1], false)
        } else {
            super.onBackPressed()
        }
    }


    /////////////////////////////////Getters
    val eventBrowseFragment: EventBrowseFragment?
        get() {
            when (currentViewType) {
                EventViewType.VIEW_LIST -> {
                    findView<View>(R.id.conWeekList).visibility = View.VISIBLE
                    findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.VISIBLE
                    findViewById<View>(R.id.conEventList).visibility = View.VISIBLE
                    findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
                    findViewById<View>(R.id.conMonthView).visibility = View.GONE
                    return eventDayFragment
                }
                EventViewType.VIEW_WEEK -> {
                    findView<View>(R.id.conWeekList).visibility = View.GONE
                    findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
                    findViewById<View>(R.id.conEventList).visibility = View.INVISIBLE
                    findViewById<View>(R.id.conWeekEventList).visibility = View.VISIBLE
                    findViewById<View>(R.id.conMonthView).visibility = View.GONE
                    return eventWeekViewFragment
                }
                EventViewType.VIEW_MONTH -> {
                    findView<View>(R.id.conWeekList).visibility = View.GONE
                    findViewById<View>(R.id.conCalendarExpandCollapse).visibility = View.GONE
                    findViewById<View>(R.id.conEventList).visibility = View.INVISIBLE
                    findViewById<View>(R.id.conWeekEventList).visibility = View.GONE
                    findViewById<View>(R.id.conMonthView).visibility = View.VISIBLE
                    return eventMonthViewFragment
                }
                else -> throw NullPointerException("ERROR JBON")
            }
        }
    /**
     * Lazily looks the fragment up in its container and caches it; stays null until the fragment
     * is attached there.
     */
    val eventWeekListFragment: WeekListRecyclerFragment?
        get() {
            if (mEventWeekListFragment == null) {
                mEventWeekListFragment = supportFragmentManager.findFragmentById(R.id.conWeekList) as WeekListRecyclerFragment?
            }
            return mEventWeekListFragment
        }
    /**
     * Each read also pushes the current calendarSettings into the week view, even when they are
     * null.
     */
    val eventWeekViewFragment: EventWeekViewFragment?
        get() {
            if (mEventWeekViewFragment == null) {
                mEventWeekViewFragment = supportFragmentManager.findFragmentById(R.id.conWeekEventList) as EventWeekViewFragment?
            }
            mEventWeekViewFragment?.setCalendarSettings(calendarSettings)
            return mEventWeekViewFragment
        }
    /**
     * Not cached: every read searches the fragment manager again.
     */
    val rightMenuFragment: RightMenuFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentRightMenu) as RightMenuFragment?
    val eventDayFragment: EventDayFragment?
        get() {
            if (mEventDayListFragment == null) {
                this.mEventDayListFragment = supportFragmentManager.findFragmentById(R.id.conEventList) as EventDayFragment?
            }
            return mEventDayListFragment
        }
    val eventMonthViewFragment: MonthFragmentsHolder?
        get() {
            if (mEventMonthFragment == null) {
                this.mEventMonthFragment = supportFragmentManager.findFragmentById(R.id.conMonthView) as MonthFragmentsHolder?
            }
            return mEventMonthFragment
        }

    /**
     * Returns true only once per raised flag, clearing it on that call.
     */
    fun shouldShowDialogDay(): Boolean {
        return if (showDialogDay) {
            showDialogDay = false
            true
        } else {
            false
        }
    }

    /**
     * Selects today at once with the week strip animating, then selects it again after
     * LIST_SET_SELECTION_DELAY (400 ms) with animation off.
     */
    private fun goToToday() {
        val today = Day(Calendar.getInstance())
        (eventWeekListFragment)?.setShouldAnimateDay(true)
        eventWeekListFragment?.select(today)
        eventBrowseFragment?.select(today)
        HandlerUtil.getMainHandler().postDelayed({
            eventBrowseFragment?.select(today)
            eventWeekListFragment?.setShouldAnimateDay(false)
            eventWeekListFragment?.select(today)
        }, LIST_SET_SELECTION_DELAY.toLong())

    }

    /**
     * Same two-step selection as goToToday, for the day given at launch.
     */
    private fun goToToDate(date: Day) {
        (eventWeekListFragment)?.setShouldAnimateDay(true)
        eventWeekListFragment?.select(date)
        eventBrowseFragment?.select(date)
        HandlerUtil.getMainHandler().postDelayed({
            eventBrowseFragment?.select(date)
            eventWeekListFragment?.setShouldAnimateDay(false)
            eventWeekListFragment?.select(date)
        }, LIST_SET_SELECTION_DELAY.toLong())
    }

    /**
     * Created as a property initializer, so it exists before onInitViews uses it to size the week
     * strip.
     */
    private val mEventDayListAndWeekListCallbacks = EventDayListAndWeekListCallback()

    val isWeekListExpanded: Boolean
        get() = mEventDayListAndWeekListCallbacks.isWeekListExpanded

    /**
     * Filters the visible view and the week strip by the member's account, shows a toast and swaps
     * the filter chip from the all icon to the member's name and avatar.
     */
    override fun onMemberSelected(member: IExtendedFamilyMember, sharedViewProfile: View?) {
        shortToast(getString(R.string.event_browse_filteringToast, member.firstName))

        eventBrowseFragment?.filter(member.accountId)
        eventWeekListFragment?.filter(member.accountId)

        mBinding.txtMemberFiltered.text = member.firstName
        mBinding.icoFilterAll.visibility = View.GONE
        mBinding.vieFilterAvatar.visibility = View.VISIBLE
        mBinding.vieFilterAvatar.fill(member)
    }

    /**
     * Removes the member filter from both views, reloads the right menu from the network and
     * restores the all label and icon.
     */
    override fun onFamilySelected() {
        rightMenuFragment?.requestLoadData(CacheControl.NETWORK)
        eventBrowseFragment?.filter(null)
        eventWeekListFragment?.filter(null)
        mBinding.txtMemberFiltered.setText(R.string.event_browse_btnMemberFilter_all)
        mBinding.icoFilterAll.visibility = View.VISIBLE
        mBinding.vieFilterAvatar.visibility = View.GONE

    }

    /**
     * One instance serves both the week strip and the day list through provide, so each one's
     * selection and scrolling move the other.
     */
    inner class EventDayListAndWeekListCallback : EventDayListCallbacks, WeekListCallbacks {
        private var mWeekListRefreshing = false
        private var mEventDayListRefreshing = false

        /**
         * Starts as true and is overwritten by setWeekListContainerHeight; after that it changes
         * only through expandWeekList.
         */
        var isWeekListExpanded: Boolean = true
            private set
        /**
         * Zero means no row height has been computed yet; rowHeight and setWeekListContainerHeight
         * fill it.
         */
        private var mRowHeight = 0


        /**
         * Acts only on a change of state or when isTabletException forces it, and returns whether
         * an animation started. Collapsed height is the header plus one row, expanded the header
         * plus four. Example: header 40 px and row 48 px give 88 px collapsed and 232 px expanded,
         * animated from the current height over 300 ms.
         */
        override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {
            if (this.isWeekListExpanded != expand || isTabletException) {

                // Saves the new state, so setWeekListContainerHeight starts from it on the next
                // launch.
                AppPrefs.get(thiz).putShouldExpandedCalendar(expand)
                isWeekListExpanded = expand
                // Let's grow the weekList
                val weekListContainer = this@EventBrowseActivity.findViewById<View>(R.id.conWeekList)
                val heightCollapsed = resources.getDimensionPixelSize(R.dimen.week_list_conWeekDays_height) + mRowHeight
                val heightExpanded = resources.getDimensionPixelSize(R.dimen.week_list_conWeekDays_height) + mRowHeight * 4
                val animation: HeightAnimation = if (expand) {
                    HeightAnimation(weekListContainer, weekListContainer.height, heightExpanded)
                } else {
                    HeightAnimation(weekListContainer, weekListContainer.height, heightCollapsed)
                }
                // Keeps the strip on the view's first visible day while it resizes.
                val day = if (eventBrowseFragment != null) eventBrowseFragment!!.firstVisibleDay else null
                eventWeekListFragment?.setShouldAnimateDay(true)
                if (day != null) {
                    eventWeekListFragment?.select(day)
                }

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation) {}

                    override fun onAnimationEnd(anim: Animation) {}

                    override fun onAnimationRepeat(anim: Animation) {}
                })
                animation.duration = 300 // in ms
                weekListContainer.startAnimation(animation)
                ViewCompat.animate(mBinding.imgCalendarExpandCollapse).rotationX(if (expand) 180f else 0f)

                return true
            }
            return false
        }

        override fun setWeekListRefreshing(isRefreshing: Boolean) {
            this.mWeekListRefreshing = isRefreshing
        }

        /**
         * Follows the browse view's scrolling by selecting the same first day in the week strip.
         */
        override fun onFirstVisibleDayChanged(firstVisibleDay: Day) {
            eventWeekListFragment?.setShouldAnimateDay(true)
            eventWeekListFragment?.select(firstVisibleDay)
        }

        override fun onLastAvailableDay(lastVisibleDay: Day) {}
        override fun onDayBoundsChanged(firstVisibleDay: Day, lastVisibleDay: Day) {}
        override fun setEventDayListRefreshing(isRefreshing: Boolean) {
            mEventDayListRefreshing = isRefreshing
        }

        override fun onFirstAvailableDay(firstVisibleDay: Day) {}

        /**
         * A tap in the week strip selects that day in the visible browse view.
         */
        override fun onDaySelected(day: Day) {
            eventBrowseFragment?.select(day)
        }

        /**
         * Falls back to the week_listItem_height dimension while no height has been computed.
         */
        val rowHeight: Int
            get() {
                if (mRowHeight == 0) {
                    mRowHeight = this@EventBrowseActivity.resources.getDimensionPixelSize(R.dimen.week_listItem_height)
                }
                return mRowHeight
            }

        /**
         * The row height is screen width divided by 7, capped at week_listItem_height and replaced
         * by it when the division gives 0. Example: 1080 px wide gives 154; if the dimension were
         * 120 px, 120 is used. Container height is the header plus one row, plus three more when
         * expanded.
         */
        fun setWeekListContainerHeight() {
            val outMetrics = DisplayMetrics()
            val display = this@EventBrowseActivity.windowManager.defaultDisplay
            display.getMetrics(outMetrics)
            val screenWidth = outMetrics.widthPixels
            var weekListContainerHeight = this@EventBrowseActivity.resources.getDimensionPixelSize(R.dimen.week_list_conWeekDays_height)
            mRowHeight = screenWidth / 7
            if (mRowHeight == 0 || mRowHeight > this@EventBrowseActivity.resources.getDimensionPixelSize(R.dimen.week_listItem_height)) {
                mRowHeight = this@EventBrowseActivity.resources.getDimensionPixelSize(R.dimen.week_listItem_height)
            }
            weekListContainerHeight += mRowHeight
            // Tablets, or phones with the saved setting, show three more rows
            isWeekListExpanded = this@EventBrowseActivity.resources.getBoolean(R.bool.isTablet) || AppPrefs.get(thiz).shouldExpandedCalendar
            if (isWeekListExpanded) {
                weekListContainerHeight += mRowHeight * 3
                ViewCompat.animate(mBinding.imgCalendarExpandCollapse).rotationX(180f)

            }
            val view = this@EventBrowseActivity.findViewById<View>(R.id.conWeekList)
            val params = view.layoutParams
            params.height = weekListContainerHeight
            view.layoutParams = params
        }

        /**
         * Flips the current state; false as isTabletException means an unchanged state can never
         * be reached here.
         */
        fun toggleExpandWeekList(doNotNotify: Boolean) {
            expandWeekList(!this.isWeekListExpanded, doNotNotify, false)
        }


    }

    /**
     * Exposes the row height of the shared callbacks, computing it from the dimension if it is
     * still 0.
     */
    fun getRowHeight(): Int {
        return mEventDayListAndWeekListCallbacks.rowHeight
    }


    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    /**
     * Restores the back arrow and hides the keyboard when resuming into a search. Permission is
     * requested only when it is missing, no rationale is due and no redirect to settings is due;
     * in every other case, including a missing permission with a rationale due, the sync account
     * check starts on a new thread.
     */
    override fun onResume() {
        super.onResume()
        if (isSearching) {
            setHomeIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            KeyboardUtil.hideKeyboard(thiz)
        }
        // OrangeEvent
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.PageViewId.CALENDAR))
        if (!PermissionManager.checkPermission(thiz, FWPermission.CALENDAR)
                && !PermissionManager.shouldShowRationale(thiz, FWPermission.CALENDAR)
                && !PermissionManager.shouldRedirectToSettings(thiz, FWPermission.CALENDAR)) {
            PermissionManager.askPermissionAndroid(thiz, FWPermission.CALENDAR, REQUEST_PERMISSION_CALENDAR)
        } else {
            Thread { this@EventBrowseActivity.onResumeSyncAccount() }.start()
        }
    }

    /**
     * Blocks on a network call, so it must run off the main thread. It does something only when no
     * sync account exists: it fetches the logged account and creates a sync account from its
     * login, logging any failure.
     */
    private fun onResumeSyncAccount() {
        if (SyncAdapter.getFWAccount(thiz) == null) {
            val mainRequest = ApiClientRequestFactory.newRequest()
            val request = DataAccessFactory.newCacheRequest(mainRequest)
            val dataAccess = DataAccessFactory.getDataAccess()
            val IAccountCacheResult = dataAccess.getLoggedAccount(request, CacheControl.NETWORK)
            try {
                request.doItAndGet()
                AccountHelper.get().createSyncAccount(SupportUtil.getLogin(IAccountCacheResult.current))
            } catch (e: Exception) {
                Log.e(e, "create sync account error")
            }

        }
    }

    /**
     * Restarts the activity with the same intent instead of adapting in place, so history, search
     * and filter state are lost; the saved view preference survives and is applied again by the
     * new onStart.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

        val intent = intent
        finish()
        startActivity(intent)
        super.onConfigurationChanged(newConfig)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // With RESULT_OK, data carrying a member filters by that member and no data returns to
            // the whole family; other result codes are ignored.
            REQUEST_MEMBER_SELECTED -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        mSelectedMember = data.getSerializableExtra(MemberFilterActivity.EXTRA_MEMBER_SELECTED) as IExtendedFamilyMember
                        onMemberSelected(mSelectedMember!!, null)
                    } else {
                        mSelectedMember = null
                        onFamilySelected()
                    }
                }
            }
            // Handled for any result code when data exists. Missing extras become -1, so
            // getDayFromDMY returns null and no day is selected. The list view reloads and selects
            // the day; other views mark all three fragments loading and select it.
            REQUEST_CREATE_EDIT_EVENT -> {
                if (data != null) {
                    val day = data.getIntExtra(EventEditActivity.EXTRA_SELECTED_DAY, -1)
                    val month = data.getIntExtra(EventEditActivity.EXTRA_SELECTED_MONTH, -1)
                    val year = data.getIntExtra(EventEditActivity.EXTRA_SELECTED_YEAR, -1)
                    val date = getDayFromDMY(day, month, year)
                    if (date != null) {
                        if (currentViewType == EventViewType.VIEW_LIST) {
                            setLoading(true)

                            requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                            eventDayFragment?.select(date)
                        } else {
                            //When we want refresh and select a specific date
                            reloadAllFragments(date)
                        }
                    }
                    if (isSearching){
                        searchView?.clearFocus()
                    }
                }

            }
            // Settings changes reload content at once instead of waiting for the drawer to close.
            REQUEST_SETTINGS_CALENDAR -> refreshContentWhenCalendarListIsChanged()
            REQUEST_MEMBER_NEW_FEATURE_HOLIDAYS -> if (resultCode == Activity.RESULT_OK) {
                // Turns on each calendar from this fixed id list that is not yet active, updates
                // the right menu, raises the refresh flag so closing the drawer reloads content,
                // and opens the drawer after one second.
                val holidaysCalendarsId = Arrays.asList("extCalendar/1100", "extCalendar/1101", "extCalendar/1102",
                        "extCalendar/1103", "extCalendar/1104")
                val calendarList = rightMenuFragment?.calendarList ?: return
                for (cb in calendarList) {
                    if (holidaysCalendarsId.contains(cb.metaId.toString()) && !cb.isActivated) {
                        cb.isActivated = true
                        rightMenuFragment?.calActivate(cb)
                    }
                }
                rightMenuFragment?.updateCalendarList(calendarList)
                setRefreshContentWhenCalendarListChanged()
                Handler().postDelayed({
                    val drawer = findViewById<DrawerLayout>(R.id.conNavigationDrawers)
                    drawer.openDrawer(Gravity.END)
                }, 1000)
            }
        }

    }

    /**
     * A grant from the right menu's request shows a green synced snackbar anchored on
     * R.id.snackbar, or on the content view when that is missing, then closes the drawer. For any
     * request code, a granted calendar permission starts a calendar sync.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CALENDAR_FROM_RIGHT_MENU_FRAGMENT) {
            if (PermissionManager.checkPermission(thiz, FWPermission.CALENDAR)) {
                val view = findViewById<View>(if (findViewById<View>(R.id.snackbar) == null) android.R.id.content else R.id.snackbar)
                val snackbar = Snackbar.make(view, getString(R.string.calendar_synced), Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.draladex_green))
                val textView = snackbarView.findViewById<View>(com.draladex.R.id.snackbar_text) as AppCompatTextView
                textView.setTextColor(Color.WHITE)
                snackbar.show()
                closeDrawer()
            }
        }
        if (PermissionManager.checkPermission(thiz, FWPermission.CALENDAR)) {
            SyncAdapter.requestCalendarSync(this, false)
        }
    }

    /**
     * Null days are ignored; otherwise the week view, day list and month view are each marked
     * loading and moved to the day.
     */
    fun reloadAllFragments(date: Day?) {
        if (date == null) return
        eventWeekViewFragment?.setLoading(true)
        eventWeekViewFragment?.select(date)
        eventDayFragment?.setLoading(true)
        eventDayFragment?.select(date)
        eventMonthViewFragment?.setLoading(true)
        eventMonthViewFragment?.select(date)
    }

    /**
     * Passes the current member (or null) under "MEMBER_SELECTED"; the choice comes back through
     * onActivityResult as REQUEST_MEMBER_SELECTED.
     */
    fun onMemberFilterClicked(view: View?) {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_FILTER))
        val intent = Intent(this, MemberFilterActivity::class.java)
        intent.putExtra("MEMBER_SELECTED", mSelectedMember as Serializable?)
        startActivityForResult(intent, REQUEST_MEMBER_SELECTED)
    }

    /**
     * Read-only users get a message dialog and no editor. Otherwise the start day is the view's
     * first visible day, or today. In week view with more than one visible day it moves to the
     * middle: first day D plus 7 / 2 = 3 gives D+3, and 3 / 2 = 1 gives D+1.
     */
    fun onAddEventClicked(view: View?) {
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok).show(thiz)

        } else {
            // OrangeEvent
            AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_EVENT))
            val intent = Intent(this, EventEditActivity::class.java)
            var currentDay = eventBrowseFragment?.firstVisibleDay
            currentDay = currentDay ?: Day(Calendar.getInstance())
            val eventWeekViewFragment = eventWeekViewFragment
            val daysVisible: Int = eventWeekViewFragment?.numberOfVisibleDays ?: 0
            if (currentViewType == EventViewType.VIEW_WEEK) {
                if (daysVisible > 1) {
                    currentDay = currentDay.addDays(daysVisible / 2)
                }
            }
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, currentDay.year)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, currentDay.month)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, currentDay.day)
            startActivityForResult(intent, REQUEST_CREATE_EDIT_EVENT)
        }
    }

    /**
     * Tracks the tap and moves both the strip and the visible view to today.
     */
    fun onTodayClicked(view: View?) {
        // OrangeEvent
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_TODAY))
        goToToday()
    }

    /**
     * The three browse modes; VIEW_WEEK covers the 1, 3 and 7 day layouts, told apart by the week
     * view's numberOfVisibleDays.
     */
    enum class EventViewType {
        VIEW_LIST,
        VIEW_WEEK,
        VIEW_MONTH
    }

    companion object {
        /**
         * Intent extra holding the Calendar of the day to show at launch, read in onInit.
         */
        const val FORCE_SHOW_THIS_DAY = "FORCE_SHOW_DAYS_IN_MONTHVIEW"
        const val EXTRA_CREATE_NEW_EVENT = "EXTRA_CREATE_NEW_EVENT"

        /**
         * The delay in ms the browse views wait before selecting a date.
         */
        const val LIST_SET_SELECTION_DELAY = 400
        /**
         * Request codes route results: 456 and 457 go to onRequestPermissionsResult, and 0 to 3 to
         * onActivityResult.
         */
        const val REQUEST_PERMISSION_CALENDAR_FROM_RIGHT_MENU_FRAGMENT = 457
        private const val REQUEST_PERMISSION_CALENDAR = 456
        const val REQUEST_CREATE_EDIT_EVENT = 1
        private const val REQUEST_BATTERY = 4
        const val REQUEST_SETTINGS_CALENDAR = 2
        const val REQUEST_MEMBER_NEW_FEATURE_HOLIDAYS = 3
        private const val REQUEST_MEMBER_SELECTED = 0
        /**
         * Shared preferences file that holds the saved view of each family scope.
         */
        private const val PREF_ID = "CALENDAR_VIEW_PREF"
        private const val PREF_PREFIX_KEY = "CALENDAR_VIEW_SELECTED_BY_FAMILY_"
        /**
         * Builds a Day only when all three values are at least 0; any negative value, such as the
         * -1 default of a missing extra, gives null.
         */
        fun getDayFromDMY(dayRCVD: Int, monthRCVD: Int, yearRCVD: Int): Day? {
            var day: Day? = null
            if (dayRCVD >= 0 && monthRCVD >= 0 && yearRCVD >= 0) {
                day = Day(yearRCVD, monthRCVD, dayRCVD)
            }
            return day
        }

        /**
         * The key is the prefix plus the family id with each '/' turned into '_'; example:
         * "family/42" becomes "CALENDAR_VIEW_SELECTED_BY_FAMILY_family_42". apply writes in the
         * background.
         */
        fun savePrefCalendarView(context: Context, famId: String, numDays: Int) {
            val prefs = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE)
            val prefEditor = prefs.edit()
            prefEditor.putInt(PREF_PREFIX_KEY + famId.replace("/", "_"), numDays)
            prefEditor.apply()
        }

        /**
         * Returns -1 when nothing is saved, so a family without a saved choice opens the list
         * view.
         */
        fun loadPrefCalendarView(context: Context, famId: String): Int {
            return context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE).getInt(PREF_PREFIX_KEY + famId.replace("/", "_"), -1)
        }
    }
}
