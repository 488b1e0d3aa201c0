package com.draladex.app.message.message.list;

import com.draladex.backend.cache.IMMessageBean;
import com.dranero.fiz.api.im.IIMParticipant;

import java.util.ArrayList;

/**
 * Implemented by the conversation screen: what a tap on a message of the list (MessageListAdapter) opens.
 */
public interface MessageListCallbacks {

	void onShowMessageReaders(ArrayList<IIMParticipant> readers);

	void onAvatarClicked(IIMParticipant participant);

	void onPictureClicked(IMMessageBean message);

	void onVideoClicked(IMMessageBean message);

	void onMessageClicked(IMMessageBean item);

	void onMessageLongClicked(IMMessageBean item);
}
