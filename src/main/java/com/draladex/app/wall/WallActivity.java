package com.draladex.app.wall;

import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.dashboard.DashboardActivity;

/**
 * The family wall. Screens that post to the wall raise {@link #SHOULD_SCROLL_TO_TOP} so that the wall shows the
 * newest item first when it comes back; the home intent may carry {@link #EXTRA_DISPLAY_TUTORIAL}, which asks
 * the home screen for its walkthrough.
 */
public class WallActivity extends BaseActivity {

	/** Put on the home intent (Config), so it is the key the home screen reads. */
	public static final String EXTRA_DISPLAY_TUTORIAL = DashboardActivity.EXTRA_DISPLAY_TUTORIAL;

	public static boolean SHOULD_SCROLL_TO_TOP = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall);
	}
}
