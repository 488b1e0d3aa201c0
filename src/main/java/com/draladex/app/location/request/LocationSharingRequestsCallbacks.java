package com.draladex.app.location.request;

import java.util.Map;

/**
 * Implement this to get the requests dialog results
 */
public interface LocationSharingRequestsCallbacks {

    /**
     * Called when user accepted/rejected location sharing requests
     * 
     * @param acceptedRejectedRequests
     *            Key is family member account ID, value is true if accepted or false if rejected
     */
    void onAcceptRejectRequests(Map<Long, Boolean> acceptedRejectedRequests);
}
