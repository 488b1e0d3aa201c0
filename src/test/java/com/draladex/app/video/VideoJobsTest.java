/*
 * Posts media to the backend as files attached to an address publish, reads the media list back
 * from the server, and opens a viewer on the returned URLs. The first test follows the video
 * viewer through pause and resume. The second drives the basic viewer with a photo, its footer
 * selection, and then a video. Each test waits for the video view to report playing rather than
 * asserting at once. Viewers built with a controller are taken through pause, stop and destroy at
 * the end, so their video views stop with their screens.
 */
package com.draladex.app.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.R;
import com.draladex.app.photo.viewer.BasicMediaViewerActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** A video the family posted, opened in the viewer as a conversation opens it (its URL as the id): it is prepared and starts; paused with the screen, it plays again on return. */
    @Test
    public void aPostedVideoIsPreparedAndPlaysWhileShown() throws Exception {
        // The publish carries an empty temporary .mp4 typed video/mp4; the stub call is sent to
        // the server when doRequest runs.
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        post.getStub(ILocationApiFutured.class).publishAddressLocation("Beach", "1 Sea Road", null, null, true,
                new FizFile[] {new FizFile(File.createTempFile("clip", ".mp4"), "video/mp4")});
        post.doRequest();
        // CacheControl.NETWORK asks the server for the list, so it holds the clip just posted;
        // doItAndGet runs the read before getCurrent is used.
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IMedia>> medias = DataAccessFactory.getDataAccess().getMediaList(read, CacheControl.NETWORK, null, false, null);
        read.doItAndGet();

        // Index 0 is taken as the clip, since it is the only media this test posts.
        Intent intent = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class),
                medias.getCurrent().get(0).getPictureUrl().toString());
        // setup() takes the activity through create, start and resume, so playback can begin;
        // await polls until isPlaying turns true.
        ActivityController<VideoViewerActivity> viewer = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup();
        VideoView video = viewer.get().findViewById(R.id.vidVideo);
        SignedIn.await(video::isPlaying);
        // No wait follows the pause: playback must already be stopped when the controller returns.
        viewer.pause();
        assertFalse(video.isPlaying());
        // Resuming must restart playback without reopening the screen.
        viewer.resume();
        SignedIn.await(video::isPlaying);
        viewer.pause().stop().destroy();
    }

    /** The basic viewer (nothing opens it; started with the extras it reads) on a posted photo and a posted video: each shows, the video once prepared; its footer hands the selection back. */
    @Test
    public void theBasicViewerShowsAPhotoAndPlaysAVideo() throws Exception {
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        post.getStub(ILocationApiFutured.class).publishAddressLocation("Beach", "1 Sea Road", null, null, true, new FizFile[] {
                new FizFile(File.createTempFile("photo", ".png"), "image/png"), new FizFile(File.createTempFile("clip", ".mp4"), "video/mp4")});
        post.doRequest();
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IMedia>> medias = DataAccessFactory.getDataAccess().getMediaList(read, CacheControl.NETWORK, null, false, null);
        read.doItAndGet();
        // Index 0 is the photo and 1 the clip, in the order the two files were attached to the
        // publish.
        Uri photo = Uri.parse(medias.getCurrent().get(0).getPictureUrl().toString());
        Uri clip = Uri.parse(medias.getCurrent().get(1).getPictureUrl().toString());

        // EXTRA_SHOW_FOOTER true makes the viewer show the selection button clicked below; the
        // cast to Parcelable selects that putExtra overload.
        BasicMediaViewerActivity photoViewer = SignedIn.open(BasicMediaViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), BasicMediaViewerActivity.class)
                .putExtra(BasicMediaViewerActivity.EXTRA_MEDIA, (Parcelable) new Media(MediaType.IMAGE, photo, null, 0, false))
                .putExtra(BasicMediaViewerActivity.EXTRA_SHOW_FOOTER, true));
        ImageView picture = photoViewer.findViewById(R.id.imgPicture);
        // A non-null drawable in the image view shows that the photo was loaded and displayed.
        SignedIn.await(() -> picture.getDrawable() != null);
        photoViewer.findViewById(R.id.btnSelection).performClick();
        // The default false makes the check fail if the click set no result extra at all.
        assertTrue(shadowOf(photoViewer).getResultIntent().getBooleanExtra(BasicMediaViewerActivity.EXTRA_IS_MEDIA_SELECTED, false));

        // This viewer gets no footer extra; it is built with a controller so it can be paused,
        // stopped and destroyed once the check is done.
        ActivityController<BasicMediaViewerActivity> videoViewer = Robolectric.buildActivity(BasicMediaViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), BasicMediaViewerActivity.class)
                .putExtra(BasicMediaViewerActivity.EXTRA_MEDIA, (Parcelable) new Media(MediaType.VIDEO, clip, null, 0, false))).setup();
        VideoView video = videoViewer.get().findViewById(R.id.vidVideo);
        SignedIn.await(video::isPlaying);
        // Besides playing, the video's container must be on screen.
        assertTrue(videoViewer.get().findViewById(R.id.conVideo).isShown());
        videoViewer.pause().stop().destroy();
    }
}
