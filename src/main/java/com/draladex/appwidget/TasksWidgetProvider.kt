/*
 * Runs a home-screen widget that shows one task list of one family, and lets a tap toggle a task's
 * completion or switch to another list. Update broadcasts come in through onUpdate or onReceive
 * and reach updateAppWidget for each widget id. updateAppWidget reads the family and list saved
 * for that id through AppWidgetUtils; when no list is saved, it first fetches the family's task
 * lists and stores the first one. showTheContent then loads the chosen list through a cache
 * request and, on the main thread, fills the header and the collection adapter before pushing the
 * RemoteViews. Taps come back as broadcasts carrying the widget id, which mark a task and then ask
 * for a refresh through refreshWidget.
 */
package com.draladex.appwidget

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import com.draladex.R
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.widget.setBackgroundColor
import com.draladex.widget.setVisibleIf
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.future.IFutureCallback

import java.io.IOException
import java.util.Random
import java.util.concurrent.ExecutionException

/**
 * Implementation of App Widget functionality.
 * App Widget Configuration implemented in [TasksWidgetConfigureActivity]
 */
class TasksWidgetProvider : AppWidgetProvider() {

    /**
     * Main-looper handler: request callbacks post their RemoteViews work through it, so the widget
     * changes are applied on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Each id is rebuilt on its own, so one widget with no family or no list only gets its own
     * fallback layout.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Reads the widget id, family, task id and open state from the extras, then dispatches on the
     * action; an intent with no action is dropped before any of that.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action == null) return

        val b = intent.extras
        // This scope stays the family only when the intent has no extras at all; once extras
        // exist, it is replaced below and can become null.
        var famId: String? = MultiFamilyManager.get().familyScope
        var appWidgetId = 0
        var itemId: String? = null
        var isOpen = true
        if (b != null) {
            // A ClassCastException while reading is swallowed, keeping whatever values were read
            // before it.
            try {
                appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                famId = b.getString(FAMILY_ID)
                if (famId == null) {
                    // With no FAMILY_ID extra, the family saved for the widget is used; a missing
                    // id extra makes this a lookup for id 0.
                    famId = AppWidgetUtils.loadPref(context, appWidgetId, false)
                }
                itemId = b.getString(EXTRA_ITEM)
                // Defaults to true, so a click without the state extra sends complete=true below.
                isOpen = b.getBoolean(EXTRA_ITEM_STATE, true)
            } catch (e: ClassCastException) {
            }
        }
        when (intent.action) {
            TASK_CLICKED_ACTION -> {
                if (itemId != null && famId != null) {
                    // The stored state is inverted: EXTRA_ITEM_STATE=true (open) marks the task
                    // complete, and false reopens it. Clicks that lack a task id or a family are
                    // ignored.
                    internalSetComplete(context, MetaId.parse(itemId, false), !isOpen, famId, appWidgetId)
                }
            }
            CHANGE_LIST_ACTION -> {
                val changeListIntent = Intent(context, ChangeListDialogWidgetActivity::class.java)
                changeListIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                changeListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Intent equality compares the action, so this random action, for example
                // "42_action", makes successive launches compare as different intents; two
                // launches can still draw the same value out of 100.
                changeListIntent.setAction(Random().nextInt(100).toString() + "_action")
                context.startActivity(changeListIntent)
            }
            // Both update actions, including those sent by refreshWidget, rebuild every widget
            // whose saved family matches famId, or every widget when famId is null.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED ->
                refreshWidgets(context, famId)
        }
        // The base AppWidgetProvider still handles standard actions, so an update carrying
        // EXTRA_APPWIDGET_IDS also reaches onUpdate after refreshWidgets.
        super.onReceive(context, intent)
    }

    /**
     * Queues the completion change on a cache request and hooks a refresh broadcast for this
     * widget and family, sent from the UI thread once the request completes. Both are attached
     * before doIt runs the request.
     */
    fun internalSetComplete(context: Context, taskId : MetaId, complete: Boolean, famId: String, appWidgetId: Int) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskMarkComplete(cacheRequest, taskId, complete, famId)
        cacheRequest.onComplete {
            HandlerUtil.runOnUiThread(Runnable {
                refreshWidget(context, appWidgetId, famId)
            })
        }
        cacheRequest.doIt()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // When the user deletes the widget, delete the preference associated with it.
        for (appWidgetId in appWidgetIds) {
            // Removes the settings saved for each removed widget id, so nothing stays stored for a
            // widget that no longer exists.
            AppWidgetUtils.deletePref(context, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * refresh all widget in family
     * @param context
     * @param familyId
     */
    private fun refreshWidgets(context: Context, familyId: String?) {
        // Every widget of this provider is checked, not only those in an incoming intent.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // - retrieve the active widget
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, TasksWidgetProvider::class.java))
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            for (appWidgetId in appWidgetIds) {
                val widgetFamId = AppWidgetUtils.loadPref(context, appWidgetId, false)
                // The match ignores case: familyId "abc" refreshes a widget saved with "ABC". A
                // widget with no saved family is refreshed only when familyId is null.
                if (familyId == null || familyId.equals(widgetFamId, ignoreCase = true)) {
                    updateAppWidget(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    /**
     * Picks one of three paths from the saved settings: no family shows a reset prompt; a family
     * without a list fetches the family's lists first; a saved list goes straight to
     * showTheContent.
     */
    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.tasks_widget)
        val familyId = AppWidgetUtils.loadPref(context, appWidgetId, false)
        var listId: MetaId? = AppWidgetUtils.loadListPref(context, appWidgetId)
        // - check if existing family
        if (familyId == null) {
            // no family -> todo manage it !
            views.setViewVisibility(R.id.appwidget_title, View.GONE)
            views.setViewVisibility(R.id.btn_add_task, View.GONE)
            views.setTextViewText(R.id.empty_view, context.getString(R.string.appwidget_reset))
            // Tapping the prompt opens the configure activity for this widget id, so a family can
            // be chosen again.
            views.setOnClickPendingIntent(R.id.empty_view, getNewCircleIntent(context, appWidgetId))
            views.setViewVisibility(R.id.empty_view, View.VISIBLE)
            views.setViewVisibility(R.id.list_tasks, View.GONE)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            // The list view is hidden, and notifying the collection makes its adapter reload its
            // data as well.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
        } else if (listId == null) {
            // - get the list of tasks
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val categoryList : CacheResultList<ITaskList, List<ITaskList>> = DataAccessFactory.getDataAccess().getListOfTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            cacheRequest.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    // A null result is ignored. Otherwise the family's first list becomes the
                    // widget's list and is saved, so later updates take the saved-list branch.
                    if (result == null) return
                    val metaId = categoryList.current[0].metaId
                    AppWidgetUtils.saveListPref(context, appWidgetId, metaId.toString())
                    listId = metaId
                    showTheContent(views, context, appWidgetId, metaId, familyId)
                }
                override fun onException(ex: Exception) {
                    // Only an IOException changes the widget; other failures leave it as it was.
                    if (ex !is IOException) return
                    handler.post {
                        views.setTextViewText(R.id.empty_view, context.getString(R.string.common_exception_io))
                        views.setViewVisibility(R.id.empty_view, View.VISIBLE)
                        views.setViewVisibility(R.id.list_tasks, View.GONE)
                        views.setTextViewText(R.id.appwidget_title, context.getString(R.string.no_connection))
                        val appIntent = Intent(context, TasksWidgetProvider::class.java)
                        appIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        appIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Request code appWidgetId with FLAG_UPDATE_CURRENT keeps one retry
                        // PendingIntent per widget, whose extras are replaced on each call. A tap
                        // sends ACTION_APPWIDGET_UPDATE; onReceive finds no FAMILY_ID, reads this
                        // widget's saved family and refreshes that family's widgets.
                        val appPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        views.setOnClickPendingIntent(R.id.appwidget_title, appPendingIntent)
                        views.setOnClickPendingIntent(R.id.empty_view, appPendingIntent)
                        try {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                        } catch (e: RuntimeException) {
                            Log.e(e.toString())
                        }
                    }
                }
            })
            cacheRequest.doIt()

        } else {
            // The !! is needed because listId is a var that the callback above captures and
            // reassigns, which blocks smart casting; this branch is only reached when it is
            // non-null.
            showTheContent(views, context, appWidgetId, listId!!, familyId)
        }


    }

    /**
     * Loads one task list and renders it. Success goes through onResult, errors reported by the
     * request go through onException, and an ExecutionException thrown by doIt is handled at the
     * end.
     */
    private fun showTheContent(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, mListId: MetaId, mFamilyId: String) {
        // Set by onResult and read after doIt: if data arrived before doIt threw, the thrown error
        // is ignored.
        var dataLoaded = false

        // - get the list of tasks
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val touchableListCache = DataAccessFactory.getDataAccess().getTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mListId, mFamilyId)

        cacheRequest.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                if (result == null) return

                val mTaskListBean: ITaskList = touchableListCache.current
                dataLoaded = true
                // The work is posted through the main handler and again through runOnUiThread, so
                // the header, the list and the push all run on the main thread.
                handler.post {
                    HandlerUtil.runOnUiThread {
                        // update header
                        fillInHeader(remoteViewsLayout, context, appWidgetId, mListId, mTaskListBean)
                        // refresh list
                        fillInList(remoteViewsLayout, context, appWidgetId, mListId, mTaskListBean)
                        // Instruct the widget manager to update the widget
                        val manager = AppWidgetManager.getInstance(context)
                        try {
                            // The layout is applied first, then the collection is told to reload,
                            // so the adapter set in fillInList fetches fresh rows.
                            manager.updateAppWidget(appWidgetId, remoteViewsLayout)
                            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                        } catch (e: RuntimeException) {
                            Log.e(e.toString())
                        }
                    }
                }
            }

            override fun onException(ex: Exception) {
                // If the cache already holds the list, the error is ignored and the widget keeps
                // what it shows.
                val tlb = touchableListCache.current
                if( tlb != null) return

                if (ex is IOException) {

                    handler.post {
                        HandlerUtil.runOnUiThread {
                            remoteViewsLayout.setTextViewText(R.id.empty_view, context.getString(R.string.common_exception_io))
                            remoteViewsLayout.setViewVisibility(R.id.empty_view, View.VISIBLE)
                            remoteViewsLayout.setViewVisibility(R.id.list_tasks, View.GONE)

                            remoteViewsLayout.setTextViewText(R.id.appwidget_title, context.getString(R.string.no_connection))

                            val appIntent = Intent(context, TasksWidgetProvider::class.java)
                            appIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                            // Unlike the retry in updateAppWidget, this intent carries no extras.
                            // onReceive then keeps the MultiFamilyManager scope as famId and
                            // refreshes that family's widgets.
                            val appPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, appPendingIntent)
                            remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, appPendingIntent)
                            // Instruct the widget manager to update the widget
                            val manager = AppWidgetManager.getInstance(context)
                            try {
                                manager.updateAppWidget(appWidgetId, remoteViewsLayout)
                                manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                            } catch (e: RuntimeException) {
                                Log.e(e.toString())
                            }
                        }
                    }

                } else if (ex is FizApiModelDoesNotExistException) {
                    // saved task list probably doesn't exist anymore (removed by another device, or other reason)
                    AppWidgetUtils.saveListPref(context, appWidgetId, null)
                    // listId will be recreated lazily in next updateAppWidget call.
                } else if (ex is FizFamilyDoesNotExistException) {
                    // A family that no longer exists drops the widget's saved settings through
                    // deletePref, the same call onDeleted uses.
                    AppWidgetUtils.deletePref(context, appWidgetId)
                }
            }
        })
        try {
            // doIt can also throw ExecutionException. Only an IOException cause draws the
            // no-connection layout, the same one onException draws; other causes are ignored.
            cacheRequest.doIt()
        } catch (e : ExecutionException) {
            if (dataLoaded) return
            if (e.cause is IOException) {
                handler.post {
                    HandlerUtil.runOnUiThread {
                        remoteViewsLayout.setTextViewText(R.id.empty_view, context.getString(R.string.common_exception_io))
                        remoteViewsLayout.setViewVisibility(R.id.empty_view, View.VISIBLE)
                        remoteViewsLayout.setViewVisibility(R.id.list_tasks, View.GONE)

                        remoteViewsLayout.setTextViewText(R.id.appwidget_title, context.getString(R.string.no_connection))

                        val appIntent = Intent(context, TasksWidgetProvider::class.java)
                        appIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        val appPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, appPendingIntent)
                        remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, appPendingIntent)
                        // Instruct the widget manager to update the widget
                        val manager = AppWidgetManager.getInstance(context)
                        try {
                            manager.updateAppWidget(appWidgetId, remoteViewsLayout)
                            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                        } catch (e: RuntimeException) {
                            Log.e(e.toString())
                        }
                    }
                }
            }
        }


    }


    /**
     * The title shows the list name and the header takes the list's colour, each with a system
     * fallback. Tapping the title sends CHANGE_LIST_ACTION, which onReceive turns into
     * ChangeListDialogWidgetActivity for this widget id.
     */
    private fun fillInHeader(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, listId: MetaId?, taskListBean: ITaskList) {
        // Set the header
        val name: String = taskListBean.getNameOrSystemName(context)
        val background: Int = taskListBean.getBackgroundColorOrSystemBackgroundColor(context)
        remoteViewsLayout.setTextViewText(R.id.appwidget_title, name)
        remoteViewsLayout.setBackgroundColor(R.id.conHeader, background)

        // - name button  -> select the list
        val changeListIntent = Intent(context, TasksWidgetProvider::class.java)
        changeListIntent.action = CHANGE_LIST_ACTION
        changeListIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The retry and item-click broadcasts of this widget use the same request code, so the
        // action is what keeps this PendingIntent separate from theirs.
        remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, PendingIntent.getBroadcast(context, appWidgetId, changeListIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        remoteViewsLayout.setViewVisibility(R.id.appwidget_title, View.VISIBLE)

        // - "+" button
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the drawable resource is set directly; older versions get a bitmap built
            // from the vector by AppWidgetUtils.
            remoteViewsLayout.setImageViewResource(R.id.btn_add_task, R.drawable.common_add_24dp_white)
        } else {
            remoteViewsLayout.setImageViewBitmap(R.id.btn_add_task, AppWidgetUtils.getBitmapFromVector(context, R.drawable.common_add_24dp_white))
        }
        // The "+" button opens TaskListActivity on this list, with the same PendingIntent the
        // empty view gets in fillInList.
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_task, launchTaskListActivityIntent(context, appWidgetId, listId, taskListBean))
        remoteViewsLayout.setViewVisibility(R.id.btn_add_task, View.VISIBLE)
    }

    private fun fillInList(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, listId: MetaId?, taskListBean: ITaskList) {
        // Set up the collection
        // Specify the service to provide data for the collection widget.  Note that we need to
        // embed the appWidgetId via the data otherwise it will be ignored.
        val serviceIntent = Intent(context, TasksWidgetService::class.java)
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Extras don't count when intents are compared. Putting the intent's own URI into its data
        // makes widgets 5 and 7 produce different intents, so each gets its own factory from
        // TasksWidgetService.
        serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
        serviceIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        remoteViewsLayout.setRemoteAdapter(R.id.list_tasks, serviceIntent)

        // Set the empty view to be displayed if the collection is empty.  It must be a sibling
        // view of the collection view.
        remoteViewsLayout.setEmptyView(R.id.list_tasks, R.id.empty_view)
        remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, launchTaskListActivityIntent(context, appWidgetId, listId, taskListBean))
        remoteViewsLayout.setTextViewText(R.id.empty_view, context.getResources().getString(R.string.task_list_empty_title))
        // showTheContent always passes a list id, so the collection is shown. The empty view then
        // appears only through setEmptyView, when the adapter has no rows.
        remoteViewsLayout.setVisibleIf(R.id.empty_view, listId == null)
        remoteViewsLayout.setVisibleIf(R.id.list_tasks, listId != null)

        // Here we setup the a pending intent template. Individuals items of a collection
        // cannot setup their own pending intents, instead, the collection as a whole can
        // setup a pending intent template, and the individual items can set a fillInIntent
        // to create unique behavior on an individual item basis.
        val showIntent = Intent(context, TasksWidgetProvider::class.java)
        showIntent.action = TASK_CLICKED_ACTION
        showIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        showIntent.data = Uri.parse(showIntent.toUri(Intent.URI_INTENT_SCHEME))
        // onReceive expects clicks through this template to bring EXTRA_ITEM and EXTRA_ITEM_STATE.
        // The per-widget data URI and request code keep the templates of different widgets apart.
        remoteViewsLayout.setPendingIntentTemplate(R.id.list_tasks, PendingIntent.getBroadcast(context, appWidgetId, showIntent,  PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * FAMILY_ID, EXTRA_ITEM and EXTRA_ITEM_STATE are public extra keys read in onReceive; the two
     * actions are private and used only by this provider's own broadcasts.
     */
    companion object Refresh {

        const val FAMILY_ID = "FAMILY_ID"

        const val EXTRA_ITEM = "com.draladex.appwidget.EXTRA_ITEM"
        const val EXTRA_ITEM_STATE = "com.draladex.appwidget.EXTRA_ITEM_STATE"

        private const val TASK_CLICKED_ACTION = "com.draladex.appwidget.TASK_CLICKED_ACTION"
        private const val CHANGE_LIST_ACTION = "com.draladex.appwidget.CHANGE_LIST_ACTION"

        /**
         * refresh the corresponding widget
         * @param context
         * @param appWidgetId
         * @param famId (optional)
         */
        fun refreshWidget(context: Context, appWidgetId: Int, famId: String?) {
            // The intent is addressed to this provider by class, so it reaches onReceive and from
            // there refreshWidgets. Example: refreshWidget(ctx, -1, null) sends no extras, so
            // onReceive refreshes the widgets of the MultiFamilyManager scope; refreshWidget(ctx,
            // 5, null) makes it use the family saved for widget 5.
            val intent = Intent(context, TasksWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // -1 means no widget id extra, and onReceive then treats the id as 0.
            if (appWidgetId != -1) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            if (famId != null) {
                intent.putExtra(FAMILY_ID, famId)
            }
            context.sendBroadcast(intent)
        }

    }

    // *****************************************************************************************
    // Configuration methods
    // *****************************************************************************************

    /**
     * intent to build a new circle
     * @param context
     * @param appWidgetId
     * @return
     */
    private fun getNewCircleIntent(context: Context, appWidgetId: Int): PendingIntent {
        // build dialog for circle selection
        val dataIntent = Intent(context, TasksWidgetConfigureActivity::class.java)
        dataIntent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        dataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        dataIntent.data = Uri.parse(dataIntent.toUri(Intent.URI_INTENT_SCHEME))
        // The data URI and request code appWidgetId give each widget its own configure
        // PendingIntent, so widgets don't overwrite each other's extras.
        return PendingIntent.getActivity(context, appWidgetId, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun launchTaskListActivityIntent(context: Context, appWidgetId: Int, mListId: MetaId?, taskListBean: ITaskList): PendingIntent {
        // Notice we wrap the intent in a PendingIntent.
        // Because the intent is executed by another process, our identity (and therefore our permissions)
        // is not used when executing it, so we need to put a hole in that sandbox if we want the intent
        // to be trusted by the process and thus have our permissions

        val dataIntent = Intent(context, TaskListActivity::class.java)
        dataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        dataIntent.putExtra(TaskListActivity.CATEGORY_EXTRA, taskListBean)
        // A list is passed as editable only when it has no systemId.
        dataIntent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, taskListBean.systemId == null)
        // Sharing status: shared to all gives TO_ALL; otherwise more than one shared member, for
        // example 2, gives SPECIFIED_MEMBERS; one or none stays PRIVATE.
        var shared = TaskListActivity.SharingStatus.PRIVATE
        if (taskListBean.isSharedToAll) {
            shared = TaskListActivity.SharingStatus.TO_ALL
        } else if (taskListBean.sharedMemberIds.size > 1) {
            shared = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
        }
        dataIntent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, shared)
        dataIntent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, mListId)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(dataIntent)
        // The stack builder places TaskListActivity's declared parent activities beneath it, so
        // Back goes through them. Request code appWidgetId keeps widgets apart, while the header's
        // "+" and the empty view of one widget resolve to this same PendingIntent.
        return stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
