/*
 * Holds one token record as a plain mutable bean behind the IToken contract, with a getter and
 * setter per field and no validation, defaulting or copying. The one derived pair,
 * getTokenRefMetaId and setTokenRefMetaId, reads and writes the same tokenRefId string that
 * getTokenRefId and setTokenRefId expose, so both views of the reference stay in step. Nothing
 * here changes the counters or dates on its own; callers own every value.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.TokenTypeEnum;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean implementation of {@link IToken}.
 * 
 */
@EncodableClass
public class TokenBean implements IToken, Serializable {

	/**
	 * Fixed serialization version: if it changes, or fields change in an incompatible way,
	 * previously serialized instances no longer deserialize into this class.
	 */
	private static final long	serialVersionUID	= 3858208747868697276L;

	/**
	 * Primitive, so an unset bean reports 0 here, while the other ids below are boxed and report
	 * null.
	 */
	private long				tokenId;

	private String				value;

	private TokenTypeEnum		type;

	private Long				accountIdentifierId;

	private Long				familyId;

	private String				tokenRefId;

	private String				persistentNameRef;

	private String				email;

	private String				sms;

	/**
	 * Boxed, so it may be null for "not set"; isSmsInternational returns it as is, and callers
	 * that unbox it must check for null first.
	 */
	private Boolean				smsInternational;

	private Date				creationDate;

	private Date				expirationDate;

	/**
	 * Primitive and starts at 0; this bean never increments it or compares it with clickMaxCount.
	 */
	private int					clickcount;

	/**
	 * Boxed, so null is possible and distinct from any numeric limit.
	 */
	private Integer				clickMaxCount;

	private Long				accountId;

	/**
	 * Exposed under the names getClientPartnerType and setClientPartnerType rather than a name
	 * matching the field.
	 */
	private PartnerTypeEnum		partnerTypeEnum;

	/**
	 * {@inheritDoc}
	 */
	public long getTokenId( ) {
		return this.tokenId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTokenId( final long tokenId ) {
		this.tokenId = tokenId;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getValue( ) {
		return this.value;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValue( final String value ) {
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	public TokenTypeEnum getType( ) {
		return this.type;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setType( final TokenTypeEnum type ) {
		this.type = type;
	}

	/**
	 * {@inheritDoc}
	 */
	public Long getAccountIdentifierId( ) {
		return this.accountIdentifierId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setAccountIdentifierId( final Long accountIdentifierId ) {
		this.accountIdentifierId = accountIdentifierId;
	}

	public Long getFamilyId( ) {
		return this.familyId;
	}

	public void setFamilyId( final Long familyId ) {
		this.familyId = familyId;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTokenRefId( ) {
		return this.tokenRefId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTokenRefId( final String tokenRefId ) {
		this.tokenRefId = tokenRefId;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPersistentNameRef( ) {
		return this.persistentNameRef;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPersistentNameRef( final String persistentNameRef ) {
		this.persistentNameRef = persistentNameRef;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getEmail( ) {
		return this.email;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEmail( final String email ) {
		this.email = email;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSms( ) {
		return this.sms;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSms( final String sms ) {
		this.sms = sms;
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean isSmsInternational( ) {
		return this.smsInternational;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSmsInternational( final Boolean smsInternational ) {
		this.smsInternational = smsInternational;
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getCreationDate( ) {
		return this.creationDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setCreationDate( final Date creationDate ) {
		this.creationDate = creationDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getExpirationDate( ) {
		return this.expirationDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setExpirationDate( final Date expirationDate ) {
		this.expirationDate = expirationDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getClickcount( ) {
		return this.clickcount;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setClickcount( final int clickcount ) {
		this.clickcount = clickcount;
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getClickMaxCount( ) {
		return this.clickMaxCount;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setClickMaxCount( final Integer clickMaxCount ) {
		this.clickMaxCount = clickMaxCount;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MetaId getTokenRefMetaId( ) {
		// Parses the stored string on every call, with no cached MetaId, so a null tokenRefId
		// gives null and edits made through setTokenRefId show up at once.
		return (this.tokenRefId == null) ? null : MetaId.parse( this.tokenRefId, false );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTokenRefMetaId( final MetaId p_metaId ) {
		// Stores the MetaId in its toString form, so a later getTokenRefMetaId works only if
		// MetaId.parse accepts that text; passing null clears the reference.
		this.tokenRefId = (p_metaId == null) ? null : p_metaId.toString( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long getAccountId( ) {
		return this.accountId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAccountId( final Long accountId ) {
		this.accountId = accountId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PartnerTypeEnum getClientPartnerType( ) {
		return this.partnerTypeEnum;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setClientPartnerType( final PartnerTypeEnum p_partnerTypeEnum ) {
		this.partnerTypeEnum = p_partnerTypeEnum;
	}

}
