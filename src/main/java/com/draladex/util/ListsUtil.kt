/*
 * Orders task lists for display. Each sort puts not-completed tasks first, then completed ones.
 * The name, due-date, creation-date and recipe-name sorts each build a chained comparator and pass
 * it to splitByCompletedAndApplyFilter, which sorts each group with it and can reverse each group.
 * taskDefaultSorting builds its own separate comparators for the two groups. Every chain ends with
 * client op id (without its "coid-" prefix) and then meta id as the last tie-breakers.
 */
package com.draladex.util

import com.draladex.backend.event.TaskBeanCalculated
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import java.text.Collator
import java.util.Date
import java.util.Locale

fun localCollator(): Comparator<String> {
    // Secondary strength treats accents as significant but ignores case, so "apple" and "Apple"
    // compare equal.
    val collator = Collator.getInstance(Locale.getDefault())
    // do not be sensitive to case
    collator.strength = Collator.SECONDARY
    // Collator implements Comparator<Object>, so narrowing it to Comparator<String> is an
    // unchecked cast.
    @Suppress("UNCHECKED_CAST")
    return collator as Comparator<String>
}

/**
 * A null list yields an empty list. Otherwise the active tasks come first, followed by the
 * completed tasks.
 */
fun taskDefaultSorting(tasks: List<TaskBeanCalculated>?): List<TaskBeanCalculated> {
    val default = mutableListOf<TaskBeanCalculated>()
    if (tasks != null) {
        // Active tasks are ordered by highest sortingIndex first. Ties go to tasks without a
        // display date, then to the earliest display date, then to the newest creation date, and
        // then to text.
        val byIndex = compareByDescending<TaskBeanCalculated> { it.task.sortingIndex }
        val byDueDate = byIndex.thenBy(nullsFirst<Date>()) { it.displayDate }
        val byCreation = byDueDate.thenByDescending { it.task.creationDate }
        val byText = byCreation.thenBy { it.task.text }
        // Kotlin's compareValues ranks a null key before any non-null key, so tasks without a
        // clientOpId sort first at this step.
        val byClientOpId = byText.thenBy { it.task.clientOpId?.replace("coid-", "") }
        val byMetaId = byClientOpId.thenBy { it.task.metaId }

        val activeDefault =
            tasks.filter { !it.isCompleted }
                .sortedWith(byMetaId)

        // The descending order flips nullsLast, so completed tasks with no completedDate come
        // before dated ones. The dated ones follow with the most recently completed first.
        val byCompleted1 = compareByDescending(nullsLast<Date>()) { it: TaskBeanCalculated -> it.task.completedDate }
        val byCompleted = byCompleted1.thenByDescending { it.task.creationDate }
        val byText2 = byCompleted.thenBy { it.task.text }
        val byClientOpId2 = byText2.thenBy { it.task.clientOpId?.replace("coid-", "") }
        val byMetaId2 = byClientOpId2.thenBy { it.task.metaId }

        val completedDefault =
            tasks.filter { it.isCompleted }
                .sortedWith(byMetaId2)

        default.addAll(activeDefault)
        default.addAll(completedDefault)
    }
    return default
}

fun <T> concatenate(vararg lists: List<T>): List<T> {
    // Joins the lists in argument order; passing no lists gives an empty list.
    return lists.toList().flatten()
}

/**
 * Split between not completed tasks and completed tasks,
 * each part sorted with the given comparator.
 */
fun splitByCompletedAndApplyFilter(
    tasks: List<TaskBeanCalculated>?,
    comparator: Comparator<TaskBeanCalculated>,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    // Null input gives two empty groups and so an empty result.
    var activeSorted =
        tasks?.filter { !it.isCompleted }
            ?.sortedWith(comparator)
    if (activeSorted == null) {
        activeSorted = ArrayList()
    }
    // Reversal happens within each group, so completed tasks stay after active ones even when
    // reversed.
    if (reverse == true) {
        activeSorted = activeSorted.reversed()
    }

    var completedSorted =
        tasks?.filter { it.isCompleted }
            ?.sortedWith(comparator)
    if (completedSorted == null) {
        completedSorted = ArrayList()
    }
    if (reverse == true) {
        completedSorted = completedSorted.reversed()
    }

    val returnedSorted = ArrayList<TaskBeanCalculated>()
    returnedSorted.addAll(activeSorted)
    returnedSorted.addAll(completedSorted)
    return returnedSorted
}

/**
 * A to Z (asc)
 */
fun sortTaskListByName(
    tasks: List<TaskBeanCalculated>?,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    val collator = localCollator()
    val comparator =
        compareBy(collator) { it: TaskBeanCalculated -> it.task.text }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }
    return splitByCompletedAndApplyFilter(tasks, comparator, reverse)
}

/**
 * - not yet past due before past due (no display date first)
 * - latest display date first (no display date last)
 * - text ASC
 * The result is reversed unless reverse is true.
 */
fun sortTaskListByDueDate(
    tasks: List<TaskBeanCalculated>?,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    // The comparator is ascending, so by default the groups are reversed; passing reverse = true
    // keeps ascending order.
    var isDESC = true
    if (reverse == true) {
        isDESC = false
    }
    // The key is null for tasks with no display date, false if not yet past due, and true if past
    // due. nullsFirst therefore orders them null, false, true.
    val byPastDue =
        compareBy(nullsFirst<Boolean>()) { it: TaskBeanCalculated -> it.displayDate?.before(Date()) }
    // Traced with the default reversal, each group reads: past-due tasks with the earliest date
    // first, then upcoming tasks with the earliest date first, then undated tasks last.
    val comparator =
        byPastDue.thenByDescending(nullsLast<Date>()) { it: TaskBeanCalculated -> it.displayDate }
            .thenBy { it.task.text.lowercase(Locale.getDefault()) }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }

    return splitByCompletedAndApplyFilter(tasks, comparator, isDESC)
}

/**
 * Oldest first (asc)
 * - text ASC
 */
fun sortTaskListByCreationDate(
    tasks: List<TaskBeanCalculated>?,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    val comparator =
        compareBy<TaskBeanCalculated> { it.task.creationDate }
            .thenBy { it.task.text.lowercase(Locale.getDefault()) }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }
    return splitByCompletedAndApplyFilter(tasks, comparator, reverse)
}

/**
 * A to Z (asc)
 */
fun sortTaskListByRecipeName(
    tasks: List<TaskBeanCalculated>?,
    recipeBeanMap: Map<MetaId, RecipeBean>?,
    dishBeanMap: Map<MetaId, DishBean>,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    // A dish reference resolves through the dish's recipeId to that recipe's name. A recipe
    // reference resolves directly. Any other type, a missing map entry or a null recipe map gives
    // null.
    val recipeName: (TaskBeanCalculated) -> String? = {
        it.task.refId?.let { metaId ->
            if (metaId.type == MetaIdTypeEnum.dish) {
                recipeBeanMap?.let { recipes ->
                    dishBeanMap[metaId]?.recipeId?.let { recipeId -> recipes[recipeId] }
                }?.name
            } else if (metaId.type == MetaIdTypeEnum.recipe) {
                recipeBeanMap?.get(metaId)?.name
            } else {
                null
            }
        }
    }
    // nullsLast puts tasks without a resolvable recipe name after named ones before any reversal.
    // Names use plain String order, which is case-sensitive.
    val comparator =
        compareBy<TaskBeanCalculated, String?>(nullsLast<String>(), recipeName)
            .thenBy { it.task.text.lowercase(Locale.getDefault()) }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }
    return splitByCompletedAndApplyFilter(tasks, comparator, reverse)
}
