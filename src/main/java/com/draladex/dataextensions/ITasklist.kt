package com.draladex.dataextensions

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.draladex.DralaDexApplication
import com.draladex.R
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListTypeEnum

val ITaskList.isSystemTodo
    get() = systemId != null && taskListType === TaskListTypeEnum.TODOS

val ITaskList.isSystemShopping
    get() = systemId != null && taskListType === TaskListTypeEnum.SHOPPING_LIST


fun ITaskList.getNameOrSystemName(context: Context): String {
    return if (systemId != null && taskListType === TaskListTypeEnum.SHOPPING_LIST) {
        context.getString(R.string.task_category_shoppingList)
    } else if (systemId != null && taskListType === TaskListTypeEnum.TODOS) {
        context.getString(R.string.task_category_todo)
    } else {
        name
    }
}

@ColorInt
fun ITaskList.getBackgroundColorOrSystemBackgroundColor(context: Context): Int {
    return if (systemId != null && taskListType === TaskListTypeEnum.SHOPPING_LIST) {
        ContextCompat.getColor(context, R.color.list_groceries_tile)
    } else if (systemId != null && taskListType === TaskListTypeEnum.TODOS) {
        ContextCompat.getColor(context, R.color.list_todo_tile)
    } else {
        val defaultColor =
            ContextCompat.getColor(context, R.color.tasklist_cover_background)
        // A null or empty color falls back to the default cover color, while a string that is not
        // a color makes Color.parseColor throw IllegalArgumentException.
        if (color == null || color.isEmpty()) defaultColor else Color.parseColor(
            color
        )
    }
}
@ColorInt
fun ITaskList.getIconColorOrSystemIconColor(context: Context): Int {
    // Every system list gets the same fixed icon color, whatever its type.
    return if (systemId != null) {
        ContextCompat.getColor(context, R.color.black_40)
    } else {
        val defaultColor = ContextCompat.getColor(
            context,
            R.color.tasklist_cover_background
        )
        if (color == null || color.isEmpty()) defaultColor else Color.parseColor(
            color
        )
    }
}
@DrawableRes
fun ITaskList.getIconOrSystemIcon(context: Context): Int {
    // Chooses by type alone, so a non-system shopping list also gets the groceries icon.
    return when (taskListType) {
        TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
        TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
        else -> R.drawable.ic_list_item_type_other
    }
}

@DrawableRes
fun ITaskList.getIconOrSystemCover(context: Context): Int {
    return if (systemId != null && taskListType === TaskListTypeEnum.SHOPPING_LIST) {
        R.drawable.list_systemlist_illustration_groceries
    } else if (systemId != null && taskListType === TaskListTypeEnum.TODOS) {
        R.drawable.list_systemlist_illustration_todo
    } else {
        // Non-system lists get the same type icon as getIconOrSystemIcon instead of an
        // illustration.
        when (taskListType) {
            TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
            TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
            else -> R.drawable.ic_list_item_type_other
        }
    }
}

fun ITaskList.setColorFromResource(@ColorRes colorRes: Int) {
    // Keeps the resolved color's low 24 bits as six uppercase hex digits, e.g. 0xFF2196F3 becomes "#2196F3".
    color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(DralaDexApplication.getApplication(), colorRes))
}
