/*
 * Exercises the gallery picker activity through Robolectric shadows. Each test starts the picker,
 * takes the gallery request it launches during setup, answers that request, and then checks the
 * result the picker sets and that it finishes. In multiple mode, two picked content URIs come back
 * as two Media, an image and a video. A cancelled gallery passes the cancellation on.
 */
package com.draladex.app.media.android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;

import com.draladex.testsupport.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaMultiplePickActivityTest {

    private MediaMultiplePickActivity startPicker(boolean singleMode) {
        // This runs before setup(), because setup() already makes the picker launch its gallery
        // request, which the tests read right after.
        SignedIn.installGallery();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaMultiplePickActivity.class)
                .putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, singleMode);
        ActivityController<MediaMultiplePickActivity> controller = Robolectric.buildActivity(MediaMultiplePickActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void thePhotosPickedInTheGalleryComeBackAsMedias() {
        MediaMultiplePickActivity activity = startPicker(false);
        ShadowActivity picker = shadowOf(activity);
        Intent galleryIntent = picker.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, galleryIntent.getAction());
        // With single mode off, the gallery is asked to allow several selections.
        assertTrue(galleryIntent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Registers mp4 in the shadow MIME map so the second item can be typed as video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        Intent picked = new Intent();
        // Several picks come back as ClipData items in order: index 0 is the jpg and index 1 the
        // mp4, matching the type assertions below.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://gallery/1.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("content://gallery/2.mp4")));
        picked.setClipData(clip);
        // Delivers the answer through onActivityResult for the request the picker made.
        picker.receiveResult(galleryIntent, Activity.RESULT_OK, picked);

        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        ArrayList<Media> medias = picker.getResultIntent().getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
        assertEquals(2, medias.size());
        assertEquals(MediaType.IMAGE, medias.get(0).getType());
        assertEquals(MediaType.VIDEO, medias.get(1).getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledGalleryPicksNothing() {
        MediaMultiplePickActivity activity = startPicker(true);
        ShadowActivity picker = shadowOf(activity);
        Intent galleryIntent = picker.getNextStartedActivityForResult().intent;
        // A cancelled gallery sends no data Intent.
        picker.receiveResult(galleryIntent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, picker.getResultCode());
        assertTrue(activity.isFinishing());
    }
}
