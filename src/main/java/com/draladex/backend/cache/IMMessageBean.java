package com.draladex.backend.cache;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A message of a conversation, as the codec decodes it (bound to {@link IIMMessage}) and the cache keeps it, with the
 * conversation it belongs to once the cache has read both ({@link #initParentThread}).
 */
public class IMMessageBean implements IIMMessage, IHasMedia, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	private MetaId threadId;
	private Long fromId;
	private String text;
	private IMMessageTypeEnum type;
	private Date creationDate;
	private Date sortingDate;
	private List<? extends IMedia> medias;
	/**
	 * The participants who have read the message, as the server tells.
	 */
	private Set<Long> readBy;
	private transient IMThreadBean thread;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public MetaId getThreadId() {
		return threadId;
	}

	public void setThreadId(MetaId threadId) {
		this.threadId = threadId;
	}

	public Long getFromId() {
		return fromId;
	}

	public void setFromId(Long fromId) {
		this.fromId = fromId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public IMMessageTypeEnum getType() {
		return type;
	}

	public void setType(IMMessageTypeEnum type) {
		this.type = type;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getSortingDate() {
		return sortingDate;
	}

	public void setSortingDate(Date sortingDate) {
		this.sortingDate = sortingDate;
	}

	public List<? extends IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	/**
	 * The kind of its media: NONE without media.
	 */
	public MediaType getMediaType() {
		return MediaUtil.getMediaType(medias);
	}

	public Set<Long> getReadBy() {
		return readBy;
	}

	public void setReadBy(Set<Long> readBy) {
		this.readBy = readBy;
	}

	/**
	 * Whether the participant has read the message.
	 */
	public boolean isRead(Long accountId) {
		return readBy != null && readBy.contains(accountId);
	}

	/**
	 * The conversation of the message, once the cache has set it.
	 */
	public IMThreadBean getThread() {
		return thread;
	}

	public void initParentThread(IMThreadBean thread) {
		this.thread = thread;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof IMMessageBean)) {
			return false;
		}
		IMMessageBean other = (IMMessageBean) o;
		return Objects.equals(metaId, other.metaId) && Objects.equals(threadId, other.threadId) && Objects.equals(fromId, other.fromId)
				&& Objects.equals(text, other.text) && type == other.type && Objects.equals(creationDate, other.creationDate)
				&& Objects.equals(sortingDate, other.sortingDate) && Objects.equals(medias, other.medias);
	}

	@Override
	public int hashCode() {
		return Objects.hash(metaId, threadId, fromId, text, type, creationDate);
	}
}
