/*
 * Maps each TaskSortingEnum value to the string and drawable resources that the sort dialog shows
 * for it.
 */
@file:JvmName("TaskListSortDialogKt")

package com.draladex.app.task.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draladex.R
import com.dranero.fiz.api.task.TaskSortingEnum

/**
 * Any value without its own branch, custom included, falls back to the custom name string.
 */
@StringRes
fun TaskSortingEnum.getNameResource() =
    when(this) {
        TaskSortingEnum.alphabetical -> R.string.task_sorting_alpha
        TaskSortingEnum.creationdate -> R.string.task_sorting_creationdate
        TaskSortingEnum.duedate -> R.string.task_sorting_duedate
        TaskSortingEnum.byrecipe -> R.string.task_sorting_recipe
        else -> R.string.task_sorting_custom
    }

/**
 * Uses the same fallback as the name mapping, and byrecipe reuses the small list-item recipe icon.
 */
@DrawableRes
fun TaskSortingEnum.getIcon() =
    when(this) {
        TaskSortingEnum.alphabetical -> R.drawable.ic_sorting_alphabetically
        TaskSortingEnum.creationdate -> R.drawable.ic_sorting_creation_date
        TaskSortingEnum.duedate -> R.drawable.ic_sorting_due_date
        TaskSortingEnum.byrecipe -> R.drawable.ic_list_item_recipe_tiny
        else -> R.drawable.ic_sorting_custom
    }
