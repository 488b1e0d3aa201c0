package com.draladex.app.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draladex.app.task.category.SpinnerCategoryAdapter;
import com.draladex.app.task.category.list.ColorAdapter;
import com.dranero.fiz.api.category.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskListsRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void listColourIsReportedWithoutAlphaAndDefaultsToTheFirst() {
        List<String> picked = new ArrayList<>();
        int[] colours = {0xFFFF0000, 0xFF00FF00};
        new ColorAdapter(colours, 0xFF00FF00, (hex, fromClick) -> { picked.add(hex + fromClick); return null; });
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
        assertEquals(3, adapter.getCount());
        assertEquals("All categories", adapter.getItem(0));
        assertEquals("Shopping list", adapter.getItem(1));
        assertEquals("Work", adapter.getItem(2));
    }
}
