/*
 * Robolectric tests of the contacts list, edit and detail screens, plus a push broadcast and the
 * notification service it starts. Contacts are created either through the screens or directly
 * through the API client against the SignedIn rule's backend, so each test starts from the rule's
 * data. Results between screens are handed over with receiveResult. An activity controller is used
 * where the list must be paused and resumed around a child screen, the order the system would use.
 */
package com.draladex.app.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draladex.R;
import com.draladex.app.contact.draladex.detail.ContactDetailActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.app.contact.draladex.list.ContactListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.service.NotificationService;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.server.DeviceBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * Signs the app in against the backend that stores the contacts.
     */
    @Rule public SignedIn app = new SignedIn();

    /** The home screen's contacts tile: add a contact, find it in the list with its number, open it and delete it. */
    @Test
    public void addOpenAndDeleteAContact() {
        // The same intent is reused below to open fresh lists, each loading from scratch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class);
        ContactListActivity list = SignedIn.open(ContactListActivity.class, intent);
        // The add button starts the editor, which is opened from the recorded intent.
        list.findViewById(R.id.btnAdd).performClick();
        ContactEditActivity edit = SignedIn.open(ContactEditActivity.class, SignedIn.next(list));
        ((EditText) edit.findViewById(R.id.edtFirstName)).setText("Dr");
        ((EditText) edit.findViewById(R.id.edtLastName)).setText("Who");
        ((EditText) edit.findViewById(R.id.edtPhone)).setText("0612345678");
        // Save finishes the editor once the contact is stored.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);

        // A newly opened list shows exactly the one saved contact.
        ContactListActivity again = SignedIn.open(ContactListActivity.class, intent);
        ListView contacts = again.findViewById(android.R.id.list);
        assertEquals(1, contacts.getCount());
        // Tapping the row starts the detail, which is opened from that intent.
        shadowOf(contacts).performItemClick(0);
        ContactDetailActivity detail = SignedIn.open(ContactDetailActivity.class, SignedIn.next(again));
        // The phone number appears as the detail's devices text.
        assertEquals("0612345678", ((TextView) detail.findViewById(R.id.txtDevices)).getText().toString());

        // Delete asks for confirmation, and the positive button of that AlertDialog confirms it.
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(detail::isFinishing);
        // A list opened after the delete is empty.
        assertEquals(0, ((ListView) SignedIn.open(ContactListActivity.class, intent).findViewById(android.R.id.list)).getCount());
    }

    /** The list that opened a contact's detail no longer shows the contact once the detail's delete comes back to it. */
    @Test
    public void theOpenListDropsADeletedContact() {
        // Kept as a controller, so the list can be paused and resumed as it would be on a real
        // return.
        ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)).setup();
        ContactListActivity list = controller.get();
        list.findViewById(R.id.btnAdd).performClick();
        ContactEditActivity edit = SignedIn.open(ContactEditActivity.class, SignedIn.next(list));
        ((EditText) edit.findViewById(R.id.edtFirstName)).setText("Dr");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        // Pause and resume make the list reload and show the contact that was just saved.
        controller.pause().resume();
        ListView contacts = list.findViewById(android.R.id.list);
        SignedIn.await(() -> contacts.getCount() == 1);

        shadowOf(contacts).performItemClick(0);
        // The detail's intent is taken before the list is paused, as the list would be when the
        // detail covers it.
        Intent open = SignedIn.next(list);
        controller.pause();
        ContactDetailActivity detail = SignedIn.open(ContactDetailActivity.class, open);
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(detail::isFinishing);
        // The detail's result reaches the list before its resume, the same order the system uses
        // on return.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        controller.resume();
        SignedIn.settle();
        // The same ListView, not a new list, has dropped the contact.
        assertEquals(0, contacts.getCount());
    }

    /** A push's reload (another member's post, through the GCM receiver) brings to the open contact list a contact added on the server elsewhere. */
    @Test
    public void aPushReloadsTheOpenList() throws Exception {
        ContactListActivity list = SignedIn.open(ContactListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class));
        ListView contacts = list.findViewById(android.R.id.list);
        // A second request, outside the screens, stores a contact and a check-in, so the open list
        // has not reloaded and still shows nothing.
        IApiClientRequest web = ApiClientRequestFactory.newRequest();
        web.getStub(IContactApiFutured.class).create2("Dr", "Who", null, null, null, null, new FizFile[0], null, null, null);
        // The check-in's stored message supplies the target id that the push names below.
        FutureResult<IWallMessage> checkin = web.getStub(ILocationApiFutured.class).publishAddressLocation("Here", "1 Main Street", 48_850_000, 2_350_000, true, null);
        web.doRequest();
        assertEquals(0, contacts.getCount());

        // The push extras name the check-in message, the current family scope and this device;
        // metaId is made unique with System.nanoTime.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("metaId", "message:1:" + System.nanoTime()).putExtra("messageType", "New_Checkin").putExtra("title", "Ann")
                .putExtra("targetId", checkin.get().getMetaId().toString()).putExtra("familyId", MultiFamilyManager.get().getFamilyScope())
                .putExtra("deviceId", EnvironmentUtil.getUniqueDeviceId(list));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND"); // the sender's
        // The broadcast reaches the app's receiver once the main looper idles, and the receiver
        // starts NotificationService.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // Robolectric only records started services, so the service is built from that recorded
        // intent and its start command is run by hand.
        Robolectric.buildService(NotificationService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The service's reload brings the new contact into the list that is already open.
        SignedIn.await(() -> contacts.getCount() == 1);
    }

    /** A contact with a home phone, a mobile and an e-mail, edited and saved: all three devices stay, in their order. */
    @Test
    public void savingAnEditKeepsAllTheContactsDevices() throws Exception {
        // Three devices in a fixed order: an OTHER number, a MOBILE number and an EMAIL address.
        IApiClientRequest web = ApiClientRequestFactory.newRequest();
        FutureResult<IContact> created = web.getStub(IContactApiFutured.class).create2("Dr", "Who", null, null, null, null, new FizFile[0],
                new IDevice[] { device(DeviceTypeEnum.OTHER, "0112345678"), device(DeviceTypeEnum.MOBILE, "0612345678"), device(DeviceTypeEnum.EMAIL, "who@example.org") },
                null, null);
        web.doRequest();
        // The contact's id in the intent opens the editor on the existing contact.
        Intent open = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), ContactEditActivity.class), created.get().getMetaId());
        ContactEditActivity edit = SignedIn.open(ContactEditActivity.class, open);
        // Waits until the stored contact has loaded into the fields, then saves it unchanged.
        SignedIn.await(() -> "Who".equals(((EditText) edit.findViewById(R.id.edtLastName)).getText().toString()));
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);

        // The same intent, now aimed at the detail screen, keeps the id.
        ContactDetailActivity detail = SignedIn.open(ContactDetailActivity.class, open.setClass(RuntimeEnvironment.getApplication(), ContactDetailActivity.class));
        // The devices show one per line, in the order they were created.
        assertEquals("0112345678\n0612345678\nwho@example.org", ((TextView) detail.findViewById(R.id.txtDevices)).getText().toString());
    }

    /**
     * Builds a DeviceBean with this type and value, the device form that create2 takes.
     */
    private static IDevice device(DeviceTypeEnum type, String value) {
        DeviceBean device = new DeviceBean();
        device.setDeviceType(type);
        device.setValue(value);
        return device;
    }
}
