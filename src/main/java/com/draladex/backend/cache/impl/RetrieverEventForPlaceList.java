/*
 * Loads the events linked to one place as a cache list. The request is scoped to the list's family
 * and asks for the events at that place. The answer becomes one entry per event, all stamped with
 * a single fetch time.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.List;

class RetrieverEventForPlaceList implements IRetrieverList<IEvent> {
    
    private final MetaId mPlaceId;
    
	RetrieverEventForPlaceList(final MetaId placeId){
	    mPlaceId = placeId;
	}

	@Override
	public FutureResult<?> registerRequestForList(final IApiClientRequest fizRequest, final KeyList keyList, final EntryList<IEvent> intermediaryCacheValue, final Long number) {
        // The call is scoped by the family id held in the list key.
        fizRequest.setScope(MetaId.parse(keyList.getFamilyId(), true));

		return fizRequest.getStub(IEventApiFutured.class).getByPlace(mPlaceId, null, null);
	}

	@Override
	public EntryList<IEvent> parseList(final FutureResult<?> result, final KeyList keyList,
            final EntryList<IEvent> intermediaryCacheValue, final Long number) throws Exception {
 		List<IEvent> resultList = (List<IEvent>)result.get();
		
		final long fetchDate = System.currentTimeMillis();

		final List<Entry<IEvent>> res = new ArrayList<Entry<IEvent>>(resultList.size());
		for(final IEvent object : resultList){
		    // The entry key is the list id plus the event id: list P and event E give P_E.
		    final KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), keyList.getId() + "_" + object.getEventId());
		    Entry<IEvent> entry = new Entry(object, keyObject, fetchDate, keyList.getId());
		    
		    res.add(entry);
		}
		return new EntryList<IEvent>(keyList, res, fetchDate);
	}	
}
