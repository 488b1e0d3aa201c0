/*
 * Represents a message thread as an encodable bean keyed by its thread token. getThreadToken and
 * getMetaId read the same field, and setThreadToken and setMetaId both write it, so either pair
 * works. The bean holds message and unread counts, the last and last received messages, the sender
 * ids, an optional page of messages and the mood data required by IMoodable. Setters store the
 * given references as they are, and getters return the live collections rather than copies.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@EncodableClass
public class MessageThread implements IMoodable, IHasMetaId, Serializable {

	/**
	 * Explicit Java serialization version id; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 5965541333714808534L;
	MetaId threadToken;

	/**
	 * Plain ints defaulting to 0; nothing in this class keeps them consistent with messages or
	 * with each other.
	 */
	int nbMessage;
	int nbUnreadMessage;

	IMessage lastMessage;
	IMessage lastReceivedMessage;
	@Deprecated
	List<URI> pictureURIs = new ArrayList<URI>();
	/**
	 * A TreeSet keeps sender ids sorted ascending and free of duplicates. Its setter is nullable,
	 * so a decoded null can replace this empty default.
	 */
	TreeSet<Long> senderIds = new TreeSet<Long>();
	PaginatedCollection<IMessage> messages;
	/**
	 * The setters for moodMap, bestMoment and moodStarShortcut carry no Encodable mark here,
	 * unlike every other setter in this class; moodMap starts null.
	 */
	Map<Long, Set<MoodEnum>> moodMap;
	boolean bestMoment = false;
	boolean moodStarShortcut;

	public MetaId getThreadToken() {
		return threadToken;
	}

	@Encodable
	public void setThreadToken(MetaId threadToken) {
		this.threadToken = threadToken;
	}

	@Override
	public MetaId getMetaId() {
		return threadToken;
	}

	/**
	 * Both this setter and setThreadToken are marked Encodable and write threadToken, so whichever
	 * value is applied last is kept.
	 */
	@Encodable
	@Override
	public void setMetaId(MetaId threadToken) {
		this.threadToken = threadToken;
	}

	public int getNbMessage() {
		return nbMessage;
	}

	@Encodable
	public void setNbMessage(int nbMessage) {
		this.nbMessage = nbMessage;
	}

	public int getNbUnreadMessage() {
		return nbUnreadMessage;
	}

	@Encodable
	public void setNbUnreadMessage(int nbUnreadMessage) {
		this.nbUnreadMessage = nbUnreadMessage;
	}

	public IMessage getLastMessage() {
		return lastMessage;
	}

	@Encodable
	public void setLastMessage(IMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	public IMessage getLastReceivedMessage() {
		return lastReceivedMessage;
	}

	/**
	 * The last received message may be null, while setLastMessage has no isNullable flag.
	 */
	@Encodable(isNullable = true)
	public void setLastReceivedMessage(IMessage lastReceivedMessage) {
		this.lastReceivedMessage = lastReceivedMessage;
	}

	@Deprecated
	public List<URI> getPictureURIs() {
		return pictureURIs;
	}

	@Encodable(isNullable = true)
	@Deprecated
	public void setPictureURIs(List<URI> pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	public TreeSet<Long> getSenderIds() {
		return senderIds;
	}

	@Encodable(isNullable = true)
	public void setSenderIds(TreeSet<Long> senderIds) {
		this.senderIds = senderIds;
	}

	public PaginatedCollection<IMessage> getMessages() {
		return messages;
	}

	/**
	 * messages is null until set, and its setter accepts null, so readers must handle a missing
	 * page.
	 */
	@Encodable(isNullable = true)
	public void setMessages(PaginatedCollection<IMessage> messages) {
		this.messages = messages;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	@Override
	public boolean getBestMoment() {
		return bestMoment;
	}

	@Override
	public void setBestMoment(boolean bestMoment) {
		this.bestMoment = bestMoment;
	}

	@Override
	public boolean isMoodStarShortcut() {
		return moodStarShortcut;
	}

	@Override
	public void setMoodStarShortcut(boolean moodStarShortcut) {
		this.moodStarShortcut = moodStarShortcut;
	}

}
