package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;

/**
 * Interface used to tell the system to publish the phone positions periodically.
 */
@EncodableClass
public interface ILocationPublisher extends Serializable {
	/** Unique identifier of the publisher. */
	Long getPublisherId();

	MetaId getFamilyId();

	/**
	 * true means the position will periodically be published.<BR>
	 * false means the position will just be stored but not published.
	 */
	Boolean getOnTheGrid();

	Date getCreationDate();

	LocationSubscriptionStatusEnum getStatus();

	Date getModifDate();

	@Encodable
	void setPublisherId(Long value);

	/**
	 * Only the family id is marked nullable for encoding; the other encoded setters are expected
	 * to receive a value.
	 */
	@Encodable(isNullable = true)
	void setFamilyId(MetaId value);

	/**
	 * The flag is a boxed Boolean, so it can still be null in memory before being set.
	 */
	@Encodable
	void setOnTheGrid(Boolean value);

	@Encodable
	void setCreationDate(Date creationDate);

	@Encodable
	void setStatus(LocationSubscriptionStatusEnum status);

	@Encodable
	void setModifDate(Date modifDate);
}
