/*
 * Drives the dialog fragments inside a Robolectric activity that records every callback it gets.
 * The main looper is idled after each show and each click, so the fragment can attach and the
 * click callbacks can run. AlertDialogFragment reports to the host through AlertDialogListener,
 * while NewDialogUtil reports to the listener given to its builder.
 */
package com.draladex.util.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertDialogsTest {

    /**
     * Public and static so Robolectric can create it. Each callback adds a line to heard, which
     * the tests compare with the expected lines.
     */
    public static class Host extends AppCompatActivity implements AlertDialogListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onDialogClickPositive(int tag, Object payload) {
            heard.add("positive " + tag + " " + payload);
        }

        @Override
        public void onDialogClickNegative(int tag, Object payload) {
            heard.add("negative " + tag);
        }

        @Override
        public void onDialogClickListItem(int tag, int which, Object payload) {
            heard.add("item " + which);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertDialogTellsTheHostItsTagAndPayload() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Tag 7 and payload "phone" given to the builder come back in onDialogClickPositive, which
        // gives "positive 7 phone".
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(7).message("Log out?")
                .positiveButton("Yes").negativeButton("No").payload("phone").show(host);
        // show adds the fragment, and idling lets it attach so that getDialog is no longer null.
        idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("positive 7 phone"), host.heard);
    }

    @Test
    public void newListItemDialogReadsTheInputAndCancelCountsAsNo() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> heard = new ArrayList<>();
        // The one-element array lets the listener read the dialog that is created after it.
        NewDialogUtil[] dialog = new NewDialogUtil[1];
        NewDialogUtil.DialogListener listener = new NewDialogUtil.DialogListener() {
            // Only the no-argument positive callback records anything here. The overloads taking
            // inputs stay empty.
            public void onPositiveButtonClick() { heard.add("save " + dialog[0].getEditInput1()); }
            public void onPositiveButtonClick(String input) { }
            public void onPositiveButtonClick(String input1, String input2) { }
            public void onNegativeButtonClick() { heard.add("no"); }
            public void onDismiss() { heard.add("dismiss"); }
        };
        dialog[0] = NewDialogUtil.newInstance(NewDialogUtil.DialogType.NEW_LIST_ITEM).title("New list")
                .positiveButton("Save").cancelIsNegative(true).setDialogListener(listener).show(host);
        idle();
        AlertDialog shown = (AlertDialog) dialog[0].getDialog();
        // The input is set with spaces around it, and getEditInput1 returns it trimmed. The
        // dismiss callback follows the save.
        shownInput(shown).setText(" Groceries ");
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("save Groceries", "dismiss"), heard);

        heard.clear();
        // With cancelIsNegative, cancelling the dialog is reported as a negative click, followed
        // by dismiss.
        dialog[0] = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).message("Delete?")
                .positiveButton("Yes").cancelIsNegative(true).setDialogListener(listener).show(host);
        idle();
        dialog[0].getDialog().cancel();
        idle();
        assertEquals(List.of("no", "dismiss"), heard);
    }

    private static EditText shownInput(AlertDialog dialog) {
        // Takes the input field to be the first child of the dialog's custom panel.
        return (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }
}
