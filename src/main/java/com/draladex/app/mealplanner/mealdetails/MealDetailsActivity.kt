/*
 * Shows one planned meal, identified by a day and a meal type, and lets the user edit it: its
 * type, date, servings and note, plus adding, deleting, duplicating and clearing its dishes.
 * onLoadData fetches dishes, recipes, settings, meals and rights in one request, then rebuilds
 * fizDished (the adapter's list) from allDishList for the day window firstDate to secondDate and
 * the current meal.type. Edits go to the server through sendToServer, which moves the dishes and
 * saves the meal, or through sendMealToServer, which saves only the meal; both reload afterwards.
 * mealDate, firstDate and secondDate must stay in step. settings stays null until the first load
 * finishes, so the header and several dialogs can only work after that.
 */
package com.draladex.app.mealplanner.mealdetails

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.dialogs.SelectTypeDialog
import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityMealdetailsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.DialogMultipleButtons
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.spToPx
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale

/**
 * Implements OnDateSetListener because the date row passes this activity to the picker, so
 * onDateSet receives the chosen day.
 */
class MealDetailsActivity : DataActivity(), DatePickerDialog.OnDateSetListener {
    lateinit var mBinding: ActivityMealdetailsBinding
    private lateinit var mAdapter: MealDetailsAdapter

    /**
     * Null until the first load; until then canUpdateMeal relies only on the per-dish rights.
     */
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null

    // Needed for week display mode
    private var mCalendarFirstDayOfWeek = -1
    /**
     * Starts as a local bean with its type taken from the intent; after each load it is replaced
     * by the server meal for the same day and type, if one exists.
     */
    internal var meal = MealBean()
    /**
     * Cleared and refilled on every load; entries are read with !! when searching, so they are
     * expected to be non-null.
     */
    private val mealList: MutableList<MealBean?>  = ArrayList()
    /**
     * True while the app bar is not fully collapsed; it flips only on a real transition, so the
     * menu is not invalidated on every scroll offset.
     */
    private var isExpanded = true
    /**
     * The same list instance is handed to the adapter, so clearing or filling it here changes what
     * the list shows once it is notified.
     */
    private val fizDished: ArrayList<DishRecipe> = ArrayList()
    val mealDate: Calendar = Calendar.getInstance()

    /**
     * Every dish of the family from the last load, not just this meal's; conflict checks for other
     * days and types search it.
     */
    var allDishList: List<DishBean> = ArrayList()

    /**
     * Set by note edits and cleared after a successful save; onBackPressed saves first while it is
     * true.
     */
    private var isUnsaved = false

    /**
     * Together with secondDate, forms the half-open yyyy-MM-dd window [firstDate, secondDate) for
     * mealDate's day, compared as strings, which works because zero-padded year-month-day text
     * sorts in date order.
     */
    lateinit var firstDate: String
    lateinit var secondDate: String
    /**
     * Read with !! by the type dialog, confirmMerge and resetMeal, so those actions need a
     * finished load first.
     */
    private var settings: MealSettingsBean? = null
    /**
     * An admin may always update; otherwise every dish must be updatable, and a meal with no
     * dishes counts as updatable because the loop never runs.
     */
    fun canUpdateMeal():Boolean{
        if (FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)){
            return true
        }
        var canModify = true
        for (d in fizDished){
            canModify = canModify && canUpdateDish(d.dish)
        }
        return canModify
    }

    /**
     * Dishes without a rights object are allowed; with one, only an explicit canUpdate of true
     * allows it, so a null canUpdate refuses.
     */
    fun canUpdateDish(dish: DishBean):Boolean{
        if(dish.rights != null){
            if (dish.rights.canUpdate != null && dish.rights.canUpdate)
                return true
            return false
        }
        return true
    }

    /**
     * Reads the meal's type and day from the intent, optionally creates dishes passed in, then
     * wires every editable row to a dialog and the list to the adapter.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealdetails)

        // Skipped on recreation, so a restored screen neither reopens the add-dish screen nor
        // creates the passed-in dishes a second time.
        if (savedInstanceState == null) {
            // With the create flag the add-dish screen opens at once; cancelling it closes this
            // screen too (see onActivityResult).
            if (intent.getBooleanExtra("create", false)) {
                //we have created the activity to ask for the name already
                val intent = Intent(thiz, AddDishActivity::class.java)
                startActivityForResult(intent, REQUEST_ADD_DISH_FIRST_TIME)
            }
        }
        // The date extra is required in yyyy-MM-dd form; without it, parse receives null and
        // throws.
        val df = SimpleDateFormat("yyyy-MM-dd")

        // Defaults to BREAKFAST when no type is passed; valueOf throws for a name that is not a
        // MealTypeEnum constant.
        meal.type = MealTypeEnum.valueOf(intent.getStringExtra("type") ?: "BREAKFAST")
        mealDate.time = df.parse(intent.getStringExtra("date"))
        // Builds the window from the same day: first the day itself, then the day plus one, so
        // that day's dishes fall inside it.
        val cal = Calendar.getInstance()
        cal.time = df.parse(intent.getStringExtra("date"))
        firstDate = df.format(cal.time)
        cal.add(Calendar.DATE, 1)
        secondDate = df.format(cal.time)

        // A recipe passed in becomes one new dish of this meal at once; the recipe must carry a
        // metaId.
        if (savedInstanceState == null && intent.getSerializableExtra("recipe") != null) {
            val recipe = intent.getSerializableExtra("recipe") as RecipeBean
            createDish(recipe.name, recipe.metaId!!)
        }
        // The dishes extra comes from duplicateMeal on another instance of this screen; each one
        // is recreated from its recipe under this screen's date and type.
        if (savedInstanceState == null && intent.getSerializableExtra("dishes") != null) {
            (intent.getSerializableExtra("dishes") as ArrayList<DishRecipe>).forEach { dish -> createDish(dish.recipe.name, dish.recipe.metaId!!) }
            Snackbar.make(mBinding.layoutProgress,
                getString(R.string.common_duplicate_confirmation),
                Snackbar.LENGTH_LONG
            ).show()

        }
        // The first lambda opens the recipe with add-to-plan and delete hidden; the trailing
        // lambda handles deleting the dish at a given position.
        mAdapter = MealDetailsAdapter(
            fizDished,
            onItemClick = {
                val intent = Intent(thiz, RecipeActivity::class.java)
                intent.putExtra("recipe", it.recipe)
                intent.putExtra("MASK_BUTTON_ADD_TO_PLAN", true)
                intent.putExtra("EXTRA_HIDE_DELETE_BUTTON", true)
                startActivityForResult(intent, MealDetailsActivity.Companion.REQUEST_EDIT_DISH)
            }
        ) {   pos ->
            if(fizDished[pos].dish.rights != null){
                // Deleting is refused when rights exist unless canDelete is explicitly true,
                // mirroring canUpdateDish.
                if(fizDished[pos].dish.rights.canDelete== null || !fizDished[pos].dish.rights.canDelete) {
                    noRightsDialog(R.string.meal_noright_delete_title)
                    return@MealDetailsAdapter
                }
            }
            // The row is removed locally before the request runs and no callback is attached, so
            // the list is not reloaded after this delete.
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val interf = DataAccessFactory.getDataAccess()
            // The id is read before removeAt, because removing shifts every later position down by
            // one.
            val dishIds = arrayOf(mAdapter.items.get(pos).dish.metaId)
            mAdapter.items.removeAt(pos)
            mAdapter.notifyItemRemoved(pos)
            interf.dishDelete(request, *dishIds)
            request.doIt()
        }
        // Only onTextChanged does work; the other two callbacks are required by the interface.
        mBinding.txtNote.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Flags unsaved only on a real change, treating a null note and empty text as
                // equal, so the setText in updateMealProperties does not mark the meal unsaved.
                if(meal.note != s.toString() && !(meal.note== null && s.toString().isEmpty())){
                    isUnsaved = true
                }
                // The text is stored on every keystroke, so the note goes out with the next save
                // of any kind, including servings or type changes.
                meal.note=s.toString()


            }

        })
        mBinding.txtNote.setOnTouchListener { _, _ ->

            mBinding.conAppBar.setExpanded(false, true) // programmatically collapse the CollapsingToolbarLayout when EditText is touched
            // Returning false lets the touch still reach the field, so it gains focus and places
            // the cursor.
            false
        }
        // Changing type needs canUpdateMeal; if the target type already has dishes that day, the
        // merge dialog decides instead of moving directly.
        mBinding.conType.setOnClickListener {
            if(canUpdateMeal()) {
                SelectTypeDialog(thiz, true, null, null, settings!!) { t ->
                    if (!isDishAlreadyExisting(mealDate, t.name)) {
                        meal.type = MealTypeEnum.valueOf(t.name)
                        sendToServer()
                    } else {
                        confirmMerge(mealDate.time, t.name)
                    }

                }.show()
            }
            else{
                noRightsDialog(R.string.mealplanner_choose_meal_type)
            }
        }
        // The picker starts from the current servings, or 0 when none are set, and saves only the
        // meal bean, without moving dishes.
        mBinding.conServings.setOnClickListener {
            val number = NumberPickerDialog.newInstance(getString(R.string.recipe_servings), meal.serves ?: 0,null)
            number.negativeAction = { }
            number.positiveAction = { v ->
                meal.serves = v
                sendMealToServer()
            }

            number.show(supportFragmentManager,"number picker")
        }
        // The picked dish comes back through onActivityResult under REQUEST_ADD_DISH.
        mBinding.btnAddDish.setOnClickListener {
            val intent = Intent(thiz, AddDishActivity::class.java)
            startActivityForResult(intent,REQUEST_ADD_DISH)
        }

        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The picker reports to onDateSet on this activity; the keyboard is hidden first so it
        // does not cover the dialog.
        mBinding.conDate.setOnClickListener {
            if(canUpdateMeal()) {
                KeyboardUtil.hideKeyboard(thiz)
                val pickerDialog = com.draladex.util.DatePickerDialog(
                    thiz,
                    this,
                    mealDate[Calendar.YEAR],
                    mealDate[Calendar.MONTH],
                    mealDate[Calendar.DAY_OF_MONTH],
                    mCalendarFirstDayOfWeek
                )
                pickerDialog.setCancelable(true)
                // Both buttons are tinted with the primary color each time the dialog is shown.
                pickerDialog.setOnShowListener { dialogInterface ->
                    val pickerDialog = dialogInterface as com.draladex.util.DatePickerDialog
                    val negButton = pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    val posButton = pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    posButton.setTextColor(
                        ContextCompat.getColor(
                            thiz,
                            R.color.common_primary
                        )
                    )
                    negButton.setTextColor(
                        ContextCompat.getColor(
                            thiz,
                            R.color.common_primary
                        )
                    )
                }
                pickerDialog.show()
            }
            else{
                noRightsDialog(R.string.meal_noright_change_mealdate_title)
            }
        }
        val list = mBinding.recycler
        list.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        ViewCompat.setNestedScrollingEnabled(list, true)
        list.adapter = mAdapter
        (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mBinding.container.setOnTouchListener { _, _ -> // hide the keyboard when the content is touched
            KeyboardUtil.hideKeyboard(thiz)
            // Returning false keeps the touch flowing to the touched view after the keyboard is
            // hidden.
            false
        }
        mBinding.txtNote.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                KeyboardUtil.hideKeyboard(thiz)
        }
        // The offset runs from 0 when expanded to minus the total range when collapsed, e.g. range
        // 400 and offset -400 give 0, meaning collapsed; the menu is rebuilt only when crossing
        // that point.
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange + verticalOffset
            if (scrollRange == 0 && isExpanded) {
                invalidateOptionsMenu()
                isExpanded = false
            } else if (scrollRange != 0 && !isExpanded) {
                invalidateOptionsMenu()
                isExpanded = true
            }
        })
        // On first launch settings is still null, so this returns early and the header is filled
        // after the load.
        updateMealProperties()
        setSupportActionBar(mBinding.toolbar)
    }

    /**
     * With unsaved edits the meal is saved under a progress dialog and the screen closes only on
     * success; a failure goes to the global handler and the screen stays.
     */
    override fun onBackPressed() {
        if (isUnsaved) {
            sendMealToServer(true) { finish() }
        } else super.onBackPressed()
    }
    /**
     * Builds the same day window as firstDate and secondDate, but for newDate, and reports whether
     * any loaded dish of that type name falls inside it.
     */
    internal fun isDishAlreadyExisting(newDate: Calendar,type:String):Boolean{
        val df = SimpleDateFormat("yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = newDate.time
        val fd = df.format(cal.time)
        cal.add(Calendar.DATE, 1)
        val sd = df.format(cal.time)
        return allDishList.any { dishBean -> dishBean.date >= fd && dishBean.date < sd && dishBean.type.name == type }
    }
    /**
     * Same window and match as isDishAlreadyExisting, but returns the matching dishes, used for
     * counting, overwriting and switching.
     */
    private fun getDishesForDayAndType(newDate: Calendar,type:String):List<DishBean>{
        val df = SimpleDateFormat("yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = newDate.time
        val fd = df.format(cal.time)
        cal.add(Calendar.DATE, 1)
        val sd = df.format(cal.time)
        return allDishList.filter { dishBean -> dishBean.date >= fd && dishBean.date < sd && dishBean.type.name == type }
    }
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // The indexed assignment compiles to Calendar.set(year, month, day, hour, minute, second),
        // giving midnight of the chosen day; monthOfYear is zero-based, as Calendar expects.
        cal[year, monthOfYear, dayOfMonth, 0, 0] = 0
        val df = SimpleDateFormat("yyyy-MM-dd")
        // Compares formatted days, so picking the same day does nothing whatever the time of day
        // is.
        if (df.format(mealDate.time) != df.format(cal.time)) {
            // If the target slot is empty, the meal moves at once; otherwise the user chooses how
            // to resolve the clash.
            if (!isDishAlreadyExisting(cal, meal.type.name)) {
                mealDate.time = cal.time
                sendToServer()
            } else {
                confirmMerge(cal.time, meal.type.name)
            }
        }
    }

    //type from mealpltype not camelcase
    internal fun confirmMerge(time: Date, newMealType: String){
        val cal = Calendar.getInstance()
        cal.time = time
        // The target slot's existing dishes; their count picks the plural form and they are the
        // ones deleted on overwrite.
        val dishes = getDishesForDayAndType(cal,newMealType)
        val nbrDishes = dishes.size
        val nameForType =
            MealPlannerUtils.Companion.MealCompleteEnum.valueOf(newMealType).getNameForType(thiz, settings!!)
        val textView = TextView(thiz)
        textView.textSize = spToPx(10)
        textView.setPadding(dpToPx(25).toInt(), dpToPx(20).toInt(), 0, 0)
        textView.text = getString(R.string.mealplanner_existing_meal)
        if (FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
            DialogMultipleButtons.newInstance()
                .title(getString(R.string.mealplanner_existing_meal))
                .message(
                    resources.getQuantityString(
                        R.plurals.mealplanner_existing_meal_explanation,
                        nbrDishes,
                        nameForType ?: "",
                        nbrDishes
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_merge),
                        R.color.common_primary,
                        CONFLICT_MERGE
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_overwrite),
                        R.color.black_85,
                        CONFLICT_OVERWRITE
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_switch),
                        R.color.black_85,
                        CONFLICT_SWITCH
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_cancel),
                        R.color.draladex_blue,
                        CONFLICT_CANCEL
                    )
                )
                .setDialogListener { which: Int ->
                    when (which) {
                        // Moves this meal's dishes into the target slot beside the ones already
                        // there.
                        CONFLICT_MERGE -> {
                            mealDate.time = time
                            meal.type = MealTypeEnum.valueOf(newMealType)
                            sendToServer()
                        }
                        CONFLICT_OVERWRITE -> {
                            //delete other dishes, then save
                            mealDate.time = time
                            meal.type = MealTypeEnum.valueOf(newMealType)
                            // The target's dishes go to sendToServer, which deletes them in the
                            // same request before the move.
                            sendToServer(dishes)
                        }
                        // No branch handles CONFLICT_CANCEL, so cancelling leaves date and type
                        // unchanged.
                        CONFLICT_SWITCH -> {
                            switchCurrentMealWithOther(cal,newMealType)
                        }
                    }
                }
                .setOnDismissListener { }
                .show(thiz)
        } else {
            //you are not admin
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_noright_move_meal)
                .message(
                    resources.getQuantityString(
                        R.plurals.mealplanner_existing_admin_conflict,
                        nbrDishes,
                        nameForType ?: "",
                        nbrDishes
                    )
                )
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {

                    }

                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(thiz)
                    }

                    // Reloads from cache on dismiss, so the screen shows the stored meal again.
                    override fun onDismiss() {
                        requestLoadData(CacheControl.CACHE)
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {

                    }


                })
                .show(thiz)
        }
    }

    /**
     * Swaps this meal's dishes with those of the other slot in one request: each group is moved to
     * the other slot and a meal bean is saved for both.
     */
    private fun switchCurrentMealWithOther(otherDate: Calendar,newMealType: String){
        val df = SimpleDateFormat("yyyy-MM-dd")
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        // Both id lists are taken from allDishList before any move is queued, so each list
        // reflects the last loaded state.
        val dishMetaIds = getDishesForDayAndType(mealDate,meal.type.name).map { d -> d.metaId }
        val otherDishMetaIds = getDishesForDayAndType(otherDate,newMealType).map { d -> d.metaId }
        // The two new beans carry only date and type, so note and servings are not copied into
        // them.
        val currentMeal = MealBean()
        currentMeal.date = meal.date
        currentMeal.type = meal.type
        val otherMeal = MealBean()
        otherMeal.date = df.format(otherDate.time)
        otherMeal.type = MealTypeEnum.valueOf(newMealType)
        dataAccess.mealPlannerMoveDishList(dishMetaIds,otherMeal.date,otherMeal.type,
            request, MultiFamilyManager.get().familyScope)
        // Passes meal.type rather than currentMeal.type, which hold the same value here.
        dataAccess.mealPlannerMoveDishList(otherDishMetaIds,currentMeal.date,meal.type,
            request, MultiFamilyManager.get().familyScope)
        dataAccess.mealPlannerMealCreateOrUpdate(request,
            MultiFamilyManager.get().familyScope, AppPrefsHelper.get(thiz).loggedAccountId,currentMeal)
        dataAccess.mealPlannerMealCreateOrUpdate(request,
            MultiFamilyManager.get().familyScope, AppPrefsHelper.get(thiz).loggedAccountId,otherMeal)
        // On success meal.type, mealDate and the day window follow the moved meal before the reload.
        request.addCallback({
            meal.type = otherMeal.type
            mealDate.time = otherDate.time
            firstDate = otherMeal.date
            val next = Calendar.getInstance()
            next.time = otherDate.time
            next.add(Calendar.DATE, 1)
            secondDate = df.format(next.time)
            requestLoadData(CacheControl.NETWORK)
        }, {e -> GlobalExceptionHandler.get().handleException(thiz, e, true) })
        request.doIt()
    }
    /**
     * Moves every dish on screen to mealDate and meal.type, saves the meal and refreshes the meal
     * list, all in one request; the window is recomputed first so the reload filters the new day.
     */
    private fun sendToServer(dishesToDelete:List<DishBean>? = null) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val df = SimpleDateFormat("yyyy-MM-dd")
        val newDate = df.format(mealDate.time)
        val cal = Calendar.getInstance()
        cal.time = mealDate.time
        firstDate = df.format(cal.time)
        cal.add(Calendar.DATE, 1)
        secondDate = df.format(cal.time)
        // Deletions are queued before the move, so on overwrite the target's old dishes are
        // removed before this meal's dishes arrive.
        if(dishesToDelete != null){
            dataAccess.dishDelete(request,*(dishesToDelete.map { d -> d.metaId }.toTypedArray()))
        }
        dataAccess.mealPlannerMoveDishList(fizDished.map { d -> d.dish.metaId }, newDate, meal.type,
            request, MultiFamilyManager.get().familyScope)
        dataAccess.mealPlannerMealCreateOrUpdate(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, meal)
        dataAccess.getMealPlannerMealList(request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope)
        request.addCallback({
            isUnsaved = false
            // Clears the unsaved flag only on success, then reloads with the activity's initial
            // cache policy.
            requestLoadData(initialCacheControl)
        }, {e -> GlobalExceptionHandler.get().handleException(thiz, e, true) })
        request.doIt()
    }
    /**
     * Saves only the meal bean (note, servings, type) and refreshes the meal list and settings;
     * onSaved runs after the reload is requested, which lets back navigation finish only after
     * saving.
     */
    private fun sendMealToServer(withDialog:Boolean =false,onSaved:(()->Unit)? = null){
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val interf = DataAccessFactory.getDataAccess()
        interf.mealPlannerMealCreateOrUpdate(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, meal)
        interf.getMealPlannerMealList(request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope)
        interf.getMealPlannerSettings(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        request.addCallback({
            isUnsaved = false
            requestLoadData(initialCacheControl)
            onSaved?.invoke()
        }, {e -> GlobalExceptionHandler.get().handleException(thiz, e, true) })
        // With withDialog the request runs under a loading message and shows a success toast,
        // without closing the screen itself.
        if (withDialog){
            RequestWithDialog.getBuilder()
                .finishOnSuccess(false)
                .messageSuccess(R.string.common_successToast)
                .messageOngoing(R.string.common_loading).build()
                .doIt(thiz, request)
        } else{
            request.doIt()
        }
    }

    fun updateMealProperties() { // TODO couvrir les cas ou les meals ne sont pas des mealcompleteenum
        // Needs settings for the type name, so nothing is drawn before the first load.
        if(settings == null) return
        // valueOf throws if meal.type's name has no MealCompleteEnum constant.
        mBinding.cover.setImageResource(MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).cover)
        val typeInFull = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).getNameForType(thiz, settings!!)
        // The title is the type's display name; only when that is null does it fall back to the
        // abbreviated date in parentheses.
        val title = typeInFull ?: " (" + DateUtils.formatDateTime(this, mealDate.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE) + ")"
        if (supportActionBar != null) {

            supportActionBar!!.setTitle(title)
        }
        actionBar?.setTitle(title)
        mBinding.toolbar.title = title
        mBinding.collapsible.title = title
        mBinding.txtType.text = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).getNameForType(thiz, settings!!)?:""
        mBinding.txtDate.text = DateUtils.formatDateTime(this, mealDate.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE)
        mBinding.txtServings.text = meal.serves?.toString()?:getString(R.string.meal_planner_servings_undefined)
        // This triggers the note watcher, which stays quiet because the text equals meal.note.
        mBinding.txtNote.setText(meal.note)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.meal_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getNotTintedMenuItemIds(): MutableSet<Int> {
        val ids = HashSet<Int>()
        // Only action_menu is reported, in a new set built on each call.
        ids.add(R.id.action_menu)
        return ids
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionAddToShopping -> addToShoppingList()
            R.id.actionCopy -> {


                duplicateMeal() }
            R.id.action_delete -> {
                resetMeal()
            }
        }
        // The super call still runs for every item, so items not matched here, such as home, keep
        // their default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens another instance of this screen for the picked day with this meal's type and dishes;
     * that instance creates the copies, and its OK result closes this one too.
     */
    private fun duplicateMeal() {
        val pickerDialog = com.draladex.util.DatePickerDialog(thiz, { _, year, monthOfYear, dayOfMonth ->
            val intent = Intent(thiz, MealDetailsActivity::class.java)
            intent.putExtra("type", meal.type.name)
            // Adds 1 because the picker's month is zero-based while the date extra is read as text
            // with a one-based month.
            intent.putExtra("date", "$year-${monthOfYear+1}-${dayOfMonth}")
            val dishRecipes = ArrayList<DishRecipe>()
            intent.putExtra("dishes", fizDished)
            startActivityForResult(intent, REQUEST_DUPLICATE_MEAL)
        },
            mealDate[Calendar.YEAR], mealDate[Calendar.MONTH], mealDate[Calendar.DAY_OF_MONTH],
            mCalendarFirstDayOfWeek
        )
        // Not cancelable, so the user must pick a day or use the dialog's buttons.
        pickerDialog.setCancelable(false)
        pickerDialog.setOnShowListener { dialogInterface ->
            val pickerDialog = dialogInterface as com.draladex.util.DatePickerDialog
            val posButton = pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            posButton.setTextColor(
                ContextCompat.getColor(
                    thiz,
                    R.color.common_primary
                )
            )
        }
        pickerDialog.show()
    }
    private fun resetMeal() {
        //TODO:If more than 1 dish selected -> Title: "Delete dish?" Message: "All dishes on this meal will be deleted"
        if(settings!!.canClear != null && !settings!!.canClear) {
            noRightsDialog(R.string.common_delete)
            return
        }
        // Positive means cancel here and negative deletes, with cancelIsNegative(false) so
        // dismissing does not count as delete.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)

            .title(getString(R.string.mealplanner_delete_meal))
            .message(getString(R.string.mealplanner_delete_meal_explanation))




            .positiveButton(R.string.common_cancel)
            .negativeButton(R.string.common_delete)
            .cancelIsNegative(false)
            .setDialogListener(object : NewDialogUtil.DialogListener {
            override fun onPositiveButtonClick() {

            }

            override fun onNegativeButtonClick() {
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val interf = DataAccessFactory.getDataAccess()

                // Collects the id of every dish on screen, so the whole meal is emptied in one
                // delete request.
                val dishIds =
                    arrayOfNulls<MetaId>(fizDished.size)
                for ((i, dish) in fizDished.withIndex()) {
                    dishIds[i] = dish.dish.metaId as MetaId
                }
                // The progress overlay stays until finish on success or until the failure callback
                // fades it out.
                mBinding.layoutProgress.fadeIn(200)
                interf.dishDelete(request,*dishIds)
                // The screen closes on success; a failure is reported and the screen stays open.
                request.addCallback({
                    finish()
                },{ e ->
                    runOnUiThread {
                        mBinding.layoutProgress.fadeOut(200)
                    }
                    GlobalExceptionHandler.get().handleException(thiz, e, true)
                })
                request.doIt()
            }

            override fun onDismiss() {
            }

            override fun onPositiveButtonClick(input1: String, input2: String) {

            }

            override fun onPositiveButtonClick(selectedAvatarURL: String) {
            }


            })

            .show(thiz)
    }
    /**
     * Shows the not-enough-rights message under the given title, with an action that messages the
     * family admin.
     */
    private fun noRightsDialog(norightTitle:Int){
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(norightTitle)

            .message(getString(R.string.common_exception_notEnougthRight))
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                }

                override fun onNegativeButtonClick() {
                    onMessageAdminClicked(thiz)
                }

                override fun onDismiss() {
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }


            }).show(thiz)
    }
    /**
     * Tracks the tap, then passes this meal's day window and type so the shopping screen can pick
     * its ingredients.
     */
    private fun addToShoppingList() {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_TO_SHOPPINGLIST, OrangeEvent.ParamName.SOURCE, "add_shopping_mealview"))
        val intent = Intent(thiz, AddToShoppingActivity::class.java)
        intent.putExtra("date_from", firstDate)
        intent.putExtra("date_to", secondDate)
        intent.putExtra("type", meal.type.name)
        startActivity(intent)
    }

    /**
     * Restyles the overflow submenu at 16dp text and paints delete and its icon red; action_menu
     * must have a submenu and delete an icon, given the !! reads.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        if (menu != null && menu.size() != 0) {
            val menuSize = menu.size()
            if (menuSize > 0) {
                for (i in 0 until menuSize) {
                    val item = menu.getItem(i)
                    if (item.itemId == R.id.action_menu) {
                        val subMenuSize = item.subMenu!!.size()
                        if (subMenuSize > 0) {
                            for (j in 0 until subMenuSize) {
                                val subMenuItem = item.subMenu!!.getItem(j)
                                // Built from plain title text, so spans from an earlier pass are
                                // dropped instead of stacking on every menu rebuild.
                                val string = SpannableString(subMenuItem.title.toString())
                                val spanSize = string.length
                                string.setSpan(AbsoluteSizeSpan(16, true), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if (subMenuItem.itemId == R.id.action_delete) {
                                    string.setSpan(ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.common_red)), 0, string.length, 0)
                                    subMenuItem.icon!!.setColorFilter(ContextCompat.getColor(thiz,R.color.common_red), PorterDuff.Mode.SRC_ATOP)
                                }

                                subMenuItem.title = string
                            }
                        }
                    }
                }
            }
        }
        // The up icon is replaced on every menu preparation, including after collapse or expand.
        val upArrow: Drawable? = BitmapUtil.getDrawable(resources, R.drawable.ic_back_icon_with_background, null)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Queues six reads in one request; the readers are filled by the time the success callback
     * runs, and no error callback is given here.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

            val dishList = dataAccess.getMealPlannerDishList(
            request,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
            val recipeList = dataAccess.getMealPlannerRecipeList(
            request,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
            val settings = dataAccess.getMealPlannerSettings(
            request,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
            val meals = dataAccess.getMealPlannerMealList(
            request,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val rightReader = dataAccess.getLoggedAdminRight(request,cacheControl,MultiFamilyManager.get().familyScope)

        val perFamReader =     dataAccess.getSettingsPerFamily(
        request,
        cacheControl,
        MultiFamilyManager.get().familyScope
    )
        request.addCallback({
            // Set before updateFizDished, which filters this list.
            allDishList = dishList.current
            mLoggedAdminRight = rightReader.current
            runOnUiThread {
                // Filters with the current meal.type before meal is replaced; the replacement has
                // the same type, so the two stay consistent.
                updateFizDished(recipeList.current)

                mealList.clear()
                mealList.addAll(meals.current)
                // Takes the server meal with the same day and type when there is one; otherwise
                // the local bean is kept.
                meal = mealList.find {meal1 -> meal1!!.date == firstDate && meal1.type == meal.type }?:meal
                // The kept bean loses its metaId and takes the window's first day as its date,
                // whichever source it came from.
                meal.metaId = null
                meal.date = firstDate
                this@MealDetailsActivity.settings = settings.current as MealSettingsBean

                // Needed for week display
                val calendar : Calendar = Calendar.getInstance()
                val settingsPerFamily = perFamReader.current as ISettingsPerFamily
                val dayMgr = calendar.setFirstDayOfWeekFromSettings(settingsPerFamily)
                mCalendarFirstDayOfWeek = dayMgr.getFirstDayOfWeek()

                notifyDataLoaded()
            }
        }, null)
        request.addObserver(this)
        request.doIt()
    }
    /**
     * Rebuilds the shown dishes: a dish is kept only when its recipe is in the list, its date is
     * in the window and its type matches; dishes without a recipe are dropped, and the rest are
     * ordered by sortingIndex.
     */
    private fun updateFizDished(rBeanlist:List<RecipeBean>) {
        fizDished.clear()
        for (dish in allDishList){
            val dishRecipe = rBeanlist.firstOrNull { r -> r.metaId == dish.recipeId }?.let { DishRecipe(dish, it) }
            if (dishRecipe!=null &&
                dish.date >= firstDate && dish.date < secondDate && dish.type == meal.type)
            {
                fizDished.add(dishRecipe)
            }
        }
        fizDished.sortBy { d -> d.dish.sortingIndex }
    }
    /**
     * Turns a picked dish into a new dish of this meal, passes a duplicate's success back to the
     * caller, and closes the screen if the very first add was cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if ((requestCode == REQUEST_ADD_DISH || requestCode == REQUEST_ADD_DISH_FIRST_TIME) && data != null) {
                val dish = data.getStringExtra("dish")
                // On an OK add-dish result the recipeId extra must be present, since the non-null
                // cast throws otherwise.
                val recipeId = data.getSerializableExtra("recipeId") as MetaId
                if (dish != null) {
                    createDish(dish, recipeId)
                }
            }
            // The duplicate screen's OK result is forwarded unchanged, then this screen closes.
            if (requestCode == REQUEST_DUPLICATE_MEAL) {
                setResult(RESULT_OK, data)
                finish()
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_ADD_DISH_FIRST_TIME) {
                // if we really never added any dish, close the activity
                finish()
            }
        }
    }

    /**
     * Creates one dish for this meal's day and type, then reads dishes and recipes from cache in
     * the same request to rebuild the list; a failure only hides the overlay.
     */
    private fun createDish(dishname: String, recipeId: MetaId) {
        // An English locale keeps the digits in the date sent to the server plain ASCII whatever
        // the device language.
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dateToServer = df.format(mealDate.time)

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.mealPlannerDishCreate(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            recipeId,
            meal.type,
            dateToServer
        )
        mBinding.layoutProgress.fadeIn(200)
        val dishReader = dataAccess.getMealPlannerDishList(request,CacheControl.CACHE,MultiFamilyManager.get().familyScope)
        val recipeListReader = dataAccess.getMealPlannerRecipeList(request,CacheControl.CACHE,MultiFamilyManager.get().familyScope)


        request.addCallback({
            allDishList = dishReader.current
            runOnUiThread {
                updateFizDished(recipeListReader.current)
                mBinding.layoutProgress.fadeOut(200)
                notifyDataLoaded()
            }
        },{
            runOnUiThread {
                mBinding.layoutProgress.fadeOut(200)
            }
        })
        request.doIt()
    }

    /**
     * Refreshes the menu, the whole list and the header after data arrives.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mAdapter.notifyDataSetChanged()
        updateMealProperties()
    }

    /**
     * Only the shown dishes are saved; everything else is reloaded.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("dishes", fizDished)
    }

    /**
     * Puts the saved dishes back into the adapter's list and notifies, so the list shows before a
     * reload finishes.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedDishes = savedInstanceState.getSerializable("dishes")
        if (savedDishes != null) {
            fizDished.clear()
            fizDished.addAll(savedDishes as ArrayList<DishRecipe>)
            notifyDataLoaded()
        }
    }

    override fun isFlightmodeIndicatorAtBottom() = true
    override fun isHomeDrawer() = false
    /**
     * Request codes tell the startActivityForResult callers apart in onActivityResult, which has
     * no branch for REQUEST_EDIT_DISH; the CONFLICT codes identify the merge dialog's actions, and
     * cancel is -1.
     */
    companion object {
        private const val REQUEST_ADD_DISH = 111
        private const val REQUEST_EDIT_DISH = 112
        private const val REQUEST_DUPLICATE_MEAL = 113
        private const val REQUEST_ADD_DISH_FIRST_TIME = 114
        private const val CONFLICT_MERGE = 0
        private const val CONFLICT_OVERWRITE = 1
        private const val CONFLICT_SWITCH = 2
        private const val CONFLICT_CANCEL = -1
    }
}
