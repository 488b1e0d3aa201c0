/*
 * Serializable minimal family view: its MetaId and its name.
 */
package com.dranero.fiz.api.account;

import java.io.Serializable;
import com.dranero.fiz.api.common.MetaId;

public interface IFamily extends Serializable {

	MetaId getMetaId();

	String getName();
}
