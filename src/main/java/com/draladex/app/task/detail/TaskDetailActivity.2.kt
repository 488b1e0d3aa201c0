package com.draladex.app.task.detail

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    class TaskViewModel : ViewModel() {
        var originalTask: TaskBean? = null
    }

    private lateinit var mBinding: TaskDetailBinding

    private var repeatingTasksRightFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM
    private var comesFromNotification: Boolean = false
    private var taskcategList: List<TaskCategoryBean>? = null
    private var newTaskCategory: MetaId? = null

    private var mListOfTaskList: List<ITaskList>? = null
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null

    private var mTaskListMetaId: MetaId? = null
    private var mCalendarFirstDayOfWeek: Int = -1

    private var mTaskObject: TaskViewModel? = null

    override fun retrieveObject(access: DataAccess, request: CacheRequest, cc: CacheControl): CacheResult<TaskBean>? {
        val apiRequest = DataAccessFactory.getClientRequestFromCacheRequest(request)
        if (comesFromNotification) {
            // Opening from a notification counts as a click on the LIST section, and the launchpad
            // is then refetched from the network.
            apiRequest.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.LIST, Date())
            access.getLaunchpad(request, null, CacheControl.NETWORK)
        }
        val accountState = access.getAccountState(request, cc)
        val mealPlannerRecipeList = access.getMealPlannerRecipeList(request, cc, MultiFamilyManager.get().familyScope)
        val mealPlannerDishList = access.getMealPlannerDishList(request, cc, MultiFamilyManager.get().familyScope)
        val listList = access.getListOfTaskList(request, cc, MultiFamilyManager.get().familyScope)
        val settingsPerFamily = access.getSettingsPerFamily(request, cc, MultiFamilyManager.get().familyScope)

        // Once the first batch is loaded, fetch the categories matching the current list type
        val categoryRequest: CacheRequest = request.setNestedRequest { cacheControl ->
            repeatingTasksRightFlag = accountState.current!!.premium.recurringTask
            val mealPlannerDishes = mealPlannerDishList.current
            val mealPlannerRecipes = mealPlannerRecipeList.current
            mListOfTaskList = listList.current
            val dishesMap = HashMap<MetaId, DishBean>()
            // Keyed by metaId; if two dishes share an id, the later one replaces the earlier.
            mealPlannerDishes.forEach {
                dishesMap.put(it.metaId, it)
            }
            mDishesMap = dishesMap
            val recipesMap = HashMap<MetaId, RecipeBean>()
            mealPlannerRecipes.forEach {
                recipesMap.put(it.metaId, it)
            }
            mRecipesMap = recipesMap
            // Stays null when mTaskListMetaId matches no loaded list, in which case categories are
            // not fetched and taskcategList keeps its previous value.
            val optType: TaskListTypeEnum? = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }?.taskListType

            val tasklistCategRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            access.getListOfTaskList(tasklistCategRequest, cacheControl, MultiFamilyManager.get().familyScope)
            optType?.let {
                val taskListsCategory = access.getTaskCategoriesList(tasklistCategRequest, cc, MultiFamilyManager.get().familyScope, it, Locale.getDefault().language)
                tasklistCategRequest.onResult { taskcategList = taskListsCategory.current as List<TaskCategoryBean>? }
            }

            val calendar = Calendar.getInstance()
            val settings = settingsPerFamily.current as ISettingsPerFamily
            // Holds -1 until this nested step has run.
            mCalendarFirstDayOfWeek = calendar.setFirstDayOfWeekFromSettings(settings).firstDayOfWeek

            tasklistCategRequest.addObserver(this)
            return@setNestedRequest tasklistCategRequest
        }
        // The screen is notified only for a non-null result.
        categoryRequest.onResult {
            if (it != null) {
                notifyDataLoaded()
            }
        }
        categoryRequest.onException {
            onLoadDataException(it)
        }
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onException(exc: Exception) {
                onLoadDataException(exc)
            }

            override fun onResult(result: Boolean?) {
            }
        })
        request.addObserver(this)
        // When the stored id maps to a server key from a client modification, the task is loaded
        // under that server key instead, and metaId is overwritten with it.
        val serverKeyFromClientModifId: CacheResult<TaskBean>? = access.getServerKeyFromClientModifId(metaId.toString())
        if (serverKeyFromClientModifId != null) {
            metaId = serverKeyFromClientModifId.current!!.metaId
        }
        return access.getTask(request, cc, metaId)
    }

    fun showTaskCateg() {
        var ret = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
        // The category block is shown only for shopping lists; an unknown list hides it.
        if (ret?.taskListType != TaskListTypeEnum.SHOPPING_LIST) {
            mBinding.conTaskCategoryBlock.visibility = View.GONE
        } else {
            mBinding.conTaskCategoryBlock.visibility = View.VISIBLE
        }

        val taskCategory = taskcategList?.firstOrNull {
            // A category picked in this session takes precedence over the one stored on the
            // original task.
            it.metaId == (newTaskCategory ?: getMTaskObject()?.originalTask?.taskCategoryId)
        } ?: TaskCategoryBean().apply {
            metaId = MetaId.`$EMPTY`
            name = getString(R.string.common_uncategorized)
            emoji = "🎰"
        }
        Log.d("onDataLoaded", ": $taskCategory")
        mBinding.taskCategory = taskCategory
    }

}
