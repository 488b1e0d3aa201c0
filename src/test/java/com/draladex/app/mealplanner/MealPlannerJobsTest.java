/*
 * Robolectric tests of the meal planner, recipe box, shopping and reminder screens of a signed-in
 * app whose data lives on a running server. Static helpers seed and read data through DataAccess
 * (plan, dishes, recipes), compute week starts, find a planner's week page, and search view trees
 * for text (texts, withText, click). Tests drive screens by clicks, menu items and dialogs, hand
 * each child screen's result back to its parent with receiveResult, and then check what the server
 * holds. Some state outlives a test: the AppPrefs settings singleton, so openPlanner sets the
 * tutorial flag every time, and the default time zone, which one test changes and restores.
 */
package com.draladex.app.mealplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import com.draladex.R;
import com.draladex.app.mealplanner.mptutorial.MealPlannerTutorialActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.backendstub.PaidRecipeBox;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Bundle;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draladex.app.mealplanner.adddish.AddDishActivity;
import com.draladex.app.mealplanner.categories.MealPlannerCategory;
import com.draladex.app.mealplanner.adddish.SearchDishActivity;
import com.draladex.app.mealplanner.mealbox.MealBoxActivity;
import com.draladex.app.mealplanner.mealbox.MealBoxListAdapter;
import com.draladex.app.mealplanner.mealbox.RecipeCategoriesManagementActivity;
import com.draladex.app.mealplanner.mealbox.RecipeCategoryEditActivity;
import com.draladex.app.mealplanner.mealbox.SearchMealActivity;
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity;
import com.draladex.app.mealplanner.recipe.AddIngredientsActivity;
import com.draladex.app.mealplanner.recipe.AddInstructionsActivity;
import com.draladex.app.mealplanner.recipe.EditRecipeActivity;
import com.draladex.app.mealplanner.recipe.RecipeActivity;
import com.draladex.app.mealplanner.recipe.CircleChooserBottomSheet;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity;
import com.draladex.app.mealplanner.reminder.MealplannerReminderActivity;
import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import com.draladex.applicationmanagement.ApplicationBackgroundManager;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.task.TaskBean;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MealPlannerJobsTest {
    /**
     * The rule sets up the signed-in state each test starts from; payForRecipes also uses its
     * backend field.
     */
    @Rule public SignedIn app = new SignedIn();

    /**
     * Locale.ENGLISH keeps the digits plain whatever the default locale; yyyy-MM-dd strings are
     * the date form dishes carry and also sort in date order. The format took the default time
     * zone when this static was created, so a later TimeZone.setDefault does not change how DAY
     * formats.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /** A recipe and a dish of it planned on the day, saved through the data layer. */
    static RecipeBean plan(String name, MealTypeEnum type, String day, String... ingredients) throws Exception {
        // Every read and write in this helper uses the family scope and account that are current
        // when it runs.
        DataAccess data = DataAccessFactory.getDataAccess();
        String family = MultiFamilyManager.get().getFamilyScope();
        // The logged-in account id stored in preferences; the recipe and the dish are both saved
        // as this account.
        Long account = AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId();
        // Results of a call made on a request are read only after doItAndGet, which is why each
        // write below is followed by it.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        RecipeBean recipe = new RecipeBean();
        recipe.setName(name);
        // A recipe only when ingredients are given: plan("Porridge", type, day) saves a bare dish
        // name, while plan("Apple pie", null, null, "Apples") saves a recipe with one ingredient.
        recipe.setIsRecipe(ingredients.length > 0);
        recipe.setIngredientsList(new ArrayList<>());
        for (String ingredient : ingredients) {
            RecipeIngredientBean bean = new RecipeIngredientBean();
            bean.setName(ingredient);
            recipe.getIngredientsList().add(bean);
        }
        CacheResult<RecipeBean> saved = data.mealPlannerRecipeCreateOrUpdate(request, family, account, recipe, null);
        // Must complete before the dish is created, because the dish refers to the recipe's
        // metaId, which exists only once the server has answered.
        request.doItAndGet();
        // With a null type only the recipe is saved and nothing is planned; the recipe-box tests
        // use this.
        if (type != null) {
            // A fresh request is needed for the second call, since the first one has already been
            // sent.
            request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            data.mealPlannerDishCreate(request, family, account, saved.getCurrent().getMetaId(), type, day);
            request.doItAndGet();
        }
        // The saved form, which carries the server's metaId; tests pass it to screens and compare
        // ids with it.
        return saved.getCurrent();
    }

    /** The dishes the stand-in holds, read back through the data layer. */
    static List<DishBean> dishes() {
        try {
            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            // Read through a new request, so the result reflects what the server holds after the
            // preceding actions.
            CacheResultList<DishBean, List<DishBean>> list = DataAccessFactory.getDataAccess().getMealPlannerDishList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
            request.doItAndGet();
            // The list is copied before sorting, which leaves the list held by the result
            // untouched.
            List<DishBean> sorted = new ArrayList<>(list.getCurrent());
            // String order of yyyy-MM-dd is date order, so index 0 is the earliest dish; with one
            // dish on each of two weeks, get(1) is the later one. The sort is stable, so dishes on
            // the same day keep the server's order.
            sorted.sort(Comparator.comparing(DishBean::getDate));
            return sorted;
        } catch (Exception e) {
            // Wrapping the checked exception lets callers, including lambdas passed to
            // SignedIn.await, use this helper without a throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * First day of a week as a DAY string, relative to the current week: weeks 0 is this week, -1
     * the last, 1 the next.
     */
    static String weekStart(int weeks) {
        Calendar day = Calendar.getInstance();
        // Steps back one day at a time, at most six steps, until the weekday equals the default
        // locale's first day of week; with Monday first and today a Thursday, it stops three days
        // back.
        while (day.get(Calendar.DAY_OF_WEEK) != day.getFirstDayOfWeek()) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Then moves whole weeks, so in that example weekStart(1) is next Monday and weekStart(-1)
        // last Monday.
        day.add(Calendar.DAY_OF_MONTH, 7 * weeks);
        return DAY.format(day.getTime());
    }

    /** The planner as DashboardCTAHelper opens it (the settings singleton outlives a test: the tutorial flag is set here). */
    static MealPlannerActivity openPlanner(boolean seenTutorial) {
        // With false, the planner opens its tutorial first, which tutorialAndWeeklyReminder picks
        // up as the planner's next start; with true, it does not.
        AppPrefs.get(RuntimeEnvironment.getApplication()).putHasSeenMealPlannerTutorial(seenTutorial);
        return SignedIn.open(MealPlannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealPlannerActivity.class));
    }

    /** The page of the week that starts weeks from now. */
    static View week(FragmentActivity planner, int weeks) {
        // Each page carries its week's first day as a Calendar under "CALENDAR", matched by day
        // string against weekStart(weeks). requireArguments throws for a fragment without
        // arguments, so every fragment in this manager has to be a page that has them.
        for (Fragment page : planner.getSupportFragmentManager().getFragments()) {
            if (DAY.format(((Calendar) page.requireArguments().getSerializable("CALENDAR")).getTime()).equals(weekStart(weeks))) {
                // Can be null while the page has no view yet; callers wait on the result rather
                // than reading it once.
                return page.getView();
            }
        }
        // Null when that week's page has not been created; withText on a null view also yields
        // null, so awaited lookups simply try again.
        return null;
    }

    /** The texts a screen shows, joined. */
    static String texts(View view) {
        // A TextView (buttons and edit fields included) gives its text plus "|"; an empty one
        // gives "|" alone, which is why expected strings hold "||" after labels whose value is
        // blank.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        // Other views give the texts of their children in depth-first order, hidden ones included;
        // a layout with TextViews "A" and "B" yields "A|B|".
        StringBuilder all = new StringBuilder();
        // The instanceof test is in the loop condition, so a view that is not a group ends the
        // loop at once and adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * First TextView, in depth-first order, whose text contains the given text, or null if none
     * does. Containment is enough, so "Soups" would also match "Soups and stews".
     */
    static View withText(View view, String text) {
        // A null view fails instanceof here and in the loop below, so withText(null, …) returns
        // null without throwing.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the nearest view at or above the given one that has a click listener, so a label inside
     * a list row taps the row.
     */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            // With no listener anywhere up the chain, the walk ends in a failed cast or a null
            // view and throws, rather than silently doing nothing.
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Plans a dish last week, copies that week into this one, moves the copy a day on, then clears this week. */
    @Test
    public void copyMoveAndClearAWeek() throws Exception {
        // One dish on the first day of last week; the planner opens on the current week.
        plan("Porridge", MealTypeEnum.BREAKFAST, weekStart(-1));
        MealPlannerActivity planner = openPlanner(true);

        // The copy action is expected to fill the shown week from the one before it.
        shadowOf(planner).clickMenuItem(R.id.actionCopy);
        // The label found is the copy's TextView on this week's page, reused below as the thing to
        // tap.
        View page = SignedIn.await(() -> withText(week(planner, 0), "Porridge"));
        // Sorted by date, index 0 is the original on last week's first day and index 1 the copy,
        // on the same weekday of this week.
        assertEquals(weekStart(0), dishes().get(1).getDate());

        click(page);
        // SignedIn.next(planner) returns the intent the tap started, which opens the meal's
        // screen.
        MealDetailsActivity meal = SignedIn.open(MealDetailsActivity.class, SignedIn.next(planner));
        meal.mBinding.conDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The new date is the copy's day plus one.
        Calendar next = Calendar.getInstance();
        next.setTime(DAY.parse(weekStart(0)));
        next.add(Calendar.DAY_OF_MONTH, 1);
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the Calendar fields pass
        // through unchanged.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done once the server reports the copy on that day; the original still sorts first.
        SignedIn.await(() -> DAY.format(next.getTime()).equals(dishes().get(1).getDate()));

        // Asks to clear the shown week; settle lets the confirmation dialog come up before it is
        // looked for.
        shadowOf(planner).clickMenuItem(R.id.action_delete);
        SignedIn.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Back to one dish: the moved copy is gone and only last week's original remains.
        SignedIn.await(() -> dishes().size() == 1);
        assertEquals(weekStart(-1), dishes().get(0).getDate());

        // a day's calendar events open in the planner's sheet
        week(planner, 0).findViewById(R.id.events).performClick();
        // The events sheet appears after a delay, so the clock is moved on before the fragment is
        // looked for.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        SignedIn.settle();
        // The sheet is found under the "mpdialog" tag; its first child fragment is the day's
        // events page.
        Fragment events = planner.getSupportFragmentManager().findFragmentByTag("mpdialog");
        assertTrue(events.getChildFragmentManager().getFragments().get(0) instanceof MealPlannerEventsOfTheDayFragment);
    }

    /** A week copied across the change to summer time lands on the same weekdays. */
    @Test
    public void copyAWeekAcrossTheClockChange() throws Exception {
        // The default zone is saved here and put back in the finally block, so later tests in the
        // same JVM keep it.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A zone that moves its clocks to summer time on a day inside the copied range.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Paris"));
        try {
            // The one dish in the source range, on a day after the clock change.
            plan("Porridge", MealTypeEnum.BREAKFAST, "2024-04-02");
            dishes(); // the planner has read the week
            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            // The two range starts are seven days apart, so the copy is expected seven calendar
            // days later; a shift of 7 × 24 hours across the hour lost to summer time would be one
            // hour short and could land on the day before.
            DataAccessFactory.getDataAccess().mealPlannerCopyDishRange("2024-03-28", "2024-04-04", "2024-04-04", MultiFamilyManager.get().getFamilyScope(), request);
            request.doItAndGet();
            // The copy sorts after the original, hence get(1); its date is the original day plus
            // seven.
            assertEquals("2024-04-09", dishes().get(1).getDate());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A new dinner today: the add-dish screen's search ranks titles starting with the words first, and the pick is planned. */
    @Test
    public void addADishBySearch() throws Exception {
        // Three saved dish names, none planned and none with ingredients, holding "rice" at the
        // start, at the start of a later word, and inside a word.
        for (String name : new String[] {"Licorice", "Fried rice bowl", "Rice pudding"}) {
            plan(name, null, null);
        }
        String today = DAY.format(new Date());
        // as MealPlannerActivity.onDateClick builds it
        Intent create = new Intent(RuntimeEnvironment.getApplication(), MealDetailsActivity.class)
                .putExtra("create", true).putExtra("type", "DINNER").putExtra("date", today);
        MealDetailsActivity meal = SignedIn.open(MealDetailsActivity.class, create);
        Intent toAddDish = SignedIn.next(meal);
        AddDishActivity add = SignedIn.open(AddDishActivity.class, toAddDish);
        // More than one category row shows the list has loaded from the server.
        SignedIn.await(() -> add.mBinding.recyclerCategList.getChildCount() > 1);
        // Opens the search screen, where the query is typed into its own btnEnter field.
        add.mBinding.btnEnter.performClick();
        Intent toSearch = SignedIn.next(add);
        SearchDishActivity search = SignedIn.open(SearchDishActivity.class, toSearch);
        search.mBinding.btnEnter.setText("rice");
        // Lets the search, triggered by the text change, run before the adapter is read.
        SignedIn.settle();
        // Ranking example: "Rice pudding" begins with the word and is first, "Fried rice bowl" has
        // a word beginning with it, "Licorice" only contains it and is last; matching ignores
        // case.
        assertEquals("[Rice pudding, Fried rice bowl, Licorice]", ((MealBoxListAdapter) search.mBinding.recycler.getAdapter()).getItemList().stream().map(row -> row.getItem().getName()).collect(Collectors.toList()).toString());

        // Tapping the first row picks "Rice pudding" and sets the search screen's result.
        click(search.mBinding.recycler.getChildAt(0));
        // Results travel by hand up the chain, search to add-dish to meal, each with the intent
        // that started the child so the request codes match.
        shadowOf(add).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(meal).receiveResult(toAddDish, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        SignedIn.await(() -> dishes().size() == 1);
        // One dish, planned on today's day string as DINNER, named after the pick.
        assertEquals(today + " DINNER Rice pudding", dishes().get(0).getDate() + " " + dishes().get(0).getType() + " " + dishes().get(0).getName());
    }

    /** A dish typed in the add-dish search while "Really easy" is picked is filed there, once the server has made it. */
    @Test
    public void aDishTypedInSearchIsFiledUnderThePickedCategory() throws Exception {
        AddDishActivity add = SignedIn.open(AddDishActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddDishActivity.class));
        // Index 4 is "Really easy" because the chips start All recipes, Most recent, Favorites,
        // Kids love it, Really easy; the lookup waits until more than four categories are loaded.
        MealPlannerCategory easy = SignedIn.await(() -> add.getCategoryList().size() > 4 ? add.getCategoryList().get(4) : null);
        assertEquals("Really easy", easy.getCategName());
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and laid out first.
        add.mBinding.recyclerCategList.scrollToPosition(4);
        SignedIn.settle();
        // Selects the category; the search is then opened and answers with a new dish typed there.
        add.mBinding.recyclerCategList.findViewHolderForAdapterPosition(4).itemView.performClick();
        add.mBinding.btnEnter.performClick();
        // as SearchDishActivity answers a dish typed there
        shadowOf(add).receiveResult(SignedIn.next(add), Activity.RESULT_OK, new Intent().putExtra("dish", "Soup").putExtra("isRecipe", false).putExtra("isNew", true));
        // Right after the result the screen has not finished, because creating the dish waits on
        // the server off the main thread.
        assertFalse("the main thread waited for the server", add.isFinishing());
        SignedIn.await(add::isFinishing);
        // The only recipe on the server is the new one.
        RecipeBean soup = recipes().get(0);
        // The result intent carries the created recipe's metaId.
        assertEquals(soup.getMetaId(), shadowOf(add).getResultIntent().getSerializableExtra("recipeId"));
        // Its category list holds exactly the picked category, printed as "[id]".
        assertEquals("[" + easy.getCategoryBean().getMetaId() + "]", String.valueOf(soup.getRecipeCategoryIdList()));
    }

    /** The recipe box lists the family's recipes and searches them; managing its categories is premium, offered to the unpaid. */
    @Test
    public void recipeBoxSearchAndItsPremiumCategories() throws Exception {
        // Two recipes with ingredients and no plan.
        plan("Apple pie", null, null, "Apples");
        plan("Beef stew", null, null, "Beef");
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        // The second recipe's name on the pager signals that the box has loaded.
        SignedIn.await(() -> withText(box.mBinding.viewPager, "Beef stew"));
        String chips = texts(box.mBinding.recyclerCategList);
        assertTrue(chips, chips.startsWith("All recipes|Most recent|"));

        // The box's search action opens the search screen, read as the box's next start.
        shadowOf(box).clickMenuItem(R.id.action_search);
        SearchMealActivity search = SignedIn.open(SearchMealActivity.class, SignedIn.next(box));
        search.mBinding.btnEnter.setText("stew");
        SignedIn.settle();
        String shown = texts(search.mBinding.recycler);
        // "Beef stew" first and "Apple pie" absent: the search filters as well as ranks.
        assertTrue(shown, shown.startsWith("Beef stew|") && !shown.contains("Apple pie"));

        // Without payment, managing categories opens the premium offer instead of the management
        // screen.
        shadowOf(box).clickMenuItem(R.id.actionManageCateg);
        assertEquals(PremiumSuggestActivity.class.getName(), SignedIn.next(box).getComponent().getClassName());
    }

    /** With one recipe saved, each chip of the box opens its page (Favorites before Most recent among them): the recipe on All recipes and Most recent alone. */
    @Test
    public void eachChipOfTheRecipeBoxOpensItsPage() throws Exception {
        // One recipe, so it can show only on pages that list every recipe or recent ones.
        plan("Lentil dal", null, null, "Lentils");
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        SignedIn.await(() -> withText(box.mBinding.viewPager, "Lentil dal"));
        StringBuilder seen = new StringBuilder();
        // from the last category down to the first; MORE, the last chip, opens another screen
        for (int i = box.getCategoryList().size() - 2; i >= 0; i--) {
            // Scrolled into view and laid out so the chip's view holder exists before it is read.
            box.mBinding.recyclerCategList.scrollToPosition(i);
            SignedIn.settle();
            View chip = box.mBinding.recyclerCategList.findViewHolderForAdapterPosition(i).itemView;
            chip.performClick();
            SignedIn.settle();
            // The first resumed fragment is taken as the page the chip opened.
            Fragment page = box.getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get();
            // Inserting at the front makes the text read first to last although the loop counts
            // down; texts(chip) ends with "|", so an entry reads "Favorites|false ".
            seen.insert(0, texts(chip) + (withText(page.requireView(), "Lentil dal") != null) + " ");
        }
        // The recipe shows on All recipes and Most recent only; Favorites sits before Most recent
        // among the chips, not in the page order read here.
        assertEquals("All recipes|true Most recent|true Favorites|false Kids love it|false Really easy|false Desserts|false Tastes amazing|false Veggie|false ", seen.toString());
    }

    /** The family pays for the recipe box (test code alone); its rights are fetched anew, as the app does after a purchase. */
    private void payForRecipes() throws Exception {
        // Rights are added on the server through the rule's backend; the read below then brings
        // the paid state into the app's data before any screen opens.
        PaidRecipeBox.install(app.backend);
        CacheRequest paid = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().getAccountState(paid, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        paid.doItAndGet();
    }

    /**
     * A family that paid for its own categories manages them from the box's menu: a new one made with the add button,
     * renamed on its own screen, a built-in one deleted there.
     */
    @Test
    public void createRenameAndDeleteRecipeCategories() throws Exception {
        payForRecipes();
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        // Waits for the box's data, so the menu action acts on the loaded, paid state.
        SignedIn.await(box::isDataLoaded);
        shadowOf(box).clickMenuItem(R.id.actionManageCateg);
        Intent toManage = SignedIn.next(box);
        // Paid, the same action opens category management instead of the premium offer.
        assertEquals(RecipeCategoriesManagementActivity.class.getName(), toManage.getComponent().getClassName());
        RecipeCategoriesManagementActivity manage = SignedIn.open(RecipeCategoriesManagementActivity.class, toManage);
        View list = manage.findViewById(R.id.recycler);
        String veggie = manage.getString(R.string.mealbox_category_veggie);
        // The built-in veggie category in the list signals that the list has loaded.
        SignedIn.await(() -> withText(list, veggie));
        View add = manage.findViewById(R.id.btnAddCategory);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(add.getGlobalVisibleRect(shown) && shown.height() == add.getHeight()); // wholly on the screen
        add.performClick();
        // A paid family gets no premium offer from the add button.
        assertNull("no premium offer", shadowOf(manage).getNextStartedActivity());
        ((TextView) manage.findViewById(R.id.edtInput1)).setText("Soups");
        // Lets the typed name update the screen, so the check icon is shown before it is tested.
        SignedIn.settle();
        assertTrue(manage.findViewById(R.id.icCheck).getGlobalVisibleRect(new android.graphics.Rect())); // on the screen
        // the icon place opens the emoji panel, and the emoji picked there shows in it
        View iconContainer = manage.findViewById(R.id.iconContainer);
        // The icon place must be laid out with a height for the tap to reach it.
        assertTrue(iconContainer.getHeight() > 0);
        iconContainer.performClick();
        SignedIn.settle();
        assertTrue(manage.findViewById(R.id.conEmojiKeyboard).isShown());
        // The emoji is fed straight to the activity's emoji callback, as the panel does on a pick.
        manage.onEmojiconClicked(Emojicon.fromChars("\uD83C\uDF72"));
        SignedIn.settle();
        assertTrue(SignedIn.withText(iconContainer, "\uD83C\uDF72").isShown());
        // The check icon confirms the new category.
        click(manage.findViewById(R.id.icCheck));

        // Waits for the new category to be listed, then opens its edit screen.
        click(SignedIn.await(() -> withText(list, "Soups")));
        RecipeCategoryEditActivity rename = SignedIn.open(RecipeCategoryEditActivity.class, SignedIn.next(manage));
        SignedIn.await(() -> withText(rename.findViewById(R.id.categ), "Soups"));
        ((TextView) rename.findViewById(R.id.categ)).setText("Soups and stews");
        // Back on the edit screen saves the new name; the server list below shows it renamed.
        rename.onBackPressed();
        SignedIn.await(rename::isFinishing);

        // A built-in category opens the same edit screen, where the menu's delete is confirmed.
        click(withText(list, veggie));
        RecipeCategoryEditActivity delete = SignedIn.open(RecipeCategoryEditActivity.class, SignedIn.next(manage));
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        SignedIn.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(delete::isFinishing);
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResultList<CategoryBean, List<CategoryBean>> categories = DataAccessFactory.getDataAccess().getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        request.doItAndGet();
        // Sorted by sorting index, built-in categories print their enum name and custom ones their
        // name, a space and the emoji: VEGGIE is gone, and the renamed custom one comes last.
        assertEquals("[FAVORITE, KIDS_LOVE, REALLY_EASY, DESSERT, TASTES_AMAZING, Soups and stews \uD83C\uDF72]", categories.getCurrent().stream()
                .sorted(Comparator.comparing(CategoryBean::getSortingIndex))
                .map(c -> c.getCategorySystem() == null ? c.getName() + " " + c.getEmoji() : c.getCategorySystem().name()).collect(Collectors.toList()).toString());
    }

    /**
     * All recipes in the current family, in the order the server returns them; callers use get(0)
     * only when one recipe exists.
     */
    static List<RecipeBean> recipes() {
        try {
            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResultList<RecipeBean, List<RecipeBean>> list = DataAccessFactory.getDataAccess().getMealPlannerRecipeList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
            request.doItAndGet();
            return list.getCurrent();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** In the empty box, a recipe made with an ingredient and instructions is saved, shown, shared by link and deleted. */
    @Test
    public void createShareAndDeleteARecipe() throws Exception {
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        // The empty-box text signals that the box has loaded and holds no recipe.
        SignedIn.await(() -> withText(box.mBinding.viewPager, "Your recipe box is empty"));
        box.mBinding.btnAdd.performClick();
        // The add dialog's normal-recipe option opens the edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.addNormalRecipe).performClick();
        EditRecipeActivity edit = SignedIn.open(EditRecipeActivity.class, SignedIn.next(box));
        edit.mBinding.name.setText("Pancakes");

        addIngredient(edit, "flour");

        edit.mBinding.btnAddInstructions.performClick();
        Intent toInstructions = SignedIn.next(edit);
        AddInstructionsActivity instructions = SignedIn.open(AddInstructionsActivity.class, toInstructions);
        ((TextView) instructions.findViewById(R.id.editInstructions)).setText("Mix, then fry.");
        // Back returns the instructions as the screen's result, handed to the edit screen just
        // below.
        instructions.onBackPressed();
        shadowOf(edit).receiveResult(toInstructions, shadowOf(instructions).getResultCode(), shadowOf(instructions).getResultIntent());

        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // Saving closes the edit screen once the server has answered.
        SignedIn.await(edit::isFinishing);
        RecipeBean saved = recipes().get(0);
        // The typed "flour" comes back as "Flour", with a capital first letter.
        assertEquals("Pancakes Flour Mix, then fry.", saved.getName() + " " + saved.getIngredientsList().get(0).getName() + " " + saved.getInstructions());

        // as MealBoxActivity.onMealClick builds it
        RecipeActivity recipe = SignedIn.open(RecipeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipe", saved));
        SignedIn.await(() -> withText(recipe.getWindow().getDecorView(), "Flour"));
        // With no other circle, the share action starts a chooser around a text intent whose text
        // holds a /recipe/ link.
        shadowOf(recipe).clickMenuItem(R.id.actionShare);
        Intent chooser = SignedIn.next(recipe);
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("/recipe/"));
        // the screen's Share button shares it as the menu does
        recipe.findViewById(R.id.btnShare).performClick();
        Intent byButton = SignedIn.next(recipe);
        Intent send = byButton.getParcelableExtra(Intent.EXTRA_INTENT);
        // Chooser action, send action, and the recipe name as the subject's first comma-separated
        // part.
        assertEquals("android.intent.action.CHOOSER android.intent.action.SEND Pancakes", byButton.getAction() + " " + send.getAction() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT).split(",")[0]);

        shadowOf(recipe).clickMenuItem(R.id.action_delete);
        SignedIn.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete is done once the server holds no recipe.
        SignedIn.await(() -> recipes().isEmpty());
    }

    /** Ann is in Bob's circle too: the circle chooser sheet is shown when the recipe screen rotates, comes back with it, and Back closes it. */
    @Test
    public void theCircleChooserComesBackAfterARotation() throws Exception {
        // A second account signed up on another client invites this test's login, so the app gains
        // a second circle.
        SignedIn.bobsPhone(bob -> bob.getStub(IFamilyApiFutured.class)
                .sendNewInvitation("ann@example.org", null, null, "Ann", null, null, null, null, false, false));
        // The circles are read again so the app knows the new circle before the recipe screen
        // opens.
        CacheRequest circles = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().getExtendedFamilyList(circles, CacheControl.NETWORK);
        circles.doItAndGet();
        // The controller is kept so the screen can be recreated as on a rotation.
        ActivityController<RecipeActivity> recipe = Robolectric.buildActivity(RecipeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipe", plan("Pancakes", null, null, "Flour"))).setup();
        SignedIn.await(() -> withText(recipe.get().getWindow().getDecorView(), "Flour"));
        shadowOf(recipe.get()).clickMenuItem(R.id.actionShare);
        // With two circles, sharing shows the circle chooser sheet instead of starting a chooser
        // intent.
        SignedIn.settle();
        // Recreation rebuilds the activity and restores the sheet through the fragment manager.
        recipe.recreate();
        SignedIn.settle();
        ((CircleChooserBottomSheet) recipe.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CircleChooserBottomSheet).findFirst().get()).requireDialog().onBackPressed();
        // After Back closes the restored sheet, none is left, so recreation did not add a second
        // one.
        SignedIn.settle();
        assertFalse(recipe.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CircleChooserBottomSheet));
    }

    /** Ann is in Bob's circle too: sharing a recipe offers his circle in the chooser sheet, and the pick copies it there. */
    @Test
    public void shareARecipeToAnotherCircle() throws Exception {
        // Bob signs up on his phone and invites Ann, as the first use and invitation screens call it
        AndroidMultipartHttpClient phone = SignedIn.bobsPhone(bob -> bob.getStub(IFamilyApiFutured.class)
                .sendNewInvitation("ann@example.org", null, null, "Ann", null, null, null, null, false, false));
        // Ann's app reads her circles again
        CacheRequest circles = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().getExtendedFamilyList(circles, CacheControl.NETWORK);
        circles.doItAndGet();

        RecipeActivity recipe = SignedIn.open(RecipeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipe", plan("Pancakes", null, null, "Flour")));
        SignedIn.await(() -> withText(recipe.getWindow().getDecorView(), "Flour"));
        // Sharing opens the circle chooser sheet; settle lets it come up.
        shadowOf(recipe).clickMenuItem(R.id.actionShare);
        // The sheet lives in its own dialog window, so the circle is searched for, by its shown
        // name, from that window's decor view and not the activity's.
        SignedIn.settle();
        click(withText(((CircleChooserBottomSheet) recipe.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CircleChooserBottomSheet).findFirst().get()).requireDialog().getWindow().getDecorView(), "Jones"));
        // Bob's phone finds it among his recipes
        SignedIn.await(() -> {
            try {
                // The second client reads its recipes with a raw API request, outside this app's
                // data layer.
                IApiClientRequest read = FizApiFactory.getApiRequestCodec().newRequest(phone);
                FutureResult<List<IHasMetaId>> list = read.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.recipe);
                read.doRequest();
                // Elements are cast to RecipeBean because the list was asked for recipes only; it
                // succeeds once the copy named Pancakes is there.
                return list.get().stream().anyMatch(r -> "Pancakes".equals(((RecipeBean) r).getName()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** On the recipe's edit screen: "Servings", the number picked; the servings the screen then shows. */
    private static String pickServings(EditRecipeActivity edit, int serves) {
        // The servings button opens a dialog fragment tagged "number picker"; settle commits it
        // before the lookup.
        edit.mBinding.btnServings.performClick();
        SignedIn.settle();
        // Its dialog is a platform android.app.AlertDialog, unlike the androidx ones cast
        // elsewhere in this class, and the cast has to match.
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("number picker");
        ((android.widget.NumberPicker) picker.getDialog().findViewById(R.id.numberPicker)).setValue(serves);
        ((android.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        // Returns the button's text, which shows the picked number, e.g. "4".
        return edit.mBinding.btnServings.getText().toString();
    }

    /** On the recipe's edit screen: "add ingredient", the ingredient typed and added, back with it. */
    private static void addIngredient(EditRecipeActivity edit, String ingredient) {
        edit.mBinding.btnAddIngredient.performClick();
        Intent toIngredients = SignedIn.next(edit);
        AddIngredientsActivity ingredients = SignedIn.open(AddIngredientsActivity.class, toIngredients);
        ((TextView) ingredients.findViewById(R.id.editIngredient)).setText(ingredient);
        // Adds the typed ingredient; Back then returns it as the screen's result.
        ingredients.findViewById(R.id.buttonAdd).performClick();
        ingredients.onBackPressed();
        // Handed back with the intent that opened the ingredients screen, so the edit screen
        // matches it to its request.
        shadowOf(edit).receiveResult(toIngredients, shadowOf(ingredients).getResultCode(), shadowOf(ingredients).getResultIntent());
    }

    /**
     * A saved recipe edited from its screen: an ingredient added, a photo picked in the gallery (both reached by scrolling the
     * default screen) and servings 4 are saved on the server; opened again, untouched it closes with Back, renamed Back asks to discard.
     */
    @Test
    public void editARecipeWithAPhoto() throws Exception {
        RecipeActivity recipe = SignedIn.open(RecipeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipe", plan("Pancakes", null, null, "Flour")));
        // The recipe screen's btnMore opens the edit screen, read as its next start.
        recipe.findViewById(R.id.btnMore).performClick();
        EditRecipeActivity edit = SignedIn.open(EditRecipeActivity.class, SignedIn.next(recipe));
        String words = texts(edit.getWindow().getDecorView());
        // Empty values show as "||" after their labels; "Not set" is the servings text before a
        // pick.
        assertTrue(words, words.contains("Add ingredients|Add instructions|Add photos|Add a category|Cooking time||Preparation time||Not set|Ingredients|"));

        addIngredient(edit, "eggs");

        File photo = File.createTempFile("photo", ".png");
        // An 8×8 PNG written with ImageIO in the JVM gives the picker a real image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Called before the picker opens, since the picker starts the gallery for a result at
        // once.
        SignedIn.installGallery();
        edit.mBinding.btnAddPhoto.performClick();
        Intent toPicker = SignedIn.next(edit);
        MediaMultiplePickActivity picker = SignedIn.open(MediaMultiplePickActivity.class, toPicker);
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // A ClipData holding the file's URI, with an empty label, is the picked-items form the
        // picker reads.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo)));
        // Results go gallery to picker to edit, each by hand with its starting intent.
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, picked);
        shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two children once the photo is in, although only one media is saved below.
        SignedIn.await(() -> edit.mBinding.recyclerMedias.getChildCount() == 2);
        // Scrolling past the content's height leaves the view at its furthest scroll, the bottom.
        edit.mBinding.nestedScrollview.scrollTo(0, edit.mBinding.nestedScrollview.getChildAt(0).getHeight());
        assertTrue(edit.mBinding.nestedScrollview.getScrollY() > 0 && edit.mBinding.recyclerIngredients.getHeight() > 0 && edit.mBinding.recyclerMedias.getHeight() > 0);
        assertTrue(edit.mBinding.recyclerMedias.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("4", pickServings(edit, 4));

        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        RecipeBean saved = recipes().get(0);
        // Expected: the original "Flour" then the added "Eggs", one media, and 4 servings.
        assertEquals("[Flour, Eggs] 1 4", saved.getIngredientsList().stream().map(RecipeIngredientBean::getName).collect(Collectors.toList()) + " " + saved.getMedias().size() + " " + saved.getServes());

        RecipeActivity again = SignedIn.open(RecipeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipe", saved));
        again.findViewById(R.id.btnMore).performClick();
        // Kept to open the edit screen a second time below.
        Intent toEdit = SignedIn.next(again);
        EditRecipeActivity untouched = SignedIn.open(EditRecipeActivity.class, toEdit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the content fades in after 100 ms
        // Scrolls to the ingredient list so its rows lie on the screen.
        untouched.mBinding.nestedScrollview.scrollTo(0, untouched.mBinding.recyclerIngredients.getTop());
        assertTrue(withText(untouched.mBinding.recyclerIngredients, "Eggs").getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("4", untouched.mBinding.btnServings.getText().toString());
        untouched.onBackPressed();
        // With nothing changed, Back closes the screen at once without asking.
        assertTrue(untouched.isFinishing());
        // The same intent gives a fresh edit screen, where the servings and name are changed.
        EditRecipeActivity renamed = SignedIn.open(EditRecipeActivity.class, toEdit);
        assertEquals("6", pickServings(renamed, 6));
        renamed.mBinding.name.setText("Crepes");
        renamed.onBackPressed();
        SignedIn.settle();
        // With changes made, Back asks whether to discard them.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Discard your changes?").isShown());
    }

    /** This week's planned ingredients go from the planner's shopping action to the family's shopping list; the recipe box, opened before, opens after. */
    @Test
    public void addTheWeeksIngredientsToTheShoppingList() throws Exception {
        // A recipe with two ingredients, planned on the first day of this week.
        plan("Pancakes", MealTypeEnum.BREAKFAST, weekStart(0), "Flour", "Eggs");
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        SignedIn.await(() -> withText(box.mBinding.viewPager, "Pancakes"));
        // The box is closed before the planner opens; the reopening at the end checks that it
        // still loads after the shopping flow.
        box.finish();
        MealPlannerActivity planner = openPlanner(true);
        SignedIn.await(() -> withText(week(planner, 0), "Pancakes"));
        shadowOf(planner).clickMenuItem(R.id.actionAddToShopping);
        AddToShoppingActivity shopping = SignedIn.open(AddToShoppingActivity.class, SignedIn.next(planner));
        SignedIn.await(() -> withText(shopping.getWindow().getDecorView(), "Eggs"));
        // the end date is picked on the planner's week: its first day
        shopping.findViewById(R.id.dateEnd).performClick();
        // The end-date field opens the planner's week picker for a result.
        Intent toPicker = SignedIn.next(shopping);
        MealPlannerDialogActivity picker = SignedIn.open(MealPlannerDialogActivity.class, toPicker);
        // The first row of this week's page is tapped, and the picker's result date is that week's
        // first day.
        click(((ViewGroup) SignedIn.await(() -> week(picker, 0)).findViewById(R.id.recycler)).getChildAt(0));
        assertEquals(weekStart(0), shadowOf(picker).getResultIntent().getStringExtra("date"));
        shadowOf(shopping).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The add button sends the ingredients; the clock is moved on for delayed work, then the
        // server's tasks are polled.
        shopping.findViewById(R.id.fabAddToShopping).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        SignedIn.await(() -> {
            try {
                CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                CacheResultList<TaskBean, List<TaskBean>> tasks = DataAccessFactory.getDataAccess().getTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                request.doItAndGet();
                // Sorting the task texts makes the compare independent of server order.
                return tasks.getCurrent().stream().map(TaskBean::getText).sorted().collect(Collectors.joining(",")).equals("Eggs,Flour");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MealBoxActivity again = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        SignedIn.await(() -> withText(again.mBinding.viewPager, "Pancakes"));
    }

    /** With two dishes planned, the shopping action lists each dish's ingredients under its name. */
    @Test
    public void theShoppingActionListsEachDishsIngredientsUnderIt() throws Exception {
        plan("Pancakes", MealTypeEnum.BREAKFAST, weekStart(0), "Flour");
        plan("Stew", MealTypeEnum.DINNER, weekStart(0), "Beef");
        MealPlannerActivity planner = openPlanner(true);
        SignedIn.await(() -> withText(week(planner, 0), "Stew"));
        shadowOf(planner).clickMenuItem(R.id.actionAddToShopping);
        AddToShoppingActivity shopping = SignedIn.open(AddToShoppingActivity.class, SignedIn.next(planner));
        ViewGroup dishes = shopping.findViewById(R.id.recycler);
        // Waits for two dish rows, each read with its own texts so they can be told apart.
        String shown = SignedIn.await(() -> dishes.getChildCount() < 2 ? null : texts(dishes.getChildAt(0)) + "/" + texts(dishes.getChildAt(1)));
        // The first row holds Pancakes then Flour, the second Stew then Beef.
        assertTrue(shown, shown.matches(".*Pancakes\\|.*Flour\\|.*/.*Stew\\|.*Beef\\|.*"));
    }

    /** The shopping screen's item count, tapped twice, adds the day's ingredients to the list once. */
    @Test
    public void theItemCountAddsTheIngredientsOnce() throws Exception {
        plan("Pancakes", MealTypeEnum.BREAKFAST, weekStart(0), "Flour", "Eggs");
        // as the planner's shopping action opens it
        AddToShoppingActivity shopping = SignedIn.open(AddToShoppingActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddToShoppingActivity.class)
                .putExtra("date_from", weekStart(0)).putExtra("date_to", weekStart(0)));
        SignedIn.await(() -> withText(shopping.getWindow().getDecorView(), "Eggs"));
        shopping.findViewById(R.id.conCount).performClick();
        // A second tap right after the first must not add the ingredients again.
        shopping.findViewById(R.id.conCount).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        SignedIn.settle();
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResultList<TaskBean, List<TaskBean>> tasks = DataAccessFactory.getDataAccess().getTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        request.doItAndGet();
        // Each ingredient is listed once, not twice.
        assertEquals("Eggs,Flour", tasks.getCurrent().stream().map(TaskBean::getText).sorted().collect(Collectors.joining(",")));
    }

    /** The shopping screen's list button, tapped before the lists have loaded, opens the list chooser. */
    @Test
    public void theListButtonOpensTheChooserBeforeTheListsHaveLoaded() {
        // Built directly and tapped at once, with no waiting, so the lists have not loaded yet.
        AddToShoppingActivity shopping = Robolectric.buildActivity(AddToShoppingActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddToShoppingActivity.class)
                .putExtra("date_from", weekStart(0)).putExtra("date_to", weekStart(0))).setup().get();
        shopping.findViewById(R.id.btnCategory).performClick();
        assertEquals(com.draladex.app.task.category.selector.CategorySelectorActivity.class.getName(), SignedIn.next(shopping).getComponent().getClassName());
    }

    /** The first visit shows the tutorial to its end; a reminder set from the planner is scheduled and its run notifies. */
    @Test
    public void tutorialAndWeeklyReminder() throws Exception {
        // With the tutorial not yet seen, the planner's next start is the tutorial.
        MealPlannerActivity planner = openPlanner(false);
        MealPlannerTutorialActivity tutorial = SignedIn.open(MealPlannerTutorialActivity.class, SignedIn.next(planner));
        // Three Next taps cover four pages; the last page's button opens the planner.
        for (int page = 0; page < 3; page++) {
            click(withText(tutorial.getWindow().getDecorView(), tutorial.getString(R.string.common_next)));
        }
        click(withText(tutorial.getWindow().getDecorView(), tutorial.getString(R.string.discover_mealplanner)));
        assertTrue(tutorial.isFinishing());

        shadowOf(planner).clickMenuItem(R.id.actionReminder);
        MealplannerReminderActivity reminder = SignedIn.open(MealplannerReminderActivity.class, SignedIn.next(planner));
        // The reminder is switched on, then its hour is picked.
        reminder.findViewById(R.id.btnSwitchReminder).performClick();
        reminder.findViewById(R.id.btnSelectHour).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(19, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The pending job is looked up by the reminder's job id.
        JobInfo job = jobs.getPendingJob(ApplicationBackgroundJobId.MealPlannerReminder.getJobInfoIntValue());
        // The delay is positive and at most one week: 7 × 24 × 3600 × 1000 = 604,800,000 ms.
        assertTrue(job.getMinLatencyMillis() > 0 && job.getMinLatencyMillis() <= 7 * 24 * 3600 * 1000L);

        // what ApplicationBackgroundJobService runs when the job is due
        ((ApplicationBackgroundManager.UnitOfWork) Class.forName(job.getExtras().getString("classNameUnitOfWork"))
                .getDeclaredConstructor().newInstance()).doWork(RuntimeEnvironment.getApplication(), new Bundle(job.getExtras()));
        // The unit of work above was built from the job's own extras: the class named under
        // "classNameUnitOfWork", made with its no-argument constructor, and a Bundle copied from
        // the job's PersistableBundle. Its notification opens MealPlannerActivity.
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(MealPlannerActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A recipe opened from the box shows its name and times; its add-ingredients button opens the ingredients, whose menu item names the export. */
    @Test
    public void aRecipeFromTheBoxShowsItsNameAndTimesAndOpensItsIngredients() throws Exception {
        plan("Pancakes", null, null, "Flour");
        // The recipe read back carries its metaId, so the save below updates it rather than adding
        // one.
        RecipeBean pancakes = recipes().get(0);
        pancakes.setPrepTime(20);
        pancakes.setCookTime(75);
        CacheRequest save = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(save, MultiFamilyManager.get().getFamilyScope(),
                AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), pancakes, null);
        save.doItAndGet();
        MealBoxActivity box = SignedIn.open(MealBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealBoxActivity.class));
        click(SignedIn.await(() -> withText(box.mBinding.viewPager, "Pancakes")));
        RecipeActivity recipe = SignedIn.open(RecipeActivity.class, SignedIn.next(box));
        String shown = texts(recipe.getWindow().getDecorView());
        // Times in minutes: 20 shows as "20 min", and 75 as "1 h 15 min".
        assertTrue(shown, shown.contains("Pancakes|Preparation: 20 min|Cooking: 1 h 15 min|"));
        assertTrue(shown, shown.contains("Add a category|Add ingredients|Add instructions|Add to my recipes|Add to the meal plan|Edit|Share|"));

        recipe.findViewById(R.id.btnAddIngredient).performClick();
        // The ingredients screen starts after a delay, so the clock is moved on first.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        AddIngredientsActivity ingredients = SignedIn.open(AddIngredientsActivity.class, SignedIn.next(recipe));
        // The options menu is prepared on a RoboMenu, without an action bar, so the item has to
        // exist after onPrepareOptionsMenu alone.
        RoboMenu menu = new RoboMenu(ingredients);
        ingredients.onPrepareOptionsMenu(menu);
        assertEquals("Ingredients to the shopping list", menu.findItem(R.id.actionAddToShopping).getTitle().toString());
    }

    /**
     * A recipe opened with its delete action hidden, as a meal's screen opens its dishes, plans from its plan button;
     * the add-dish screen's preview hands the recipe back from it.
     */
    @Test
    public void aRecipeWithItsDeleteActionHiddenStillPlans() throws Exception {
        // The rights are paid first, so the planning path runs as for a paying family.
        payForRecipes();
        RecipeBean pancakes = plan("Pancakes", null, null, "Flour");
        RecipeActivity recipe = SignedIn.open(RecipeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class)
                .putExtra("recipe", pancakes).putExtra(RecipeActivity.EXTRA_HIDE_DELETE_BUTTON, true));
        recipe.findViewById(R.id.btnAddToMealPlanner).performClick();
        // The plan button starts the week picker while the recipe screen stays open.
        assertFalse(recipe.isFinishing());
        assertEquals(MealPlannerDialogActivity.class.getName(), SignedIn.next(recipe).getComponent().getClassName());

        AddDishActivity add = SignedIn.open(AddDishActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddDishActivity.class));
        // Called directly, as a tap on a recipe's preview in the add-dish screen would.
        add.onSeeRecipeClick(pancakes);
        RecipeActivity preview = SignedIn.open(RecipeActivity.class, SignedIn.next(add));
        preview.findViewById(R.id.btnAddToMealPlanner).performClick();
        // In the preview, the plan button returns the recipe as the result instead of opening the
        // picker; its metaId matches.
        assertEquals(pancakes.getMetaId(), ((RecipeBean) shadowOf(preview).getResultIntent().getSerializableExtra("recipe")).getMetaId());
    }

    /** The planner tutorial's pages show their titles and texts; the reminder shows the day and hour picked, dimmed once off. */
    @Test
    public void theTutorialPagesAndTheReminderShowTheirTexts() throws Exception {
        MealPlannerActivity planner = openPlanner(false);
        MealPlannerTutorialActivity tutorial = SignedIn.open(MealPlannerTutorialActivity.class, SignedIn.next(planner));
        StringBuilder seen = new StringBuilder();
        // Four pages: pages 0 to 2 end with Next, the last with the planner button.
        for (int page = 0; page < 4; page++) {
            seen.append(texts(tutorial.getWindow().getDecorView()));
            click(withText(tutorial.getWindow().getDecorView(), tutorial.getString(page < 3 ? R.string.common_next : R.string.discover_mealplanner)));
            SignedIn.settle();
        }
        for (int text : new int[] {R.string.mealplanner_tutorial_title_1, R.string.mealplanner_tutorial_description_1, R.string.mealplanner_tutorial_title_2,
                R.string.mealplanner_tutorial_description_2, R.string.mealplanner_tutorial_title_3, R.string.mealplanner_tutorial_description_3,
                R.string.mealplanner_tutorial_title_4, R.string.mealplanner_tutorial_description_4}) {
            // Each title and description is followed by "|", so it is the whole end of some
            // TextView's text.
            assertTrue(tutorial.getString(text), seen.toString().contains(tutorial.getString(text) + "|"));
        }

        shadowOf(planner).clickMenuItem(R.id.actionReminder);
        MealplannerReminderActivity reminder = SignedIn.open(MealplannerReminderActivity.class, SignedIn.next(planner));
        TextView day = reminder.findViewById(R.id.btnSelectDay);
        TextView hour = reminder.findViewById(R.id.btnSelectHour);
        reminder.findViewById(R.id.btnSwitchReminder).performClick();
        day.performClick();
        SignedIn.settle();
        // The days list is the first child of the AppCompat dialog's custom panel.
        ListView days = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Picks the fourth day, at position 3, with id 3.
        days.performItemClick(null, 3, 3);
        hour.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(11, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals(days.getAdapter().getItem(3), day.getText().toString());
        // Only the start is compared, so any text after the time does not matter.
        assertTrue(hour.getText().toString(), hour.getText().toString().startsWith("11:45"));
        // Full alpha while the reminder is on; after switching off, the hour dims to 0.5.
        assertEquals(1f, day.getAlpha(), 0);
        reminder.findViewById(R.id.btnSwitchReminder).performClick();
        SignedIn.settle();
        assertEquals(0.5f, hour.getAlpha(), 0);
    }

    /** A planned meal's screen stays open when its add-dish screen is closed without a pick. */
    @Test
    public void closingAddDishWithoutAPickKeepsTheMealOpen() throws Exception {
        plan("Porridge", MealTypeEnum.BREAKFAST, weekStart(0));
        // as MealPlannerActivity.onMealClick builds it
        MealDetailsActivity meal = SignedIn.open(MealDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealDetailsActivity.class)
                .putExtra("type", "BREAKFAST").putExtra("date", weekStart(0)));
        meal.mBinding.btnAddDish.performClick();
        // A cancel with no data is the add-dish screen closed without a pick.
        shadowOf(meal).receiveResult(SignedIn.next(meal), Activity.RESULT_CANCELED, null);
        assertFalse(meal.isFinishing());
    }

    /** The week picker's page holds this week's meals, none of next week's first day (its header stays the hidden last row). */
    @Test
    public void theWeekPickerHoldsNoMealOfNextWeek() throws Exception {
        // One dish this week and two on next week's first day.
        plan("Pancakes", MealTypeEnum.BREAKFAST, weekStart(0));
        plan("Porridge", MealTypeEnum.BREAKFAST, weekStart(1));
        plan("Stew", MealTypeEnum.DINNER, weekStart(1));
        // as RecipeActivity opens it to plan a recipe
        MealPlannerDialogActivity picker = SignedIn.open(MealPlannerDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealPlannerDialogActivity.class));
        // The page is taken once it holds this week's dish, meaning its rows have loaded.
        View page = SignedIn.await(() -> withText(week(picker, 0), "Pancakes") == null ? null : week(picker, 0));
        SignedIn.settle();
        // Nine rows: this week's eight plus the hidden header of next week's first day; were next
        // week's two dishes held too, the count would be two higher.
        assertEquals(8 + 1, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** The last day of a week is on that week's page, as its other days are. */
    @Test
    public void theLastDayOfAWeekIsOnItsWeeksPage() throws Exception {
        // The pager adapter is built over the planner's fragment manager to use its day-to-page
        // mapping.
        MealplannerPagerAdapter pages = new MealplannerPagerAdapter(openPlanner(true).getSupportFragmentManager());
        Calendar last = Calendar.getInstance();
        last.setTime(DAY.parse(weekStart(0)));
        // The first day plus six is the week's last day.
        last.add(Calendar.DAY_OF_MONTH, 6);
        // Mapping that day to a page and back to the page's calendar gives the same week start.
        assertEquals(weekStart(0), DAY.format(pages.getCalendarForPosition(pages.pageForDay(last)).getTime()));
    }
}
