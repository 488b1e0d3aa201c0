/*
 * Contract for one media item: several ids (own, media, family, default and client picture), a
 * name and picture URL, what points at it and of which kind, an account id, a creation date, a
 * best-moment flag, a mood map, and content facts such as mime type, size, ready state, resolution
 * and duration.
 */
package com.dranero.fiz.api.media;

import java.io.Serializable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface IMedia extends IHasMetaId, Serializable {

	MetaId getMediaId();

	String getName();

	void setName(String name);

	URI getPictureUrl();

	void setPictureUrl(URI pictureUrl);

	MetaId getPointedBy();

	void setPointedBy(MetaId pointedBy);

	Long getAccountId();

	void setAccountId(Long accountId);

	Date getCreationDate();

	void setCreationDate(Date modifDate);

	boolean getBestMoment();

	void setBestMoment(boolean bestMoment);

	MetaIdTypeEnum getPointedByWhat();

	void setPointedByWhat(MetaIdTypeEnum what);

	/**
	 * Maps Long keys to sets of MoodEnum values.
	 */
	Map<Long, Set<MoodEnum>> getMoodMap();

	void setMoodMap(Map<Long, Set<MoodEnum>> moodMap);

	/**
	 * Also declared by IHasMetaId, so one implementation serves both interfaces.
	 */
	MetaId getMetaId();

	void setMetaId(MetaId mId);

	MetaId getFamilyId();

	void setFamilyId(MetaId familyId);

	String getDefaultMediaId();

	void setDefaultMediaId(String defaultMediaId);

	String getClientPicId();

	void setClientPicId(String clientPicId);

	String getMimeType();

	void setMimeType(String mimetype);

	Integer getDataSize();

	void setDataSize(Integer data_size);

	/**
	 * These content getters and setters repeat IMediaContent's, although IMedia does not extend
	 * that interface.
	 */
	MediaContentState getReadyState();

	void setReadyState(MediaContentState ready);

	Integer getResolutionX();

	void setResolutionX(Integer resolutionX);

	Integer getResolutionY();

	void setResolutionY(Integer resolutionY);

	/**
	 * The length of an audio or video media in milliseconds; null when unknown.
	 */
	Long getDurationMs();
}
