/*
 * Robolectric tests of the cloud media pick and of linking cloud accounts. Each test drives real
 * activities through the intents they start and the results they hand back. Photos are plain files
 * in a JUnit temporary folder, and the cloud.standin.dir system property points the cloud at that
 * folder. There, a folder named after a login is that account's cloud, and its subfolders show as
 * albums. openPick links an account through the API client before it opens the pick, while
 * afterAnUnlinkedPick opens the pick with nothing linked and feeds the refusal back to the post
 * screen. Robolectric only records the activities a screen starts, so every hand-off between
 * screens is replayed by hand with SignedIn.open and receiveResult.
 */
package com.draladex.app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.cloud.album.pick.CloudAlbumPickActivity;
import com.draladex.app.cloud.pick.CloudMultiplePickActivity;
import com.draladex.app.cloud.pick.CloudMultiplePickGridFragment;
import com.draladex.app.amy.AmySettingsActivity;
import com.draladex.app.cloud.settings.orange.OrangeCloudLoginActivity;
import com.draladex.app.cloud.settings.orange.OrangeCloudSettingsActivity;
import com.draladex.app.cloud.settings.verizon.VerizonCloudLoginActivity;
import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.app.cloud.welcome.WelcomeDialogActivity;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.media.Media;
import com.orange.authentication.manager.ui.AuthenticationUI;
import com.orange.authentication.lowLevelApi.impl.WasContentProvider;
import com.orange.signin.SignInStandIn;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    /**
     * Signs the app in for each test; its static helpers open screens, give the next intent a
     * screen started and wait on a lambda's result.
     */
    @Rule public SignedIn app = new SignedIn();
    /**
     * The cloud's files: each test writes its photos under this root, and the property set before
     * each pick points the cloud there.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The pick (nothing in the tree opens it: the post screen that would is missing): an album, then a photo of it, handed back. */
    @Test
    public void aPhotoOfACloudAlbumIsPickedAndHandedBack() throws Exception {
        // Holidays is a subfolder of the 'ann' login's cloud, so it shows as an album; one byte
        // per file is all the listing checks need.
        File beach = new File(drive.newFolder("ann", "Holidays"), "beach.jpg");
        Files.write(beach.toPath(), new byte[] { 1 });
        // A second photo sits at the top of the same cloud, outside any album.
        Files.write(new File(drive.getRoot(), "ann/home.jpg").toPath(), new byte[] { 2 });
        CloudMultiplePickActivity pick = openPick();
        GridView grid = grid(pick);
        // Both files show before any album is chosen, so the unfiltered grid holds the photos of
        // the subfolder too.
        SignedIn.await(() -> grid.getCount() == 2);

        // The album menu starts the album pick; its recorded intent is reused below both to open
        // it and to route its result back.
        shadowOf(pick).clickMenuItem(R.id.action_albumPick);
        Intent albums = SignedIn.next(pick);
        CloudAlbumPickActivity albumPick = SignedIn.open(CloudAlbumPickActivity.class, albums);
        ListView list = albumPick.findViewById(android.R.id.list);
        // The album list holds two entries for the one subfolder.
        SignedIn.await(() -> list.getCount() == 2);
        // Position 1 is the entry that filters to Holidays, as the subtitle check below confirms.
        list.performItemClick(null, 1, 1);
        // The album pick's result code and intent go to the pick by hand, as the system would
        // deliver them on return.
        shadowOf(pick).receiveResult(albums, shadowOf(albumPick).getResultCode(), shadowOf(albumPick).getResultIntent());
        // Filtered to the album, the grid keeps only beach.jpg.
        SignedIn.await(() -> grid.getCount() == 1);
        assertEquals("From: Holidays", pick.getSupportActionBar().getSubtitle().toString());

        // Selecting the one photo and confirming finishes the pick with RESULT_OK and a list of
        // Media under EXTRA_RESULTS.
        grid.performItemClick(null, 0, 0);
        shadowOf(pick).clickMenuItem(R.id.action_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        List<Media> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra(CloudMultiplePickActivity.EXTRA_RESULTS);
        // The URI handed back equals the file's own file URI.
        assertEquals(List.of(beach.toURI().toString()), List.of(picked.get(0).getUri().toString()));
    }

    /** A video needs the premium right: the unpaid family gets the premium offer and nothing is picked. */
    @Test
    public void aCloudVideoOffersPremium() throws Exception {
        // A single video at the top of the cloud.
        Files.write(new File(drive.newFolder("ann"), "clip.mp4").toPath(), new byte[] { 1 });
        CloudMultiplePickActivity pick = openPick();
        GridView grid = grid(pick);
        SignedIn.await(() -> grid.getCount() == 1);

        // Tapping the video starts the premium offer instead of selecting it.
        grid.performItemClick(null, 0, 0);
        assertEquals(PremiumSuggestActivity.class.getName(), SignedIn.next(pick).getComponent().getClassName());
        // Confirming still sets a result intent, but its list of picked media is empty.
        shadowOf(pick).clickMenuItem(R.id.action_confirm);
        assertEquals(List.of(), shadowOf(pick).getResultIntent().getParcelableArrayListExtra(CloudMultiplePickActivity.EXTRA_RESULTS));
    }

    /** Without a linked cloud the service refuses the list: the pick hands back that a sign-in is needed. */
    @Test
    public void anUnlinkedCloudAsksForASignIn() {
        // CloudTypeEnum.ORANGE is asked for while no account of that type is linked, so the pick
        // never shows a grid.
        CloudMultiplePickActivity pick = SignedIn.open(CloudMultiplePickActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudMultiplePickActivity.class).putExtra(CloudMultiplePickActivity.EXTRA_CLOUD_TYPE, CloudTypeEnum.ORANGE));
        // The pick finishes by itself, and its result code carries the refusal.
        SignedIn.await(pick::isFinishing);
        assertEquals(CloudMultiplePickActivity.RESULT_NEED_CLOUD_AUTH, shadowOf(pick).getResultCode());
    }

    /** The post screen's Verizon source, unlinked: its welcome dialog's Connect opens the login; then the source lists Ann's cloud. */
    @Test
    public void aVerizonAccountIsLinkedFromThePostScreen() throws Exception {
        // Set before any screen opens, so the account the login links reads from the temporary
        // folder.
        System.setProperty("cloud.standin.dir", drive.getRoot().getPath());
        Files.write(new File(drive.newFolder("ann"), "home.jpg").toPath(), new byte[] { 1 });
        // The post screen has already heard the pick's refusal, so the next intent it started is
        // the welcome dialog.
        MediaPostActivity post = afterAnUnlinkedPick(R.id.btnVerizonCloud);

        WelcomeDialogActivity welcome = SignedIn.open(WelcomeDialogActivity.class, SignedIn.next(post));
        // Two taps on Next come before Connect.
        welcome.findViewById(R.id.btnNext).performClick();
        welcome.findViewById(R.id.btnNext).performClick();
        welcome.findViewById(R.id.btnConnect).performClick();
        // Connect starts the login screen, which is opened from that recorded intent.
        VerizonCloudLoginActivity login = SignedIn.open(VerizonCloudLoginActivity.class, SignedIn.next(welcome));
        ((EditText) login.findViewById(R.id.edtLogin)).setText("ann");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pw");
        // The login signs in with these credentials and finishes when it succeeds.
        login.findViewById(R.id.btnLogin).performClick();
        SignedIn.await(login::isFinishing);

        // Tapped again once the account is linked, the same source opens the pick, which now lists
        // the one photo.
        post.findViewById(R.id.btnVerizonCloud).performClick();
        GridView grid = grid(SignedIn.open(CloudMultiplePickActivity.class, SignedIn.next(post)));
        SignedIn.await(() -> grid.getCount() == 1);
    }

    /** Verizon refuses the sign-in (the service refuses a user ID with an empty name part): the login screen says so and stays open, with nothing kept. */
    @Test
    public void aRefusedVerizonLoginKeepsTheLoginScreenOpen() {
        // Opened directly, with no caller waiting for a result.
        VerizonCloudLoginActivity login = SignedIn.open(VerizonCloudLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), VerizonCloudLoginActivity.class));
        ((EditText) login.findViewById(R.id.edtLogin)).setText(":ann");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pw");
        login.findViewById(R.id.btnLogin).performClick();
        // The refusal shows as a toast with this text, and the wait ends once it is the latest
        // toast.
        SignedIn.await(() -> "Wrong User ID or Password".equals(ShadowToast.getTextOfLatestToast()));
        // Settling runs any remaining queued work, so the checks below see the final state.
        SignedIn.settle();
        // The screen is still open and has set no OK result.
        assertFalse(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // No login was written to the preferences.
        assertFalse(AppPrefsHelper.get(login).containsVerizonCloudLogin());
    }

    /** The post screen's Orange source, unlinked: the Orange settings send to the operator's sign-in in cloud mode; signed in there, the link completes and the post screen opens the cloud, whose albums list. */
    @Test
    public void anOrangeAccountIsLinkedFromThePostScreen() throws Exception {
        // The cloud for this account is a folder named after its e-mail login.
        System.setProperty("cloud.standin.dir", drive.getRoot().getPath());
        Files.write(new File(drive.newFolder("marie@example.org", "Holidays"), "beach.jpg").toPath(), new byte[] { 1 });
        // The operator's sign-in runs as a local SignInStandIn, stopped in the finally block even
        // when an assertion fails.
        SignInStandIn operator = SignInStandIn.start();
        Robolectric.setupContentProvider(WasContentProvider.class, "com.draladex.orange.was");
        try {
            MediaPostActivity post = afterAnUnlinkedPick(R.id.btnOrangeCloud);
            // The post screen's next start, after the refusal, is the OrangeCloudSettingsActivity.
            OrangeCloudSettingsActivity settings = SignedIn.open(OrangeCloudSettingsActivity.class, SignedIn.next(post));
            Intent login = SignedIn.next(settings);
            // The settings screen starts the login in CLOUD mode, not AMY mode.
            assertEquals(OrangeManager.AuthMode.CLOUD, login.getSerializableExtra(OrangeCloudLoginActivity.EXTRA_AUTH_MODE));
            // Built through a controller rather than SignedIn.open, so the login can be paused and
            // resumed once the sign-in ends.
            ActivityController<OrangeCloudLoginActivity> orange = Robolectric.buildActivity(OrangeCloudLoginActivity.class, login).setup();
            // The login starts the library's AuthenticationUI, which is opened from that intent.
            AuthenticationUI signIn = SignedIn.open(AuthenticationUI.class, SignedIn.next(orange.get()));
            ((EditText) signIn.findViewById(R.id.list_select_account)).setText("marie@example.org");
            ((EditText) signIn.findViewById(R.id.password_account)).setText("secret");
            // Submitting the account and password finishes the sign-in screen once the operator
            // accepts them.
            signIn.findViewById(R.id.button_authenticate).performClick();
            SignedIn.await(signIn::isFinishing);

            // Pausing and resuming the login lets it take up the finished sign-in, after which it
            // starts its success screen.
            orange.pause().resume();
            Intent success = SignedIn.next(orange.get());
            // That screen's OK is delivered by hand; the login then starts the post screen again.
            shadowOf(orange.get()).receiveResult(success, Activity.RESULT_OK, null);
            MediaPostActivity linked = SignedIn.open(MediaPostActivity.class, SignedIn.next(orange.get()));
            // The post screen opened this way starts the pick at once, now on a linked cloud.
            CloudMultiplePickActivity pick = SignedIn.open(CloudMultiplePickActivity.class, SignedIn.next(linked));
            GridView grid = grid(pick);
            SignedIn.await(() -> grid.getCount() == 1);
            // The album menu, as in the first test, opens an album list with two entries for the
            // one Holidays folder.
            shadowOf(pick).clickMenuItem(R.id.action_albumPick);
            ListView albums = SignedIn.open(CloudAlbumPickActivity.class, SignedIn.next(pick)).findViewById(android.R.id.list);
            SignedIn.await(() -> albums.getCount() == 2);
        } finally {
            // Always stops the sign-in server, so later tests do not find it still running.
            operator.stop();
        }
    }

    /** Amy settings (opened by the Orange sign-in in Amy mode, nothing else) of a family with no Amy subscription: the sign-in opens in Amy mode. */
    @Test
    public void amySettingsWithoutASubscriptionOpenTheAmySignIn() {
        // Opened directly for a family with no AMY subscription.
        AmySettingsActivity amy = SignedIn.open(AmySettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AmySettingsActivity.class));
        Intent login = SignedIn.next(amy);
        // It starts the login in AMY mode and finishes itself.
        assertEquals(OrangeManager.AuthMode.AMY, login.getSerializableExtra(OrangeCloudLoginActivity.EXTRA_AUTH_MODE));
        assertEquals(true, amy.isFinishing());
    }

    /** Ann's Verizon cloud (a folder of this machine) is linked through the app's API, then the pick opens on it. */
    private CloudMultiplePickActivity openPick() throws Exception {
        // Set before the request, so the account that the login links reads from the temporary
        // folder.
        System.setProperty("cloud.standin.dir", drive.getRoot().getPath());
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        // The login call takes the credentials in the form that
        // AppPrefsHelper.getVerizonCloudLoginPasswordBase64 builds; doRequest then sends the call.
        request.getStub(IVerizonMediaApiFutured.class).login(AppPrefsHelper.getVerizonCloudLoginPasswordBase64("ann", "pw"));
        request.doRequest();
        // The pick asks for the VERIZON type, the account that was just linked.
        return SignedIn.open(CloudMultiplePickActivity.class, new Intent(RuntimeEnvironment.getApplication(), CloudMultiplePickActivity.class)
                .putExtra(CloudMultiplePickActivity.EXTRA_CLOUD_TYPE, CloudTypeEnum.VERIZON));
    }

    /** The post screen's cloud source tapped while no account of it is linked: its pick closes at once, the post screen hears it. */
    private static MediaPostActivity afterAnUnlinkedPick(int source) {
        // Opened with no extras, as the app's own post screen.
        MediaPostActivity post = SignedIn.open(MediaPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MediaPostActivity.class));
        // The source button starts the pick for that cloud.
        post.findViewById(source).performClick();
        Intent pickIntent = SignedIn.next(post);
        CloudMultiplePickActivity pick = SignedIn.open(CloudMultiplePickActivity.class, pickIntent);
        // With nothing linked, the pick finishes by itself.
        SignedIn.await(pick::isFinishing);
        // Only its result code is passed back, with no data, which is enough for the post screen
        // to start the linking screens.
        shadowOf(post).receiveResult(pickIntent, shadowOf(pick).getResultCode(), null);
        return post;
    }

    /**
     * Waits until the pick has its grid fragment at android.R.id.content and gives that fragment's
     * GridView; the lambda gives null while the fragment is not yet attached.
     */
    private static GridView grid(CloudMultiplePickActivity pick) {
        return SignedIn.await(() -> {
            CloudMultiplePickGridFragment shown = (CloudMultiplePickGridFragment) pick.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return shown == null ? null : shown.getGridView();
        });
    }
}
