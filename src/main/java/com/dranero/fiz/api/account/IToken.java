/*
 * Mutable token data: a referenced MetaId, an account id and the client's partner type.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;

public interface IToken {

	MetaId getTokenRefMetaId( );

	void setTokenRefMetaId( MetaId p_metaId );

	Long getAccountId( );

	void setAccountId( Long accountId );

	PartnerTypeEnum getClientPartnerType( );

	void setClientPartnerType( PartnerTypeEnum p_partnerTypeEnum );
}
