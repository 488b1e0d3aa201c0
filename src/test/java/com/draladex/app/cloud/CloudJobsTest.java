package com.draladex.app.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.cloud.album.pick.CloudAlbumPickActivity;
import com.draladex.app.cloud.pick.CloudMultiplePickActivity;
import com.draladex.app.cloud.pick.CloudMultiplePickGridFragment;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    @Rule public SignedIn app = new SignedIn();
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The pick (nothing in the tree opens it: the post screen that would is missing): an album, then a photo of it, handed back. */
    @Test
    public void aPhotoOfACloudAlbumIsPickedAndHandedBack() throws Exception {
        File beach = new File(drive.newFolder("ann", "Holidays"), "beach.jpg");
        Files.write(beach.toPath(), new byte[] { 1 });
        Files.write(new File(drive.getRoot(), "ann/home.jpg").toPath(), new byte[] { 2 });
        CloudMultiplePickActivity pick = openPick();
        GridView grid = grid(pick);
        SignedIn.await(() -> grid.getCount() == 2);

        shadowOf(pick).clickMenuItem(R.id.action_albumPick);
        Intent albums = SignedIn.next(pick);
        CloudAlbumPickActivity albumPick = SignedIn.open(CloudAlbumPickActivity.class, albums);
        ListView list = albumPick.findViewById(android.R.id.list);
        SignedIn.await(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 1);
        shadowOf(pick).receiveResult(albums, shadowOf(albumPick).getResultCode(), shadowOf(albumPick).getResultIntent());
        SignedIn.await(() -> grid.getCount() == 1);

        grid.performItemClick(null, 0, 0);
        shadowOf(pick).clickMenuItem(R.id.action_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        List<Media> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra(CloudMultiplePickActivity.EXTRA_RESULTS);
        assertEquals(List.of(beach.toURI().toString()), List.of(picked.get(0).getUri().toString()));
    }

    /** A video needs the premium right: the unpaid family gets the premium offer and nothing is picked. */
    @Test
    public void aCloudVideoOffersPremium() throws Exception {
        Files.write(new File(drive.newFolder("ann"), "clip.mp4").toPath(), new byte[] { 1 });
        CloudMultiplePickActivity pick = openPick();
        GridView grid = grid(pick);
        SignedIn.await(() -> grid.getCount() == 1);

        grid.performItemClick(null, 0, 0);
        assertEquals(PremiumSuggestActivity.class.getName(), SignedIn.next(pick).getComponent().getClassName());
        shadowOf(pick).clickMenuItem(R.id.action_confirm);
        assertEquals(List.of(), shadowOf(pick).getResultIntent().getParcelableArrayListExtra(CloudMultiplePickActivity.EXTRA_RESULTS));
    }

    /** Without a linked cloud the service refuses the list: the pick hands back that a sign-in is needed. */
    @Test
    public void anUnlinkedCloudAsksForASignIn() {
        CloudMultiplePickActivity pick = SignedIn.open(CloudMultiplePickActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudMultiplePickActivity.class).putExtra(CloudMultiplePickActivity.EXTRA_CLOUD_TYPE, CloudTypeEnum.ORANGE));
        SignedIn.await(pick::isFinishing);
        assertEquals(CloudMultiplePickActivity.RESULT_NEED_CLOUD_AUTH, shadowOf(pick).getResultCode());
    }

    /** Ann's Verizon cloud (a folder of this machine) is linked through the app's API, then the pick opens on it. */
    private CloudMultiplePickActivity openPick() throws Exception {
        System.setProperty("cloud.standin.dir", drive.getRoot().getPath());
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        request.getStub(IVerizonMediaApiFutured.class).login(AppPrefsHelper.getVerizonCloudLoginPasswordBase64("ann", "pw"));
        request.doRequest();
        return SignedIn.open(CloudMultiplePickActivity.class, new Intent(RuntimeEnvironment.getApplication(), CloudMultiplePickActivity.class)
                .putExtra(CloudMultiplePickActivity.EXTRA_CLOUD_TYPE, CloudTypeEnum.VERIZON));
    }

    private static GridView grid(CloudMultiplePickActivity pick) {
        return SignedIn.await(() -> {
            CloudMultiplePickGridFragment shown = (CloudMultiplePickGridFragment) pick.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return shown == null ? null : shown.getGridView();
        });
    }
}
