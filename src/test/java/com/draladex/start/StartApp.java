package com.draladex.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backendstub.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (not a test; the README's start command runs it):
 * <pre>mvn -q test -Dtest=StartApp [-Dactivity=com.draladex.app.x.SomeActivity] [-Dextras=key=value,key2=value2]</pre>
 * The backend stand-in starts in this process and the app's server URL setting points at it. Robolectric builds
 * the application from the manifest; the launcher activity (or the one named) is started, the
 * main looper run, and each activity that the screen starts in turn is followed. The last screen's view tree is
 * printed with its texts, with the dialog it shows, and drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the backend stand-in, in this process; the app's server URL setting points at it
        BackendStandIn backend = BackendStandIn.start(0);
        AppPrefsHelper.get(RuntimeEnvironment.getApplication()).putServerUrl("http://127.0.0.1:" + backend.getPort() + "/");
        try {
            run();
        } finally {
            backend.stop();
        }
    }

    private void run() throws Exception {
        String name = System.getProperty("activity", "com.draladex.app.main.MainActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = launch(Class.forName(name).asSubclass(Activity.class), intent);
        for (int hops = 0; hops < 10; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("dialog:");
            print(over, "  ");
        }
        draw(root, over, new File("target/screen.png"));
    }

    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void draw(View root, View over, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (over != null) {
            // a dialog is drawn over the dimmed screen, centred
            canvas.drawColor(0x99000000);
            canvas.translate((width - over.getWidth()) / 2f, (height - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
