/*
 * Stand-in for the app's backend server: the in-memory accounts, families, tokens and settings that BackendStandIn's
 * calls store and answer from; each family's objects are in its FamilyData. Premium rights are answered unpaid (premium
 * flags off, no credits, no trial).
 */
package com.draladex.backendstub;

import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.server.AccountBean;
import com.dranero.fiz.api.server.FamilyBean;
import com.dranero.fiz.api.server.InvitationBean;
import com.dranero.fiz.api.server.TokenBean;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.orange.OrangeIntegrationStatusBean;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.server.FamilyMemberBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.server.DeviceBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.server.ExtendedFamilyMemberBean;
import com.dranero.fiz.api.server.ProfileBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

class BackendStore {

	/** An account as stored: what the app reads of it, and its sign-in, family and settings. */
	static class Account {
		final AccountBean bean = new AccountBean();
		/** Its last name, as its profile was last sent (the bean holds the first name). */
		String lastName;
		final String login;
		final String password;
		FamilyBean family;
		/** Its role in the family, as it chose it. */
		final FamilyMemberBean member = new FamilyMemberBean();
		final SettingsBean settings = new SettingsBean();
		/** The devices the app sent with device.setConfig, by their id. */
		final Map<String, IDevice> devices = new HashMap<>();

		Account(long id, String login, String password) {
			bean.setAccountId(id);
			bean.setMetaId(new MetaId(MetaIdTypeEnum.account, id));
			this.login = login;
			this.password = password;
			// a new account gets the pushes, as the settings screen shows them
			settings.setPushGlobal(true);
		}
	}

	/** Who makes a request: the account of its bearer token, else the one its session signed in. */
	class Caller {
		final String session;
		Account account;

		Caller(String session, Account account) {
			this.session = session;
			this.account = account;
		}

		Account logged() throws FizAccountNotFoundInSessionException {
			if (account == null) {
				throw new FizAccountNotFoundInSessionException("FizAccountNotFoundInSessionException: no account logged");
			}
			return account;
		}

		void signIn(Account a) {
			account = a;
			sessions.put(session, a);
		}
	}

	private final Map<String, Account> accountsByLogin = new HashMap<>();
	private final Map<String, Account> accountsByToken = new HashMap<>();
	private final Map<String, Account> sessions = new HashMap<>();
	private final Map<MetaId, FamilyData> families = new HashMap<>();
	private final Map<MetaId, List<Account>> members = new HashMap<>();
	private final CloudStandIn cloud = new CloudStandIn();
	/** Base URL of the stand-in, for the links it gives. */
	String baseUrl = "http://localhost/";
	private long nextId = 1;

	synchronized Caller caller(String token, String session) {
		Account a = token != null ? accountsByToken.get(token) : null;
		return new Caller(session, a != null ? a : sessions.get(session));
	}

	/** An Amy missed call or voice message that the operator's telephony service posts for the member (see FamilyData). */
	synchronized com.dranero.fiz.api.server.WallMessageBean amyWallItem(String login, com.dranero.fiz.api.wall.RefObjectTypeEnum type, String phone, java.net.URI recording) {
		Account a = accountsByLogin.get(login);
		return families.get(a.family.getMetaId()).amyWallItem(a.bean.getAccountId(), type, phone, recording);
	}

	synchronized Object call(Caller caller, String callName, Object[] p, String scope) throws Exception {
		switch (callName) {
			case "orange.createaccount": {
				String login = (String) p[0];
				if (login == null || login.trim().isEmpty()) {
					throw new FizApiEmailInvalidException("empty login");
				}
				if (p[1] == null || ((String) p[1]).isEmpty()) {
					throw new FizCredentialInvalidException("empty password");
				}
				if (accountsByLogin.containsKey(login.trim().toLowerCase())) {
					throw new FizAccountAlreadyExistsException(login);
				}
				Account a = new Account(nextId++, login.trim(), (String) p[1]);
				a.bean.setName(p[3] != null ? (String) p[3] : login.trim());
				a.member.setFamilyRole((FamilyRoleTypeEnum) p[6]);
				a.family = new FamilyBean();
				a.family.setMetaId(new MetaId(MetaIdTypeEnum.family, nextId++));
				a.family.setName((String) p[2]);
				families.put(a.family.getMetaId(), new FamilyData(a.family.getMetaId(), a.bean.getAccountId()));
				members.computeIfAbsent(a.family.getMetaId(), k -> new ArrayList<>()).add(a);
				accountsByLogin.put(login.trim().toLowerCase(), a);
				caller.signIn(a);
				return new OrangeIntegrationStatusBean();
			}
			case "orange.associatebypassword": {
				String login = (String) p[0];
				if (login == null || login.trim().isEmpty()) {
					throw new FizApiEmailInvalidException("empty login");
				}
				Account a = accountsByLogin.get(login.trim().toLowerCase());
				if (a == null) {
					throw new FizAccountNotFoundException(login);
				}
				if (!a.password.equals(p[1])) {
					throw new FizCredentialInvalidException("wrong password");
				}
				caller.signIn(a);
				return new OrangeIntegrationStatusBean();
			}
			case "accountloginnew.generateAccessTokenByDeepLinkToken": {
				// A token given is an invitation link's: the invited account joins the inviting family. Without one, the
				// account the session signed in gets its access token.
				Account a = p[0] != null ? invited((String) p[0]) : caller.logged();
				caller.signIn(a);
				String token = UUID.randomUUID().toString();
				accountsByToken.put(token, a);
				AccessTokenBean bean = new AccessTokenBean();
				bean.setAccessToken(token);
				bean.setAccountId(a.bean.getAccountId());
				return bean;
			}
			case "account.getLoggedAccount":
				return caller.logged().bean;
			case "account.getLoggedFamily":
				return caller.logged().family;
			case "account.updateFamily":
				if (p[0] != null) {
					caller.logged().family.setName((String) p[0]);
				}
				return caller.logged().family;
			case "account.getAccountState": {
				AccountStateBean state = new AccountStateBean();
				PremiumRightBean premium = unpaid();
				// unpaid: the family's place list offers premium for a new place, the at-home geofences are not
				// there; sharing positions is not a premium feature
				premium.setCanCreatePlace(PremiumRightFlagEnum.KO_PREMIUM);
				// unpaid: a task's repetition offers premium
				premium.setRecurringTask(PremiumRightFlagEnum.KO_PREMIUM);
				premium.setGeoFencingAvailable(false);
				premium.setGeoLocAvailable(true);
				// unpaid: a video (a cloud video to pick) offers premium
				premium.setVideoAvailable(false);
				state.setPremium(premium);
				state.setCredits(new ArrayList<>());
				return state;
			}
			case "im.getIMPremiumBean": {
				// unpaid: no video nor audio in a conversation
				PremiumRightBean premium = unpaid();
				premium.setVideoAvailable(false);
				premium.setAudio(false);
				return premium;
			}
			case "settings.get":
				return caller.logged().settings;
			case "settings.set": {
				SettingsBean s = caller.logged().settings;
				Boolean[] v = new Boolean[p.length];
				for (int i = 0; i < p.length; i++) {
					v[i] = (Boolean) p[i];
				}
				if (v[0] != null) s.setPushGlobal(v[0]);
				if (v[1] != null) s.setPushForEvent(v[1]);
				if (v[2] != null) s.setPushForMessage(v[2]);
				if (v[3] != null) s.setPushForCheckin(v[3]);
				if (v[4] != null) s.setPushForPicture(v[4]);
				if (v[5] != null) s.setGeoTrackingHistory(v[5]);
				if (v[6] != null) s.setReminderNotificationEnabled(v[6]);
				if (v[7] != null) s.setPushForTask(v[7]);
				if (v[8] != null) s.setPushForStatus(v[8]);
				if (v[9] != null) s.setPushForComment(v[9]);
				if (v[10] != null) s.setPushForBestMoment(v[10]);
				if (v[11] != null) s.setPushByEmail(v[11]);
				if (v[12] != null) s.setTendanceCuisinePush(v[12]);
				if (v[13] != null) s.setPromoAccept(v[13]);
				return s;
			}
			case "settings.set2": {
				SettingsBean s = caller.logged().settings;
				if (p[0] != null) s.setPushGlobal((Boolean) p[0]);
				if (p[1] != null) s.setPushForEvent((Boolean) p[1]);
				if (p[2] != null) s.setPushForMessage((Boolean) p[2]);
				if (p[3] != null) s.setPushForCheckin((Boolean) p[3]);
				if (p[4] != null) s.setPushForPicture((Boolean) p[4]);
				if (p[5] != null) s.setGeoTrackingHistory((Boolean) p[5]);
				if (p[6] != null) s.setDefaultReminderType((ReminderTypeEnum) p[6]);
				if (p[7] != null) s.setDefaultReminderUnit((ReminderUnitEnum) p[7]);
				if (p[8] != null) s.setDefaultReminderValue((Integer) p[8]);
				if (p[9] != null) s.setReminderNotificationEnabled((Boolean) p[9]);
				if (p[10] != null) s.setPushForTask((Boolean) p[10]);
				if (p[11] != null) s.setPushForStatus((Boolean) p[11]);
				if (p[12] != null) s.setPushForComment((Boolean) p[12]);
				if (p[13] != null) s.setPushForBestMoment((Boolean) p[13]);
				return s;
			}
			case "family.listFamily": {
				Account a = caller.logged();
				List<IExtendedFamily> result = new ArrayList<>();
				result.add(extendedFamily(a, a.family, Boolean.TRUE.equals(p[0])));
				// the circles it joined by an invitation
				for (List<Account> of : members.values()) {
					if (of.contains(a) && of.get(0).family != a.family) {
						result.add(extendedFamily(a, of.get(0).family, Boolean.TRUE.equals(p[0])));
					}
				}
				return result;
			}
			case "family.sendNewInvitation": {
				// an account that has the invited e-mail joins the family at once: it lists it among its families
				Account a = caller.logged();
				FamilyBean family = familyOf(a, scope);
				Account invited = p[0] == null ? null : accountsByLogin.get(((String) p[0]).trim().toLowerCase());
				if (invited != null && !members.get(family.getMetaId()).contains(invited)) {
					members.get(family.getMetaId()).add(invited);
				}
				InvitationBean invitation = (InvitationBean) families.get(family.getMetaId()).call(callName, p, a.bean.getAccountId(), new boolean[1], baseUrl);
				// an invitation of an account carries that account's first name
				if (p[2] != null) {
					invitation.setFirstname(accountWithId(p[2]).bean.getName());
				}
				return invitation;
			}
			case "family.listInvite": {
				// a person is either invited or a member: the invitation of one who joined (at once or by its link) is not listed
				MetaId family = familyOf(caller.logged(), scope).getMetaId();
				List<InvitationBean> pending = new ArrayList<>();
				for (Object invitation : (List<?>) families.get(family).call(callName, p, caller.logged().bean.getAccountId(), new boolean[1], baseUrl)) {
					if (members.get(family).stream().noneMatch(m -> invites((InvitationBean) invitation, m))) {
						pending.add((InvitationBean) invitation);
					}
				}
				return pending;
			}
			case "family.showIncomingInvite":
				return new ArrayList<InvitationReceivedBean>();
			case "profile.getProfileMap": {
				Map<MetaId, IProfile> profiles = new HashMap<>();
				for (Account m : members.get(caller.logged().family.getMetaId())) {
					// by the account's MetaId, as the app looks members up
					profiles.put(m.bean.getMetaId(), profile(m, new ProfileBean()));
				}
				return profiles;
			}
			case "admin.getRight":
				return rightOf(caller.logged().family.getMetaId(), p[0] == null ? caller.logged().bean.getAccountId() : (Long) p[0]);
			case "wall.activityById": {
				Map<Long, AccountActivityBean> activities = new HashMap<>();
				for (Account m : members.get(caller.logged().family.getMetaId())) {
					activities.put(m.bean.getAccountId(), new AccountActivityBean());
				}
				return activities;
			}
			case "wall.activityGet":
				return new AccountActivityBean();
			case "account.setProfile": {
				// the account it names, else the caller's
				Account named = p[0] == null ? caller.logged() : accountWithId(p[0]);
				if (p[1] != null) {
					named.bean.setName((String) p[1]);
				}
				if (p[2] != null) {
					named.lastName = (String) p[2];
				}
				if (p[4] != null) {
					named.member.setFamilyRole((FamilyRoleTypeEnum) p[4]);
					named.member.setCustomFamilyRole((String) p[5]);
				}
				return true;
			}
			// the caller's Verizon and Orange clouds, which the backend reaches for it
			case "verizonmedia.login":
			case "verizonmedia.getSettings":
			case "verizonmedia.setSettings":
			case "verizonmedia.list":
			case "verizonmedia.listAlbum":
			case "orangecloud.login":
			case "orangecloud.getid":
			case "orangecloud.logout":
			case "orangecloud.getSettings":
			case "orangecloud.setSettings":
			case "orangecloud.list":
			case "orangecloud.albumlist": {
				String[] call = callName.split("\\.");
				return cloud.call(call[0], call[1], p, caller.logged().bean.getAccountId());
			}
			case "launchpad.list": {
				MetaId family = familyOf(caller.logged(), scope).getMetaId();
				return families.get(family).cards(members.get(family).size() == 1);
			}
			case "device.setConfig": {
				// the member's phone, reached by its device id
				DeviceBean device = new DeviceBean();
				device.setDeviceType(DeviceTypeEnum.MOBILE);
				device.setValue(((DeviceConfigBean) p[0]).getDeviceId());
				caller.logged().devices.put(device.getValue(), device);
				return true;
			}
			case "device.delete":
				caller.logged().devices.remove(p[0]);
				return true;
			case "credit.list":
				return new ArrayList<ICredit>();
			case "tmo.trialPremiumTopApps":
				return false;
			default: {
				Account a = caller.logged();
				FamilyData data = families.get(familyOf(a, scope).getMetaId());
				boolean[] served = { false };
				Object result = data.call(callName, p, a.bean.getAccountId(), served, baseUrl);
				// a conversation's participants carry their first names as they are now, and their pictures
				for (Object thread : result instanceof List ? (List<?>) result : java.util.Collections.singletonList(result)) {
					for (IIMParticipant participant : thread instanceof IMThreadBean ? ((IMThreadBean) thread).getParticipants() : new ArrayList<IIMParticipant>()) {
						for (Account m : accountsByLogin.values()) {
							if (m.bean.getAccountId().equals(participant.getAccountId())) {
								((IMParticipantBean) participant).setAccountFirstname(m.bean.getName());
								((IMParticipantBean) participant).setAccountPictureURIs(pictures(m));
							}
						}
					}
				}
				// a calendar shared with everyone carries its family's member ids, as the app sends them when it shares with all
				if (result instanceof CalendarGroupBean) {
					List<CalendarBean> calendars = new ArrayList<>(((CalendarGroupBean) result).getMine());
					calendars.addAll(((CalendarGroupBean) result).getFamilies());
					for (CalendarBean c : calendars) {
						if (Boolean.TRUE.equals(c.isSharedToAll())) {
							c.setSharedMemberIds(members.get(familyOf(a, scope).getMetaId()).stream().map(m -> m.bean.getAccountId()).collect(Collectors.toSet()));
						}
					}
				}
				if (served[0]) {
					return result;
				}
				throw new FizApiUnattendedExceptionDefaultImpl(callName + " is not served by the backend stand-in");
			}
		}
	}

	/** The account an invitation link's token invites (by its id, else by its e-mail login), now in the family. */
	private Account invited(String token) throws FizCredentialInvalidException {
		for (Map.Entry<MetaId, FamilyData> family : families.entrySet()) {
			InvitationBean invitation = family.getValue().invitationWithToken(token);
			if (invitation != null) {
				for (Account a : accountsByLogin.values()) {
					if (invites(invitation, a)) {
						if (!members.get(family.getKey()).contains(a)) {
							members.get(family.getKey()).add(a);
						}
						return a;
					}
				}
			}
		}
		throw new FizCredentialInvalidException("unknown deep link token");
	}

	/** The stored account with this id. */
	private Account accountWithId(Object accountId) {
		return accountsByLogin.values().stream().filter(a -> a.bean.getAccountId().equals(accountId)).findFirst().get();
	}

	/** Whether the invitation's token names the account: by its id, else by its e-mail login. */
	private static boolean invites(InvitationBean invitation, Account a) {
		TokenBean t = (TokenBean) invitation.getToken();
		return a.bean.getAccountId().equals(t.getAccountId()) || a.login.equalsIgnoreCase(String.valueOf(t.getEmail()));
	}

	/** The family's creator administers it; the others are members without rights. */
	private FamilyAdminRightEnum rightOf(MetaId familyId, Long accountId) {
		List<Account> of = members.get(familyId);
		return !of.isEmpty() && of.get(0).bean.getAccountId().equals(accountId) ? FamilyAdminRightEnum.SuperAdmin : FamilyAdminRightEnum.None;
	}

	private <P extends ProfileBean> P profile(Account m, P profile) {
		profile.setAccountId(m.bean.getAccountId());
		profile.setOwnerId(m.bean.getAccountId());
		profile.setProfileId(m.bean.getAccountId());
		profile.setFirstName(m.bean.getName());
		profile.setLastName(m.lastName);
		profile.setPictureDefault(true);
		profile.setPictureURIs(pictures(m));
		profile.setDevices(new java.util.HashSet<>(m.devices.values()));
		return profile;
	}

	/** A member's pictures: none was ever sent (setProfile's is not kept), its default picture. */
	private java.net.URI[] pictures(Account m) {
		return new java.net.URI[] { java.net.URI.create(baseUrl + "account/" + m.bean.getAccountId() + "/picture.png") };
	}

	/**
	 * An unpaid account's rights: the recipe box's premium parts (own categories, export to a list, planning a recipe)
	 * are offered; inviting members is part of the free plan.
	 */
	private static PremiumRightBean unpaid() {
		PremiumRightBean premium = new PremiumRightBean();
		premium.setCanInvite(PremiumRightFlagEnum.OK);
		premium.setRecipeCustomCategoriesFlag(PremiumRightFlagEnum.KO_PREMIUM);
		premium.setRecipeExportToShoppingListFlag(PremiumRightFlagEnum.KO_PREMIUM);
		premium.setRecipePlanInMealPlanner(PremiumRightFlagEnum.KO_PREMIUM);
		return premium;
	}

	/** The family a request's scope names, where the account is a member; else its own. */
	private FamilyBean familyOf(Account a, String scope) {
		for (List<Account> of : members.values()) {
			if (of.contains(a) && of.get(0).family.getMetaId().toString().equals(scope)) {
				return of.get(0).family;
			}
		}
		return a.family;
	}

	/** The caller's family as it sees it: its members (the caller marked as logged) with their profiles and rights. */
	private ExtendedFamilyBean extendedFamily(Account a, FamilyBean of, boolean withMembers) {
		ExtendedFamilyBean family = new ExtendedFamilyBean();
		family.setMetaId(of.getMetaId());
		family.setFamilyId(of.getMetaId().getOwnerId());
		family.setName(of.getName());
		// no cover was ever sent (updateFamily's is not kept): the family's default cover
		family.setCoverUri(java.net.URI.create(baseUrl + "family/" + family.getFamilyId() + "/cover.png"));
		AccountStateBean state = new AccountStateBean();
		state.setPremium(unpaid());
		state.setCredits(new ArrayList<>());
		family.setState(state);
		SortedSet<IExtendedFamilyMember> extended = new TreeSet<>(Comparator.comparing(IExtendedFamilyMember::getAccountId));
		List<IProfile> profiles = new ArrayList<>();
		List<IFamilyMember> roles = new ArrayList<>();
		if (withMembers) {
			for (Account m : members.get(of.getMetaId())) {
				ExtendedFamilyMemberBean member = profile(m, new ExtendedFamilyMemberBean());
				member.setAdminRight(rightOf(of.getMetaId(), m.bean.getAccountId()));
				member.setLoggedAccount(m == a);
				extended.add(member);
				profiles.add(profile(m, new ProfileBean()));
				roles.add(m.member);
			}
		}
		family.setExtendedFamilyMembers(extended);
		family.setProfiles(profiles);
		family.setFamilyMembers(roles);
		return family;
	}
}
