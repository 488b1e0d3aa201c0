/*
 * Declares the same task calls as ITaskApi, each with the same parameters in the same order and
 * returning a FutureResult of the synchronous return type. It has no annotations, and update and
 * update2 keep their separate names and different argument orders. Any change to a call in
 * ITaskApi needs the same change here.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.server.ReminderBean;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous mirror of ITaskApi: each call is queued on the request and returns its FutureResult.
 */
public interface ITaskApiFutured {

	FutureResult<TaskBean> create(String text, Date dueDate, String description, List<String> categories, List<Long> assigneeIds, ReminderBean reminder);

	FutureResult<TaskBean> update(MetaId taskId, String text, Date dueDate, String description, List<String> categories, List<Long> assigneeIds, ReminderBean reminder);

	/**
	 * Keeps update2's order, with description before dueDate and startDate, the reverse of
	 * update's dueDate and then description.
	 */
	FutureResult<TaskBean> update2(MetaId taskId, String text, String description, Date dueDate, Date startDate, List<Long> assigneeIds, IReminder reminder, MetaId taskListId, MetaId taskCategoryId, FizFile[] pictures, String clientOpId, RecurrencyDescriptor recurrency);

	FutureResult<Boolean> delete(MetaId taskId);

	FutureResult<TaskBean> markCompleted(MetaId taskId, Boolean complete);

	/**
	 * The map result stays wrapped, so the caller gets a FutureResult of Map<MetaId, Long> and
	 * reads the values only once the result is ready.
	 */
	FutureResult<Map<MetaId, Long>> move(MetaId taskId, MetaId taskListId, MetaId previousTaskId, MetaId taskCategoryId);

	FutureResult<Map<MetaId, Long>> moveList(MetaId taskListId, MetaId previousTaskListId);

	FutureResult<TaskCategoryBean> getTaskCategory(MetaId categoryId);

	FutureResult<ITaskList> createList(TaskListBean taskList);

	FutureResult<ITaskList> updateList(TaskListBean taskList);

	FutureResult<TaskListSettingsBean> getListSettings();

	FutureResult<ITaskList> updateListSorting(MetaId taskListId, TaskSortingEnum sorting, Boolean reverse);

	FutureResult<List<TaskCategoryBean>> categoryList(TaskListTypeEnum taskListType, String language);

	FutureResult<TaskCategoryBean> categoryPut(TaskCategoryInputBean category, MetaId previousCategoryId, MetaId taskListId, String language, Boolean hidden);

	FutureResult<ITaskList> getSuggestedList();

	FutureResult<ITaskList> suggestedListAnswer(String suggestedId, Boolean accept);

	FutureResult<List<String>> suggestions(TaskListTypeEnum taskListType);
}
