/*
 * Declares what a task history list needs from its host: the tasks, categories by id, the recipe
 * and dish maps and whether categories are shown. It also lets the list hand deletion and
 * completion changes back to the host.
 */
package com.draladex.app.task.list;

import com.draladex.backend.event.TaskBeanCalculated;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface TaskHistoryCallbacks {

    /**
     * Boxed Boolean, so an implementation can return null.
     */
    Boolean isCategoriesShown();

    HashMap<MetaId, TaskCategoryBean> getTaskCategoriesById();

    public List<TaskBeanCalculated> getTaskList();

    Map<MetaId, RecipeBean> getRecipeBeanMap();

    Map<MetaId, DishBean> getDishBeanMap();

    void itemDelete(TaskBean taskToDelete);

    /**
     * showNotification lets the host decide whether this change should show a notification.
     */
    void setComplete(TaskBean task, boolean complete, boolean showNotification);
}
