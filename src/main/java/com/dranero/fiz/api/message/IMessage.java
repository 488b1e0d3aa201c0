/*
 * Describes a message as a serializable, encodable bean: the getters expose its fields, and each
 * setter marked Encodable names a field the codec fills in. The whole interface is marked
 * deprecated, as are the picture URI accessors, which sit beside the media list.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;

@EncodableClass
@Deprecated
public interface IMessage extends IHasMetaId, Serializable {

	MetaId getMessageId();

	@Deprecated
	public URI[] getPictureURIs();

	@Encodable
	@Deprecated
	public void setPictureURIs(URI[] pictureURIs);

	Date getCreationDate();

	/**
	 * Creation date and media list are the only encodable fields here flagged isNullable; every
	 * other setter carries a bare Encodable mark.
	 */
	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	Long getFromId();

	@Encodable
	void setFromId(Long fromId);

	Long[] getToIdsArray();

	@Encodable
	void setToIdsArray(Long toIds[]);

	MetaId getThreadToken();

	@Encodable
	void setThreadToken(MetaId id);

	MetaId getThreadUsersToken();

	@Encodable
	void setThreadUsersToken(MetaId metaId);

	String getText();

	@Encodable
	void setText(String text);

	boolean getSent();

	@Encodable
	void setSent(boolean sent);

	boolean getRead();

	@Encodable
	void setRead(boolean read);

	@Encodable
	void setMessageId(MetaId messageId);

	boolean getIsToAll();

	@Encodable
	void setIsToAll(boolean isToAll);

	List<? extends IMedia> getMedias();

	@Encodable(isNullable = true)
	void setMedias(List<? extends IMedia> medias);
}
