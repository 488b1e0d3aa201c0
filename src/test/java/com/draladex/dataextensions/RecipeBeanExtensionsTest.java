package com.draladex.dataextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.task.TaskListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeBeanExtensionsTest {

    /** A recipe with only a name has no details (the recipe box can hide it); a serving count is enough to have some. */
    @Test
    public void hasDetails() {
        RecipeBean recipe = new RecipeBean();
        recipe.setName("Soup");
        assertFalse(RecipeBeanExtensionsKt.hasDetails(recipe));
        recipe.setServes(2);
        assertTrue(RecipeBeanExtensionsKt.hasDetails(recipe));
    }

    /** A saved recipe is paired with the external recipe whose id is its externalId, and with none without one. */
    @Test
    public void externalRecipeOfASavedOne() {
        RecipeExternalBean other = new RecipeExternalBean();
        other.setMetaId(new MetaId(MetaIdTypeEnum.recipe, 1L, 7L));
        RecipeExternalBean source = new RecipeExternalBean();
        source.setMetaId(new MetaId(MetaIdTypeEnum.recipe, 1L, 8L));
        List<RecipeInputBean> externals = Arrays.asList(other, source);
        RecipeBean saved = new RecipeBean();

        assertNull(RecipeBeanExtensionsKt.getExternalRecipeBean(saved, externals));
        saved.setExternalId(new MetaId(MetaIdTypeEnum.recipe, 1L, 8L));
        assertSame(source, RecipeBeanExtensionsKt.getExternalRecipeBean(saved, externals));
    }

    /** A task list given a color resource shows that color. */
    @Test
    public void taskListColorFromResource() {
        TaskListBean list = new TaskListBean();
        ITasklistKt.setColorFromResource(list, R.color.list_todo_tile);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.list_todo_tile), Color.parseColor(list.getColor()));
    }
}
