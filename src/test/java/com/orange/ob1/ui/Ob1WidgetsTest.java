/*
 * Builds Ob1 widgets on a themed context, either from Robolectric attribute sets or from code. It
 * checks their visible state after clicks, setters, touches or activity recreation. The themed
 * helper supplies the AppCompat theme plus Ob1ThemeOverlay that each widget is built on. The
 * upload-form tests wire a FilesUploadManager and a FileUploadIntentDispatcher into the form. The
 * search-bar tap test places the bar in a real activity window, so touches go through normal
 * hit-testing.
 */
package com.orange.ob1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.ob1.core.file.AndroidPermissions;
import com.ob1.core.file.AttachmentsRequirements;
import com.ob1.core.file.FileAttachment;
import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;
import com.orange.ob1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Ob1WidgetsTest {

    private Context themed() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        // applyStyle with force true lets the overlay's values replace the AppCompat theme's
        // values wherever both define an attribute.
        context.getTheme().applyStyle(R.style.Ob1ThemeOverlay, true);
        return context;
    }

    @Test
    public void listItemFromAttributesShowsStatusUntilAComplementTakesItsPlace() {
        Ob1ListItem item = new Ob1ListItem(themed(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.oli_title, "Wi-Fi")
                .addAttribute(R.attr.oli_status, "success")
                .build());
        assertEquals("Wi-Fi", item.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, item.getIvStatus().getVisibility());
        // Only a title and a status were given, so the description stays hidden.
        assertEquals(View.GONE, item.getTvDescription().getVisibility());

        // Setting a complement shows it in place of the status icon.
        item.setComplement("2 Go");
        assertEquals(View.GONE, item.getIvStatus().getVisibility());
        assertEquals(View.VISIBLE, item.getTvComplement().getVisibility());
    }

    @Test
    public void switchListRowClickTogglesTheSwitchAndTellsItsListener() {
        Ob1SwitchList list = new Ob1SwitchList(themed(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ocl_title, "Notifications").build());
        boolean[] seen = {false};
        // The listener reads getChecked when it runs, so seen holds the state after the click; the
        // one-element array lets the lambda write it.
        list.setOnClickListener(v -> seen[0] = list.getChecked());
        assertFalse(list.getChecked());

        // A click on the row toggles the switch before the listener runs, so the listener sees
        // true.
        list.performClick();
        assertTrue(list.getChecked());
        assertTrue(seen[0]);

        // A click on the switch itself also toggles it and reaches the row's listener, which now
        // sees false.
        list.getCheckable().performClick();
        assertFalse(list.getChecked());
        assertFalse(seen[0]);
    }

    @Test
    public void checkBoxListMadeInCodeTellsItsListenerOfARowClick() {
        // Only the one-argument constructor is used here, so no attribute set is read.
        Ob1CheckBoxList list = new Ob1CheckBoxList(themed());
        boolean[] told = {false};
        list.setOnClickListener(v -> told[0] = true);

        list.performClick();
        assertTrue(told[0]);
        assertTrue(list.getChecked());
    }

    @Test
    public void formFieldSetDisabledIsDisabled() {
        Ob1FormEditText field = new Ob1FormEditText(themed(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ofe_label, "Name").build());
        field.setEnabled(false);
        assertFalse(field.isEnabled());
    }

    @Test
    public void priceItemFromAttributesShowsItsYearlyPeriod() {
        Ob1PriceItem item = new Ob1PriceItem(themed(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.opri_reccurent_period, "year").build());
        // The "year" period must show the ob1_pass_peryear string; the fresh themed context reads
        // the same application resources.
        assertEquals(themed().getString(R.string.ob1_pass_peryear), item.getTvReccurent().getText().toString());
    }

    @Test
    public void uploadFormAllowingNoSizeKeepsItsAddButtonOff() {
        Ob1UploadForm form = new Ob1UploadForm(themed());
        // get() returns the activity without running its lifecycle.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        form.initUploadManager(new FilesUploadManager(), new FileUploadIntentDispatcher(activity, "app",
                        new AndroidPermissions(), null, null),
                new AttachmentsRequirements(0, 3, 0, 0, new ArrayList<>()), activity, true);
        // With these requirement values, the button is disabled as soon as the manager is set up,
        // before any file is added.
        assertFalse(form.getBtAddfile().isEnabled());
    }

    @Test
    public void uploadFormThatMayNotAddKeepsItsAddButtonOffAfterADelete() {
        Ob1UploadForm form = new Ob1UploadForm(themed());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        FilesUploadManager files = new FilesUploadManager();
        // Both attachments are in the manager before initUploadManager runs, so the form builds a
        // row for each.
        files.getAttachments().add(new FileAttachment(new File("a.pdf"), "a.pdf", "application/pdf"));
        files.getAttachments().add(new FileAttachment(new File("b.pdf"), "b.pdf", "application/pdf"));
        form.initUploadManager(files, new FileUploadIntentDispatcher(activity, "app",
                        new AndroidPermissions(), null, null),
                new AttachmentsRequirements(0, 3, 0, 5, new ArrayList<>()), activity, false);

        ((Ob1UploadListItem) form.getLlAttachments().getChildAt(0)).getIvDelete().performClick();
        // Deleting the first row's file removes it from the manager's own list, taking the count
        // from two to one.
        assertEquals(1, files.getAttachments().size());
        // The button stays off even after the delete; this form was initialized with false as its
        // last argument.
        assertFalse(form.getBtAddfile().isEnabled());
    }

    @Test
    public void blockedPermissionsDialogIsRestoredWhenTheScreenIsRecreated() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        GenericDialogBlockedPermissionsFragment.newInstance("com.draladex")
                .show(screen.get().getSupportFragmentManager(), GenericDialogBlockedPermissionsFragment.TAG);
        // show() commits the fragment asynchronously; running the main looper's queued work adds
        // it before the recreate, so there is a fragment to save.
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        // After recreate, screen.get() returns the new activity instance, whose fragment manager
        // must have restored the dialog under its tag.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(GenericDialogBlockedPermissionsFragment.TAG));
    }

    @Test
    public void searchBarAwayFromTheLeftEdgeTellsATapOnItsIconButNotOnItsText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Ob1SearchBar bar = new Ob1SearchBar(themed(), Robolectric.buildAttributeSet().build());
        bar.showLoader(false);
        FrameLayout screen = new FrameLayout(activity);
        // The 200 px left padding makes the field's screen x differ from its own x of 0 by at
        // least 200, so the taps check position handling away from the left edge.
        screen.setPadding(200, 0, 0, 0);
        screen.addView(bar, new FrameLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        // Idling runs layout, so the field has a width and a screen location before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        int[] taps = {0};
        bar.setIconTapped(() -> {
            taps[0]++;
            // setIconTapped takes a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        View field = bar.getTextInputEditText();

        // A tap 10 px from the field's left edge lands on its text and must not count.
        tap(activity, field, 10);
        assertEquals(0, taps[0]);
        // A tap 5 px before the right end lands on the icon. For example, if the field starts at
        // screen x 200 and is 100 px wide, the two taps land at 210 and 295.
        tap(activity, field, field.getWidth() - 5);
        assertEquals(1, taps[0]);
    }

    @Test
    public void formFieldsMadeValidAfterAnErrorLoseTheErrorDesign() {
        for (Ob1FormElement field : new Ob1FormElement[] {new Ob1Dropdown(themed(), Robolectric.buildAttributeSet().build()),
                new Ob1SearchBar(themed(), Robolectric.buildAttributeSet().build())}) {
            // The default hint colour before any error is the value the valid design must bring
            // back.
            int hint = field.getTextInputLayout().getDefaultHintTextColor().getDefaultColor();
            field.setErrorDesign("Unknown town");
            field.setValidDesign();
            assertEquals(hint, field.getTextInputLayout().getDefaultHintTextColor().getDefaultColor());
            // The error text must also be gone from the layout.
            assertEquals(View.GONE, field.getErrorTextView().getVisibility());
        }
    }

    @Test
    public void searchBarListsASuggestionShorterThanTheQuery() {
        Ob1SearchBar bar = new Ob1SearchBar(themed(), Robolectric.buildAttributeSet().build());
        // The provider ignores the query and always returns "Pau", which has three letters against
        // the five of "Paris".
        bar.setAutoCompleteResults(query -> List.of("Pau"));
        bar.setText("Paris");
        // The suggestion is expected in result_text as soon as setText returns, with no looper run
        // in between.
        assertEquals("Pau", ((TextView) bar.findViewById(R.id.result_text)).getText().toString());
    }

    /** A finger down and up at x within the field, sent to the window in screen coordinates. */
    private static void tap(AppCompatActivity activity, View field, int x) {
        // getLocationOnScreen fills at with the field's screen x and y.
        int[] at = new int[2];
        field.getLocationOnScreen(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event goes to the decor view, so it is routed down the hierarchy as a real
            // touch would be. Down and up share one point at the field's vertical middle, with
            // down time and event time both 0, so together they form a tap.
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + field.getHeight() / 2f, 0));
        }
    }
}
