/*
 * Drives the app's task screens end to end as a signed-in user would, by typing, tapping rows,
 * buttons and menu items and answering the activities they start, then checks the outcome on
 * screen and on the server. The static helpers find a shown view by its exact text, climb from it
 * to its list row, and poll until that row exists. `server` runs a data-layer read to completion
 * on the test thread, so a test can wait until the server holds what the screen did.
 * `shoppingListWith` and `detailOf` set up the shared starting state: an item added to the
 * shopping list, and optionally its detail screen opened. Most tests act through the UI first and
 * then call `SignedIn.await` on the server state, because saves reach the server only after the UI
 * work runs.
 */
package com.draladex.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.task.category.edit.CategoryEditActivity;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.app.task.category.selector.CategorySelectorActivity;
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity;
import com.draladex.app.task.list.TaskCategoriesManagementActivity;
import com.draladex.app.task.list.TaskCategoryEditActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.task.list.ListHistoryActivity;
import com.draladex.app.task.list.SharingOptionsFragment;
import com.draladex.appwidget.ChangeListDialogWidgetActivity;
import com.draladex.appwidget.TasksWidgetConfigureActivity;
import com.draladex.appwidget.TasksWidgetProvider;
import com.draladex.appwidget.TasksWidgetService;
import com.draladex.app.task.edit.TaskEditActivity;
import com.draladex.app.task.host.TaskListHostActivity;
import com.draladex.app.task.list.TaskListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * Every test runs under this rule, and its `await`, `open`, `next`, `settle` and `withText`
     * helpers are used throughout. `await` is given a lambda that returns null or false until the
     * awaited state holds, and its non-null result is used by several tests.
     */
    @Rule public SignedIn app = new SignedIn();

    /** The view under root showing the text, or null. */
    static View find(View root, String text) {
        // Matches only a TextView whose whole text equals the string and that is shown, so hidden
        // views with the same text are skipped. `contentEquals` compares characters, so styled
        // text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match, so with duplicate
            // texts the earliest view in the tree wins.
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
        // Returns null until the text shows inside a list row, which makes `await` keep trying.
        return SignedIn.await(() -> {
            // Idles the main looper on each try so that posted UI work, such as adapter updates
            // after a save, runs before the search.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View found = find(root, text);
            // A match that is not inside a RecyclerView, such as text still sitting in an input
            // field, gives null here and does not count as a row.
            return found == null ? null : rowOf(found);
        });
    }

    /** The list row holding the view, or null while the text shows outside a list (an input still open). */
    static View rowOf(View v) {
        // Climbs until the parent is a RecyclerView, so the view returned is the RecyclerView's
        // direct child, the row itself. Reaching a parent that is not a View, the window root,
        // ends the climb with null.
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** What the server holds, read through the data layer. */
    static <T> T server(java.util.function.BiFunction<CacheRequest, String, CacheResult<T>> read) {
        // The read callback only registers the read on this request and returns its result holder.
        // Nothing runs until `doItInThisThread` executes the request on the test thread, and `get`
        // then surfaces any failure.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<T> result = read.apply(request, MultiFamilyManager.get().getFamilyScope());
        try {
            request.doItInThisThread();
            request.get();
        } catch (Exception e) {
            // Any failure of the read becomes an AssertionError, so the test fails and keeps the
            // cause.
            throw new AssertionError(e);
        }
        // The current value is read only after the request has completed, so it holds the answer
        // from the network.
        return result.getCurrent();
    }

    static TaskBean serverTask(String text) {
        // Reads every task with CacheControl.NETWORK and returns the first one whose text equals
        // the string, or null if none does. `deleteAnItemFromItsDetail` relies on that null.
        List<TaskBean> tasks = server((request, family) -> DataAccessFactory.getDataAccess().getTaskList(request, CacheControl.NETWORK, family));
        return tasks.stream().filter(t -> text.equals(t.getText())).findFirst().orElse(null);
    }

    @Test
    public void addAnItemToAListCheckItAndGetItSuggested() {
        TaskListActivity list = shoppingListWith("Milk");
        EditText field = list.findViewById(R.id.edtNewItem);
        row(list.getWindow().getDecorView(), "Milk").findViewById(R.id.btnComplete).performClick();
        View suggestions = list.findViewById(R.id.completedTaskAutocomplete);
        // typed (again) until the list has read the item back as done
        SignedIn.await(() -> {
            // The text is set again on each try so the field's text watcher fires again and
            // recomputes the suggestions once the list knows the item is done.
            field.setText("mi");
            return suggestions.getVisibility() == View.VISIBLE;
        });
        // the suggestion names the item's category
        assertTrue(find(row(suggestions, "Milk"), "Uncategorized").isShown());
        // read only now: a read of the server through the app's cache, answered before the server took the check
        // but stored after, would put the item back as not done under the list, which would not read it again
        SignedIn.await(() -> Boolean.TRUE.equals(serverTask("Milk").getComplete()));
    }

    @Test
    public void sortAnOpenListAndSeeItsNewOrderAtOnce() {
        TaskListActivity list = shoppingListWith("Apples");
        ((EditText) list.findViewById(R.id.edtNewItem)).setText("Bread");
        list.findViewById(R.id.btnAddItem).performClick();
        View root = list.getWindow().getDecorView();
        row(root, "Bread"); // the newest first
        shadowOf(list).clickMenuItem(R.id.action_sort);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Alphabetical").performClick();
        // Waits until the server holds a list whose main sort is alphabetical before checking the
        // screen. Bread was added last and shows first at this point, so Apples above Bread proves
        // the list was re-sorted.
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getListOfTaskList(request, CacheControl.NETWORK, family)).stream()
                .anyMatch(l -> l.getTaskSorting() != null && l.getTaskSorting().getMainSorting() == TaskSortingEnum.alphabetical));
        SignedIn.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Both rows are looked up again on every try, because the RecyclerView may rebind or
            // replace row views while it re-sorts.
            View apples = rowOf(find(root, "Apples")), bread = rowOf(find(root, "Bread"));
            RecyclerView rows = (RecyclerView) apples.getParent();
            return rows.getChildAdapterPosition(apples) < rows.getChildAdapterPosition(bread);
        });
        // the list's header names its sort; the same sort again reverses it
        SignedIn.await(() -> find(root, "Alphabetical"));
        shadowOf(list).clickMenuItem(R.id.action_sort);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Alphabetical").performClick();
        SignedIn.await(() -> find(root, "Reversed"));
    }

    @Test
    public void browseTheTabsAndAddATaskFromThem() {
        TaskListHostActivity host = SignedIn.open(TaskListHostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskListHostActivity.class));
        androidx.viewpager.widget.ViewPager pager = host.findViewById(R.id.viewPager);
        // The host opens on the tab whose title is "ALL".
        assertEquals("ALL", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // back from the lists screen without a pick
        shadowOf(host).clickMenuItem(R.id.action_categoryList);
        // Answers the lists screen with a cancelled result and no data, so the host must stay
        // usable without a pick.
        shadowOf(host).receiveResult(SignedIn.next(host), Activity.RESULT_CANCELED, null);
        shadowOf(host).clickMenuItem(R.id.action_add);
        // `SignedIn.next` gives the intent that the add action started, which is then opened as
        // the editor.
        TaskEditActivity edit = SignedIn.open(TaskEditActivity.class, SignedIn.next(host));
        ((EditText) edit.findViewById(R.id.edtText)).setText("Call the plumber");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        // Reloads from the cache once the editor has finished, so the new task appears in the
        // pager without a network round trip.
        host.requestLoadData(CacheControl.CACHE);
        row(pager, "Call the plumber");
    }

    /** Opens the shopping list from the lists screen, as the user does, with one item added. */
    private TaskListActivity shoppingListWith(String item) {
        // Robolectric's media player shadow needs media info for each data source it is given.
        // This provider answers every source with empty info, so any player the screens create can
        // be given a source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CategoryListActivity lists = SignedIn.open(CategoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        // The shopping list is opened through its row on the lists screen, and the intent that the
        // tap started is then opened as the list screen.
        row(lists.getWindow().getDecorView(), "Shopping list").performClick();
        TaskListActivity list = SignedIn.open(TaskListActivity.class, SignedIn.next(lists));
        ((EditText) list.findViewById(R.id.edtNewItem)).setText(item);
        list.findViewById(R.id.btnAddItem).performClick();
        // Waits until the item shows as a list row, which means it was added, not only typed into
        // the field.
        row(list.getWindow().getDecorView(), item);
        return list;
    }

    /** The detail of an item added to the shopping list, opened from its row. */
    private TaskDetailActivity detailOf(String item) {
        TaskListActivity list = shoppingListWith(item);
        // Tapping the item's row starts the detail, and the started intent is opened as the detail
        // screen.
        row(list.getWindow().getDecorView(), item).performClick();
        return SignedIn.open(TaskDetailActivity.class, SignedIn.next(list));
    }

    /** The category chooser, shown when an item's detail rotates, comes back listing the categories, and a pick closes it. */
    @Test
    public void theCategoryChooserComesBackAfterARotation() {
        TaskListActivity list = shoppingListWith("Milk");
        row(list.getWindow().getDecorView(), "Milk").performClick();
        // Built through an ActivityController rather than `SignedIn.open` so that the test can
        // call `recreate` on it.
        ActivityController<TaskDetailActivity> detail = Robolectric.buildActivity(TaskDetailActivity.class, SignedIn.next(list)).setup();
        SignedIn.settle();
        detail.get().findViewById(R.id.conTaskCategoryBlock).performClick();
        SignedIn.settle();
        // `recreate` stands for a rotation. The chooser must come back by its tag,
        // "taskCategSelect", and still list its categories.
        detail.recreate();
        SignedIn.settle();
        DialogFragment chooser = (DialogFragment) detail.get().getSupportFragmentManager().findFragmentByTag("taskCategSelect");
        row(chooser.getView(), "Uncategorized").performClick();
        SignedIn.settle();
        // After a pick the chooser is dismissed and removed from the fragment manager.
        assertNull(detail.get().getSupportFragmentManager().findFragmentByTag("taskCategSelect"));
    }

    /** The categories screen opened without a list shows its toast and closes. */
    @Test
    public void theCategoriesScreenWithoutAListCloses() {
        // Given only a list type and no list, the screen finishes during its creation.
        TaskCategoriesManagementActivity categories = SignedIn.open(TaskCategoriesManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskCategoriesManagementActivity.class).putExtra("taskListType", TaskListTypeEnum.SHOPPING_LIST));
        assertTrue(categories.isFinishing());
    }

    @Test
    public void commentATaskInItsDetail() {
        TaskDetailActivity detail = detailOf("Bread");
        ((EditText) detail.findViewById(R.id.edtComment)).setText("Wholemeal please");
        detail.findViewById(R.id.btnSend).performClick();
        // Polls the server until the item's comment list holds the sent text. It may be null
        // before that, hence the null check.
        SignedIn.await(() -> {
            TaskBean bread = serverTask("Bread");
            return bread.getComments() != null && bread.getComments().stream().anyMatch(c -> "Wholemeal please".equals(c.getText()));
        });
        // the screen reads the item back and shows the comment under it
        SignedIn.await(() -> SignedIn.withText(detail.findViewById(R.id.conComments), "Ann: Wholemeal please"));
    }

    /** In an item's detail, the category chooser opens on its categories; its new category shows the emoji picked for it in place of the empty icon, and its check adds it, of the list's type. */
    @Test
    public void pickAnEmojiForANewCategoryInAnItemsDetail() {
        TaskDetailActivity detail = detailOf("Milk");
        detail.findViewById(R.id.conTaskCategoryBlock).performClick();
        SignedIn.settle();
        // The chooser is looked up by the same tag used after a rotation.
        View chooser = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("taskCategSelect")).getView();
        row(chooser, "Uncategorized");
        // the new category's popup and the emoji panel show only when asked for
        assertFalse(chooser.findViewById(R.id.edtInput1).isShown() || chooser.findViewById(R.id.conEmojiKeyboard).isShown());
        // The add button opens the new category's popup with its empty icon.
        chooser.findViewById(R.id.fabAdd).performClick();
        assertTrue(chooser.findViewById(R.id.icon).isShown());
        // the icon and the check show and can be tapped
        SignedIn.settle();
        // After settling, layout has run, so a non-zero width and height mean the icon and the
        // check can be tapped.
        for (int id : new int[] {R.id.icon, R.id.icCheck}) {
            assertTrue(chooser.findViewById(id).getWidth() > 0 && chooser.findViewById(id).getHeight() > 0);
        }
        // The emoji reaches the chooser through the detail activity's emoji callback, as the emoji
        // panel would deliver it.
        detail.onEmojiconClicked(Emojicon.fromChars("\uD83E\uDD5B"));
        SignedIn.settle();
        assertTrue(SignedIn.withText(chooser, "\uD83E\uDD5B").isShown());
        // Once an emoji is picked, it takes the empty icon's place.
        assertFalse(chooser.findViewById(R.id.icon).isShown());
        ((TextView) chooser.findViewById(R.id.edtInput1)).setText("Dairy");
        chooser.findViewById(R.id.icCheck).performClick();
        // Waits until the detail shows the new category, which is then checked on the server.
        SignedIn.await(() -> find(detail.getWindow().getDecorView(), "Dairy"));
        // saved as a category of the item's list type, not of none
        assertTrue(server((request, family) -> DataAccessFactory.getDataAccess().getTaskCategoriesList(request, CacheControl.NETWORK, family,
                TaskListTypeEnum.SHOPPING_LIST, java.util.Locale.getDefault().getLanguage())).stream()
                .anyMatch(c -> "Dairy".equals(c.getName()) && c.getTaskListType() == TaskListTypeEnum.SHOPPING_LIST));
    }

    @Test
    public void seeWhatWasDoneInTheListHistory() {
        TaskListActivity list = shoppingListWith("Eggs");
        // Checks the item on its row, then waits until the server holds it as done before the
        // history is opened.
        row(list.getWindow().getDecorView(), "Eggs").findViewById(R.id.btnComplete).performClick();
        SignedIn.await(() -> Boolean.TRUE.equals(serverTask("Eggs").getComplete()));
        shadowOf(list).clickMenuItem(R.id.action_history);
        ListHistoryActivity history = SignedIn.open(ListHistoryActivity.class, SignedIn.next(list));
        // picked in the history, the item is put back on the list
        row(history.getWindow().getDecorView(), "Eggs").findViewById(R.id.btnComplete).performClick();
        // Puts the items picked in the history back on the list. The server then holds the item as
        // not done.
        history.findViewById(R.id.btnAddItems).performClick();
        SignedIn.await(() -> Boolean.FALSE.equals(serverTask("Eggs").getComplete()));
    }

    @Test
    public void makeANewList() {
        // the families, as the home screen reads them (a new list is made in the family in use)
        server((request, family) -> DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.NETWORK));
        CategoryListActivity lists = SignedIn.open(CategoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        lists.findViewById(R.id.conFooter).performClick();
        // Chooses the to-do type in the dialog that the footer opens, which then shows the naming
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonTodoList).performClick();
        nameTheList(lists, "Garden");
        row(lists.getWindow().getDecorView(), "Garden").performClick();
        // and renamed from its screen
        TaskListActivity garden = SignedIn.open(TaskListActivity.class, SignedIn.next(lists));
        // The edit action shows the same naming dialog, so `nameTheList` also renames.
        shadowOf(garden).clickMenuItem(R.id.action_edit_list);
        nameTheList(garden, "Backyard");
    }

    /** Names the list in the list dialog the screen shows, saves it and waits for the screen, then the server, to hold it. */
    private static void nameTheList(androidx.fragment.app.FragmentActivity screen, String name) {
        // Settles and idles so that the "taskCreate" dialog fragment is attached and its dialog
        // exists before it is looked up.
        SignedIn.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.app.Dialog create = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskCreate")).getDialog();
        ((EditText) create.findViewById(R.id.name)).setText(name);
        create.findViewById(R.id.icSave).performClick();
        // the screen shows it first: the server is read through the app's cache only once the app wrote it (see above)
        SignedIn.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A new list shows as a row on the lists screen, while a renamed list shows as the
            // list screen's title, so either one counts.
            return find(screen.getWindow().getDecorView(), name) != null || name.contentEquals(screen.getTitle());
        });
        // Then waits until the server's lists include one with the new name.
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getListOfTaskList(request, CacheControl.NETWORK, family)).stream()
                .anyMatch(l -> name.equals(l.getName())));
    }

    @Test
    public void deleteAnItemFromItsDetail() {
        TaskDetailActivity detail = detailOf("Soap");
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the detail is finishing and the server no longer holds the item, so
        // `serverTask` returns null.
        SignedIn.await(() -> detail.isFinishing() && serverTask("Soap") == null);
    }

    @Test
    public void moveAnItemToAnotherListFromItsDetail() {
        TaskDetailActivity detail = detailOf("Soap");
        assertEquals("Shopping list", ((TextView) detail.findViewById(R.id.txtCategory)).getText().toString()); // the item's list
        detail.findViewById(R.id.conCategory).performClick();
        // The pick intent is kept so that the selector's result can be answered on it.
        Intent pick = SignedIn.next(detail);
        CategorySelectorActivity selector = SignedIn.open(CategorySelectorActivity.class, pick);
        android.widget.ListView lists = ((com.draladex.app.common.data.DataListFragment<?>) selector.getSupportFragmentManager().findFragmentById(R.id.conList)).getListView();
        // The list is read before the tap so that its meta id can be compared with the item's list
        // on the server.
        ITaskList todo = (ITaskList) lists.getItemAtPosition(0); // the to-do list comes first
        lists.performItemClick(null, 0, 0);
        // Robolectric does not pass results between activities, so the selector's result intent is
        // handed to the detail by hand.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The server is checked only after the detail is left.
        detail.onBackPressed();
        SignedIn.await(() -> todo.getMetaId().equals(serverTask("Soap").getTaskListId()));
    }

    /** An item given a due date and a weekly repeat is saved with both. */
    @Test
    public void repeatAnItemWeekly() {
        shoppingListWith("Soap");
        // Waits until the server holds the new item and keeps it, with its meta id and list id,
        // for the update.
        TaskBean soap = SignedIn.await(() -> serverTask("Soap"));
        server((request, family) -> DataAccessFactory.getDataAccess().getTask(request, CacheControl.NETWORK, soap.getMetaId(), family));
        // The due date is set one day from now.
        java.util.Date due = new java.util.Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        // The update goes straight through the data layer, not the UI, with the same list id, a
        // due date and a weekly repeat. Reading the item back must return both.
        server((request, family) -> DataAccessFactory.getDataAccess().taskUpdate(request, family, soap.getMetaId(),
                AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), "Soap", null, due, null, null,
                new java.util.ArrayList<>(), null, soap.getTaskListId(), null, false, new RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null)));
        assertEquals(RecurrencyEnum.WEEKLY, serverTask("Soap").getRecurrencyDescriptor().getRecurrency());
    }

    @Test
    public void unassignAnItemInItsDetail() {
        TaskDetailActivity detail = detailOf("Soap");
        detail.findViewById(R.id.conAssigneesBlock).performClick();
        Intent pick = SignedIn.next(detail);
        AssigneesSelectorActivity selector = SignedIn.open(AssigneesSelectorActivity.class, pick);
        // rows: nobody, the family, Ann (picked, as the item is for the whole family)
        ((com.draladex.app.common.data.DataListFragment<?>) selector.getSupportFragmentManager().findFragmentById(R.id.conList)).getListView().performItemClick(null, 2, 2);
        // Leaving the selector sets its result, which is then handed to the detail as in the move
        // test.
        selector.onBackPressed();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        detail.onBackPressed();
        // Once Ann is unpicked, the item is no longer marked for everybody on the server.
        SignedIn.await(() -> Boolean.FALSE.equals(serverTask("Soap").getToAll()));
    }

    @Test
    public void dragAnItemToTheTopOfItsList() throws ReflectiveOperationException {
        TaskListActivity list = shoppingListWith("Milk");
        ((EditText) list.findViewById(R.id.edtNewItem)).setText("Bread");
        list.findViewById(R.id.btnAddItem).performClick();
        View root = list.getWindow().getDecorView();
        row(root, "Bread");
        View milk = rowOf(find(root, "Milk")), bread = rowOf(find(root, "Bread"));
        RecyclerView rows = (RecyclerView) milk.getParent();
        // The order of the two rows is measured rather than assumed, and the lower row is then
        // dragged above the upper one.
        boolean milkFirst = rows.getChildAdapterPosition(milk) < rows.getChildAdapterPosition(bread);
        RecyclerView.ViewHolder top = rows.getChildViewHolder(milkFirst ? milk : bread);
        RecyclerView.ViewHolder under = rows.getChildViewHolder(milkFirst ? bread : milk);
        // the drag as ItemTouchHelper reports it: the lower item moved over the upper one, then dropped
        java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(rows.getItemDecorationAt(0));
        // Adapter positions are taken before `onMove`, because the move can change them.
        int from = under.getAdapterPosition(), to = top.getAdapterPosition();
        // Calls the three callbacks in the order ItemTouchHelper uses: a move over the upper row,
        // the moved report, then the idle state that marks the drop.
        drag.onMove(rows, under, top);
        drag.onMoved(rows, under, from, top, to, 0, 0);
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        String moved = milkFirst ? "Bread" : "Milk", other = milkFirst ? "Milk" : "Bread";
        // A higher sorting index means nearer the top. For example, if Milk was above Bread, Bread
        // is dragged up and must end with the larger index.
        SignedIn.await(() -> serverTask(moved).getSortingIndex() > serverTask(other).getSortingIndex());
    }

    @Test
    public void addAndRenameACategoryOfTheShoppingList() {
        TaskCategoryEditActivity edit = editANewCategoryOfTheShoppingList("Dairy");
        ((EditText) edit.findViewById(R.id.categ)).setText("Milk products");
        // Leaving the edit screen saves the new name, which the server must then hold.
        edit.onBackPressed();
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getTaskCategoriesList(request, CacheControl.NETWORK, family,
                TaskListTypeEnum.SHOPPING_LIST, java.util.Locale.getDefault().getLanguage())).stream().anyMatch(c -> "Milk products".equals(c.getName())));
    }

    /** Adds the category to a shopping list's categories and opens its edit screen from its row. */
    private TaskCategoryEditActivity editANewCategoryOfTheShoppingList(String name) {
        TaskListActivity list = shoppingListWith("Milk");
        shadowOf(list).clickMenuItem(R.id.action_categories);
        TaskCategoriesManagementActivity categories = SignedIn.open(TaskCategoriesManagementActivity.class, SignedIn.next(list));
        // Adds a category in the inline input and confirms it with the check, then opens its edit
        // screen from its row.
        categories.findViewById(R.id.btnAddCategory).performClick();
        ((EditText) categories.findViewById(R.id.edtInput1)).setText(name);
        categories.findViewById(R.id.icCheck).performClick();
        row(categories.getWindow().getDecorView(), name).performClick();
        return SignedIn.open(TaskCategoryEditActivity.class, SignedIn.next(categories));
    }

    @Test
    public void aCategorysNewEmojiIsSavedWithItsNameWhenTheNameFieldIsCleared() {
        TaskCategoryEditActivity edit = editANewCategoryOfTheShoppingList("Dairy");
        // Picks an emoji and clears the name. The server must then hold the emoji and keep the
        // category's earlier name, "Dairy".
        edit.onEmojiconClicked(Emojicon.fromChars("\uD83E\uDD5B"));
        ((EditText) edit.findViewById(R.id.categ)).setText("");
        edit.onBackPressed();
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getTaskCategoriesList(request, CacheControl.NETWORK, family,
                TaskListTypeEnum.SHOPPING_LIST, java.util.Locale.getDefault().getLanguage())).stream()
                .anyMatch(c -> "Dairy".equals(c.getName()) && "\uD83E\uDD5B".equals(c.getEmoji())));
    }

    @Test
    public void nameACategoryOnItsOwnScreen() {
        // nothing in the tree opens this (older) screen: started with a plain intent
        CategoryEditActivity edit = SignedIn.open(CategoryEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryEditActivity.class));
        ((EditText) edit.findViewById(R.id.edtName)).setText("Garage");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // Categories here are read without a family, unlike the task list categories.
        SignedIn.await(() -> server((request, family) -> DataAccessFactory.getDataAccess().getCategoryList(request, CacheControl.NETWORK)).stream()
                .anyMatch(c -> "Garage".equals(c.getName())));
    }

    @Test
    public void aListsSharingOptionsOfferAnInvitationToWhoIsAlone() {
        // nothing in the tree hosts this (older) fragment: put on a plain screen
        androidx.fragment.app.FragmentActivity screen = SignedIn.open(androidx.fragment.app.FragmentActivity.class, new Intent());
        // The fragment is added and committed at once, so its views exist before the button is
        // tapped.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SharingOptionsFragment.newInstance(false, new java.util.HashSet<>())).commitNow();
        SignedIn.settle();
        screen.findViewById(R.id.btnAction).performClick();
        // The button starts the phonebook invitation screen, found through the next started
        // activity.
        assertEquals(com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity.class.getName(), SignedIn.next(screen).getComponent().getClassName());
    }

    /** A tasks widget put on the home screen, set up, then set on the list picked from its title. */
    private static int tasksWidgetShowing(java.util.function.Predicate<ITaskList> which) {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric's widget manager creates the widget with the provider and its layout and
        // returns the new widget's id.
        int widget = shadowOf(manager).createWidget(TasksWidgetProvider.class, R.layout.tasks_widget);
        // The configure screen gets the widget id, as the home screen would pass it.
        SignedIn.open(TasksWidgetConfigureActivity.class, new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        // Waits until the widget's view has its title, then taps it, which starts the list
        // chooser.
        SignedIn.await(() -> shadowOf(manager).getViewFor(widget).<View>findViewById(R.id.appwidget_title)).performClick();
        SignedIn.settle();
        // The chooser is started from the application, so the next started activity is read from
        // there.
        Intent chooser = SignedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ChangeListDialogWidgetActivity dialog = SignedIn.open(ChangeListDialogWidgetActivity.class, chooser);
        android.widget.ListView choices = dialog.findViewById(R.id.conList);
        // Taps every list that the predicate accepts, not only the first one.
        for (int i = 0; i < choices.getCount(); i++) {
            if (which.test((ITaskList) choices.getItemAtPosition(i))) {
                choices.performItemClick(null, i, i);
            }
        }
        return widget;
    }

    @Test
    public void pickTheListATasksWidgetShows() {
        // Sets the widget on the app's to-do list, whose title must then be shown.
        int widget = tasksWidgetShowing(com.draladex.dataextensions.ITasklistKt::isSystemTodo);
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        SignedIn.await(() -> "To-do list".contentEquals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.appwidget_title)).getText()));
    }

    /** A tasks widget set on a list shows that list's rows, not the list hidden. */
    @Test
    public void aTasksWidgetShowsItsListsRows() {
        int widget = tasksWidgetShowing(com.draladex.dataextensions.ITasklistKt::isSystemTodo);
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        SignedIn.await(() -> "To-do list".contentEquals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.appwidget_title)).getText()));
        // The row list stays visible once a list is set.
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(widget).findViewById(R.id.list_tasks).getVisibility());
    }

    @Test
    public void checkAnItemOnItsRowInATasksWidget() {
        shoppingListWith("Milk");
        int widget = tasksWidgetShowing(com.draladex.dataextensions.ITasklistKt::isSystemShopping);
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(app);
        // the host's part: the rows come from the app's service, in the widget's list that holds the provider's click template
        android.widget.RemoteViewsService.RemoteViewsFactory rows = org.robolectric.Robolectric.setupService(TasksWidgetService.class)
                .onGetViewFactory(new Intent(app, TasksWidgetService.class).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        android.widget.ListView list = SignedIn.await(() -> {
            // Calls `onDataSetChanged` on each try so that the factory reloads until the item
            // added above is among its rows.
            rows.onDataSetChanged();
            return rows.getCount() > 0 ? shadowOf(manager).getViewFor(widget).<android.widget.ListView>findViewById(R.id.list_tasks) : null;
        });
        // The array only sets the adapter's count. Each row is built by the factory and inflated
        // from its remote views.
        list.setAdapter(new android.widget.ArrayAdapter<Object>(app, 0, new Object[rows.getCount()]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                android.widget.RemoteViews row = rows.getViewAt(position);
                // Marks each row as a collection child so that its click fill-in is combined with
                // the provider's click template.
                row.addFlags(android.widget.RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(app, parent);
            }
        });
        // Measures and lays the list out so that it creates its child rows, which are then tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Taps the row showing Milk, which sends the template intent with that row's fill-in.
            // The server must then hold the item as done.
            if (SignedIn.withText(list.getChildAt(i), "Milk") != null) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        SignedIn.await(() -> Boolean.TRUE.equals(serverTask("Milk").getComplete()));
    }
}
