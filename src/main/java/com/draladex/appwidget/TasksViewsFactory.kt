/*
 * Supplies the rows of a home-screen task-list widget through the RemoteViewsService factory
 * contract. onDataSetChanged reads the widget's saved family and list ids and queues five cached
 * queries on one request. It then rebuilds the filtered, sorted task list and the dish, recipe and
 * profile lookup maps. getCount and getViewAt read only that stored state to build each row. Some
 * request errors rewrite or delete the widget's saved preferences and ask the provider to refresh
 * instead of loading. Avatar pictures are fetched synchronously while a row is built.
 */
package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.res.ResourcesCompat

import com.draladex.GlideApp
import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.PictureUtil
import com.draladex.util.TaskUtil
import com.draladex.util.log.Log
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskSortingEnum

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException

/**
 * Builds widget rows for one widget instance; the constructor's intent must be non-null and should
 * carry the widget id, because the init block dereferences it with a non-null assertion.
 */
class TasksViewsFactory(context: Context, intent: Intent?) : RemoteViewsService.RemoteViewsFactory {
	val mContext: Context
	/**
	 * Falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the intent has no widget id extra,
	 * and every preference lookup then uses that value.
	 */
	val mAppWidgetId: Int
	/**
	 * Read once at construction; while it is null, onDataSetChanged skips all loading and leaves
	 * the list empty.
	 */
	val mFamilyId: String?
	private var mListId: MetaId?
	private var mTaskList: List<TaskBeanCalculated>
	/**
	 * The selected list itself; its completed-hidden flag and sorting settings drive filtering and
	 * ordering of the family's tasks.
	 */
	private var mCategory: ITaskList? = null
	/**
	 * Keyed by each dish's metaId so getViewAt can resolve a task reference to a dish and then to
	 * its recipe.
	 */
	private var mDishesMap: Map<MetaId, DishBean>? = null
	private var mRecipesMap: Map<MetaId, RecipeBean>? = null
	/**
	 * Taken as returned by the cache and may stay null, so every lookup in getViewAt goes through
	 * a safe call.
	 */
	private var mProfileMap: Map<MetaId, IProfile>? = null

	override fun onCreate() {}

	override fun getLoadingView(): RemoteViews {
		val views = RemoteViews(mContext.packageName, R.layout.loading_pane)
		views.setTextColor(R.id.emptyText, ResourcesCompat.getColor(mContext.resources, R.color.common_primary, null))
		// Max 0, progress 0 and indeterminate true give a spinning bar with no progress value.
		views.setProgressBar(R.id.pgbProgress, 0, 0, true)
		return views
	}

	/**
	 * Reloads everything the rows need; getCount and getViewAt only read the fields set here.
	 */
	override fun onDataSetChanged() {
		// Update list id
		if (mListId != AppWidgetUtils.loadListPref(mContext, mAppWidgetId)) {
			mListId = AppWidgetUtils.loadListPref(mContext, mAppWidgetId)
			mTaskList = emptyList()
		}
		val listId: MetaId? = mListId


		// Get task list
		if (mFamilyId != null && listId != null) {
			// All five reads are registered on the same request and nothing runs until doItAndGet;
			// each result's current value is read only after that call.
			val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val dataAccess = DataAccessFactory.getDataAccess()
			val taskListCacheResult = dataAccess.getTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, listId, mFamilyId)
			// Unlike the read above, this one is not scoped to the list id; its result is iterated
			// as the family's tasks and narrowed to the selected list by the filtering step below.
			val taskListCacheResultList = dataAccess.getTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
			val profileMapCacheResult = dataAccess.getProfileMap(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)
			val mealPlannerRecipesCacheResultList = dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
			val mealPlannerDishesCacheResultList = dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
			try {
				// Any exception type not tested below is swallowed, and loading continues with
				// whatever the cache results already hold.
				cacheRequest.doItAndGet()
			} catch (e: Exception) {
				// On a network error, loading goes on from cache only if both task reads have a
				// cached value; otherwise the widget is refreshed and the current list is kept.
				if (e is IOException || e is UnknownHostException) {
					// In case of error, first ensure that cache contains a result for this query
					if (taskListCacheResultList.current == null || taskListCacheResult.current == null) {
						TasksWidgetProvider.Refresh.refreshWidget(mContext, mAppWidgetId, mFamilyId)
						return
					}
				} else if (e is FizApiModelDoesNotExistException) {
					// The list no longer exists: its saved id is cleared so the refreshed widget
					// no longer points at it.
					AppWidgetUtils.saveListPref(mContext, mAppWidgetId, null)
					TasksWidgetProvider.Refresh.refreshWidget(mContext, mAppWidgetId, mFamilyId)
					return
				} else if (e is FizFamilyDoesNotExistException) {
					// The family no longer exists: all saved preferences for this widget are
					// removed and the refresh is sent with no family id.
					AppWidgetUtils.deletePref(mContext, mAppWidgetId)
					TasksWidgetProvider.Refresh.refreshWidget(mContext, mAppWidgetId, null)
					return
				}
			}
			val dishes = mealPlannerDishesCacheResultList.current
			// Rebuilt on each pass and left empty when the dish read returned nothing, so no stale
			// dishes survive a reload.
			val dishesMap = HashMap<MetaId, DishBean>()
			if (dishes != null) {
				for (item in dishes) {
					dishesMap[item.metaId] = item
				}
			}
			mDishesMap = dishesMap
			val recipes = mealPlannerRecipesCacheResultList.current
			val recipesMap = HashMap<MetaId, RecipeBean>()
			if (recipes != null) {
				for (item in recipes) {
					recipesMap[item.metaId] = item
				}
			}
			mRecipesMap = recipesMap
			mProfileMap = profileMapCacheResult.current
			mCategory = taskListCacheResult.current

			// Get task map
			val isCompletedHidden = mCategory?.isCompletedHidden == true
			if (taskListCacheResultList.current == null) {
				mTaskList = ArrayList()
			} else {
				val source = taskListCacheResultList.current!!
				val target: MutableList<TaskBeanCalculated> = ArrayList(source.size)
				for (task in source) {
					target.add(TaskBeanCalculated(task))
				}
				// Capitalize task list
				var capitalizedTaskList: List<TaskBeanCalculated>? = TaskUtil.capitalizedFirstLetterTaskList(target)
				if (capitalizedTaskList != null) {
					// Filter task list depending on category rules
					capitalizedTaskList = if (!isCompletedHidden) {
						TaskUtil.getFilteredAllTask(capitalizedTaskList, mCategory, null)
					} else {
						TaskUtil.getFiltered(capitalizedTaskList, mCategory, false, null)
					}
					mTaskList = capitalizedTaskList

					// Sort task list
					val tmpTaskList: List<TaskBeanCalculated>
					val sorting = mCategory?.taskSorting
					if (mCategory != null && sorting != null) {
						val reverse = sorting.isReverse
						tmpTaskList = when (sorting.mainSorting) {
							TaskSortingEnum.alphabetical -> sortTaskListByName(mTaskList, reverse)
							TaskSortingEnum.duedate -> sortTaskListByDueDate(mTaskList, reverse)
							TaskSortingEnum.creationdate -> sortTaskListByCreationDate(mTaskList, reverse)
							// The casts hold because both maps were assigned as HashMaps earlier
							// in this same pass.
							TaskSortingEnum.byrecipe -> sortTaskListByRecipeName(
								mTaskList,
								mRecipesMap as MutableMap<MetaId, RecipeBean>,
								mDishesMap as MutableMap<MetaId, DishBean>,
								reverse
							)
							// Custom sorting and any unlisted value fall back to the default
							// order.
							TaskSortingEnum.custom -> taskDefaultSorting(mTaskList)
							else -> taskDefaultSorting(mTaskList)
						}
					} else {
						// return default sort order
						tmpTaskList = taskDefaultSorting(mTaskList)
					}
					mTaskList = tmpTaskList
				}
			}
		} else {
			mTaskList = emptyList()
		}
	}

	/**
	 * Releases the list; later getCount calls return 0.
	 */
	override fun onDestroy() {
		mTaskList = emptyList()
	}

	override fun getCount(): Int {
		return mTaskList.size
	}

	/**
	 * Builds one row from the state stored by onDataSetChanged; every optional tile is explicitly
	 * shown or hidden.
	 */
	override fun getViewAt(position: Int): RemoteViews {
		// Final frame view
		val item = RemoteViews(mContext.packageName, R.layout.tasks_widget_item)

		// Draw nothing if position is out of bounds
		if (position >= count) {
			return item
		}

		// get data array
		val taskCal = mTaskList[position]
		val task = mTaskList[position].task
		val res = mContext.resources


		// decide theme
		val isCompleted = mTaskList[position].isCompleted
		// Completed rows use the light text color for their metadata, and other rows use black_30.
		val taskCompletedCol = ResourcesCompat.getColor(mContext.resources, R.color.common_text_light, null)
		val taskUncompletedCol = ResourcesCompat.getColor(mContext.resources, R.color.black_30, null)
		val taskDateCurColor = if (isCompleted) taskCompletedCol else taskUncompletedCol
		// The same choice as a resource id, because the bitmap tint helper takes color resources
		// rather than resolved colors.
		val taskDateCurColorResource = if (isCompleted) R.color.common_text_light else R.color.black_30

		// Set completion button state
		if (isCompleted) {
			item.setImageViewResource(R.id.btnComplete, R.drawable.ic_common_checkbox_24dp)
		} else {
			item.setImageViewResource(R.id.btnComplete, R.drawable.ic_common_checkbox_outline_24dp)
		}

		// Apply theme
		if (isCompleted) {
			// Strikethrough and color spans cover the whole text, from 0 to its length, so the
			// color travels with the text instead of being set on the view.
			val sb = SpannableStringBuilder()
			sb.append(task.text)
			sb.setSpan(StrikethroughSpan(), 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			sb.setSpan(ForegroundColorSpan(taskCompletedCol), 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			item.setInt(R.id.conItem, "setBackgroundResource", R.color.black_5)
			item.setTextViewText(R.id.txtText, sb)
		} else {
			// Uncompleted text gets its color from the view itself, because it is set as plain
			// text without spans.
			item.setInt(R.id.conItem, "setBackgroundResource", R.drawable.background_bottom_black5)
			item.setInt(R.id.txtText, "setTextColor", ResourcesCompat.getColor(res, R.color.common_text_default, null))
			item.setTextViewText(R.id.txtText, task.text)
		}

		// Create fill-in intent
		val fillInIntent = Intent()
		val extras = Bundle()
		extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
		extras.putString("com.draladex.appwidget.EXTRA_ITEM", task.metaId.toString())
		extras.putBoolean("com.draladex.appwidget.EXTRA_ITEM_STATE", mTaskList[position].isCompleted)
		fillInIntent.putExtras(extras)
		item.setOnClickFillInIntent(R.id.conItem, fillInIntent)


		// due date
		if (taskCal.isWithDueDate) {
			val displayDate = taskCal.displayDate
			// With a null display date the due-date text is never set, though the tile is still
			// made visible below.
			if (displayDate != null) {
				val text = DateTimeUtil.formatRelativeDateTime(mContext, displayDate.time)
				item.setTextViewText(R.id.txtDueDate, text)
			}

			// decide if the date overdue and mark it
			if (taskCal.isCompleted) {
				item.setInt(R.id.txtDueDate, "setTextColor", taskDateCurColor)
				item.setImageViewBitmap(R.id.imgDueDateIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.common_event_16dp, R.color.common_text_light))
			} else if (taskCal.isOverdue) {
				item.setInt(R.id.txtDueDate, "setTextColor", ResourcesCompat.getColor(mContext.resources, R.color.task_overdue_date, null))
				item.setImageViewBitmap(R.id.imgDueDateIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.common_event_16dp, R.color.task_overdue_date))
			} else {
				item.setInt(R.id.txtDueDate, "setTextColor", taskDateCurColor)
				item.setImageViewBitmap(R.id.imgDueDateIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.common_event_16dp, R.color.black_30))
			}
			item.setViewVisibility(R.id.txtDueDate, View.VISIBLE)
			item.setViewVisibility(R.id.imgDueDateIcon, View.VISIBLE)
		} else {
			item.setViewVisibility(R.id.txtDueDate, View.GONE)
			item.setViewVisibility(R.id.imgDueDateIcon, View.GONE)
		}

		// recurrence
		if (taskCal.isRecurrent) {
			item.setViewVisibility(R.id.imgRecurrenceIcon, View.VISIBLE)
			item.setViewVisibility(R.id.txtRecurrence, View.VISIBLE)
			item.setTextViewText(R.id.txtRecurrence, taskCal.getRecurrenceText(mContext))
			item.setImageViewBitmap(R.id.imgRecurrenceIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_repeat_16dp, taskDateCurColorResource))
			item.setInt(R.id.txtRecurrence, "setTextColor", taskDateCurColor)
		} else {
			item.setViewVisibility(R.id.imgRecurrenceIcon, View.GONE)
			item.setViewVisibility(R.id.txtRecurrence, View.GONE)
		}


		// medias
		if (showsMedias(task)) {
			item.setViewVisibility(R.id.imgPhotoIcon, View.VISIBLE)
			item.setViewVisibility(R.id.separatorPhotoIcon, getSeparatorVisibility(taskCal, "photo"))
			item.setImageViewBitmap(R.id.imgPhotoIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_photo_black_24dp, taskDateCurColorResource))
		} else {
			item.setViewVisibility(R.id.imgPhotoIcon, View.GONE)
			item.setViewVisibility(R.id.separatorPhotoIcon, View.GONE)
		}

		// description
		if (showsDescription(task)) {
			item.setViewVisibility(R.id.imgDescriptionIcon, View.VISIBLE)
			item.setViewVisibility(R.id.separatorDescriptionIcon, getSeparatorVisibility(taskCal, "description"))
			item.setImageViewBitmap(R.id.imgDescriptionIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_recipe_add_instructions, taskDateCurColorResource))
		} else {
			item.setViewVisibility(R.id.imgDescriptionIcon, View.GONE)
			item.setViewVisibility(R.id.separatorDescriptionIcon, View.GONE)
		}

		// Related recipe
		item.setViewVisibility(R.id.separatorRecipe, View.GONE)
		item.setViewVisibility(R.id.imgRecipeIcon, View.GONE)
		item.setViewVisibility(R.id.txtRecipe, View.GONE)
		val ref = task.refId
		if (ref != null) {
			// A dish reference takes two lookups, dish then recipe through dish.recipeId; a recipe
			// reference is looked up directly.
			if (ref.type == MetaIdTypeEnum.dish) {
				val dish = mDishesMap?.get(ref)
				if (dish != null) {
					val recipe = mRecipesMap?.get(dish.recipeId)
					if (recipe != null) {
						item.setViewVisibility(R.id.imgRecipeIcon, View.VISIBLE)
						item.setTextViewText(R.id.txtRecipe, recipe.name)
						item.setViewVisibility(R.id.txtRecipe, View.VISIBLE)
					}
				}
			} else if (ref.type == MetaIdTypeEnum.recipe) {
				val recipe = mRecipesMap?.get(ref)
				if (recipe != null) {
					item.setViewVisibility(R.id.imgRecipeIcon, View.VISIBLE)
					item.setTextViewText(R.id.txtRecipe, recipe.name)
					item.setViewVisibility(R.id.txtRecipe, View.VISIBLE)
				}
			}
			// Tint and separator are applied for any reference, even one that did not resolve,
			// while the icon itself stays hidden in that case.
			item.setImageViewBitmap(R.id.imgRecipeIcon, BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_list_item_recipe_tiny, taskDateCurColorResource))
			item.setInt(R.id.txtRecipe, "setTextColor", ResourcesCompat.getColor(res, taskDateCurColorResource, null))
			item.setViewVisibility(R.id.separatorRecipe, getSeparatorVisibility(taskCal, "recipe"))
		}


		// Set profiles
		if (task.assignee.isNotEmpty()) {
			item.setViewVisibility(R.id.layAssignees, View.VISIBLE)
			// Clearing the container before adding keeps assignee avatars from piling up on the
			// same RemoteViews.
			item.removeAllViews(R.id.layAssignees)
			for (assignee in task.assignee) {
				// Profiles are keyed by an account-type MetaId built from the assignee's account
				// id; assignees with no loaded profile are skipped.
				val profile = mProfileMap?.get(MetaId(MetaIdTypeEnum.account, assignee.accountId))
				if (profile != null) {
					item.addView(R.id.layAssignees, computeAssigneeView(profile))
				}
			}
		} else {
			item.setViewVisibility(R.id.layAssignees, View.GONE)
		}
		return item
	}

	/**
	 * Blocks on the Glide future until the bitmap is ready. On interruption or a load failure it
	 * logs the error and returns the avatar layout with no image set. The finally block clears the
	 * request in both the success and failure cases.
	 */
	private fun computeAssigneeView(profile: IProfile): RemoteViews {
		val avatarView = RemoteViews(mContext.packageName, R.layout.task_widget_avatar)
		val pictureUrlStr = PictureUtil.getPictureUrlStr(profile)
		val futureTarget = GlideApp.with(mContext.applicationContext).asBitmap().circleCrop().load(pictureUrlStr).submit()
		try {
			val avatarBitmap = futureTarget.get()
			// All four corners are rounded with radius 180 on the already circle-cropped bitmap.
			val roundedImage = BitmapUtil.getRoundedCorners(avatarBitmap, true, true, true, true, 180)
			avatarView.setImageViewBitmap(R.id.imgAvatar, roundedImage)
		} catch (e: InterruptedException) {
			Log.e(e, "interrupted")
		} catch (e: ExecutionException) {
			Log.w("api execution error", e)
		} finally {
			GlideApp.with(mContext.applicationContext).clear(futureTarget)
		}
		return avatarView
	}

	private fun showsDate(item: TaskBeanCalculated): Boolean {
		return item.isWithDueDate
	}

	private fun showsMedias(item: TaskBean): Boolean {
		return item.medias?.isNotEmpty() == true
	}

	private fun showsDescription(item: TaskBean): Boolean {
		if (item.description == null) {
			return false
		}
		// Trimming every char at or below a space drops whitespace and control characters, so a
		// description of only spaces and a newline shows no icon.
		return item.description!!.trim { it <= ' ' }.isNotEmpty()
	}

	// returns the visibility of the scope's separator, depending on which other tiles are visible
	private fun getSeparatorVisibility(item: TaskBeanCalculated, scope: String): Int {
		when (scope) {
			"photo" -> {
				// displays if date tile is visible
				if (showsDate(item)) {
					return View.VISIBLE
				}
			}

			"description" -> {
				// displays if date tile or medias tile are visible
				if (showsDate(item) || showsMedias(item.task)) {
					return View.VISIBLE
				}
			}

			"recipe" -> {
				// displays if date tile or medias tile or description tile are visible
				if (showsDate(item) || showsMedias(item.task) || showsDescription(item.task)) {
					return View.VISIBLE
				}
			}
		}
		return View.GONE
	}

	override fun getViewTypeCount(): Int {
		return 2
	}

	/**
	 * The row index is the id, so a task that moves to another position after a reload gets a
	 * different id.
	 */
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun hasStableIds(): Boolean {
		return true
	}

	/**
	 * Runs after the property initializers above, so the nullable maps and category are already
	 * null when these fields are set.
	 */
	init {
		mContext = context
		mAppWidgetId = intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
		mFamilyId = AppWidgetUtils.loadPref(context, mAppWidgetId, false)
		mListId = AppWidgetUtils.loadListPref(context, mAppWidgetId)
		mTaskList = emptyList()
	}
}
