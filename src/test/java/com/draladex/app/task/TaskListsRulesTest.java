/*
 * Unit-checks list rules without any screens. Two checks cover the colour adapter's initial
 * callback and the category spinner's entries, and one covers task filtering and name sorting for
 * a list and a member. `task` builds a calculated task for a given list, done state and single
 * assignee. `texts` joins the task texts so that the order can be compared as one string.
 */
package com.draladex.app.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draladex.app.task.category.SpinnerCategoryAdapter;
import com.draladex.app.task.category.list.ColorAdapter;
import com.draladex.backend.event.TaskBeanCalculated;
import com.draladex.util.ListsUtilKt;
import com.draladex.util.TaskUtil;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskListsRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void listColourIsReportedWithoutAlphaAndDefaultsToTheFirst() {
        List<String> picked = new ArrayList<>();
        int[] colours = {0xFFFF0000, 0xFF00FF00};
        // On creation the adapter reports the given colour once, with fromClick false and without
        // its alpha, so 0xFF00FF00 is reported as "#00FF00".
        new ColorAdapter(colours, 0xFF00FF00, (hex, fromClick) -> { picked.add(hex + fromClick); return null; });
        // 0xFF123456 is not in the palette, so the first colour, "#FF0000", is reported instead.
        new ColorAdapter(colours, 0xFF123456, (hex, fromClick) -> { picked.add(hex + fromClick); return null; });
        assertEquals(Arrays.asList("#00FF00false", "#FF0000false"), picked);
    }

    @Test
    public void categorySpinnerStartsWithAllAndNamesSystemCategories() {
        CategoryBean shopping = new CategoryBean();
        shopping.setName("SYS-CAT-SHOPPINGLIST");
        CategoryBean work = new CategoryBean();
        work.setName("Work");
        SpinnerCategoryAdapter adapter = new SpinnerCategoryAdapter(mContext, Arrays.asList(shopping, work));
        // An "All categories" entry is placed first, so two categories give three entries.
        assertEquals(3, adapter.getCount());
        assertEquals("All categories", adapter.getItem(0));
        // A system category's name is shown as its readable label.
        assertEquals("Shopping list", adapter.getItem(1));
        assertEquals("Work", adapter.getItem(2));
    }

    private static TaskBeanCalculated task(String text, MetaId listId, boolean complete, Long assigneeId) {
        TaskBean task = new TaskBean();
        task.setText(text);
        task.setTaskListId(listId);
        task.setComplete(complete);
        // A task with no assignee is for everybody and has an empty assignee set.
        task.setToAll(assigneeId == null);
        AssigneeBean assignee = new AssigneeBean();
        assignee.setAccountId(assigneeId);
        task.setAssignee(assigneeId == null ? Collections.emptySet() : Collections.singleton(assignee));
        return new TaskBeanCalculated(task);
    }

    private static String texts(List<TaskBeanCalculated> tasks) {
        return tasks.stream().map(t -> t.getTask().getText()).collect(Collectors.joining(","));
    }

    @Test
    public void listShowsItsOwnTasksForTheMemberAndSortsByNameActiveFirst() {
        TaskListBean list = new TaskListBean();
        list.setMetaId(new MetaId(MetaIdTypeEnum.taskList, 1L, 10L));
        List<TaskBeanCalculated> tasks = Arrays.asList(task("milk", list.getMetaId(), false, null),
                task("Bread", list.getMetaId(), true, null), task("apples", list.getMetaId(), false, 7L),
                task("eggs", list.getMetaId(), false, 8L), task("nails", new MetaId(MetaIdTypeEnum.taskList, 1L, 11L), false, null));
        // For list 10 and member 7, "nails" is dropped as it belongs to list 11, and "eggs" as it
        // is assigned to member 8. What remains is milk (everybody), Bread (done) and apples
        // (member 7), with capitalized first letters.
        List<TaskBeanCalculated> shown = TaskUtil.getFilteredAllTask(TaskUtil.capitalizedFirstLetterTaskList(tasks), list, 7L);
        // Active tasks are sorted by name before done ones: Apples, Milk, then Bread.
        assertEquals("Apples,Milk,Bread", texts(ListsUtilKt.sortTaskListByName(shown, false)));
        // With true the active names come in reverse, Milk before Apples, and the done Bread stays
        // last.
        assertEquals("Milk,Apples,Bread", texts(ListsUtilKt.sortTaskListByName(shown, true)));
        // With false the done task is left out, and the rest keep their input order.
        assertEquals("Milk,Apples", texts(TaskUtil.getFiltered(shown, list, false, null)));
    }
}
