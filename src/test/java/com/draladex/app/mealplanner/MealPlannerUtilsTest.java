/*
 * Checks how meal-planner settings columns are counted and labelled, running under Robolectric
 * with a plain Application. A settings bean holding three columns is built with a helper. The test
 * then compares the column count and the names resolved for several meal types against expected
 * values.
 */
package com.draladex.app.mealplanner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.draladex.R;
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum;
import com.dranero.fiz.api.mealplanner.MealColumnSettingsBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MealPlannerUtilsTest {

    /**
     * Builds a column with only its type and name set; passing null leaves the column without a
     * name.
     */
    private static MealColumnSettingsBean column(MealTypeEnum type, String name) {
        MealColumnSettingsBean column = new MealColumnSettingsBean();
        column.setType(type);
        column.setName(name);
        return column;
    }

    /** A custom column counts and is labelled only by its own name; the others take their type's label. */
    @Test
    public void columnsCountAndNames() {
        MealSettingsBean settings = new MealSettingsBean();
        settings.setColumns(Arrays.asList(column(MealTypeEnum.BREAKFAST, null), column(MealTypeEnum.CUSTOM1, "Brunch"),
                column(MealTypeEnum.CUSTOM2, null)));
        // The Robolectric application context supplies the string resources used for the breakfast
        // label.
        Context context = RuntimeEnvironment.getApplication();

        // Of the three columns, only the unnamed CUSTOM2 is left out, giving the expected count of
        // 2.
        assertEquals(2, MealPlannerUtils.Companion.getSettingsCount(settings));
        assertEquals("Brunch", MealCompleteEnum.CUSTOM1.getNameForType(context, settings));
        assertEquals(context.getString(R.string.mealplanner_type_breakfast), MealCompleteEnum.BREAKFAST.getNameForType(context, settings));
        // DINNER has no column in these settings, so the expected result is the literal fallback
        // "UNKNOWN".
        assertEquals("UNKNOWN", MealCompleteEnum.DINNER.getNameForType(context, settings));
    }
}
