/*
 * Drives the tutorial screen in a signed-in Robolectric environment by clicking Next through its
 * pages, then checks that the last page shows the family name and that the screen closes itself
 * without further input.
 */
package com.draladex.app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draladex.R;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

	@Rule
	public SignedIn app = new SignedIn();

	@Test
	public void theLastPageNamesTheFamilyAndEndsTheTutorial() {
		TutorialActivity screen = SignedIn.open(TutorialActivity.class, new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class));
		ViewPager pager = screen.findViewById(R.id.viewPager);
		// Three clicks move the pager from page 0 to page 3, the index asserted below; settle runs
		// after each click so the next lookup of btnNext sees the pager after its page change.
		for (int page = 0; page < 3; page++) {
			pager.findViewById(R.id.btnNext).performClick();
			SignedIn.settle();
		}
		assertEquals(3, pager.getCurrentItem());
		assertEquals("Smith", ((TextView) pager.findViewById(R.id.txtFamilyName)).getText().toString());
		// Advancing the main looper by 500 ms must be enough for the screen to start finishing on
		// its own after the last page is reached.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(screen.isFinishing());
	}
}
