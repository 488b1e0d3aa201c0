/*
 * Serializable read-only view of an account: a numeric account id, its MetaId and a name.
 */
package com.dranero.fiz.api.account;

import java.io.Serializable;
import com.dranero.fiz.api.common.MetaId;

public interface IAccount extends Serializable {

	Long getAccountId();

	MetaId getMetaId();

	String getName();
}
