/*
 * Checks the change animation of DishItemAnimator under Robolectric. An old and a new holder go
 * through animateChange, the main looper is advanced past the animation, and then the old view's
 * recorded offsets and both views' final offsets are asserted.
 */
package com.draladex.app.mealplanner.adddish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DishItemAnimatorTest {

    /**
     * ViewHolder is abstract, so an empty anonymous subclass wraps a plain View.
     */
    private RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };
    }

    /** Switching the day slides the old dish out to the left and the new one in from the right; the old view, done, is back in place for reuse. */
    @Test
    public void changeSlidesOldOutAndNewIn() {
        List<Float> oldMoves = new ArrayList<>();
        // Every translationX set on the old view is recorded, because the view ends back at 0 and
        // only this history shows how far it slid.
        RecyclerView.ViewHolder old = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void setTranslationX(float x) {
                oldMoves.add(x);
                super.setTranslationX(x);
            }
        }) { };
        RecyclerView.ViewHolder next = holder();
        assertTrue(new DishItemAnimator(300f, true).animateChange(old, next, 0, 0, 0, 0));
        // 500 ms of main-looper time lets the animations run to their end.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(-300f, Collections.min(oldMoves), 0.01f);
        assertEquals(0f, old.itemView.getTranslationX(), 0.01f);
        assertEquals(0f, next.itemView.getTranslationX(), 0.01f);
    }
}
