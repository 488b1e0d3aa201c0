/*
 * Shows the tasks of one task list, taken from the launching intent, as a history screen whose
 * fragment lets the user select tasks and whose button submits them. onCreate reads the list
 * before the base activity starts. onLoadData batches many cache and network reads into one
 * request. Its callback fills the fields and then calls notifyDataLoaded, and onDataLoaded asks
 * the fragment to reload. The fragment reads the data back through the TaskHistoryCallbacks
 * getters, so those fields must be set before it reloads. Delete and submit each build their own
 * request and refresh the tasks widget.
 */
package com.draladex.app.task.list

import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.appwidget.TasksWidgetProvider
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.ActivityListHistoryBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.HashMap
import java.util.Locale

class ListHistoryActivity : DataActivity(), TaskHistoryCallbacks {

    /**
     * Set in the load callback; getTaskCategoriesById dereferences it with !!, so that method must
     * not run before the first load completes.
     */
    private var taskCategories: List<TaskCategoryBean>? = null
    private var mFamilyId: String? = null
    /**
     * Profiles keyed by MetaId. onDataLoaded looks shared members up here using account-type ids,
     * and the fragment getter passes this map to the fragment on every access.
     */
    private var mProfileMap: Map<MetaId, IProfile>? = null
    /**
     * Assigned in onCreate from the intent. onLoadData may replace it with the server-side version
     * of the same list.
     */
    private lateinit var mCategory: ITaskList
    private var mTaskList: List<TaskBeanCalculated>? = null
    private var mFamily: IExtendedFamily? = null
    private var mLoggedAccount: IAccount? = null
    private var mIsAdmin: Boolean = false
    private var mIMThreadsAndMessages: IMThreadsAndMessages? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private val PREFIX = TaskListActivity::class.java.name + "."
    /**
     * PREFIX already ends with ".", so the key holds two dots:
     * "com.draladex.app.task.list.TaskListActivity..CATEGORY_NAME". Callers must build the
     * intent with this exact string, which getCATEGORY_EXTRA exposes.
     */
    private val CATEGORY_EXTRA = PREFIX + ".CATEGORY_NAME"

    fun getCATEGORY_EXTRA(): String {
        return CATEGORY_EXTRA
    }

    /**
     * Both fields are refreshed from mCategory each time mTaskListFragment is read.
     */
    private var mShowEveryTask = true
    private var mCreatorAccountId: Long? = null

    /**
     * Each onDataLoaded run appends one entry per shared member id; a profile absent from
     * mProfileMap is added as null.
     */
    private val mSharedMembers = mutableListOf<IProfile?>()

    /**
     * The first read reuses a fragment already in R.id.conList, such as one the FragmentManager
     * restored, and otherwise creates one; it is then cached in the backing field.
     */
    private var mTaskListFragment: TaskListHistoryFragment? = null
        get() {
            if (field == null) {

                var taskListFragment: TaskListHistoryFragment? = this.supportFragmentManager.findFragmentById(R.id.conList) as TaskListHistoryFragment?
                if (taskListFragment == null) {
                    taskListFragment = TaskListHistoryFragment.newInstance(thiz, mCategory, 0, 0)
                }
                // The isAdded check keeps a fragment found in the container from being added
                // twice; commitAllowingStateLoss lets the add go through even after the activity
                // state was saved.
                if (!taskListFragment.isAdded) {
                    this.supportFragmentManager.beginTransaction().add(R.id.conList, taskListFragment, TaskListFragment::class.java.name).commitAllowingStateLoss()
                }
                field = taskListFragment
            }
            // These lines run on every access, not only on creation, so the fields and the
            // fragment's profiles follow the current mCategory and mProfileMap.
            mShowEveryTask = !mCategory.isCompletedHidden
            mCreatorAccountId = mCategory.accountId
            field?.setProfiles(mProfileMap)

            return field

        }
    private lateinit var binding: ActivityListHistoryBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(thiz, R.layout.activity_list_history)

        // The button submits the selected tasks through internalSetComplete, which then closes the
        // screen.
        binding.btnAddItems.setOnClickListener { v -> internalSetComplete() }

        // Replaces the up arrow with a close icon; SRC_ATOP keeps the icon's shape and paints it
        // in the actionBar_uparrow color.
        val d = BitmapUtil.getDrawable(resources, R.drawable.common_close_24dp, null)
        d.setColorFilter(ResourcesCompat.getColor(resources, R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(d)
    }


    private fun onDelete(task : TaskBean) {

        // The delete and the two NETWORK reads share one request, so the lists are fetched again
        // in the same batch as the deletion.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.tasksDelete(request, MultiFamilyManager.get().familyScope, arrayOf(task.metaId))
        dataAccess.getListOfTaskList(request, CacheControl.NETWORK,  MultiFamilyManager.get().familyScope)
        dataAccess.getTaskList(request, CacheControl.NETWORK,  MultiFamilyManager.get().familyScope)

        // RequestWithDialog shows the ongoing, success or failure message around the request run.
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.task_detail_deleting)
            .messageSuccess(R.string.task_detail_delete_success)
            .messageFail(R.string.common_failToast)
            .callback(object : IFutureCallback<Boolean?>{
                override fun onResult(data: Boolean?) {
                    // On success the widget, the caller (through RESULT_OK) and this screen all
                    // pick up the change; the reload uses CACHE, which the NETWORK reads above
                    // have just refreshed.
                    TasksWidgetProvider.Refresh.refreshWidget(
                        thiz,
                        -1,
                        MultiFamilyManager.get().familyScope
                    )
                    this@ListHistoryActivity.setResult(RESULT_OK)
                    this@ListHistoryActivity.requestLoadData(CacheControl.CACHE)
                }
                override fun onException(exception: Exception) {
                    this@ListHistoryActivity.onLoadDataException(exception)
                }
            }).build().doIt(
                thiz,
                request
            )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so mCategory is set before anything the base class runs from
        // onCreate. A missing extra makes this non-null cast throw.
        mCategory = intent.getSerializableExtra(CATEGORY_EXTRA) as ITaskList
        super.onCreate(savedInstanceState)
    }

    /**
     * Caches the family scope on its first call. Later scope changes in MultiFamilyManager are not
     * seen by callers of this method, whereas onDelete and the categories query read familyScope
     * directly.
     */
    protected fun getFamilyId(): String? {
        if (mFamilyId == null) {
            mFamilyId = MultiFamilyManager.get().familyScope
        }
        return mFamilyId
    }

    /**
     * Every read is queued on one request and returns a holder whose current value is read only
     * inside the callback after doIt. The task list always uses CACHE_AND_NETWORK_IF_STALE; the
     * other reads follow the cacheControl argument.
     */
    override fun onLoadData(cacheControl: CacheControl) {

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        // The category may still carry a client-side id: replace it with the server's version if one exists
        val newCategory = dataAccess.getServerKeyFromClientModifId<ITaskList>(mCategory.metaId.toString())
        if (newCategory != null) {
                mCategory = newCategory.current as ITaskList
                Log.d("starting loading for server translated category=" + mCategory.metaId)
        } else {
            Log.d("starting loading for TaskListActivity normal=" + mCategory.metaId)
        }
        val familyTasks = dataAccess.getTaskList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, getFamilyId())
        val profileMap = dataAccess.getProfileMap(request, cacheControl)
        val family = dataAccess.getExtendedFamilyList(request, cacheControl)
        val loggedAccount = dataAccess.getLoggedAccount(request, cacheControl)
        val adminRight = dataAccess.getLoggedAdminRight(request, cacheControl)
        val imThreadsAndMessages = dataAccess.getIMThreadsAndMessages(request, cacheControl)
        val recipeBeanList = dataAccess.getMealPlannerRecipeList(request, cacheControl, getFamilyId())
        val dishBeanList = dataAccess.getMealPlannerDishList(request, cacheControl, getFamilyId())
        val familyScope = MultiFamilyManager.get().familyScope
        // Categories are requested in the device language, for example "fr" under a French locale.
        val taskCategoriesList  = dataAccess.getTaskCategoriesList(request, cacheControl, familyScope, mCategory.taskListType, Locale.getDefault().language)

        request.addCallback(object : IFutureCallback<Boolean?>{
            override fun onResult(data: Boolean?) {

                taskCategories = taskCategoriesList.current

                // Keep only the tasks belonging to this list
                val allTaskList = familyTasks.current
                // Example: if the family has tasks in lists A and B and mCategory is A, only A's
                // tasks are kept, each wrapped in a TaskBeanCalculated.
                val filteredTaskList = allTaskList.filter {task -> task.taskListId==mCategory.metaId }
                this@ListHistoryActivity.mTaskList = filteredTaskList.map{ task -> TaskBeanCalculated(task)}
                mProfileMap = profileMap.current
                mFamily = FamilyUtil.getCurrentExtendedFamily(family.current)
                mLoggedAccount = loggedAccount.current
                mIsAdmin = FamilyAdminRightEnum.isAdmin(adminRight.current)
                mIMThreadsAndMessages = imThreadsAndMessages.current
                val dishBeans = dishBeanList.current
                val recipeBeans = recipeBeanList.current

                // Dishes and recipes are indexed by metaId; if two beans share an id, the later
                // one wins.
                val dishBeanMap: MutableMap<MetaId, DishBean> = HashMap()
                dishBeans.forEach { dishBean: DishBean -> dishBeanMap[dishBean.metaId] = dishBean }
                mDishesMap = dishBeanMap
                val recipeBeanMap: MutableMap<MetaId, RecipeBean> = HashMap()
                recipeBeans.forEach { recipeBean: RecipeBean -> recipeBeanMap[recipeBean.metaId] = recipeBean }

                mRecipesMap = recipeBeanMap

                // This is called only after every field above is set, so the getters used by the
                // fragment see complete data.
                notifyDataLoaded()
            }
            override fun onException(exception: Exception) {
                this@ListHistoryActivity.onLoadDataException(exception)
            }
        })
        request.addObserver(this)
        request.doIt()
    }

    override fun onDataLoaded() {
        // Each shared member id is wrapped as an account MetaId; mProfileMap must already be
        // loaded or the !! throws.
        for (accountId in mCategory.sharedMemberIds.orEmpty()) {
            mSharedMembers.add(mProfileMap!![MetaId(MetaIdTypeEnum.account, accountId)])
        }
        // Going through the getter creates or attaches the fragment on the first load and passes
        // it fresh profiles before it reloads from cache.
        mTaskListFragment?.requestLoadData(CacheControl.CACHE)
    }

    override fun getTaskList() : List<TaskBeanCalculated>?  {
        return mTaskList
    }

    private fun internalSetComplete() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        // Each selected task gets false on the server (the write-back marks it in the cache), with
        // the logged account stamped as last author. mLoggedAccount must already be loaded.
        val current = mTaskListFragment
        // With no fragment or no selection, the request carries no writes but still runs, and the
        // screen still closes.
        if (current !=null) {
            val selected = current.selectedItems
            if (selected !=null) {
                selected.forEach { taskBean: TaskBeanCalculated ->
                    val toComplete = taskBean.task
                    toComplete.setLastActionAuthor(mLoggedAccount!!.accountId)
                    dataAccess.taskMarkComplete(request, taskBean.task.metaId, false, getFamilyId())
                }
            }
        }
        // doIt is called without a callback, and finish follows at once, so the screen closes
        // without waiting for the server's answer.
        request.doIt()
        TasksWidgetProvider.Refresh.refreshWidget(
            thiz,
            -1,
            MultiFamilyManager.get().familyScope
        )

        finish()
    }

    override fun itemDelete(task: TaskBean) {
        onDelete(task)
    }

    /**
     * The task and flag arguments are ignored. The button is shown when at least one task is
     * selected and hidden when none are.
     */
    override fun setComplete(task: TaskBean, complete: Boolean, hideKeyBoard: Boolean) {
        val current = this.mTaskListFragment
        val selected = current?.selectedItems
        if (selected != null && !selected.isEmpty()) {
            binding.btnAddItems.show()
        } else {
            binding.btnAddItems.hide()
        }
    }

    override fun getDishBeanMap(): Map<MetaId, DishBean> {
        // Holds a value only after the first load; before that the !! throws.
        return mDishesMap!!
    }

    override fun getTaskCategoriesById(): HashMap<MetaId, TaskCategoryBean> {
        val resultMap: HashMap<MetaId, TaskCategoryBean> = HashMap();
        // A new map is built on each call, keyed by category metaId.
        taskCategories!!.forEach{taskCategoryBean ->  resultMap[taskCategoryBean.metaId]=taskCategoryBean }
        return resultMap
    }


    override fun isCategoriesShown(): Boolean {
        // Only shopping lists can show categories, and only when the list does not hide them;
        // every other list type returns false.
        return if (mCategory.taskListType == TaskListTypeEnum.SHOPPING_LIST)
            !mCategory.isTaskCategoriesHidden
        else false
    }

    /**
     * Stays null until the first load callback sets it.
     */
    override fun getRecipeBeanMap(): Map<MetaId, RecipeBean>? {
        return mRecipesMap
    }


}
