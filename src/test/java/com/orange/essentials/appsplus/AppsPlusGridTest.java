/*
 * Checks that the apps grid adapter lays out the catalogue held in the manager's cache. The
 * catalogue JSON is written straight into shared preferences and the manager is configured over
 * that context. An adapter built from getCachedData is then checked item by item.
 */
package com.orange.essentials.appsplus;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.orange.essentials.appsplus.frag.AppsPlusAppGridAdapter;
import com.orange.essentials.appsplus.manager.AppsPlusConfig;
import com.orange.essentials.appsplus.manager.AppsPlusManager;
import com.orange.essentials.appsplus.model.AppsPlusApplication;
import com.orange.essentials.appsplus.model.AppsPlusSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsPlusGridTest {

    @Test
    public void gridIsFilledFromTheManagersCachedList() {
        Context context = RuntimeEnvironment.getApplication();
        // There are two entries: a "section" with two apps and a "highlight" with one. The
        // expected count of 4 traces as one header for the section, then Notes, Météo and Radio,
        // so the highlight adds its app but no header of its own.
        context.getSharedPreferences("appsplus_data_prefs", Context.MODE_PRIVATE).edit().putString("appsplus:data",
                "[{\"type\":\"section\",\"description\":\"Nos applis\",\"items\":["
                        + "{\"mid\":\"com.example.notes\",\"title\":\"Notes\",\"iconUrl\":\"\"},"
                        + "{\"mid\":\"com.example.meteo\",\"title\":\"Météo\",\"iconUrl\":\"\"}]},"
                        + "{\"type\":\"highlight\",\"description\":\"hidden title\",\"items\":["
                        + "{\"mid\":\"com.example.radio\",\"title\":\"Radio\",\"iconUrl\":\"\"}]}]").commit();
        // The data is committed before the manager is configured, and the test expects
        // getCachedData to return what is stored under this key.
        AppsPlusManager.with(new AppsPlusConfig(context, "key"));

        AppsPlusAppGridAdapter adapter = new AppsPlusAppGridAdapter(AppsPlusManager.getInstance().getCachedData());

        assertEquals(4, adapter.getItemCount());
        assertEquals(AppsPlusAppGridAdapter.TYPE_SECTION, adapter.getItemViewType(0));
        assertEquals("Nos applis", ((AppsPlusSection) adapter.getData().get(0)).desc);
        assertEquals(AppsPlusAppGridAdapter.TYPE_APP_ITEM, adapter.getItemViewType(3));
        assertEquals("com.example.radio", ((AppsPlusApplication) adapter.getData().get(3)).mid);
    }
}
