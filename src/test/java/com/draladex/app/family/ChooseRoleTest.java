/*
 * Tests the role chooser fragment in an empty host activity. A preset button sets a fixed role,
 * and text confirmed with the keyboard's done action becomes a trimmed custom role. The callback
 * fires once for each choice.
 */
package com.draladex.app.family;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.draladex.R;
import com.draladex.app.family.common.chooserole.ChooseRoleFragment;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChooseRoleTest {

    @Test
    public void presetButtonThenTypedRole() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment inflates, so its views get AppCompat attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // A one-element array lets the lambda count calls while the variable stays effectively
        // final.
        final int[] selections = {0};
        ChooseRoleFragment fragment = ChooseRoleFragment.newInstance(R.layout.family_choose_role);
        fragment.setCallbacks(() -> selections[0]++);
        // commitNow attaches the fragment synchronously, so getView() is non-null right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.btnGrandma).performClick();
        assertEquals(FamilyRoleTypeEnum.GrandMother, fragment.getSelectedRole());

        EditText edt = fragment.getView().findViewById(R.id.edtDefineProfile);
        // The surrounding spaces test trimming: the stored custom role is "Godmother".
        edt.setText("  Godmother ");
        edt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(FamilyRoleTypeEnum.Custom, fragment.getSelectedRole());
        assertEquals("Godmother", fragment.getCustomRole());
        // Two calls: one for the button and one for the typed role.
        assertEquals(2, selections[0]);
    }
}
