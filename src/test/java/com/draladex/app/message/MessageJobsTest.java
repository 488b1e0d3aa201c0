package com.draladex.app.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void readAndSendAMessage() {
        MessageListActivity messages = openThreadAndSend();
        ListView shown = messages.findViewById(R.id.list);
        View row = SignedIn.await(() -> shown.getChildCount() == 1 ? shown.getChildAt(0) : null);
        TextView text = row.findViewById(R.id.txtText);
        assertEquals("Dinner at 7", text.getText().toString());
    }

    @Test
    public void deleteAMessage() {
        MessageListActivity messages = openThreadAndSend();
        ListView shown = messages.findViewById(R.id.list);
        // the message has reached the server (a send is a queued write: the row shows at once)
        SignedIn.await(() -> serverMessages() == 1);
        SignedIn.settle();
        SignedIn.await(() -> shown.getChildCount() == 1);
        shown.getChildAt(0).findViewById(R.id.txtText).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        SignedIn.await(() -> shown.getChildCount() == 0);

        // the server's copy is gone too
        assertEquals(0, serverMessages());
    }

    private static int serverMessages() {
        return serverThread().size();
    }

    /** The server's messages in the family's first conversation (asked directly: the app's cache is left alone). */
    private static List<IIMMessage> serverThread() {
        try {
            IApiClientRequest threads = ApiClientRequestFactory.newRequest();
            FutureResult<List<IIMThread>> list = threads.getStub(IIMApiFutured.class).threadlist(null, null);
            threads.doRequest();
            IApiClientRequest read = ApiClientRequestFactory.newRequest();
            FutureResult<PaginatedCollection<IIMMessage>> messages = read.getStub(IIMApiFutured.class).messagelist(list.get().get(0).getMetaId(), null);
            read.doRequest();
            return messages.get().getDatas();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Bob, who joined Ann's family, reads her message: opening the conversation with him again (the create screen
     * reads the conversations from the server) shows his avatar under her message, and its sheet lists him.
     */
    @Test
    public void seeWhoReadAMessage() throws Exception {
        // Bob signs up on his phone; an invitation of his e-mail adds him to Ann's family
        AndroidMultipartHttpClient phone = SignedIn.bobsPhone(bob -> { });
        IApiClientRequest ann = ApiClientRequestFactory.newRequest();
        ann.getStub(IFamilyApiFutured.class).sendNewInvitation("bob@example.org", null, null, "Bob", null, null, null, null, false, false);
        CacheRequest circles = DataAccessFactory.newCacheRequest(ann);
        DataAccessFactory.getDataAccess().getExtendedFamilyList(circles, CacheControl.NETWORK);
        circles.doItAndGet();

        MessageListActivity messages = openConversationWithBob();
        ((EditText) messages.findViewById(R.id.edtMessageText)).setText("Dinner at 7");
        messages.findViewById(R.id.conSendBtn).performClick();
        ListView sent = messages.findViewById(R.id.list);
        SignedIn.await(() -> sent.getChildCount() == 1);
        SignedIn.await(() -> serverMessages() == 1);
        // she comes back to it before Bob reads: her app has the conversation as it is after her message
        SignedIn.await(() -> ((ListView) openConversationWithBob().findViewById(R.id.list)).getChildCount() == 1);

        // Bob's phone reads the conversation in Ann's family
        IApiClientRequest read = FizApiFactory.getApiRequestCodec().newRequest(phone);
        read.setScope(ApiClientRequestFactory.newRequest().getScope());
        FutureResult<List<IIMThread>> threads = read.getStub(IIMApiFutured.class).threadlist(null, null);
        read.doRequest();
        IApiClientRequest open = FizApiFactory.getApiRequestCodec().newRequest(phone);
        open.setScope(read.getScope());
        open.getStub(IIMApiFutured.class).messagelist(threads.get().get(0).getMetaId(), null);
        open.doRequest();

        // opened again until Bob's read shows: the create screen may open the conversation before its sync has come in, or
        // open one that it then replaces (no list yet)
        LinearLayout readers = SignedIn.await(() -> {
            ListView shown = openConversationWithBob().findViewById(R.id.list);
            SignedIn.settle();
            LinearLayout avatars = shown != null && shown.getChildCount() == 1 ? shown.getChildAt(0).findViewById(R.id.avatarsRead) : null;
            return avatars != null && avatars.getChildCount() == 1 ? avatars : null;
        });
        readers.performClick();
        SignedIn.await(() -> SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bob"));
    }

    /**
     * The GIF bar's search: a typed word is looked up a second later, and the screen answers "no GIF found" (GIPHY has
     * no key here, so nothing is asked).
     */
    @Test
    public void searchGifs() {
        MessageListActivity messages = openThread();
        messages.findViewById(R.id.btnAddGif).performClick();
        View noGif = messages.findViewById(R.id.conNoGifFound);
        // the bar opens on the trending GIFs' answer; hidden again, the view shows the search's own answer
        SignedIn.await(() -> noGif.getVisibility() == View.VISIBLE);
        noGif.setVisibility(View.GONE);

        ((EditText) messages.findViewById(R.id.edtSearchGifText)).setText("cats");
        SignedIn.settle();
        assertEquals(View.GONE, noGif.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SignedIn.await(() -> noGif.getVisibility() == View.VISIBLE);
    }

    /**
     * A picture of the device's gallery (a real PNG, decoded), picked with the conversation's photo button (storage
     * allowed), sent: the compose bar shows its thumbnail at the message thumbnail's size, its row shows the picture,
     * which the server keeps as the message's media.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendAPhotoFromTheGallery() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = SignedIn.galleryPicture(png.toByteArray());
        SignedIn.installGallery();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MessageListActivity messages = openThread();
        messages.findViewById(R.id.btnAddPhoto).performClick();
        // "choose a picture"
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(messages).getNextStartedActivityForResult().intent;
        shadowOf(messages).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ImageView thumbnail = messages.findViewById(R.id.imgThumbnail);
        SignedIn.await(thumbnail::isShown);
        assertEquals(messages.getResources().getDimensionPixelSize(R.dimen.message_thumbnail_width),
                ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        messages.findViewById(R.id.conSendBtn).performClick();
        ListView shown = messages.findViewById(R.id.list);
        SignedIn.await(() -> shown.getChildCount() == 1 && shown.getChildAt(0).findViewById(R.id.imgPicture).isShown());

        // the queued send reaches the server with its picture
        SignedIn.await(() -> serverMessages() == 1);
        assertEquals(1, serverThread().get(0).getMedias().size());
    }

    /** The home screen's "new message" action opens the conversation creator. */
    @Test
    public void newMessageFromTheHomeScreen() {
        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        DralaDexSpecialActionLaunchHelper.Companion.launchCreateMessage(home);
        ThreadListActivity threads = SignedIn.open(ThreadListActivity.class, SignedIn.next(home));
        assertEquals(ThreadCreateActivity.class.getName(), SignedIn.next(threads).getComponent().getClassName());
    }

    /** The conversation's video button offers premium to the unpaid family, once its rights are read. */
    @Test
    public void theVideoButtonOffersPremium() {
        MessageListActivity messages = openThread();
        SignedIn.await(messages::isDataLoaded);
        messages.findViewById(R.id.btnAddVideo).performClick();
        Intent offer = SignedIn.next(messages);
        assertEquals(PremiumSuggestActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(Features.Feature.VIDEO_AUDIO, offer.getSerializableExtra(PremiumSuggestActivity.EXTRA_FEATURE_TO_SHOWCASE));
    }

    /** The create screen, Bob checked (everybody is), "create": the conversation opens. */
    private static MessageListActivity openConversationWithBob() {
        ThreadCreateActivity create = SignedIn.open(ThreadCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreadCreateActivity.class));
        create.findViewById(R.id.btnCreate).performClick();
        return SignedIn.open(MessageListActivity.class, SignedIn.next(create));
    }

    /** A conversation on the server (the family has no other member to pick on the create screen), opened from the list, with a message sent. */
    private static MessageListActivity openThreadAndSend() {
        MessageListActivity messages = openThread();
        ((EditText) messages.findViewById(R.id.edtMessageText)).setText("  Dinner at 7 ");
        messages.findViewById(R.id.conSendBtn).performClick();
        return messages;
    }

    private static MessageListActivity openThread() {
        IApiClientRequest api = ApiClientRequestFactory.newRequest();
        api.getStub(IIMApiFutured.class).newThread(new Long[0], null);
        CacheRequest seed = DataAccessFactory.newCacheRequest(api);
        DataAccessFactory.getDataAccess().getIMThreadsAndMessages(seed, CacheControl.NETWORK);
        seed.doIt();
        SignedIn.settle();

        ThreadListActivity threads = SignedIn.open(ThreadListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreadListActivity.class));
        RecyclerView list = threads.findViewById(R.id.recycler);
        SignedIn.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        return SignedIn.open(MessageListActivity.class, SignedIn.next(threads));
    }
}
