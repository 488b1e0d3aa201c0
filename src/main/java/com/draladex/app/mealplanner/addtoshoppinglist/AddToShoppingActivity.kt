/*
 * Collects the ingredients of meal-planner dishes and sends the checked ones to a chosen shopping
 * list through the meal planner API. The dishes are either every dish dated inside a range,
 * optionally of one meal type, or a single recipe. onInitViews reads the extras and wires the
 * buttons. onLoadData fetches dishes, settings, task lists, recipes and the account in one cache
 * request and fills fizDished and ingredients. onDataLoaded then picks a category and an adapter.
 * The same uncheckedIds set goes to both adapters and is read by setCounters and addToList. A tap
 * on the button or the count badge leads to fabAnimate, then addToList, then showAdded, which
 * closes the screen.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.MealPlannerDialogActivity
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMpAddShoppinglistBinding
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.dataextensions.isSystemTodo
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.comparisons.compareBy

class AddToShoppingActivity : DataActivity() {

    /**
     * Request code for the category picker. It differs from REQUEST_START_DATE and
     * REQUEST_END_DATE, so onActivityResult can tell the three results apart.
     */
    private val REQUEST_CATEGORY = 111

    /**
     * Kept as "yyyy-MM-dd" strings, from the extras or the date picker. Both must be non-null for
     * onLoadData to use date-range mode.
     */
    private var dateFrom: String? = null
    private var dateTo: String? = null
    /**
     * When set, onLoadData adds one dish built from this recipe, and the layout is told it is in
     * recipe mode.
     */
    private var recipeId: MetaId? = null
    /**
     * Assigned in the load callback before any dish is added, because addDishIngredientsToList and
     * onDataLoaded read it to name meal types.
     */
    private lateinit var settings: MealSettingsBean

    private var category: ITaskList? = null
    /**
     * Every dish whose rows were added, in order. addToList walks it to build at most one request
     * bean per dish.
     */
    private val fizDished = ArrayList<DishBean>()
    private val taskCategories = ArrayList<ITaskList>()
    private val recipeById = HashMap<MetaId, RecipeInputBean>()
    /**
     * Holds only recipes with a non-empty ingredient list. A dish whose recipe is missing here
     * becomes a single whole-dish row.
     */
    private val recipeIngredientsByMetaID = HashMap<MetaId, List<RecipeIngredientBean>>()
    private var startWidth: Float = 0f
    private lateinit var mBinding: ActivityMpAddShoppinglistBinding
    /**
     * Rows shown in the list, one per ingredient or one per whole dish, each linked back to its
     * dish.
     */
    private val ingredients = ArrayList<IngredientToList>()
    /**
     * Passed only to the grouped adapter.
     */
    private val closedGroupsIds = HashSet<MetaId>()

    private var mLoggedAccount: IAccount? = null

    /**
     * Given to both adapters and to ShoppingListAdapter.isChecked, which decides for each row
     * whether it counts as checked.
     */
    private val uncheckedIds = HashSet<String>()

    /**
     * Parses the date extras for the toolbar labels. The fixed pattern matches the strings stored
     * in dateFrom and dateTo.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun isHomeDrawer(): Boolean = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        dateFrom = intent.getStringExtra("date_from")
        dateTo = intent.getStringExtra("date_to")
        recipeId = intent.getSerializableExtra("recipe_id") as MetaId?

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mp_add_shoppinglist)
        // Shows the start date with an abbreviated month. The label stays unset when no start date
        // was passed.
        dateFrom?.let { formatter.parse(it) }?.let { date -> mBinding.setDateStart(DateUtils.formatDateTime(thiz, date.getTime(), DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)) }
        mBinding.isRecipe = recipeId != null
        dateTo?.let { formatter.parse(it) }?.let { date -> mBinding.setDateEnd(DateUtils.formatDateTime(thiz, date.getTime(), DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)) }

        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setElevationInDp(1)
        mBinding.conCount.setElevationInDp(1)

        // Opens the date-only picker, capped so the start cannot fall after the current end date.
        // onActivityResult handles the result under REQUEST_START_DATE.
        mBinding.dateStart.setOnClickListener {
            val intent = Intent(thiz, MealPlannerDialogActivity::class.java)
            intent.putExtra("EXTRA_DIALOG_TITLE", getString(R.string.mealplanner_dialog_pick_start_date))
            intent.putExtra("NOT_AFTER", dateTo)
            intent.putExtra("EXTRA_ONLY_PICK_DATE", true)
            startActivityForResult(intent, REQUEST_START_DATE)
        }
        // Mirror of the start picker: the end date cannot fall before the current start date.
        mBinding.dateEnd.setOnClickListener {
            val intent = Intent(thiz, MealPlannerDialogActivity::class.java)
            intent.putExtra("EXTRA_DIALOG_TITLE", getString(R.string.mealplanner_dialog_pick_end_date))
            intent.putExtra("NOT_BEFORE", dateFrom)
            intent.putExtra("EXTRA_ONLY_PICK_DATE", true)
            startActivityForResult(intent, REQUEST_END_DATE)
        }
        mBinding.btnCategory.setOnClickListener {
            val intent = Intent(thiz, CategorySelectorActivity::class.java)
            intent.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, category?.metaId)
            intent.putExtra(CategorySelectorActivity.EXTRA_NEW_CATEGORY_TYPE, TaskListTypeEnum.SHOPPING_LIST)
            // Hides the system to-do list from the picker. Before the categories are loaded, or
            // without a system to-do list, the list holds null and hides nothing.
            intent.putExtra(CategorySelectorActivity.EXTRA_HIDDEN_CATEGORIES, arrayListOf(taskCategories.firstOrNull { it.isSystemTodo }?.metaId))
            startActivityForResult(intent, REQUEST_CATEGORY)
        }
        // Disabling the button first stops a second tap from starting another send. The animation
        // starts 500 ms later.
        mBinding.fabAddToShopping.setOnClickListener {
            mBinding.fabAddToShopping.isEnabled=false
            Handler().postDelayed({
                fabAnimate()
            }, 500)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mBinding.recycler.apply {
            this.isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                DividerItemDecoration(thiz, (layoutManager as LinearLayoutManager).orientation)
            )
        }
        // The count badge sends the list as the add button does, unless a tap on either already
        // disabled the button.
        mBinding.conCount.setOnClickListener {
            if (mBinding.fabAddToShopping.isEnabled) {
                mBinding.fabAddToShopping.isEnabled = false
                fabAnimate()
            }
        }

    }

    /**
     * Shrinks the button into a spinner and sends the list 3 s later. From a tap on the button,
     * about 3.5 s pass before the request starts.
     */
    fun fabAnimate(){
        mBinding.fabAddToShopping.shrink()
        mBinding.fabAddToShopping.setIconResource(R.drawable.transparent)
        mBinding.progressBar.fadeIn(1000)
        Handler().postDelayed({
            addToList()
        }, 3000)
    }

    /**
     * Builds one ShoppingIngredientInputBean per dish that has at least one checked row. Example:
     * dish D has ingredient rows A, B and C, and C is unchecked; the result is one bean for D with
     * the list [A, B]. A dish with no checked rows sends nothing.
     */
    private fun addToList() {
        val apiRequest = ApiClientRequestFactory.newRequest()
        val list = ArrayList<ShoppingIngredientInputBean>()
        for (it in fizDished) {
            val bean = ShoppingIngredientInputBean()
            bean.dishMetaId = it.metaId
            bean.ingredientList = null
            for (ing in ingredients) {
                if (ing.dish.metaId == it.metaId) {
                    if (ShoppingListAdapter.isChecked(ing, uncheckedIds)) {
                        // A whole-dish row has no ingredient ids, so the bean goes out with a null
                        // ingredientList.
                        if (ing.isaDish) {
                            list.add(bean)
                        } else {
                            // The bean joins the request on its first checked ingredient only, so
                            // later ingredients extend the same bean instead of adding copies.
                            if (bean.ingredientList == null) {
                                bean.ingredientList = ArrayList()
                                list.add(bean)
                            }
                            bean.ingredientList.add(ing.metaId)
                        }
                    }
                }
            }
        }
        val api = DataAccessFactory.getDataAccess()
        val cacheRequest = DataAccessFactory.newCacheRequest(apiRequest)
        val stub: IMealPlannerApiFutured = apiRequest.getStub(IMealPlannerApiFutured::class.java)
        // The add call and the three reads go out on the same request when doIt runs. The reads
        // use CacheControl.NETWORK rather than a cache policy.
        stub.addtolist(list, category?.metaId)
        api.getTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        api.getListOfTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        api.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        // The success path touches views, so it hops to the UI thread.
        cacheRequest.addCallback({
            runOnUiThread{
                showAdded(false)
            }
        },{
            GlobalExceptionHandler.get().handleException(thiz, it, true)
        }
        )
        cacheRequest.doIt()
    }

    /**
     * Turns the spinner back into a button with a check icon and a result label, tints it green or
     * red, and closes the screen 1 s later.
     */
    private fun showAdded(isError: Boolean = false){
        mBinding.progressBar.fadeOut(500)
        mBinding.fabAddToShopping.setIconResource(R.drawable.common_check_24dp)
        mBinding.fabAddToShopping.text = getString(if(isError) R.string.common_error else R.string.mealplanner_added_to_list)
        mBinding.fabAddToShopping.extend()
        mBinding.fabAddToShopping.setElevationInDp(2)
        mBinding.fabAddToShopping.animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, if(isError) R.color.common_red else R.color.draladex_green))
        Handler().postDelayed({
            this.finish()
        }, 1000)
    }

    /**
     * Registers six reads on one cache request. The callback reads each result's current value and
     * builds the lists.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val apiRequest = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(apiRequest)
        val api = DataAccessFactory.getDataAccess()

        val meals: CacheResultList<DishBean, List<DishBean>> = api.getMealPlannerDishList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val settingsF = api.getMealPlannerSettings(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)

        // Task lists are always fetched from the network, while the other reads may come from
        // cache.
        val listTaskListF = api.getListOfTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        val recipes = api.getMealPlannerRecipeList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val external = api.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)

        val loggedAccount = api.getLoggedAccount(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)

        cacheRequest.addCallback({
            mLoggedAccount = loggedAccount.current
            // Must be assigned before addToShoppingFromDates and addDishIngredientsToList run
            // below, since both read settings.
            settings = settingsF.current

            // Cleared so that a reload does not duplicate dishes or rows.
            fizDished.clear()
            ingredients.clear()
            for (recipe in recipes.current) {
                if (recipe.ingredientsList != null && !recipe.ingredientsList.isEmpty()) {
                    recipeIngredientsByMetaID[recipe.metaId] = recipe.ingredientsList
                }
                recipeById[recipe.metaId] = recipe
            }
            // External recipes are stored after the user's own, so an external recipe with the
            // same metaId replaces it in both maps.
            for (recipe in external.current) {
                if (recipe.ingredientsList != null && !recipe.ingredientsList.isEmpty()) {
                    recipeIngredientsByMetaID[recipe.metaId] = recipe.ingredientsList
                }
                recipeById[recipe.metaId] = recipe
            }
            for (tl in listTaskListF.current) {
                taskCategories.add(tl)
            }
            if (dateFrom != null && dateTo != null) {
                this@AddToShoppingActivity.addToShoppingFromDates(dateFrom!!, dateTo!!, meals)
            }

            // The built dish has no date, so its rows get empty date and meal-type labels.
            if (recipeId != null) {
                val fizDish = DishBean()
                fizDish.recipeId = recipeId
                fizDish.metaId = recipeId
                fizDish.name = recipeById[recipeId]?.name
                addDishIngredientsToList(fizDish)
            }

            notifyDataLoaded()
        }, {
            onLoadDataException(it)
        })
        cacheRequest.doIt()
    }

    /**
     * The dates are compared as "yyyy-MM-dd" strings, whose text order matches date order. Only
     * dishes strictly before the start or strictly after the end are dropped, so both ends are
     * inclusive.
     */
    private fun addToShoppingFromDates(startDate: String, endDate: String, meals: CacheResultList<DishBean, List<DishBean>>) {
        // An empty "type" extra keeps every meal type. Otherwise only dishes whose type name
        // equals it are kept.
        val type = intent.extras!!.getString("type", "")
        // Keep only the dishes inside the date range (and of the requested meal type, if any)
        val dishesFiltered =
            meals.current.filterNot {
                if (type.isEmpty()) {
                    it.date.compareTo(startDate) < 0 ||
                            it.date.compareTo(endDate) > 0
                } else {
                    it.date.compareTo(startDate) < 0 ||
                            it.date.compareTo(endDate) > 0 ||
                            it.type.name != type
                }
            }
        for (dish in dishesFiltered) {
            addDishIngredientsToList(dish)
        }
        // Sorts by dish name, then ingredient name. It then keeps the first row for each
        // ingredient id and dish id pair. The same ingredient added twice for one dish collapses
        // to one row, while the same ingredient in two dishes stays as two rows.
        val sorted = ingredients.sortedWith(compareBy({ it.dish.name }, { it.name }))
        val ids = HashSet<String?>()
        val filtered = sorted.filter { ids.add(it.metaId.toString() + it.dish.metaId) }
        ingredients.clear()
        ingredients.addAll(filtered)
    }

    /**
     * Records the dish in fizDished and adds its rows. With a stored ingredient list, each
     * ingredient becomes a row with the isaDish flag false. Otherwise the dish itself becomes one
     * row with the flag true and an empty unit.
     */
    private fun addDishIngredientsToList(dish: DishBean) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
        val date = if(dish.date == null) null else dateFormat.parse(dish.date)
        fizDished.add(dish)
        val list = recipeIngredientsByMetaID[dish.recipeId]
        if (list != null) {
            for (ingredient in list) {
                ingredients.add(
                    IngredientToList(
                        ingredient.metaId,
                        true,
                        false,
                        ingredient.name,
                        1,
                        ingredient.unit,
                        if(date == null) "" else DateUtils.formatDateTime(this, date.time, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE) ?: "",
                        if (date == null) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(dish.type.name).getNameForType(thiz, settings) ?: "",
                        dish))
            }
        } else {
            ingredients.add(
                IngredientToList(
                    dish.metaId,
                    true,
                    true,
                    dish.name,
                    1,
                    "",
                    if(date == null) "" else DateUtils.formatDateTime(this, date.time, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE) ?: "",
                    if (date == null) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(dish.type.name).getNameForType(thiz, settings) ?: "",
                    dish))
        }
    }


    /**
     * Keeps a category the user already picked. Otherwise it takes the settings' default list,
     * then the first system shopping list, and leaves it null when neither exists.
     */
    override fun onDataLoaded() {
        if (category == null) {
            category = taskCategories.firstOrNull { item -> item.metaId == settings.defaultAddMealToListId }
            if (category == null) {
                category = taskCategories.firstOrNull { item -> item.systemId != null && item.taskListType == TaskListTypeEnum.SHOPPING_LIST }
            }
        }
        mBinding.selectedTaskListName = category?.getNameOrSystemName(thiz)
        if (category != null) {
            mBinding.iconList.setColorFilter(category!!.getIconColorOrSystemIconColor(thiz))
        }
        var adapter: RecyclerView.Adapter<*>

            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
            // Group the ingredients by the dish they come from
            val grouped = ingredients.groupBy {
                val date = if(it.dish.date == null) null else dateFormat.parse(it.dish.date)
                 IngredientToList(
                     it.dish.metaId,
                     true,
                     it.isaDish,
                     it.dish.name,
                     1,
                     "",
                     if(date == null) "" else DateUtils.formatDateTime(this, date.time, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE) ?: "",
                     if (date == null) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(it.dish.type.name).getNameForType(thiz, settings) ?: "",
                     it.dish)
            }
            val listFinal = arrayListOf<GroupedDish>()
            for (it in grouped) {
                listFinal.add(GroupedDish(it.key, it.value))
            }
            // With exactly one group, a flat list is shown without headers. With zero or several
            // groups, the grouped adapter is used, and zero groups leads to the empty screen
            // below.
            if(grouped.keys.size ==1){
                adapter = ShoppingListAdapter(ingredients, uncheckedIds)
            }else{
                adapter = ShoppingListGroupedAdapter(listFinal, uncheckedIds, closedGroupsIds)
            }

        mBinding.recycler.adapter = adapter

        if (mBinding.recycler.adapter!!.itemCount == 0) {
            mBinding.emptyScreen.visibility = View.VISIBLE
        } else {
            mBinding.emptyScreen.visibility = View.GONE
        }

        // Refreshes the count and the date labels. The date labels pick up any dates chosen in the
        // pickers since the last load.
        setCounters()
        setDates()
    }

    fun setDates() {
        dateFrom?.let { formatter.parse(it) }?.let { date ->
            mBinding.setDateStart(DateUtils.formatDateTime(
                thiz,
                date.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
            ))
        }
        dateTo?.let { formatter.parse(it) }?.let { date ->
            mBinding.setDateEnd(DateUtils.formatDateTime(
                thiz,
                date.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
            ))
        }
    }

    /**
     * Counts the checked rows. With none, the badge and the send button are hidden. Example: with
     * 3 checked rows, the plural string gets quantity 3 and the badge shows "3".
     */
    fun setCounters() {
        var c = 0
        ingredients.forEach {
            if(ShoppingListAdapter.isChecked(it, uncheckedIds)){
                c++
            }
        }
        if ( c == 0) {
            mBinding.conCount.visibility = View.GONE
            mBinding.fabAddToShopping.visibility = View.GONE
        } else {
            mBinding.conCount.visibility =  View.VISIBLE
            mBinding.fabAddToShopping.visibility =  View.VISIBLE
        }
        mBinding.fabAddToShopping.text = resources.getQuantityString(R.plurals.mealplanner_add_these_items, c, c)
        mBinding.txtCount.text = c.toString()
    }

    /**
     * A category result updates only the icon and name. A date result stores only the new string,
     * and the labels change when setDates next runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CATEGORY) {
            if (resultCode == Activity.RESULT_OK) {
                this.category = data?.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY) as ITaskList
                GlideApp.with(thiz).load(category?.getIconOrSystemIcon(thiz)).into(mBinding.iconList)
                mBinding.selectedTaskListName = category?.getNameOrSystemName(thiz)
            }

        }
        else if (requestCode == REQUEST_START_DATE) {
            if (data != null) {
                val strDate = data.getStringExtra("date")
                if (strDate != null) {
                    dateFrom = strDate!!
                }
            }
        } else if (requestCode == REQUEST_END_DATE) {
            if (data != null) {
                val strDate = data.getStringExtra("date")
                if (strDate != null) {
                    dateTo = strDate
                }
            }
        }
    }

    /**
     * Public request codes for the two date pickers.
     */
    companion object {
        const val REQUEST_START_DATE = 123
        const val REQUEST_END_DATE = 124
    }

    /**
     * One header row with the rows grouped under it, built from the groupBy in onDataLoaded.
     */
    data class GroupedDish(
        val dish: IngredientToList,
        val listIngredientToList: List<IngredientToList>
    )
}
