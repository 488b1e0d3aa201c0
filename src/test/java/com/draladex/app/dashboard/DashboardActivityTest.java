package com.draladex.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.preferences.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DashboardActivityTest {

	@Test
	public void homeShowsTheWalkthroughOnceAndItsButtonOpensTheWall() {
		Intent home = com.draladex.Config.getHomeActivityIntent(RuntimeEnvironment.getApplication())
				.putExtra(DashboardActivity.EXTRA_DISPLAY_TUTORIAL, true);
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dashboard_walkthrough");
		sheet.getDialog().findViewById(R.id.bottomButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppPrefs.get(activity).getHasSeenWalkthroughDashboard());

		activity.launchTutorials();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dashboard_walkthrough"));
	}
}
