package com.draladex.util

import com.draladex.backend.event.TaskBeanCalculated
import com.dranero.fiz.api.task.ITaskList

/**
 * Filtering of the family's tasks for one list.
 */
object TaskUtil {

    /**
     * Capitalizes the first letter of each task's text, in the beans themselves. Null stays null.
     */
    @JvmStatic
    fun capitalizedFirstLetterTaskList(taskList: List<TaskBeanCalculated>?): List<TaskBeanCalculated>? {
        if (taskList == null) return null
        for (task in taskList) {
            task.task.text = StringUtil.capitalizeFirstLetter(task.task.text)
        }
        return taskList
    }

    /**
     * The tasks of the given list (none for no tasks), completed or not. With a filterAccountId, only the tasks for
     * everyone or assigned to that account.
     */
    @JvmStatic
    fun getFilteredAllTask(taskList: List<TaskBeanCalculated>?, category: ITaskList?, filterAccountId: Long?): List<TaskBeanCalculated> {
        return taskList.orEmpty().filter { it.task.taskListId == category?.metaId && isForAccount(it, filterAccountId) }
    }

    /**
     * The tasks of the given list whose completion is the given one.
     */
    @JvmStatic
    fun getFiltered(taskList: List<TaskBeanCalculated>, category: ITaskList?, completed: Boolean, filterAccountId: Long?): List<TaskBeanCalculated> {
        return getFilteredAllTask(taskList, category, filterAccountId).filter { it.isCompleted == completed }
    }

    private fun isForAccount(task: TaskBeanCalculated, filterAccountId: Long?): Boolean {
        if (filterAccountId == null || task.task.toAll == true) return true
        return task.task.assignee?.any { it.accountId == filterAccountId } == true
    }
}
