package com.draladex.app.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.task.list.ListHistoryActivity;
import com.draladex.appwidget.ChangeListDialogWidgetActivity;
import com.draladex.appwidget.TasksWidgetConfigureActivity;
import com.draladex.appwidget.TasksWidgetProvider;
import com.draladex.app.task.edit.TaskEditActivity;
import com.draladex.app.task.host.TaskListHostActivity;
import com.draladex.app.task.list.TaskListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskSortingEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** The view under root showing the text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (a child of a list) that shows the text. */
    static View row(View root, String text) {
        View v = SignedIn.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return find(root, text);
        });
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** What the server holds, read through the data layer. */
    static <T> T server(java.util.function.BiFunction<CacheRequest, String, CacheResult<T>> read) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<T> result = read.apply(request, MultiFamilyManager.get().getFamilyScope());
        try {
            request.doItInThisThread();
            request.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return result.getCurrent();
    }

    static TaskBean serverTask(String text) {
        List<TaskBean> tasks = server((request, family) -> DataAccessFactory.getDataAccess().getTaskList(request, CacheControl.NETWORK, family));
        return tasks.stream().filter(t -> text.equals(t.getText())).findFirst().orElse(null);
    }

    @Test
    public void addAnItemToAListCheckItGetItSuggestedAndSortTheList() {
        TaskListActivity list = shoppingListWith("Milk");
        EditText field = list.findViewById(R.id.edtNewItem);
        row(list.getWindow().getDecorView(), "Milk").findViewById(R.id.btnComplete).performClick();
        SignedIn.await(() -> Boolean.TRUE.equals(serverTask("Milk").getComplete()));
        View suggestions = list.findViewById(R.id.completedTaskAutocomplete);
        // typed (again) until the list has read the item back as done
        SignedIn.await(() -> {
            field.setText("mi");
            return suggestions.getVisibility() == View.VISIBLE;
        });
        row(suggestions, "Milk");
        shadowOf(list).clickMenuItem(R.id.action_sort);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Alphabetical").performClick();
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getListOfTaskList(request, CacheControl.NETWORK, family)).stream()
                .anyMatch(l -> l.getTaskSorting() != null && l.getTaskSorting().getMainSorting() == TaskSortingEnum.alphabetical));
    }

    @Test
    public void browseTheTabsAndAddATaskFromThem() {
        TaskListHostActivity host = SignedIn.open(TaskListHostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskListHostActivity.class));
        androidx.viewpager.widget.ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals("ALL", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        shadowOf(host).clickMenuItem(R.id.action_add);
        TaskEditActivity edit = SignedIn.open(TaskEditActivity.class, SignedIn.next(host));
        ((EditText) edit.findViewById(R.id.edtText)).setText("Call the plumber");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        host.requestLoadData(CacheControl.CACHE);
        row(pager, "Call the plumber");
    }

    /** Opens the shopping list from the lists screen, as the user does, with one item added. */
    private TaskListActivity shoppingListWith(String item) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CategoryListActivity lists = SignedIn.open(CategoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        row(lists.getWindow().getDecorView(), "Shopping list").performClick();
        TaskListActivity list = SignedIn.open(TaskListActivity.class, SignedIn.next(lists));
        ((EditText) list.findViewById(R.id.edtNewItem)).setText(item);
        list.findViewById(R.id.btnAddItem).performClick();
        row(list.getWindow().getDecorView(), item);
        return list;
    }

    @Test
    public void commentATaskInItsDetail() {
        TaskListActivity list = shoppingListWith("Bread");
        row(list.getWindow().getDecorView(), "Bread").performClick();
        TaskDetailActivity detail = SignedIn.open(TaskDetailActivity.class, SignedIn.next(list));
        ((EditText) detail.findViewById(R.id.edtComment)).setText("Wholemeal please");
        detail.findViewById(R.id.btnSend).performClick();
        SignedIn.await(() -> {
            TaskBean bread = serverTask("Bread");
            return bread.getComments() != null && bread.getComments().stream().anyMatch(c -> "Wholemeal please".equals(c.getText()));
        });
    }

    @Test
    public void seeWhatWasDoneInTheListHistory() {
        TaskListActivity list = shoppingListWith("Eggs");
        row(list.getWindow().getDecorView(), "Eggs").findViewById(R.id.btnComplete).performClick();
        SignedIn.await(() -> Boolean.TRUE.equals(serverTask("Eggs").getComplete()));
        shadowOf(list).clickMenuItem(R.id.action_history);
        ListHistoryActivity history = SignedIn.open(ListHistoryActivity.class, SignedIn.next(list));
        row(history.getWindow().getDecorView(), "Eggs");
    }

    @Test
    public void makeANewList() {
        // the families, as the home screen reads them (a new list is made in the family in use)
        server((request, family) -> DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.NETWORK));
        CategoryListActivity lists = SignedIn.open(CategoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        lists.findViewById(R.id.conFooter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonTodoList).performClick();
        SignedIn.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.app.Dialog create = ((androidx.fragment.app.DialogFragment) lists.getSupportFragmentManager().findFragmentByTag("taskCreate")).getDialog();
        ((EditText) create.findViewById(R.id.name)).setText("Garden");
        create.findViewById(R.id.icSave).performClick();
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getListOfTaskList(request, CacheControl.NETWORK, family)).stream()
                .anyMatch(l -> "Garden".equals(l.getName())));
        row(lists.getWindow().getDecorView(), "Garden");
    }

    @Test
    public void pickTheListATasksWidgetShows() {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int widget = shadowOf(manager).createWidget(TasksWidgetProvider.class, R.layout.tasks_widget);
        SignedIn.open(TasksWidgetConfigureActivity.class, new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        SignedIn.await(() -> shadowOf(manager).getViewFor(widget).<View>findViewById(R.id.appwidget_title)).performClick();
        SignedIn.settle();
        Intent chooser = SignedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ChangeListDialogWidgetActivity dialog = SignedIn.open(ChangeListDialogWidgetActivity.class, chooser);
        android.widget.ListView choices = dialog.findViewById(R.id.conList);
        for (int i = 0; i < choices.getCount(); i++) {
            if (com.draladex.dataextensions.ITasklistKt.isSystemTodo((com.dranero.fiz.api.task.ITaskList) choices.getItemAtPosition(i))) {
                choices.performItemClick(null, i, i);
            }
        }
        SignedIn.await(() -> "To-do list".contentEquals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.appwidget_title)).getText()));
    }
}
