package com.draladex.app.mealplanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draladex.R;
import com.draladex.app.mealplanner.mptutorial.MealPlannerTutorialActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MealPlannerJobsTest {
    @Rule public SignedIn app = new SignedIn();

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /** A recipe and a dish of it planned on the day, saved through the data layer. */
    static RecipeBean plan(String name, MealTypeEnum type, String day) throws Exception {
        DataAccess data = DataAccessFactory.getDataAccess();
        String family = MultiFamilyManager.get().getFamilyScope();
        Long account = AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId();
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        RecipeBean recipe = new RecipeBean();
        recipe.setName(name);
        CacheResult<RecipeBean> saved = data.mealPlannerRecipeCreateOrUpdate(request, family, account, recipe, null);
        request.doItAndGet();
        if (type != null) {
            request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            data.mealPlannerDishCreate(request, family, account, saved.getCurrent().getMetaId(), type, day);
            request.doItAndGet();
        }
        return saved.getCurrent();
    }

    /** The dishes the stand-in holds, read back through the data layer. */
    static List<DishBean> dishes() {
        try {
            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResultList<DishBean, List<DishBean>> list = DataAccessFactory.getDataAccess().getMealPlannerDishList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
            request.doItAndGet();
            List<DishBean> sorted = new ArrayList<>(list.getCurrent());
            sorted.sort(Comparator.comparing(DishBean::getDate));
            return sorted;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String weekStart(int weeks) {
        Calendar day = Calendar.getInstance();
        while (day.get(Calendar.DAY_OF_WEEK) != day.getFirstDayOfWeek()) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        day.add(Calendar.DAY_OF_MONTH, 7 * weeks);
        return DAY.format(day.getTime());
    }

    /** The texts a screen shows, joined. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static View withText(View view, String text) {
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

    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Plans a dish last week, copies that week into this one, moves the copy a day on, then clears this week. */
    @Test
    public void copyMoveAndClearAWeek() throws Exception {
        plan("Porridge", MealTypeEnum.BREAKFAST, weekStart(-1));
        MealPlannerActivity planner = SignedIn.open(MealPlannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealPlannerActivity.class));
        assertEquals(MealPlannerTutorialActivity.class.getName(), SignedIn.next(planner).getComponent().getClassName());

        shadowOf(planner).clickMenuItem(R.id.actionCopy);
        View page = SignedIn.await(() -> withText(planner.mBinding.viewPager, "Porridge"));
        assertEquals(weekStart(0), dishes().get(1).getDate());

        click(page);
        MealDetailsActivity meal = SignedIn.open(MealDetailsActivity.class, SignedIn.next(planner));
        meal.mBinding.conDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        next.setTime(DAY.parse(weekStart(0)));
        next.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> DAY.format(next.getTime()).equals(dishes().get(1).getDate()));

        shadowOf(planner).clickMenuItem(R.id.action_delete);
        SignedIn.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.await(() -> dishes().size() == 1);
        assertEquals(weekStart(-1), dishes().get(0).getDate());
    }
}
