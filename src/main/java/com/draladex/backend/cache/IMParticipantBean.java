package com.draladex.backend.cache;

import java.net.URI;

import com.dranero.fiz.api.im.IIMParticipant;

import java.io.Serializable;
import java.net.URI;

/**
 * A member of a conversation, as the codec decodes it (bound to {@link IIMParticipant}) and the cache keeps it.
 */
public class IMParticipantBean implements IIMParticipant, Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	private String accountFirstname;

	private URI[] accountPictureURIs;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getAccountFirstname() {
		return accountFirstname;
	}

	public void setAccountFirstname(String accountFirstname) {
		this.accountFirstname = accountFirstname;
	}

	public URI[] getAccountPictureURIs() {
		return accountPictureURIs;
	}

	public void setAccountPictureURIs(URI[] accountPictureURIs) {
		this.accountPictureURIs = accountPictureURIs;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IMParticipantBean && java.util.Objects.equals(accountId, ((IMParticipantBean) o).accountId);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(accountId);
	}

	private String accountFirstname;
	private URI[] accountPictureURIs;

	@Override
	public String getAccountFirstname() {
		return accountFirstname;
	}

	public void setAccountFirstname(String accountFirstname) {
		this.accountFirstname = accountFirstname;
	}

	@Override
	public URI[] getAccountPictureURIs() {
		return accountPictureURIs;
	}

	public void setAccountPictureURIs(URI[] accountPictureURIs) {
		this.accountPictureURIs = accountPictureURIs;
	}
}
