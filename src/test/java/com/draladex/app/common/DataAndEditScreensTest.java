package com.draladex.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.validation.Validators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataAndEditScreensTest {

    /** A data screen whose load ends when the test says so. */
    public static class Screen extends DataActivity {
        final List<CacheControl> loads = new ArrayList<>();
        TextView content;

        @Override
        protected void onInitViews(Bundle savedInstanceState) {
            content = new TextView(this);
            setContentView(content);
        }

        @Override
        public void onLoadData(CacheControl cacheControl) {
            loads.add(cacheControl);
        }

        @Override
        public void onDataLoaded() {
            content.setText("loaded");
        }
    }

    /** An edit screen with one required field. */
    public static class Form extends EditActivity {
        EditText name;
        Validators validators;
        int saves;

        @Override
        protected void onInitViews(Bundle savedInstanceState) {
            name = new EditText(this);
            setContentView(name);
            validators = Validators.newValidators();
            validators.addNotEmptyValidator(name);
            validators.addListener(this);
        }

        @Override
        protected boolean showErrors() {
            return validators.showErrors();
        }

        @Override
        public void onLoadData(CacheControl cacheControl) {
            notifyDataLoaded();
        }

        @Override
        public void onDataLoaded() {
        }

        @Override
        protected void onSave() {
            saves++;
        }
    }

    private static View pane(DataActivity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void dataScreenShowsLoadingThenDataOrError() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(List.of(CacheControl.CACHE_AND_NETWORK_IF_STALE), screen.loads);
        assertEquals(View.VISIBLE, pane(screen).getVisibility());

        screen.notifyDataLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pane(screen).getVisibility());
        assertEquals("loaded", screen.content.getText().toString());

        DataActivity.sendReloadBroadcast(screen, CacheControl.NETWORK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CacheControl.NETWORK, screen.loads.get(screen.loads.size() - 1));

        Screen failing = Robolectric.buildActivity(Screen.class).setup().get();
        failing.onLoadDataException(new IOException("offline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pane(failing).getVisibility());
        assertTrue(hasText(pane(failing), failing.getString(R.string.common_networkProblem)));
    }

    @Test
    public void editScreenRefusesToSaveAnEmptyRequiredField() {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertEquals(0, form.saves);

        form.name.setText("Groceries");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertEquals(1, form.saves);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
