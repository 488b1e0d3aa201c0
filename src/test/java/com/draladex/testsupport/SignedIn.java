package com.draladex.testsupport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draladex.R;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.app.main.MainActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backendstub.BackendStandIn;
import com.dranero.fiz.api.account.IInvitation;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.fiz.api.server.TokenBean;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.orange.essentials.otb.model.type.DidomiType;

import io.didomi.sdk.Didomi;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a test finds it after its start: the backend stand-in runs in this process, the server URL setting
 * points at it, and a new user has created an account (and family) on the first-use screen, which opened the
 * invitation wizard of the first family, whose "done" opened the home screen. {@link #home} is the intent it sent.
 */
public class SignedIn extends ExternalResource {

    public BackendStandIn backend;
    public Intent home;

    @Override
    protected void before() throws Exception {
        backend = BackendStandIn.start(0);
        newInstall(backend);
        // the system creates the manifest's providers as the app starts (Robolectric does not): Firebase's starts it,
        // anew as in a new process
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.draladex.firebaseinitprovider");
        FirstUseActivity firstUse = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
        ((EditText) firstUse.findViewById(R.id.edtLogin)).setText("ann@example.org");
        ((EditText) firstUse.findViewById(R.id.edtPassword)).setText("secret");
        ((EditText) firstUse.findViewById(R.id.edtFirstName)).setText("Ann");
        createFamily(firstUse, R.id.btnMother, "Smith");
        // the invitation wizard of the first family: done opens home
        InvitationWizardActivity wizard = open(InvitationWizardActivity.class, await(() -> shadowOf(firstUse).getNextStartedActivity()));
        wizard.onBackPressed();
        home = shadowOf(wizard).getNextStartedActivity();
    }

    /** On the first-use screen: "create account", a role, the family's name, "start". */
    public static void createFamily(FirstUseActivity firstUse, int role, String familyName) {
        firstUse.findViewById(R.id.btnCreateAccount).performClick();
        ShadowLooper.idleMainLooper();
        firstUse.findViewById(role).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) firstUse.findViewById(R.id.edtName)).setText(familyName);
        firstUse.findViewById(R.id.btnStart).performClick();
    }

    @Override
    protected void after() {
        backend.stop();
        // the app's logout: the next test's app (same process) starts with no user and empty caches
        LogoutHelper.get().clearAllData();
        // Glide takes its view tag id once per process; the next test's app start sets it again
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new install pointed at the stand-in: the app forgets the previous test's caches and consent (NewProcess
     * already reset the singletons before this test's app started).
     */
    public static void newInstall(BackendStandIn backend) throws ReflectiveOperationException {
        DataAccessFactory.getDataAccess().clearAll();
        AppPrefsHelper.get(RuntimeEnvironment.getApplication()).putServerUrl("http://127.0.0.1:" + backend.getPort() + "/");
        List<String> purposes = new ArrayList<>();
        for (DidomiType type : DidomiType.values()) {
            purposes.add(type.getDidomiId());
        }
        Didomi.getInstance().initialize(RuntimeEnvironment.getApplication(), purposes);
    }

    /** Starts the screen an intent names, runs its start and waits for the loads it makes to settle. */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** A gallery app on the device: it answers the pickers' image request (ACTION_GET_CONTENT, openable or not). */
    public static void installGallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    }

    /**
     * Bob signs up on his own phone (family Jones) and signs in, with what else he asks in the same request: his
     * phone's client, on the stand-in.
     */
    public static AndroidMultipartHttpClient bobsPhone(Consumer<IApiClientRequest> alsoAsk) throws Exception {
        return phone("Bob", alsoAsk);
    }

    /** Someone (e-mail <first name>@example.org) signs up on their own phone, as {@link #bobsPhone} does. */
    public static AndroidMultipartHttpClient phone(String firstName, Consumer<IApiClientRequest> alsoAsk) throws Exception {
        String login = firstName.toLowerCase();
        AndroidMultipartHttpClient phone = new AndroidMultipartHttpClient(RuntimeEnvironment.getApplication(), PartnerTypeEnum.Family);
        String url = AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getServerUrl();
        phone.setServerUrl(url, url);
        IApiClientRequest request = FizApiFactory.getApiRequestCodec().newRequest(phone);
        request.getStub(IOrangeApiFutured.class).createAccount(login + "@example.org", "secret", "Jones", firstName, null, new Date(), FamilyRoleTypeEnum.Dad, "", "");
        FutureResult<AccessTokenBean> token = request.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByDeepLinkToken(null, AccessTokenTypeEnum.Bearer, login);
        alsoAsk.accept(request);
        request.doRequest();
        phone.setOAuthAccessToken(token.getResult().getAccessToken());
        return phone;
    }

    /** A picture "beach.png" in the device's gallery (the media store's row and its file), holding these bytes. */
    public static Uri galleryPicture(byte[] content) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picture = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor file = resolver.query(picture, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            file.moveToFirst();
            new File(file.getString(0)).getParentFile().mkdirs();
            Files.write(Paths.get(file.getString(0)), content);
        }
        return picture;
    }

    /** The next screen the activity started, as the app sent it. */
    public static Intent next(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Bob signs up (family Jones; he stays signed in) and invites Ann's account by e-mail, which makes her a member at
     * once. The link of his invitation (as the server answers it): a deep link with its token.
     */
    public static String invitationLinkFromBob() throws Exception {
        FirstUseActivity bob = open(FirstUseActivity.class, new Intent(RuntimeEnvironment.getApplication(), FirstUseActivity.class));
        ((EditText) bob.findViewById(R.id.edtLogin)).setText("bob@example.org");
        ((EditText) bob.findViewById(R.id.edtPassword)).setText("secret");
        ((EditText) bob.findViewById(R.id.edtFirstName)).setText("Bob");
        createFamily(bob, R.id.btnFather, "Jones");
        next(bob);
        IApiClientRequest invite = ApiClientRequestFactory.newRequest();
        FutureResult<IInvitation> sent = invite.getStub(IFamilyApiFutured.class).sendNewInvitation("ann@example.org", null, null, "Ann", null, null, null, null, false, false);
        invite.doRequest();
        return "http://localhost/DP?TK=" + ((TokenBean) sent.getResult().getToken()).getValue();
    }

    /** The family's invitations, as the server holds them. */
    public static List<IInvitation> invitations() throws Exception {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IInvitation>> invitations = DataAccessFactory.getDataAccess().getInvitationList(request, CacheControl.NETWORK);
        request.doItAndGet();
        return invitations.getCurrent();
    }

    /**
     * Opens a link on this phone, where the app has started before (consent given, install referrer checked): the
     * view intent goes where the manifest routes it, to MainActivity and its deep link sign-in. The screen it opens.
     */
    public static Intent openLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("promoAccept", true).apply();
        AppPrefsHelper.get(app).setIsDeeplinkChecked(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return next(Robolectric.buildActivity(MainActivity.class, view).setup().get());
    }

    /** The first text view under root that shows the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper while the background loads (network calls to the stand-in) finish: a short while, and on a
     * busy machine longer, while a request of the app still runs (up to 60 s).
     */
    public static void settle() {
        for (int i = 0; i < 10 || i < 2000 && requestRunning(); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Rotates the screen with the dialog tagged tag shown: it comes back, and its view closeId closes it (and any the screen shows anew). */
    public static void comesBackAndCloses(ActivityController<? extends FragmentActivity> screen, String tag, int closeId) {
        comesBackAndCloses(screen, tag, closeId, dialog -> { });
    }

    /** The same, with a check of each restored dialog before it is closed. */
    public static void comesBackAndCloses(ActivityController<? extends FragmentActivity> screen, String tag, int closeId, Consumer<Dialog> restored) {
        settle();
        screen.recreate();
        settle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Assert.assertNotNull(fragments.findFragmentByTag(tag));
        for (Fragment dialog : new ArrayList<>(fragments.getFragments())) {
            if (tag.equals(dialog.getTag())) {
                restored.accept(((DialogFragment) dialog).requireDialog());
                ((DialogFragment) dialog).requireDialog().findViewById(closeId).performClick();
            }
        }
        settle();
        Assert.assertNull(fragments.findFragmentByTag(tag));
    }

    /** Whether a thread runs one of the app's requests (CacheRequestImpl's runnable). */
    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("CacheRequestImpl$RequestRunnable")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the value shows up (network calls run in the background; 60 s of waits on a busy machine). */
    public static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            sleep();
        }
        throw new AssertionError("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
