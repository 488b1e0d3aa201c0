package com.draladex.app.wall;

import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * The family wall. Screens that post to the wall raise {@link #SHOULD_SCROLL_TO_TOP} so that the wall shows the
 * newest item first when it comes back; the home intent may carry {@link #EXTRA_DISPLAY_TUTORIAL}.
 */
public class WallActivity extends BaseActivity {

	public static final String EXTRA_DISPLAY_TUTORIAL = WallActivity.class.getName() + ".EXTRA_DISPLAY_TUTORIAL";

	public static boolean SHOULD_SCROLL_TO_TOP = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall);
	}
}
