/*
 * Robolectric tests of one data screen, the member detail, and one edit screen, the recipe editor,
 * each opened with the intent the app builds for it. The member screen is checked twice against
 * the SignedIn rule's backend: once with the backend answering, and once with it stopped and the
 * cache emptied. The recipe editor is checked to keep save disabled and to stay open until its
 * required name is filled.
 */
package com.draladex.app.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.mealplanner.recipe.EditRecipeActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.mealplanner.RecipeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A data screen and an edit screen of the app on the common bases, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOnBasesTest {

    /**
     * Signs the app in and runs the backend that these screens read from.
     */
    @Rule
    public SignedIn app = new SignedIn();

    /** As the messages screen opens it from a member's avatar. */
    private static MemberDetailActivity openMember() {
        // The id is the signed-in account's own, so the screen shows the signed-in member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        IntentUtil.setId(intent, AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId());
        return SignedIn.open(MemberDetailActivity.class, intent);
    }

    @Test
    public void dataScreenShowsWhatTheServerHolds() {
        MemberDetailActivity screen = openMember();
        // Loaded from the backend while it answers, with the member's name in txtName.
        assertTrue(screen.isDataLoaded());
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void dataScreenShowsTheNetworkFailureInItsLoadingPane() {
        // With the backend stopped, the read must go to the network and fail.
        app.backend.stop();
        // the sign-up's screens cached the member: the app forgets it, as after a logout
        com.draladex.backend.cache.DataAccessFactory.getDataAccess().clearAll();
        MemberDetailActivity screen = openMember();
        // Nothing loaded, and the network problem text must be visible somewhere under the content
        // view.
        assertFalse(screen.isDataLoaded());
        assertTrue(shows(screen.findViewById(android.R.id.content), screen.getString(R.string.common_networkProblem)));
    }

    @Test
    public void editScreenRefusesToSaveWithItsRequiredFieldEmpty() {
        // as the recipe box opens it to create a recipe
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRecipeActivity.class);
        // A fresh bean marked as a recipe, under the 'recipe' extra, opens the editor on a new
        // recipe with an empty name.
        RecipeBean recipe = new RecipeBean();
        recipe.setIsRecipe(true);
        intent.putExtra("recipe", recipe);
        EditRecipeActivity screen = SignedIn.open(EditRecipeActivity.class, intent);
        // Save starts disabled.
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.menu_save).isEnabled());
        // Clicking save anyway does not close the screen.
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        SignedIn.settle();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.name)).setText("Pancakes");
        // enabled once valid and the categories are loaded (a network read)
        assertTrue(SignedIn.await(() -> shadowOf(screen).getOptionsMenu().findItem(R.id.menu_save).isEnabled()));
    }

    /**
     * Depth-first search for a visible TextView whose text equals this one; a view that is not
     * VISIBLE returns false before its children are visited, so its whole subtree counts as
     * hidden.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
