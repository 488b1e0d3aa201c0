/*
 * Runs end-to-end album scenarios on a signed-in app. Content is first put on the server by direct
 * API requests, by the background upload service, or through the pick screens; then the album list
 * and viewers are opened and their tiles, counts and pictures are checked. Screens are chained the
 * same way throughout: SignedIn.next reads the Intent an activity started, SignedIn.open builds
 * the target from it, and SignedIn.await polls a condition or value until it holds. The tile
 * helper lays the album grid out at a fixed size so that a position's view exists.
 */
package com.draladex.app.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.dashboard.DashBoardAdapter;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.photo.viewer.BasicMediaViewerActivity;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.wall.IWallMessage;
import com.draladex.app.cloud.pick.CloudMultiplePickActivity;
import com.draladex.app.cloud.pick.CloudMultiplePickGridFragment;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import android.widget.GridView;
import com.draladex.app.gallery.MediaListFullScreenActivity;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.postmedia.PostMediaService;
import com.draladex.app.photo.album.list.AlbumListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.backgroundupload.UploadInfo;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.impl.FizApiFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    /**
     * The rule's home field is the Intent the dashboard is opened with.
     */
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void theGalleryLoadsTheFamilysAlbums() {
        // as the dashboard's gallery card opens it
        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        // The list is awaited before counting, so zero means no albums rather than nothing read
        // yet.
        SignedIn.await(albums::isDataLoaded);
        // a new family has posted no photo yet
        assertEquals(0, ((RecyclerView) albums.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The empty list is still shown.
        assertTrue(albums.findViewById(R.id.recycler).isShown());
    }

    /** Two large photos (1000 px): the album's tile shows its title under its cover on the screen; the viewer shows the photo. */
    @Test
    public void anAlbumOpensItsPhotosFullScreenAndSwipes() throws Exception {
        // two check-ins with a photo each, as the background upload posts them
        File png = File.createTempFile("photo", ".png");
        // ImageIO writes a real 1000x1000 picture file on the test JVM.
        ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "png", png);
        for (String text : new String[] {"Beach", "Park"}) {
            IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // Each check-in takes the loop's text and the same picture file.
            request.getStub(ILocationApiFutured.class).publishAddressLocation(text, "1 Sea Road", null, null, true, new FizFile[] {new FizFile(png, "image/png")});
            // Each post is sent asynchronously and awaited, so it is on the server before the next
            // one starts and before the albums are read.
            Future<?> sent = request.doRequestAsync();
            SignedIn.await(sent::isDone);
        }
        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        SignedIn.await(albums::isDataLoaded);
        RecyclerView recycler = albums.findViewById(R.id.recycler);
        // This is the second tile, since the album grid puts "All photos" first, as the
        // three-poster test asserts; await returns the first non-null child found at that index.
        View tile = SignedIn.await(() -> recycler.getChildAt(1));
        // The cover is loaded before settling, so the title's position is checked against the
        // cover's final size.
        SignedIn.await(() -> ((ImageView) tile.findViewById(R.id.imgCover)).getDrawable());
        SignedIn.settle();
        // A true visible rect means the title lies on screen and is not clipped off.
        assertTrue(tile.findViewById(R.id.txtTitle).getGlobalVisibleRect(new Rect()));
        tile.findViewById(R.id.conImgCover).performClick();

        MediaListFullScreenActivity viewer = SignedIn.open(MediaListFullScreenActivity.class, SignedIn.next(albums));
        ViewPager2 pager = viewer.findViewById(R.id.coverPager);
        // There are two pages, one for each check-in's photo.
        assertEquals(2, pager.getAdapter().getItemCount());
        // 300 ms of main-looper time lets the pager's fade-in end at full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, pager.getAlpha(), 0f);
        // Polled until a page is bound and its image view exists.
        ImageView photo = SignedIn.await(() -> viewer.findViewById(R.id.imgThumbnail));
        SignedIn.await(photo::getDrawable);
        assertTrue(photo.getGlobalVisibleRect(new Rect()));
        // Jumps without smooth scrolling, so the current item changes at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * From the home screen's Photos tile, with a photo posted by Ann and then 80 by Bob (who joined her family): "all
     * photos" and an album for each of them, each with its front picture and title; each album opens its poster's
     * photos only, Ann's older one too.
     */
    @Test
    public void eachPostersAlbumShowsItsFrontPictureAndOpensItsMediaOnly() throws Exception {
        // Bob signs up on his phone; an invitation of his e-mail adds him to Ann's family, which her app reads again
        AndroidMultipartHttpClient phone = SignedIn.bobsPhone(bob -> { });
        // One request carries both the invitation and a network read of the extended family, so
        // the app's cache already has the new member.
        IApiClientRequest invite = ApiClientRequestFactory.newRequest();
        invite.getStub(IFamilyApiFutured.class).sendNewInvitation("bob@example.org", null, null, "Bob", null, null, null, null, false, false);
        CacheRequest circles = DataAccessFactory.newCacheRequest(invite);
        DataAccessFactory.getDataAccess().getExtendedFamilyList(circles, CacheControl.NETWORK);
        circles.doItAndGet();
        File png = File.createTempFile("photo", ".png");
        // Four fixed bytes are enough content for these uploads.
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The 79 photos here plus one in the phone's other post make 80 for the second member, and
        // the app's own post adds one more, 81 in all; so that first post is older than the newest
        // 80.
        FizFile[] bobsPhotos = new FizFile[79];
        // Every slot holds the same FizFile instance.
        Arrays.fill(bobsPhotos, new FizFile(png, "image/png"));
        // posts[0] is sent as the app's signed-in user, and posts[1] and posts[2] from the second
        // member's phone.
        IApiClientRequest[] posts = {ApiClientRequestFactory.newRequest(), FizApiFactory.getApiRequestCodec().newRequest(phone), FizApiFactory.getApiRequestCodec().newRequest(phone)};
        for (IApiClientRequest post : posts) {
            // Every post takes the app's family scope, so the phone's posts land in that family.
            post.setScope(ApiClientRequestFactory.newRequest().getScope());
            // Only the last post, compared by reference, carries the 79-photo array.
            post.getStub(ILocationApiFutured.class).publishAddressLocation("Beach", "1 Sea Road", null, null, true, post == posts[2] ? bobsPhotos : new FizFile[] {bobsPhotos[0]});
            post.doRequest();
        }

        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        RecyclerView tiles = home.findViewById(R.id.recycler);
        int photos = 0;
        // Walks the dashboard items up to the first GALLERY one; if there is none, the list lookup
        // runs past its end and throws.
        while (((DashBoardAdapter) tiles.getAdapter()).getItems().get(photos).getType() != NavigationItem.Type.GALLERY) {
            photos++;
        }
        // The list is scrolled and settled so the holder at that position is bound, since
        // findViewHolderForAdapterPosition gives null otherwise.
        tiles.scrollToPosition(photos);
        SignedIn.settle();
        tiles.findViewHolderForAdapterPosition(photos).itemView.findViewById(R.id.cardView2).performClick();
        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, SignedIn.next(home));
        RecyclerView recycler = albums.findViewById(R.id.recycler);
        // Three albums are expected: all photos, plus one per poster.
        SignedIn.await(() -> recycler.getAdapter().getItemCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View tile = tile(recycler, i);
            titles.add(((TextView) tile.findViewById(R.id.txtTitle)).getText().toString());
            // Each cover is awaited while its tile is laid out.
            SignedIn.await(() -> ((ImageView) tile.findViewById(R.id.imgCover)).getDrawable());
        }
        assertEquals(Arrays.asList("All photos", "Ann", "Bob"), titles);

        tile(recycler, 2).findViewById(R.id.conImgCover).performClick();
        MediaListFullScreenActivity viewer = SignedIn.open(MediaListFullScreenActivity.class, SignedIn.next(albums));
        // The second member's album opens his 80 photos only.
        assertEquals(80, ((ViewPager2) viewer.findViewById(R.id.coverPager)).getAdapter().getItemCount());
        // Ann's photo, older than the family's newest 80, is in her album
        tile(recycler, 1).findViewById(R.id.conImgCover).performClick();
        viewer = SignedIn.open(MediaListFullScreenActivity.class, SignedIn.next(albums));
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.coverPager)).getAdapter().getItemCount());
    }

    /** The tile at a position of a grid of screen-high rows, scrolled to and laid out. */
    private static View tile(RecyclerView recycler, int position) {
        // An explicit measure and a 1000x1000 layout apply the scroll at once, so the holder for
        // the position is bound without waiting for a frame; with screen-high rows, the target row
        // is the one in view.
        recycler.scrollToPosition(position);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aDevicePictureCheckedInUploadsInTheBackgroundIntoTheAlbum() throws Exception {
        // a picture in the device's gallery
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 7};
        // The picture's bytes go into the device gallery, and the returned Uri is what the gallery
        // answer below hands back; the same bytes are compared with the uploaded file at the end.
        Uri picture = SignedIn.galleryPicture(png);
        SignedIn.installGallery();

        // a check-in at the current position's address (as the place pick sends it), with the picture picked
        GeocodedAddress address = new GeocodedAddress();
        address.setFormattedAddress("1 Sea Road");
        CheckinCreateActivity create = SignedIn.open(CheckinCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckinCreateActivity.class)
                .putExtra(CheckinCreateActivity.EXTRA_GEOCODED_ADDRESS, address));
        // Tapping the picture makes the create screen start the picker for a result.
        create.findViewById(R.id.imgPicture).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        MediaMultiplePickActivity picker = SignedIn.open(MediaMultiplePickActivity.class, pick);
        // There are two hops: the picker's own gallery request is answered with the picture, and
        // then the picker's result code and Intent are passed back to the create screen under its
        // original request.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) create.findViewById(R.id.edtText)).setText("Beach");
        // Saving starts the upload service, whose start Intent is taken next.
        shadowOf(create).clickMenuItem(R.id.menu_save);
        // the upload service posts it
        Robolectric.buildService(PostMediaService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The status is null until an upload begins, so it is checked for null before its state is
        // read.
        SignedIn.await(() -> BackgroundUploadHelper.get().getCurrentUploadStatus() != null
                && BackgroundUploadHelper.get().getCurrentUploadStatus().getStatus() == UploadInfo.Status.SUCCESS);

        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        SignedIn.await(albums::isDataLoaded);
        // "all photos" and Ann's
        assertEquals(2, ((RecyclerView) albums.findViewById(R.id.recycler)).getAdapter().getItemCount());
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The media list is read with CacheControl.CACHE, and the first media's picture URL is
        // opened as a file path whose bytes must equal those put in the gallery.
        CacheResult<List<IMedia>> medias = DataAccessFactory.getDataAccess().getMediaList(read, CacheControl.CACHE, null, false, null);
        read.doItAndGet();
        assertArrayEquals(png, Files.readAllBytes(Paths.get(medias.getCurrent().get(0).getPictureUrl())));
    }

    /** The post screen (as a cloud login opens it): a photo of the linked Verizon cloud, posted with a comment, reaches the album. */
    @Test
    public void aCloudPhotoPostedFromThePostScreenReachesTheAlbum() throws Exception {
        // A temp directory, named by a system property set before the link, holds a one-byte file
        // in a subfolder named after the cloud user logged in below.
        File drive = Files.createTempDirectory("cloud").toFile();
        System.setProperty("cloud.standin.dir", drive.getPath());
        new File(drive, "ann").mkdirs();
        Files.write(new File(drive, "ann/beach.jpg").toPath(), new byte[] {1});
        IApiClientRequest link = ApiClientRequestFactory.newRequest();
        // The credentials go through the app's base64 helper before login.
        link.getStub(IVerizonMediaApiFutured.class).login(AppPrefsHelper.getVerizonCloudLoginPasswordBase64("ann", "pw"));
        link.doRequest();

        MediaPostActivity post = SignedIn.open(MediaPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MediaPostActivity.class));
        // The cloud button starts the cloud picker, and its Intent is kept so the post screen can
        // be answered later.
        post.findViewById(R.id.btnVerizonCloud).performClick();
        Intent pickIntent = SignedIn.next(post);
        CloudMultiplePickActivity pick = SignedIn.open(CloudMultiplePickActivity.class, pickIntent);
        // Polled until the grid fragment is attached under the content view and lists at least one
        // file; returning null keeps the wait going.
        GridView grid = SignedIn.await(() -> {
            CloudMultiplePickGridFragment shown = (CloudMultiplePickGridFragment) pick.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return shown == null || shown.getGridView().getCount() == 0 ? null : shown.getGridView();
        });
        grid.performItemClick(null, 0, 0);
        // Confirming sets the picker's result, which is relayed to the post screen under the
        // request that started the picker.
        shadowOf(pick).clickMenuItem(R.id.action_confirm);
        shadowOf(post).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((EditText) post.findViewById(R.id.edtComment)).setText("At the beach");
        post.findViewById(R.id.btnPost).performClick();
        // Polled until the post has queued its upload service start.
        Intent upload = SignedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Robolectric.buildService(PostMediaService.class, upload).create().startCommand(0, 1);
        SignedIn.await(() -> BackgroundUploadHelper.get().getCurrentUploadStatus() != null
                && BackgroundUploadHelper.get().getCurrentUploadStatus().getStatus() == UploadInfo.Status.SUCCESS);

        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        SignedIn.await(albums::isDataLoaded);
        // "all photos" and Ann's
        assertEquals(2, ((RecyclerView) albums.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** The basic viewer (started with the extras it reads) on a still image of the device: the picture shows, zoomable. */
    @Test
    public void theBasicViewerShowsAStillImageZoomable() throws Exception {
        File png = File.createTempFile("photo", ".png");
        // A 100x100 image file on disk is the still image shown.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // The cast selects putExtra's Parcelable overload.
        BasicMediaViewerActivity viewer = SignedIn.open(BasicMediaViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), BasicMediaViewerActivity.class)
                .putExtra(BasicMediaViewerActivity.EXTRA_MEDIA, (Parcelable) new Media(MediaType.IMAGE, Uri.fromFile(png), null, 0, false)));
        ImageView picture = viewer.findViewById(R.id.imgPicture);
        // A MATRIX scale type is taken as the sign that zooming is set up.
        SignedIn.await(() -> picture.getScaleType() == ImageView.ScaleType.MATRIX);
        assertTrue(picture.getDrawable() != null);
    }

    /** A check-in with a picture, opened as its notification opens it: a tap on the photo shows it full screen, with its text to share. */
    @Test
    public void aCheckinsPhotoOpensInTheViewer() throws Exception {
        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        post.getStub(ILocationApiFutured.class).publishAddressLocation("Beach", "1 Sea Road", null, null, true, new FizFile[] {new FizFile(png, "image/png")});
        post.doRequest();
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The wall is read from the network in the family scope, giving the check-in's message
        // whose id opens the detail screen.
        CacheResult<List<IWallMessage>> wall = DataAccessFactory.getDataAccess().getWallMessageList(read, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        read.doItAndGet();

        Intent intent = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), CheckinDetailActivity.class), wall.getCurrent().get(0));
        // The id and the family scope are the extras the detail screen opens from.
        IntentUtil.setFamilyScope(intent, MultiFamilyManager.get().getFamilyScope());
        CheckinDetailActivity detail = SignedIn.open(CheckinDetailActivity.class, intent);
        detail.findViewById(R.id.imgPicture).performClick();
        Intent tapped = SignedIn.next(detail);
        // The viewer's Intent carries the check-in's text for sharing.
        assertEquals("Beach", tapped.getStringExtra(PhotoViewerActivity.EXTRA_TEXT));

        PhotoViewerActivity viewer = SignedIn.open(PhotoViewerActivity.class, tapped);
        ImageView picture = viewer.findViewById(R.id.imgPicture);
        SignedIn.await(() -> picture.getDrawable() != null);
        // The viewer is still running: it accepted the Intent and did not close itself.
        assertFalse(viewer.isFinishing());
    }
}
