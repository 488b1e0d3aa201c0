/*
 * Robolectric tests of the signed-in app's wall against a local test backend. They cover check-ins
 * posted through the data-access layer or made in the check-in screens, a task and an event posted
 * straight through API stubs, and pushed items shown as notifications. Each test seeds data, opens
 * screens from the intents their predecessors started through SignedIn, and waits with
 * SignedIn.await for asynchronous loads. It then checks the views or reads the wall back past the
 * cache. pushed drives the notification service with a push and returns the intent its
 * notification would open.
 */
package com.draladex.app.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.os.Looper;
import com.draladex.app.wall.WallActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.api.task.TaskBean;
import java.util.Date;
import java.time.Duration;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.backend.cache.CacheControl;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceBean;
import java.io.File;
import java.util.List;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.wall.IWallMessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.draladex.app.amy.missedcall.AmyMissedCallDetailActivity;
import com.draladex.app.amy.voicemessage.AmyVoiceMessageDetailActivity;
import com.draladex.gcm.GcmReceiver;
import com.draladex.service.NotificationService;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import java.net.URI;
import org.robolectric.Robolectric;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void aCheckinInDetailTakesAComment() {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> posted = DataAccessFactory.getDataAccess().checkinCreate(request, null, "1 Main Street", "Here", 48_850_000, 2_350_000);
        // Unlike the other reads here, which use doItAndGet, the posted result is awaited through
        // getCurrent.
        request.doIt();
        IWallMessage checkin = SignedIn.await(posted::getCurrent);

        // as the check-in's notification opens it
        Intent intent = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), CheckinDetailActivity.class), checkin);
        // The family scope is set beside the check-in's id, as the notification's intent carries
        // it.
        IntentUtil.setFamilyScope(intent, MultiFamilyManager.get().getFamilyScope());
        CheckinDetailActivity detail = SignedIn.open(CheckinDetailActivity.class, intent);
        // The detail's text must include the check-in's address.
        assertTrue(((TextView) detail.findViewById(R.id.txtText)).getText().toString().contains("1 Main Street"));

        ((EditText) detail.findViewById(R.id.edtComment)).setText("Nice");
        // Sending must add one view to the comments container; this is awaited because the post
        // goes through the backend.
        detail.findViewById(R.id.btnSend).performClick();
        ViewGroup comments = detail.findViewById(R.id.conComments);
        SignedIn.await(() -> comments.getChildCount() == 1);
    }

    /** Two check-ins posted by the family show on the wall the home screen opens, the newest first, each with its author and text; a tap opens its detail. */
    @Test
    public void theWallListsTheFamilysCheckinsNewestFirst() throws Exception {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().checkinCreate(request, null, "1 Main Street", "Here", 48_850_000, 2_350_000);
        request.doItAndGet();
        // Fake time advances by a second between the two posts, and the newest-first order checked
        // below relies on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().checkinCreate(request, null, "2 Elm Road", "Back home", 48_860_000, 2_360_000);
        request.doItAndGet();

        // The wall is reached as the user reaches it, through the home screen's activity action.
        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        home.onActivityClick();
        WallActivity wall = SignedIn.open(WallActivity.class, SignedIn.next(home));
        ListView list = wall.findViewById(R.id.list);
        // The rows are awaited because the list loads asynchronously. The first row must show the
        // second post's author and text, and the second row the first post's text.
        SignedIn.await(() -> list.getChildCount() == 2);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Back home", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Here", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());

        // Tapping the first row must open the detail of the newer check-in.
        list.performItemClick(list.getChildAt(0), 0, 0);
        CheckinDetailActivity detail = SignedIn.open(CheckinDetailActivity.class, SignedIn.next(wall));
        assertTrue(((TextView) detail.findViewById(R.id.txtText)).getText().toString().contains("2 Elm Road"));
    }

    /** A task and an event made by the family show on the wall; a tap on each opens its own detail, as their notifications do. */
    @Test
    public void aTaskOrEventOnTheWallOpensItsDetail() throws Exception {
        // The event starts a day ahead (86400000 ms) and ends an hour later (90000000 ms), and is
        // shared with the whole family.
        EventInputBean input = new EventInputBean();
        input.setText("Dentist");
        input.setStartDate(new Date(System.currentTimeMillis() + 86400000L));
        input.setEndDate(new Date(System.currentTimeMillis() + 90000000L));
        input.setToAll(true);
        // The task and the event go in one request and are sent together by doRequest.
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        FutureResult<TaskBean> task = post.getStub(ITaskApiFutured.class).create("Call the plumber", null, null, null, null, null);
        FutureResult<IEvent> event = post.getStub(IEventApiFutured.class).create(input);
        post.doRequest();
        // the app has read the wall since (as a check-in's post does)
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().getWallMessageList(read, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        read.doItAndGet();

        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        home.onActivityClick();
        WallActivity wall = SignedIn.open(WallActivity.class, SignedIn.next(home));
        ListView list = wall.findViewById(R.id.list);
        // Rows are found by their text rather than their position, because the order of the task
        // and the event is not asserted.
        View row = SignedIn.await(() -> SignedIn.withText(list, "Dentist"));
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent opened = SignedIn.next(wall);
        // Each tap must start the matching detail screen with that item's meta id, compared with
        // the id the server returned on creation.
        assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(event.get().getMetaId(), IntentUtil.getMetaId(opened));
        row = SignedIn.withText(list, "Call the plumber");
        list.performItemClick(row, list.getPositionForView(row), 0);
        opened = SignedIn.next(wall);
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(task.get().getMetaId(), IntentUtil.getMetaId(opened));
    }

    @Test
    public void checkInAtAPlaceFromTheDashboardAction() throws Exception {
        // A place named Home with a known address is saved first, so the place picker has it to
        // show.
        PlaceBean home = new PlaceBean();
        home.setName("Home");
        home.setGeocodedAddress(new GeocodedAddress());
        home.getGeocodedAddress().setFormattedAddress("2 Elm Road");
        CacheRequest seed = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().placeCreateOrUpdate(seed, home, (File) null);
        seed.doItAndGet();

        // the home screen's check-in action (a call-to-action card)
        DashboardActivity dashboard = SignedIn.open(DashboardActivity.class, app.home);
        // The action leads through the map screen to the grid of places.
        DralaDexSpecialActionLaunchHelper.Companion.launchCreateCheckin(dashboard);
        LocationMapActivity map = SignedIn.open(LocationMapActivity.class, SignedIn.next(dashboard));
        CheckinPlacePickActivity pick = SignedIn.open(CheckinPlacePickActivity.class, SignedIn.next(map));
        GridView grid = pick.findViewById(R.id.grid);
        View place = SignedIn.await(() -> SignedIn.withText(grid, "Home"));
        // Picking the place by its name opens the create screen for it.
        grid.performItemClick(place, grid.getPositionForView(place), 0);
        CheckinCreateActivity create = SignedIn.open(CheckinCreateActivity.class, SignedIn.next(pick));
        ((EditText) create.findViewById(R.id.edtText)).setText("Back home");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        // The test waits until the create screen finishes before reading the wall back.
        SignedIn.await(create::isFinishing);

        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IWallMessage>> wall = DataAccessFactory.getDataAccess().getWallMessageList(read, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        read.doItAndGet();
        // The newest wall item must hold the typed text and the picked place's address.
        assertEquals("Back home", wall.getCurrent().get(0).getText());
        assertEquals("2 Elm Road", wall.getCurrent().get(0).getPlace().getGeocodedAddress().getFormattedAddress());
    }

    @Test
    public void amyMissedCallAndVoiceMessageOpenFromTheirPush() {
        // the operator's Amy service posts each to the wall through the backend, which pushes it to the device
        IWallMessage call = app.backend.amyWallItem("ann@example.org", RefObjectTypeEnum.ORANGE_VVM_MISSED_CALL, "0612345678", null);
        AmyMissedCallDetailActivity missed = SignedIn.open(AmyMissedCallDetailActivity.class, pushed(PushTypeEnum.AmyMissedCall, call, "0612345678"));
        assertTrue(((TextView) missed.findViewById(R.id.txtText)).getText().toString().contains("0612345678"));

        // The voice message's recording is served by the test backend on its own port.
        URI recording = URI.create("http://localhost:" + app.backend.getPort() + "/amy/voice.mp3");
        IWallMessage voice = app.backend.amyWallItem("ann@example.org", RefObjectTypeEnum.ORANGE_VVM_VOICE_MSG, "unknown", recording);
        AmyVoiceMessageDetailActivity message = SignedIn.open(AmyVoiceMessageDetailActivity.class, pushed(PushTypeEnum.AmyVoiceMessage, voice, "unknown"));
        // For a number given as "unknown", the detail shows the app's unknown-number string
        // instead.
        String unknown = message.getString(R.string.wall_amy_unknownMsisdn);
        assertTrue(((TextView) message.findViewById(R.id.txtText)).getText().toString().contains(unknown));
    }

    /** The push of a wall item handed to the app's notification service as GcmReceiver hands it; the notification's click intent. */
    private static Intent pushed(PushTypeEnum type, IWallMessage item, String msisdn) {
        // The push names the item by its meta id and its family, and carries the number as extra
        // info.
        PushMessageBean push = new PushMessageBean();
        push.setMessageType(type);
        push.setTargetId(item.getMetaId());
        push.setFamilyId(item.getFamilyId());
        push.setExtraInfo(msisdn);
        Context context = RuntimeEnvironment.getApplication();
        // The notification service is created and started once with the push action and the push
        // message as an extra.
        Robolectric.buildService(NotificationService.class, new Intent(context, NotificationService.class)
                .setAction(NotificationService.ACTION_C2DM_NOTIFICATION).putExtra(GcmReceiver.EXTRA_PUSH_MESSAGE, push)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until a notification is posted, then takes the first one.
        Notification shown = SignedIn.await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null : shadowOf(notifications).getAllNotifications().get(0));
        // The notification's click PendingIntent holds a stack of intents; the last one, the
        // screen on top, is returned for the test to open.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }
}
