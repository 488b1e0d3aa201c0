/*
 * Checks custom views and their static helpers using only the application context: what the empty
 * screen shows, IconView's tint from hex, media time text, the bounce interpolator's ends, and
 * avatar initials and colours. The views are created directly without an activity, and each test
 * creates its own.
 */
package com.draladex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {

    /**
     * One application context, used to build the views in the tests.
     */
    private final Context mContext = org.robolectric.RuntimeEnvironment.getApplication();

    @Test
    public void emptyScreenShowsOnlyWhatItWasGiven() {
        EmptyScreenViews empty = new EmptyScreenViews(mContext);
        TextView title = empty.findViewById(com.draladex.R.id.title);
        TextView action = empty.findViewById(com.draladex.R.id.btnAction);
        ImageView image = empty.findViewById(com.draladex.R.id.icon);
        // Title and image start hidden and become visible once they are given content.
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, image.getVisibility());

        empty.setTextTitle(com.draladex.R.string.validation_notEmpty);
        empty.setTextAction(com.draladex.R.string.applicationName);
        empty.setImageResource(com.draladex.R.drawable.coach_mark_arrow);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        // The action button shows the text of the string resource it was given.
        assertEquals("DralaDex", action.getText().toString());
        boolean[] clicked = {false};
        empty.setActionClickListener(v -> clicked[0] = true);
        action.performClick();
        assertEquals(true, clicked[0]);
        // hideActionMessage sets the action button to GONE.
        empty.hideActionMessage();
        assertEquals(View.GONE, action.getVisibility());
    }

    @Test
    public void iconColourFromHexKeepsTheTintOnBadInput() {
        IconView icon = new IconView(mContext);
        // There is no tint until a colour is set. "#ff8800" becomes the opaque 0xFFFF8800, and the
        // bad string and null that follow leave that tint in place.
        assertNull(ImageViewCompat.getImageTintList(icon));
        icon.setIconColor("#ff8800");
        assertEquals(0xFFFF8800, ImageViewCompat.getImageTintList(icon).getDefaultColor());
        icon.setIconColor("orange-ish");
        icon.setIconColor((String) null);
        assertEquals(0xFFFF8800, ImageViewCompat.getImageTintList(icon).getDefaultColor());
    }

    @Test
    public void mediaTimesAsMinutesOrHours() {
        // A negative time shows as "0:00". Milliseconds are dropped, so 65,999 ms is 65 s, "1:05".
        // Hours appear only past an hour: 3,661,000 ms is "1:01:01".
        assertEquals("0:00", MediaController.formatTime(-5));
        assertEquals("1:05", MediaController.formatTime(65_999));
        assertEquals("1:01:01", MediaController.formatTime(3_661_000));
    }

    @Test
    public void bounceEndsAtTheTarget() {
        BounceInterpolator bounce = new BounceInterpolator(0.15, 15.0);
        // The curve starts at 0 and ends within 0.01 of 1, but at 0.2 it is not yet within 0.01 of
        // 1.
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertEquals(1f, bounce.getInterpolation(1f), 0.01);
        assertFalse(Math.abs(bounce.getInterpolation(0.2f) - 1f) < 0.01);
    }

    @Test
    public void avatarInitialsAndColours() {
        // The initials are the uppercased first letters of the first and last names. With a null
        // last name, the first two words of the trimmed first name are used. A blank last name
        // gives one initial, and two nulls give an empty result.
        assertEquals("AM", AvatarView.initials("anne", "Martin"));
        assertEquals("JP", AvatarView.initials(" Jean Pierre ", null));
        assertEquals("É", AvatarView.initials("émile", " "));
        assertEquals("", AvatarView.initials(null, null));
        // A six-digit hex gets full alpha. An unparsable colour gives the same result as a null
        // colour for the same id.
        assertEquals(0xFF112233, AvatarView.color("112233", 5L));
        assertEquals(AvatarView.color(null, 5L), AvatarView.color("not a colour", 5L));
    }
}
