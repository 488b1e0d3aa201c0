/*
 * Declares the remote "task" calls for creating, editing, completing, deleting and reordering
 * tasks; for managing task lists, their sorting and item categories; and for the server's
 * suggested lists and item texts. The ApiMethod and Encodable strings name each call and argument,
 * so update and update2 are separate calls with different argument orders. Both reordering calls
 * return a map keyed by MetaId with Long values. The suggestion calls work as a pair:
 * getSuggestedList gives a list whose suggested id is then answered through suggestedListAnswer.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.server.ReminderBean;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The "task" interface. Every parameter may be null.
 */
@ApiInterface(name = "task")
public interface ITaskApi {

	/**
	 * Takes categories as plain strings and assignees as account ids, and takes the reminder as a
	 * ReminderBean, whereas update2 accepts any IReminder.
	 */
	@ApiMethod(name = "create")
	TaskBean create(@Encodable(value = "text", isNullable = true) String text, @Encodable(value = "dueDate", isNullable = true) Date dueDate, @Encodable(value = "description", isNullable = true) String description, @Encodable(value = "categories", isNullable = true) List<String> categories, @Encodable(value = "assigneeIds", isNullable = true) List<Long> assigneeIds, @Encodable(value = "reminder", isNullable = true) ReminderBean reminder);

	/**
	 * After taskId, the arguments match create in the same order: text, dueDate, description,
	 * categories, assigneeIds and reminder.
	 */
	@ApiMethod(name = "update")
	TaskBean update(@Encodable(value = "taskId", isNullable = true) MetaId taskId, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "dueDate", isNullable = true) Date dueDate, @Encodable(value = "description", isNullable = true) String description, @Encodable(value = "categories", isNullable = true) List<String> categories, @Encodable(value = "assigneeIds", isNullable = true) List<Long> assigneeIds, @Encodable(value = "reminder", isNullable = true) ReminderBean reminder);

	/**
	 * Puts description before dueDate, the reverse of update, and adds startDate, a list id, a
	 * category id, pictures, a client operation id and a recurrency. A single taskCategoryId
	 * replaces the category strings that update takes.
	 */
	@ApiMethod(name = "update2")
	TaskBean update2(@Encodable(value = "taskId", isNullable = true) MetaId taskId, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "description", isNullable = true) String description, @Encodable(value = "dueDate", isNullable = true) Date dueDate, @Encodable(value = "startDate", isNullable = true) Date startDate, @Encodable(value = "assigneeIds", isNullable = true) List<Long> assigneeIds, @Encodable(value = "reminder", isNullable = true) IReminder reminder, @Encodable(value = "taskListId", isNullable = true) MetaId taskListId, @Encodable(value = "taskCategoryId", isNullable = true) MetaId taskCategoryId, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures, @Encodable(value = "clientOpId", isNullable = true) String clientOpId, @Encodable(value = "recurrency", isNullable = true) RecurrencyDescriptor recurrency);

	/**
	 * Returns a Boolean, not the task, and the boxed type can be null, so test it with
	 * Boolean.TRUE.equals.
	 */
	@ApiMethod(name = "delete")
	Boolean delete(@Encodable(value = "taskId", isNullable = true) MetaId taskId);

	/**
	 * The complete argument carries the state to set; it is boxed, like every argument here.
	 */
	@ApiMethod(name = "markCompleted")
	TaskBean markCompleted(@Encodable(value = "taskId", isNullable = true) MetaId taskId, @Encodable(value = "complete", isNullable = true) Boolean complete);

	/**
	 * Takes the task, a target list, the preceding task and a category, and like moveList returns
	 * a map keyed by MetaId with Long values.
	 */
	@ApiMethod(name = "move")
	Map<MetaId, Long> move(@Encodable(value = "taskId", isNullable = true) MetaId taskId, @Encodable(value = "taskListId", isNullable = true) MetaId taskListId, @Encodable(value = "previousTaskId", isNullable = true) MetaId previousTaskId, @Encodable(value = "taskCategoryId", isNullable = true) MetaId taskCategoryId);

	@ApiMethod(name = "moveList")
	Map<MetaId, Long> moveList(@Encodable(value = "taskListId", isNullable = true) MetaId taskListId, @Encodable(value = "previousTaskListId", isNullable = true) MetaId previousTaskListId);

	/**
	 * Fetches one category by id, while categoryList returns all of them for a list type.
	 */
	@ApiMethod(name = "getTaskCategory")
	TaskCategoryBean getTaskCategory(@Encodable(value = "categoryId", isNullable = true) MetaId categoryId);

	/**
	 * Takes a TaskListBean and returns the result through the ITaskList interface, as updateList
	 * also does.
	 */
	@ApiMethod(name = "createList")
	ITaskList createList(@Encodable(value = "taskList", isNullable = true) TaskListBean taskList);

	@ApiMethod(name = "updateList")
	ITaskList updateList(@Encodable(value = "taskList", isNullable = true) TaskListBean taskList);

	/**
	 * How the family's lists are ordered.
	 */
	@ApiMethod(name = "getListSettings")
	TaskListSettingsBean getListSettings();

	/**
	 * Orders the items of the list by sorting, the other way round when reverse.
	 */
	@ApiMethod(name = "updateListSorting")
	ITaskList updateListSorting(@Encodable(value = "taskListId", isNullable = true) MetaId taskListId, @Encodable(value = "sorting", isNullable = true) TaskSortingEnum sorting, @Encodable(value = "reverse", isNullable = true) Boolean reverse);

	/**
	 * The item categories of the lists of this type, the family's own and the system ones named in language.
	 */
	@ApiMethod(name = "categoryList")
	List<TaskCategoryBean> categoryList(@Encodable(value = "taskListType", isNullable = true) TaskListTypeEnum taskListType, @Encodable(value = "language", isNullable = true) String language);

	/**
	 * Creates or updates a category; with taskListId, places it in that list right after previousCategoryId ($EMPTY: first); hidden hides it in that list.
	 */
	@ApiMethod(name = "categoryPut")
	TaskCategoryBean categoryPut(@Encodable(value = "category", isNullable = true) TaskCategoryInputBean category, @Encodable(value = "previousCategoryId", isNullable = true) MetaId previousCategoryId, @Encodable(value = "taskListId", isNullable = true) MetaId taskListId, @Encodable(value = "language", isNullable = true) String language, @Encodable(value = "hidden", isNullable = true) Boolean hidden);

	/**
	 * The list the server suggests creating; null when none.
	 */
	@ApiMethod(name = "getSuggestedList")
	ITaskList getSuggestedList();

	/**
	 * Creates the suggested list when accepted (null when refused) and drops the suggestion.
	 */
	@ApiMethod(name = "suggestedListAnswer")
	ITaskList suggestedListAnswer(@Encodable(value = "suggestedId", isNullable = true) String suggestedId, @Encodable(value = "accept", isNullable = true) Boolean accept);

	/**
	 * Item texts the server suggests for lists of this type.
	 */
	@ApiMethod(name = "suggestions")
	List<String> suggestions(@Encodable(value = "taskListType", isNullable = true) TaskListTypeEnum taskListType);
}
