/*
 * Describes a location subscriber record as a serializable interface marked @EncodableClass:
 * getters expose id, family, dates and status, and every setter carries @Encodable, with only the
 * family id setter flagged isNullable.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;

@EncodableClass
public interface ILocationSubscriber extends Serializable {
	/** Unique identifier of the subscriber. */
	Long getSubscriberId();

	MetaId getFamilyId();

	Date getCreationDate();

	LocationSubscriptionStatusEnum getStatus();

	Date getModifDate();

	@Encodable
	void setSubscriberId(Long value);

	@Encodable(isNullable = true)
	void setFamilyId(MetaId value);

	@Encodable
	void setCreationDate(Date creationDate);

	@Encodable
	void setStatus(LocationSubscriptionStatusEnum status);

	@Encodable
	void setModifDate(Date modifDate);
}
