package com.draladex.app.timetables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** No timetable yet: the welcome dialog opens the creation form; the saved timetable shows by week. */
    @Test
    public void createATimetableAndSeeItByWeek() {
        TimeTableActivity screen = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        DialogFragment welcome = SignedIn.await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.draladex.util.dialog.AlertDialogFragment.FRAGMENT_TAG));
        welcome.getDialog().findViewById(R.id.btnGetStarted).performClick();
        Intent next = SignedIn.next(screen);
        TimetableCreateActivity create = SignedIn.open(TimetableCreateActivity.class, next);
        ((EditText) create.findViewById(R.id.edtTitle)).setText("School");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        SignedIn.await(create::isFinishing);

        TimeTableActivity again = SignedIn.open(TimeTableActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class));
        assertEquals(" School", ((TextView) again.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
