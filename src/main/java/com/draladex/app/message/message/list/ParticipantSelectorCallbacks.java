package com.draladex.app.message.message.list;

import com.dranero.fiz.api.im.IIMParticipant;

/**
 * Implemented by the conversation screen: a tap on a participant of the selector shown under its action bar.
 */
public interface ParticipantSelectorCallbacks {

	void onAvatarClicked(IIMParticipant participant);

	void onParticipantSelected(IIMParticipant participant);
}
