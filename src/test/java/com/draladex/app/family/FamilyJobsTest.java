package com.draladex.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.rightmenu.CalendarDetailActivity;
import com.draladex.app.dashboard.ActivityCoversAdapter;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.invitation.edit.InvitationEditActivity;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.member.edit.MemberEditActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** First use: "create account", a role of one's own, the family's name: the account's family is made so, and its invitation wizard opens. */
    @Test
    public void createAFamilyAndChooseOnesRole() throws Exception {
        FirstUseActivity firstUse = SignedIn.open(FirstUseActivity.class, new Intent(RuntimeEnvironment.getApplication(), FirstUseActivity.class));
        ((EditText) firstUse.findViewById(R.id.edtLogin)).setText("bob@example.org");
        ((EditText) firstUse.findViewById(R.id.edtPassword)).setText("secret");
        firstUse.findViewById(R.id.btnCreateAccount).performClick();
        SignedIn.settle();
        EditText role = firstUse.findViewById(R.id.edtDefineProfile);
        role.setText("Godfather");
        role.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        ((EditText) firstUse.findViewById(R.id.edtName)).setText("Jones");
        firstUse.findViewById(R.id.btnStart).performClick();
        assertEquals(InvitationWizardActivity.Mode.ADD_MEMBERS_TO_FIRST_FAMILY, SignedIn.next(firstUse).getSerializableExtra(InvitationWizardActivity.EXTRA_MODE));

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IExtendedFamily>> families = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.NETWORK);
        request.doItAndGet();
        assertEquals("Jones", families.getCurrent().get(0).getName());
        assertEquals("Godfather", families.getCurrent().get(0).getFamilyMembers().get(0).getCustomFamilyRole());
    }

    /** First use: the keyboard's "done" on an empty family name is refused as "start" is, and the field tells it. */
    @Test
    public void anEmptyFamilyNameIsRefusedFromTheKeyboard() {
        FirstUseActivity firstUse = SignedIn.open(FirstUseActivity.class, new Intent(RuntimeEnvironment.getApplication(), FirstUseActivity.class));
        firstUse.findViewById(R.id.btnCreateAccount).performClick();
        SignedIn.settle();
        firstUse.findViewById(R.id.btnMother).performClick();
        SignedIn.settle();
        EditText name = firstUse.findViewById(R.id.edtName);
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(firstUse.getString(R.string.validation_notEmpty), String.valueOf(name.getError()));
    }

    /** The family screen's invite button opens the wizard (no part for other circles, as Ann has none); its "+" invites someone by e-mail, and the invitation is held. */
    @Test
    public void inviteAMemberByEmail() throws Exception {
        FamilyProfileActivity family = SignedIn.open(FamilyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyProfileActivity.class));
        family.findViewById(R.id.btnInvite).performClick();
        InvitationWizardActivity wizard = SignedIn.open(InvitationWizardActivity.class, SignedIn.next(family));
        SignedIn.await(() -> wizard.findViewById(R.id.conSeparatorAndMemberList).getVisibility() == View.GONE);
        ArrayList<View> add = new ArrayList<>();
        wizard.getWindow().getDecorView().findViewsWithText(add, wizard.getString(R.string.invitation_circleList_inviteMembers), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        PhonebookInviteActivity invite = SignedIn.open(PhonebookInviteActivity.class, SignedIn.next(wizard));
        ((EditText) invite.findViewById(R.id.edtFirstName)).setText("Bob");
        ((EditText) invite.findViewById(R.id.edtContact)).setText("bob@example.org");
        invite.findViewById(R.id.btnSend).performClick();
        SignedIn.await(invite::isFinishing);

        assertEquals("Bob", SignedIn.invitations().get(0).getFirstname());
    }

    /**
     * Ann, also in Bob's circle Jones with Carl and Dora (she opened Bob's invitation's link): the home's invite card and
     * the family screen's invite button open the wizard, whose "Members of your other circles" lists Bob, Carl and Dora,
     * each with Invite; she invites Bob and Carl, and the wizard, opened again from either, shows both invitations by name.
     */
    @Test
    public void inviteFromAnotherCircle() throws Exception {
        String link = SignedIn.invitationLinkFromBob();
        Long bobId = AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId();
        IApiClientRequest bob = ApiClientRequestFactory.newRequest();
        for (String name : new String[] {"Carl", "Dora"}) {
            SignedIn.phone(name, phone -> { });
            bob.getStub(IFamilyApiFutured.class).sendNewInvitation(name.toLowerCase() + "@example.org", null, null, name, null, null, null, null, false, false);
        }
        DataAccessFactory.newCacheRequest(bob).doItAndGet();

        // Ann opens the link: the app's deep link sign-in (MainActivity's) with its token
        LogoutHelper.get().clearAllData();
        DashboardActivity home = SignedIn.open(DashboardActivity.class, SignedIn.openLink(link));
        RecyclerView cards = home.findViewById(R.id.covers);
        SignedIn.await(() -> cards.getChildCount() > 0);
        assertEquals(CallToActionTypeEnum.INVITE, ((ActivityCoversAdapter) cards.getAdapter()).getItems().get(0).getAction());
        cards.getChildAt(0).performClick();
        assertEquals(Arrays.asList("JONES", "Bob Invite", "Carl Invite", "Dora Invite"), otherCircles(SignedIn.open(InvitationWizardActivity.class, SignedIn.next(home))));

        FamilyProfileActivity family = SignedIn.open(FamilyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyProfileActivity.class));
        family.findViewById(R.id.btnInvite).performClick();
        InvitationWizardActivity wizard = SignedIn.open(InvitationWizardActivity.class, SignedIn.next(family));
        assertEquals(Arrays.asList("JONES", "Bob Invite", "Carl Invite", "Dora Invite"), otherCircles(wizard));
        for (String name : new String[] {"Bob", "Carl"}) {
            View row = (View) SignedIn.withText(wizard.findViewById(R.id.conMemberList), name).getParent();
            row.findViewById(R.id.btnInvite).performClick();
            SignedIn.await(() -> SignedIn.withText(row, wizard.getString(R.string.contact_native_pick_btnInvited)));
        }
        assertEquals(bobId, SignedIn.invitations().get(0).getToken().getAccountId());

        // the wizard, opened again from the family screen and from the home card, shows the two invitations by their names
        family.findViewById(R.id.btnInvite).performClick();
        assertEquals(Arrays.asList("Carl", "Bob"), invited(SignedIn.open(InvitationWizardActivity.class, SignedIn.next(family))));
        cards.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Carl", "Bob"), invited(SignedIn.open(InvitationWizardActivity.class, SignedIn.next(home))));
    }

    /** The first names of the invitations in the wizard's circle, once it shows some. */
    private static List<String> invited(InvitationWizardActivity wizard) {
        ViewGroup circle = wizard.findViewById(R.id.conCircleLayout);
        return SignedIn.await(() -> {
            List<String> names = IntStream.range(0, circle.getChildCount()).mapToObj(i -> circle.getChildAt(i).getTag())
                    .filter(t -> t instanceof IInvitation).map(t -> ((IInvitation) t).getFirstname()).collect(Collectors.toList());
            return names.isEmpty() ? null : names;
        });
    }

    /** The wizard's "Members of your other circles", shown: its rows (a circle's name, or a member's name and button). */
    private static List<String> otherCircles(InvitationWizardActivity wizard) {
        View part = wizard.findViewById(R.id.conSeparatorAndMemberList);
        RecyclerView list = (RecyclerView) SignedIn.await(() -> SignedIn.withText(part, "Bob")).getParent().getParent();
        assertEquals(View.VISIBLE, part.getVisibility());
        assertNotNull(SignedIn.withText(part, wizard.getString(R.string.invitation_wizard_otherCircles)));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            SignedIn.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.txtName)).getText() + " " + ((TextView) row.findViewById(R.id.btnInvite)).getText());
        }
        list.scrollToPosition(0);
        SignedIn.settle();
        return rows;
    }

    /**
     * Bob and Carl, who signed up on their phones, join by Ann's invitations of their e-mails: home, the family screen,
     * its invitation wizard (each once, none as invited) and the calendar's sharing screen (shared with everyone) show the
     * three, and the calendar is shared with Bob alone.
     */
    @Test
    public void aFamilyOfThreeSharesItsCalendarWithAMember() throws Exception {
        IApiClientRequest ann = ApiClientRequestFactory.newRequest();
        for (String name : new String[] {"Bob", "Carl"}) {
            SignedIn.phone(name, phone -> { });
            ann.getStub(IFamilyApiFutured.class).sendNewInvitation(name.toLowerCase() + "@example.org", null, null, name, null, null, null, null, false, false);
        }
        CacheRequest circles = DataAccessFactory.newCacheRequest(ann);
        DataAccessFactory.getDataAccess().getExtendedFamilyList(circles, CacheControl.NETWORK);
        circles.doItAndGet();
        SignedIn.invitations(); // read from the server, so the app's cache holds them
        SignedIn.open(DashboardActivity.class, app.home);
        FamilyProfileActivity family = SignedIn.open(FamilyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyProfileActivity.class));
        SignedIn.await(() -> SignedIn.withText(family.getWindow().getDecorView(), "Carl"));
        family.findViewById(R.id.btnInvite).performClick();
        InvitationWizardActivity wizard = SignedIn.open(InvitationWizardActivity.class, SignedIn.next(family));
        ViewGroup circle = wizard.findViewById(R.id.conCircleLayout);
        SignedIn.await(() -> IntStream.range(0, circle.getChildCount()).filter(i -> circle.getChildAt(i).getTag() instanceof IExtendedFamilyMember).count() == 3);
        assertEquals(0, IntStream.range(0, circle.getChildCount()).filter(i -> circle.getChildAt(i).getTag() instanceof IInvitation).count());

        // the calendar's drawer opens the family calendar's settings, shared with everyone: not to all, to Bob
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        EventBrowseActivity calendar = SignedIn.open(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        shadowOf(calendar).clickMenuItem(R.id.action_menu);
        SignedIn.settle();
        calendar.findViewById(R.id.fragmentRightMenu).findViewById(R.id.actionSettings).performClick();
        CalendarDetailActivity details = SignedIn.open(CalendarDetailActivity.class, SignedIn.next(calendar));
        RecyclerView share = details.findViewById(R.id.recyclerShare);
        share.getChildAt(0).findViewById(R.id.swiShareTo).performClick();
        ((View) SignedIn.await(() -> SignedIn.withText(share, "Bob")).getParent()).findViewById(R.id.swiShareTo).performClick();
        details.onBackPressed();
        SignedIn.await(details::isFinishing);

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IExtendedFamily>> families = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.NETWORK);
        CacheResult<CalendarGroupBean> calendars = DataAccessFactory.getDataAccess().getCalendarList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        request.doItAndGet();
        Long bob = families.getCurrent().get(0).getExtendedFamilyMembers().stream().filter(m -> "Bob".equals(m.getFirstName())).findFirst().get().getAccountId();
        assertEquals(Collections.singleton(bob), calendars.getCurrent().getMine().get(0).getSharedMemberIds());
    }

    /**
     * The family screen, left open while one's name is edited (home's profile card), shows the new name when it comes
     * back, accents as typed; the form, opened again, shows the first and last name.
     */
    @Test
    public void theFamilyScreenShowsAnEditedName() {
        ActivityController<FamilyProfileActivity> family = Robolectric.buildActivity(FamilyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyProfileActivity.class)).setup();
        View screen = family.get().getWindow().getDecorView();
        SignedIn.await(() -> SignedIn.withText(screen, "Ann"));
        Intent form = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), MemberEditActivity.class),
                AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId());
        for (String name : new String[] {"Annie", "Zoë"}) {
            family.pause();
            MemberEditActivity edit = SignedIn.open(MemberEditActivity.class, form);
            ((EditText) edit.findViewById(R.id.edtFirstName)).setText(name);
            ((EditText) edit.findViewById(R.id.edtLastName)).setText("Brontë");
            shadowOf(edit).clickMenuItem(R.id.menu_save);
            SignedIn.await(edit::isFinishing);
            family.resume();
            SignedIn.settle();
            assertNotNull(name, SignedIn.withText(screen, name));
        }
        MemberEditActivity again = SignedIn.open(MemberEditActivity.class, form);
        assertEquals("Zoë", ((EditText) again.findViewById(R.id.edtFirstName)).getText().toString());
        assertEquals("Brontë", ((EditText) again.findViewById(R.id.edtLastName)).getText().toString());
    }

    /** The name form opened on an account that no loaded profile holds opens with empty fields instead of crashing. */
    @Test
    public void theNameFormOfAnAccountWithoutAProfileOpensEmpty() {
        MemberEditActivity edit = SignedIn.open(MemberEditActivity.class,
                IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), MemberEditActivity.class), 987654L));
        assertEquals("", ((EditText) edit.findViewById(R.id.edtFirstName)).getText().toString());
    }

    /** An invitation cancelled from the wizard's circle (tap on it, "cancel") is gone from the circle when the wizard comes back. */
    @Test
    public void cancelAnInvitationFromTheCircle() throws Exception {
        IApiClientRequest ann = ApiClientRequestFactory.newRequest();
        ann.getStub(IFamilyApiFutured.class).sendNewInvitation("bob@example.org", null, null, "Bob", null, null, null, null, false, false);
        DataAccessFactory.newCacheRequest(ann).doItAndGet();
        SignedIn.invitations(); // read from the server, so the app's cache holds it
        FamilyProfileActivity family = SignedIn.open(FamilyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyProfileActivity.class));
        family.findViewById(R.id.btnInvite).performClick();
        ActivityController<InvitationWizardActivity> wizard = Robolectric.buildActivity(InvitationWizardActivity.class, SignedIn.next(family)).setup();
        ViewGroup circle = wizard.get().findViewById(R.id.conCircleLayout);
        Supplier<View> invited = () -> IntStream.range(0, circle.getChildCount()).mapToObj(circle::getChildAt)
                .filter(v -> v.getTag() instanceof IInvitation).findFirst().orElse(null);
        SignedIn.await(invited).performClick();
        Intent open = SignedIn.next(wizard.get());
        wizard.pause();
        InvitationEditActivity edit = SignedIn.open(InvitationEditActivity.class, open);
        edit.findViewById(R.id.btnCancelInvitation).performClick();
        SignedIn.await(edit::isFinishing);
        shadowOf(wizard.get()).receiveResult(open, Activity.RESULT_OK, null);
        wizard.resume();
        SignedIn.settle();
        assertNull(invited.get());
    }
}
