/*
 * Checks the multi-button dialog from Java. Each added action becomes one button in btnContainer,
 * in the order added, and clicking a button passes that action's value to the listener and
 * dismisses the dialog. The dialog is built through Companion, and the listener lambda returns
 * Unit.INSTANCE to satisfy the Unit-returning function type. A second test shows the dialog with
 * no title or message.
 */
package com.draladex.util.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.dialog.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogMultipleButtonsTest {

    @Test
    public void oneButtonPerActionReportsItsValueAndCloses() {
        // setup brings DialogActivity to the resumed state so the fragment can be shown.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // -1 marks that no button has been clicked yet.
        int[] clicked = {-1};
        DialogMultipleButtons dialog = DialogMultipleButtons.Companion.newInstance()
                .title("Servings")
                .addAction(new DialogMultipleButtons.DialogMultipleButtonsAction("Two", R.color.common_primary, 2))
                .addAction(new DialogMultipleButtons.DialogMultipleButtonsAction("Four", R.color.common_red, 4))
                .setDialogListener(value -> {
                    clicked[0] = value;
                    return Unit.INSTANCE;
                })
                .show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Buttons follow addAction order, so child 1 is "Four", which carries the value 4.
        LinearLayout buttons = dialog.getDialog().findViewById(R.id.btnContainer);
        assertEquals(2, buttons.getChildCount());
        assertEquals("Four", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, clicked[0]);
        // After idling, isAdded is false, so the click also removed the fragment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void showsWithoutTitleOrMessage() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        DialogMultipleButtons dialog = DialogMultipleButtons.Companion.newInstance()
                .addAction(new DialogMultipleButtons.DialogMultipleButtonsAction("Two", R.color.common_primary, 2))
                .show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout buttons = dialog.getDialog().findViewById(R.id.btnContainer);
        // A single action gives a single button even without a title or message. The dialog is
        // then dismissed and the looper idled to finish the teardown.
        assertEquals(1, buttons.getChildCount());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
