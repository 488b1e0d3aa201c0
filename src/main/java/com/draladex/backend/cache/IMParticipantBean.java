package com.draladex.backend.cache;

import com.dranero.fiz.api.im.IIMParticipant;

import java.io.Serializable;

/**
 * A member of a conversation, as the codec decodes it (bound to {@link IIMParticipant}) and the cache keeps it.
 */
public class IMParticipantBean implements IIMParticipant, Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IMParticipantBean && java.util.Objects.equals(accountId, ((IMParticipantBean) o).accountId);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(accountId);
	}
}
