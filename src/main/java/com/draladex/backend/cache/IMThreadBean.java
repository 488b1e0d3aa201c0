package com.draladex.backend.cache;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A conversation, as the codec decodes it (bound to {@link IIMThread}) and the cache keeps it. Two threads are equal when
 * their content is: the cache compares the server's threads with the cached ones this way.
 */
public class IMThreadBean implements IIMThread, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	private List<IIMParticipant> participants = new ArrayList<>();
	/** When the conversation's messages last changed on the server. */
	private Date messageListModifDate;

	/**
	 * Orders the threads, latest activity first: set when a message is written in it.
	 */
	private Date sortingDate;

	public Date getSortingDate() {
		return sortingDate;
	}

	public void setSortingDate(Date sortingDate) {
		this.sortingDate = sortingDate;
	}

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public List<IIMParticipant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<IIMParticipant> participants) {
		this.participants = participants;
	}

	public Date getMessageListModifDate() {
		return messageListModifDate;
	}

	public void setMessageListModifDate(Date messageListModifDate) {
		this.messageListModifDate = messageListModifDate;
	}

	/**
	 * The participant with the given account, or null when the account is not in the conversation.
	 */
	public IIMParticipant getParticipant(Long accountId) {
		for (IIMParticipant participant : participants) {
			if (participant instanceof IMParticipantBean && Objects.equals(((IMParticipantBean) participant).getAccountId(), accountId)) {
				return participant;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof IMThreadBean)) {
			return false;
		}
		IMThreadBean other = (IMThreadBean) o;
		return Objects.equals(metaId, other.metaId) && Objects.equals(participants, other.participants)
				&& Objects.equals(messageListModifDate, other.messageListModifDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(metaId, participants);
	}
}
