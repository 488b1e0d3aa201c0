/*
 * Shows one task list and carries out the actions on it. The list comes from the starting intent.
 * onLoadData refreshes it in one request, together with the tasks, profiles, recipes, dishes and
 * categories. The results are kept in fields that the task list fragment reads back through the
 * TaskCallbacks getters. Adding, completing and deleting tasks, and changing the sorting, each
 * send their own request and then reload from the cache. Where tasks change, the tasks widget is
 * refreshed too. The fragment is looked up, or created on first use, and handed the latest
 * profiles on every access.
 */
package com.draladex.app.task.list

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.appwidget.TasksWidgetProvider
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.task.TaskSortingEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import java.util.Locale

/**
 * One list: its tasks, the field to add one (with suggestions from the completed ones), and the
 * list's sorting, history, categories and settings.
 */
class TaskListActivity : DataActivity(), TaskCallbacks, TaskAutoCompleteAdapter.TaskAutoCompleteAdapterInterface {

    /**
     * Who sees the list, as the screens that open it tell.
     */
    enum class SharingStatus { PRIVATE, TO_ALL, SPECIFIED_MEMBERS }

    /**
     * After each load, this is replaced by the loaded copy of the list with the same id, so the
     * title, menus and sorting follow its latest state.
     */
    private lateinit var mCategory: ITaskList
    /**
     * Null until the first load. It holds every task the family scope returns, which is why the
     * sort menu filters it by this list's id.
     */
    private var mTaskList: List<TaskBeanCalculated>? = null
    private var mProfileMap: Map<MetaId, IProfile>? = null
    private var mTaskCategories: List<TaskCategoryBean>? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private lateinit var mEdtNewItem: EditText

    /**
     * Creates the fragment only when conList holds none. It commits with
     * commitNowAllowingStateLoss, so the next lookup finds it at once. Profiles are pushed on
     * every access, so the fragment gets them after each load.
     */
    private val mTaskListFragment: TaskListFragment
        get() {
            var fragment = supportFragmentManager.findFragmentById(R.id.conList) as TaskListFragment?
            if (fragment == null) {
                fragment = TaskListFragment.newInstance(thiz, mCategory, 0, 0)
                supportFragmentManager.beginTransaction().add(R.id.conList, fragment, TaskListFragment::class.java.name).commitNowAllowingStateLoss()
            }
            fragment.setProfiles(mProfileMap)
            return fragment
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which may already load data.
        mCategory = intent.getSerializableExtra(CATEGORY_EXTRA) as ITaskList
        super.onCreate(savedInstanceState)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.task_list_activity)
        // The title first comes from the intent's copy; onDataLoaded sets it again from the loaded
        // list.
        title = mCategory.getNameOrSystemName(thiz)
        mEdtNewItem = findViewById(R.id.edtNewItem)
        mEdtNewItem.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each change to the text asks the fragment for suggestions matching what was typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mTaskListFragment.showSuggestions(s.toString(), this@TaskListActivity)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        mEdtNewItem.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) addItem(mEdtNewItem.text.toString(), null)
            // Returning false leaves the editor action to its default handling as well. Both this
            // action and the add button go through addItem, which ignores blank text.
            false
        }
        findViewById<View>(R.id.btnAddItem).setOnClickListener { addItem(mEdtNewItem.text.toString(), null) }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val familyScope = MultiFamilyManager.get().familyScope
        // A list created on this device may still carry its client-side id.
        dataAccess.getServerKeyFromClientModifId<ITaskList>(mCategory.metaId.toString())?.let { mCategory = it.current as ITaskList }
        // All six reads are queued on the same request and read back in its callback below.
        val lists = dataAccess.getListOfTaskList(request, cacheControl, familyScope)
        val tasks = dataAccess.getTaskList(request, cacheControl, familyScope)
        val profileMap = dataAccess.getProfileMap(request, cacheControl)
        val recipes = dataAccess.getMealPlannerRecipeList(request, cacheControl, familyScope)
        val dishes = dataAccess.getMealPlannerDishList(request, cacheControl, familyScope)
        // The categories depend on the list's type and the device language code, for example "fr"
        // on a device set to French.
        val categories = dataAccess.getTaskCategoriesList(request, cacheControl, familyScope, mCategory.taskListType, Locale.getDefault().language)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                // If the loaded lists contain this list's id, that copy replaces mCategory.
                // Otherwise the previous copy stays.
                lists.current?.firstOrNull { it.metaId == mCategory.metaId }?.let { mCategory = it }
                // Each task is wrapped in a TaskBeanCalculated. A null result leaves mTaskList
                // null.
                mTaskList = tasks.current?.map { TaskBeanCalculated(it) }
                mProfileMap = profileMap.current
                mTaskCategories = categories.current
                // Recipes and dishes are indexed by metaId. With duplicate ids, the last one wins.
                mRecipesMap = recipes.current?.associateBy { it.metaId }
                mDishesMap = dishes.current?.associateBy { it.metaId }
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.addObserver(this)
        request.doIt()
    }

    override fun onDataLoaded() {
        title = mCategory.getNameOrSystemName(thiz)
        // Asks the fragment to reload from the cache only. The menu is then invalidated so that
        // the visibility of the categories and edit items follows the loaded list.
        mTaskListFragment.requestLoadData(CacheControl.CACHE)
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_list_activity, menu)
        // Categories are offered only on shopping lists.
        menu.findItem(R.id.action_categories).isVisible = mCategory.taskListType == TaskListTypeEnum.SHOPPING_LIST
        // The intent's flag wins. When it is absent, a non-system list counts as editable.
        menu.findItem(R.id.action_edit_list).isVisible = intent.getBooleanExtra(CATEGORY_IS_EDITABLE, mCategory.systemId == null)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sort -> {
                // Keeps only this list's tasks. The dialog is told the current main sorting
                // (custom when unset) and whether any of the tasks has a refId or a due date.
                val tasks = mTaskList?.filter { it.task.taskListId == mCategory.metaId }.orEmpty()
                TaskListSortDialog(thiz, true, mCategory.taskSorting?.mainSorting ?: TaskSortingEnum.custom,
                        tasks.any { it.task.refId != null }, tasks.any { it.isWithDueDate }) { onSortingSelected(it) }.show()
            }
            R.id.action_history -> startActivity(Intent(thiz, ListHistoryActivity::class.java).putExtra(CATEGORY_EXTRA, mCategory as Serializable))
            R.id.action_categories -> startActivity(Intent(thiz, TaskCategoriesManagementActivity::class.java)
                    .putExtra("taskListId", mCategory.metaId).putExtra("taskListType", mCategory.taskListType))
            // The dialog's callback reloads the data from the cache.
            R.id.action_edit_list -> CategoryCreateDialog.display(supportFragmentManager, mCategory) { requestLoadData(CacheControl.CACHE) }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items return true so the menu stops there.
        return true
    }

    /**
     * The same type picked again turns the order around.
     */
    private fun onSortingSelected(sorting: TaskSortingEnum) {
        val current = mCategory.taskSorting
        // Example: with main sorting A and no reverse, picking A sends reverse true. Picking A
        // again while reversed sends false. Picking any other type sends false.
        val reverse = current?.mainSorting == sorting && current.isReverse != true
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskListSortingUpdate(request, MultiFamilyManager.get().familyScope, mCategory.metaId, sorting, reverse)
        // The lists are also read from the network in the same request, so the reload in the
        // callback can pick up the new sorting.
        dataAccess.getListOfTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        RequestWithDialog.getBuilder().messageFail(R.string.common_failToast).callback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                requestLoadData(CacheControl.CACHE)
            }

            // On failure, the dialog shows its fail message and nothing else is done.
            override fun onException(exception: Exception) {}
        }).build().doIt(thiz, request)
    }

    /**
     * Adds an item with the given text, in the given category of the list when one is given.
     */
    private fun addItem(text: String, taskCategoryId: MetaId?) {
        // Blank text, such as spaces only, adds nothing. Otherwise the text is trimmed before it
        // is sent, with the signed-in account as the creator.
        if (text.isBlank()) return
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCreate(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(thiz).loggedAccountId,
                text.trim(), mCategory.metaId, taskCategoryId)
        // The server makes the task: the tasks are read again in the same request.
        dataAccess.getTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        // The field is cleared as soon as the request is built, before the server answers.
        mEdtNewItem.setText("")
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                TasksWidgetProvider.Refresh.refreshWidget(thiz, -1, MultiFamilyManager.get().familyScope)
                // After the server change, the widget for this family scope is refreshed and the
                // data is reloaded from the cache.
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    override fun onAutocompleteItemClicked(item: String, taskCategory: TaskCategoryBean?) {
        addItem(item, taskCategory?.metaId)
    }

    override fun getCurrentCategory(): ITaskList = mCategory

    /**
     * A null isCompletedHidden counts as showing every task.
     */
    override fun getShowEveryTasks(): Boolean = mCategory.isCompletedHidden != true

    override fun isCategoriesShown(): Boolean =
            mCategory.taskListType == TaskListTypeEnum.SHOPPING_LIST && mCategory.isTaskCategoriesHidden != true

    override fun getTaskCategoriesById(): HashMap<MetaId, TaskCategoryBean> =
            HashMap(mTaskCategories.orEmpty().associateBy { it.metaId })

    override fun getTaskList(): List<TaskBeanCalculated>? = mTaskList

    override fun getRecipeBeanMap(): Map<MetaId, RecipeBean>? = mRecipesMap

    override fun getDishBeanMap(): Map<MetaId, DishBean>? = mDishesMap

    override fun itemTextClicked(item: TaskAdapter.TaskItemViewModel?) {
        // A row without a task does nothing. Otherwise the keyboard is hidden and the task detail
        // opens for a result.
        val task = item?.task?.task ?: return
        KeyboardUtil.hideKeyboard(thiz)
        val intent = Intent(thiz, TaskDetailActivity::class.java)
        IntentUtil.setId(intent, task)
        intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, mCategory.metaId as Serializable)
        startActivityForResult(intent, TaskListHistoryFragment.TASK_EDITED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the detail started with TASK_EDITED reloads, whatever the result code.
        if (requestCode == TaskListHistoryFragment.TASK_EDITED) requestLoadData(CacheControl.CACHE)
    }

    override fun itemDelete(taskToDelete: TaskBean) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // Deletes the one task by id. RequestWithDialog then runs the request with progress,
        // success and failure messages, and the callback refreshes the widget and reloads.
        DataAccessFactory.getDataAccess().tasksDelete(request, MultiFamilyManager.get().familyScope, arrayOf(taskToDelete.metaId))
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.task_detail_deleting)
                .messageSuccess(R.string.task_detail_delete_success)
                .messageFail(R.string.common_failToast)
                .callback(object : IFutureCallback<Boolean?> {
                    override fun onResult(data: Boolean?) {
                        TasksWidgetProvider.Refresh.refreshWidget(thiz, -1, MultiFamilyManager.get().familyScope)
                        requestLoadData(CacheControl.CACHE)
                    }

                    override fun onException(exception: Exception) {
                        onLoadDataException(exception)
                    }
                }).build().doIt(thiz, request)
    }

    override fun setComplete(task: TaskBean, complete: Boolean, hideKeyBoard: Boolean) {
        if (hideKeyBoard) KeyboardUtil.hideKeyboard(thiz)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // Marks the task complete or not complete without a dialog. On success, the widget is
        // refreshed and the data is reloaded from the cache.
        DataAccessFactory.getDataAccess().taskMarkComplete(request, task.metaId, complete, MultiFamilyManager.get().familyScope)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                TasksWidgetProvider.Refresh.refreshWidget(thiz, -1, MultiFamilyManager.get().familyScope)
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    companion object {
        private val PREFIX = TaskListActivity::class.java.name + "."

        /**
         * PREFIX already ends with ".", so the keys hold two dots, as ListHistoryActivity reads them.
         */
        @JvmField
        val CATEGORY_EXTRA = PREFIX + ".CATEGORY_NAME"
        @JvmField
        val CATEGORY_IS_EDITABLE = PREFIX + ".CATEGORY_IS_EDITABLE"
        @JvmField
        val CATEGORY_SHARED_STATUS_EXTRA = PREFIX + ".CATEGORY_SHARED_STATUS"
        @JvmField
        val CATEGORY_METAID_EXTRA = PREFIX + ".CATEGORY_METAID"
    }
}
