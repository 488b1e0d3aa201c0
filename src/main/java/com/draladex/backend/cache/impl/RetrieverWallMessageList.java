/*
 * Fetches pages of a family's wall messages, filtered to a fixed set of reference types and kept
 * newest first. registerRequestForList reads the requested count and the cached list to choose
 * between starting at the top and continuing after the oldest cached message. It then registers
 * the list call. parseList turns the returned messages into entries sorted by sorting date and
 * attaches the append flag chosen by the preceding registration.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RetrieverWallMessageList implements IRetrieverList<IWallMessage> {

	/**
	 * Page size used when number is null or -1.
	 */
	private static final int DEFAULT_SIZE = 25;

	/**
	 * Compares o2 to o1, which reverses the natural order. Example: for dates 10 and 20 the entry
	 * dated 20 sorts first, so after sorting the last element is always the oldest.
	 */
	public static final Comparator<Entry<IWallMessage>> COMPARATOR_ENTRY = new Comparator<Entry<IWallMessage>>() {
		@Override
		public int compare(Entry<IWallMessage> o1, Entry<IWallMessage> o2) {
			return o2.getValue().getSortingDate().compareTo(o1.getValue().getSortingDate()); // date descending
		}
	};

	/**
	 * Passed to the list call as the type filter, so only messages of these reference types are
	 * requested.
	 */
	private static final Set<RefObjectTypeEnum> OBJECT_TYPES = new HashSet<RefObjectTypeEnum>(Arrays.asList(new RefObjectTypeEnum[] { 
			RefObjectTypeEnum.TASK_ASSIGNED,
			RefObjectTypeEnum.TASK_COMMENTED,
			RefObjectTypeEnum.TASK_CREATED,
			RefObjectTypeEnum.TASK_UPDATED,
			RefObjectTypeEnum.TASK_MARKED_COMPLETED,
			RefObjectTypeEnum.PLACE_IN,
			RefObjectTypeEnum.STATUS,
			RefObjectTypeEnum.SINGLE_PICTURE,
			RefObjectTypeEnum.MULTIPLE_PICTURE,
			RefObjectTypeEnum.EVENT,
			RefObjectTypeEnum.EVENT_COMMENTED,
			RefObjectTypeEnum.EVENT_CREATED,
			RefObjectTypeEnum.EVENT_UPDATED,
			RefObjectTypeEnum.FAMILY_CREATED,
			RefObjectTypeEnum.MEMBER_JOIN,
			RefObjectTypeEnum.INVITATION_SENT,
			RefObjectTypeEnum.PREMIUM_ACQUIRED,
			RefObjectTypeEnum.PREMIUM_LOST,
			RefObjectTypeEnum.PREMIUM_SPRINT_TRIAL_ACQUIRED,
	
			// Orange
			RefObjectTypeEnum.ORANGE_PREMIUM_ACQUIRED,
			RefObjectTypeEnum.ORANGE_VVM_MISSED_CALL,
			RefObjectTypeEnum.ORANGE_VVM_VOICE_MSG,
			
	}));
	/**
	 * Instance state written by registerRequestForList and read by parseList. Both calls must use
	 * the same instance, in that order. A next page is appended; the empty-cache branch leaves it
	 * unchanged, as with nothing cached appending and replacing are the same.
	 */
	private boolean appendToCache = true;

	@SuppressWarnings("rawtypes")
	@Override
	public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList keyList, EntryList<IWallMessage> intermediaryCacheValue, final Long number) {
		fizRequest.setScope(MetaId.parse(keyList.getFamilyId(), true));

		final MetaId afterId;
		final Integer nb;
		// Cases: number -1 fetches DEFAULT_SIZE from the top and replaces the cache. An empty or
		// null cache fetches number items from the top. Otherwise number items are fetched after
		// the oldest cached message. A null number fetches DEFAULT_SIZE from the top with
		// appending.
		if (number != null) {
			if (number == -1) {
				// fetch from the top without appending to the cached list
				afterId = null;
				nb = DEFAULT_SIZE;
				appendToCache = false;
			}
			else if (intermediaryCacheValue == null || intermediaryCacheValue.isEmpty()) {
				// nothing in cache => FETCH TOP
				afterId = null;
				nb = number.intValue();
			}
			else {
				// normal fetch to bottom
				List<Entry<IWallMessage>> entryList = intermediaryCacheValue.getList();
				// Sorts the list returned by getList in place so that its last element is the
				// oldest. Example: cached dates 30, 20, 10 make the message dated 10 the cursor,
				// and the next page holds number older messages.
				Collections.sort(entryList, COMPARATOR_ENTRY);
				Entry<IWallMessage> lastEntry = entryList.get(entryList.size() - 1);
				afterId = lastEntry.getValue().getMetaId();
				nb = number.intValue();
				appendToCache = true;
			}
		}
		else {
			afterId = null;
			nb = DEFAULT_SIZE;
			appendToCache = true;
		}
		
		// Any other negative count registers nothing and returns null, so the caller must accept a
		// null future. Example: number -5 gives nb -5.
		if (nb < 0) {
			return null;
		}

		// Only the type filter, the after-cursor, the count and the final flag are supplied; every
		// other argument is null.
		return fizRequest.getStub(IWallMessageApiFutured.class).list(null,
				null,
				OBJECT_TYPES,
				null,
				null,
				null,
				afterId,
				nb,
				true);
	}

	@Override
	public EntryList<IWallMessage> parseList(FutureResult<?> result, KeyList keyList, EntryList<IWallMessage> intermediaryCacheValue, Long number) throws Exception {
		@SuppressWarnings("unchecked")
		List<IWallMessage> list = (List<IWallMessage>) result.get();

		// A single timestamp is shared by every entry of the page and by the EntryList.
		long fetchDate = System.currentTimeMillis();

		List<Entry<IWallMessage>> res = new ArrayList<Entry<IWallMessage>>(list.size());
		for (IWallMessage object : list) {
			// Each message is keyed by the list's family id and object type plus its own MetaId
			// string; the list id passed to Entry ties the entry to this list.
			KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), object.getMetaId().toString());
			Entry<IWallMessage> entry = new Entry<IWallMessage>(object, keyObject, fetchDate, keyList.getId());
			res.add(entry);
		}
		// Sorting here keeps the page newest first whatever order the call returned.
		Collections.sort(res, COMPARATOR_ENTRY);
		EntryList<IWallMessage> entrylist = new EntryList<IWallMessage>(keyList, res, fetchDate);
		// Carries the choice made by the last registerRequestForList on this instance.
		entrylist.setAppendToCache(this.appendToCache);
		return entrylist;
	}
}
