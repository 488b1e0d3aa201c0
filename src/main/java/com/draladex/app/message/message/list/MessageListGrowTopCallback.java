package com.draladex.app.message.message.list;

/**
 * Asked by MessageListAdapter when the list is scrolled near its oldest message: load the older ones.
 */
public interface MessageListGrowTopCallback {

	void growTop();
}
