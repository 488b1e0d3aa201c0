package com.draladex.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Serves the rows of a tasks widget's list, one factory per widget.
 */
class TasksWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TasksViewsFactory(applicationContext, intent)
}
