package com.dranero.fiz.api.common;

/**
 * An object named by a MetaId.
 */
public interface IHasMetaId {

	MetaId getMetaId();

	void setMetaId(MetaId metaId);
}
