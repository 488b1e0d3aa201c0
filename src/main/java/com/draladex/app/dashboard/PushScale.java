package com.draladex.app.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A dashboard card that shrinks a little while it is pressed and springs back when released.
 */
public class PushScale extends CardView {

	private static final float PRESSED_SCALE = 0.95f;

	public PushScale(Context context) {
		super(context);
	}

	public PushScale(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushScale(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		float scale = pressed ? PRESSED_SCALE : 1f;
		animate().scaleX(scale).scaleY(scale).setDuration(100).start();
	}
}
