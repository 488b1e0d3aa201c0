package com.draladex.app.task.list;

import com.draladex.backend.event.TaskBeanCalculated;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplied by the host of a task list: the list shown, its tasks and categories, the MetaId lookup
 * maps, and the open, complete and delete actions.
 */
public interface TaskCallbacks {

    ITaskList getCurrentCategory();

    /**
     * False when the list hides its completed tasks.
     */
    boolean getShowEveryTasks();

    Boolean isCategoriesShown();

    HashMap<MetaId, TaskCategoryBean> getTaskCategoriesById();

    List<TaskBeanCalculated> getTaskList();

    Map<MetaId, RecipeBean> getRecipeBeanMap();

    Map<MetaId, DishBean> getDishBeanMap();

    void itemTextClicked(TaskAdapter.TaskItemViewModel item);

    void itemDelete(TaskBean taskToDelete);

    void setComplete(TaskBean task, boolean complete, boolean hideKeyBoard);
}
