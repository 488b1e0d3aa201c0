/*
 * Holds one media item as a single bean that answers both IMedia and IMediaContent. It covers
 * identity and ownership (media, meta and family ids, account, creation date) and display data
 * (name, size, picture URL, default and client ids). It also records what points to it, a
 * per-account mood map, and the content fields: mime type, data size, ready state, resolution and
 * duration. Every accessor stores or returns its field directly, so the bean has no state beyond
 * these fields and no required call order.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaContent;
import com.dranero.fiz.api.media.MediaContentState;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

@EncodableClass
public class MediaBean implements IMedia, IMediaContent, Serializable {

    /**
     * With a fixed serialization id, serialized forms stay readable across changes that Java
     * serialization treats as compatible, as long as this number is unchanged.
     */
    private static final long serialVersionUID = -6268299534416217685L;
    private MetaId mediaId;
    private String name;
    /**
     * width and height are nullable Integers, separate from the int resolutionX and resolutionY
     * below; the bean does not keep the two pairs in step.
     */
    private Integer width;
    private Integer height;
    private URI pictureUrl;
    private Long accountId;
    private Date creationDate;
    private boolean bestMoment;
    private MetaId pointedBy;
    private MetaIdTypeEnum pointedByWhat;
    /**
     * Maps a Long key to that key's set of moods; it is stored and returned by reference, so
     * changes made through the getter's result show up in this bean.
     */
    private Map<Long, Set<MoodEnum>> moodMap;
    /**
     * metaId is a separate field from mediaId; setting one does not change the other.
     */
    private MetaId metaId;
    private MetaId familyId;

    private String defaultMediaId;

    private String mClientPicId;

    /**
     * The content fields are package-private, so classes in this package can read and write them
     * without going through the accessors.
     */
    String mimeType;

    Integer dataSize;

    MediaContentState contentState;

    /**
     * Primitive ints: the getters box them and return 0 before any set, and the setters unbox, so
     * passing null throws a NullPointerException. For example, setResolutionX(1920) followed by
     * getResolutionX() gives Integer 1920.
     */
    int resolutionX, resolutionY;

    private MediaContentBean mediaContent;

    @Override
    public MetaId getMediaId() {
        return mediaId;
    }

    public void setMediaId(MetaId mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public URI getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public void setPictureUrl(URI pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public MetaId getPointedBy() {
        return pointedBy;
    }

    @Override
    public void setPointedBy(MetaId pointedBy) {
        this.pointedBy = pointedBy;
    }

    @Override
    public Long getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Sets creationDate, whatever the parameter is named.
     */
    @Override
    public void setCreationDate(Date modifDate) {
        this.creationDate = modifDate;
    }

    @Override
    public boolean getBestMoment() {
        return bestMoment;
    }

    @Override
    public void setBestMoment(boolean bestMoment) {
        this.bestMoment = bestMoment;
    }

    @Override
    public MetaIdTypeEnum getPointedByWhat() {
        return pointedByWhat;
    }

    @Override
    public void setPointedByWhat(MetaIdTypeEnum what) {
        pointedByWhat = what;
    }

    @Override
    public Map<Long, Set<MoodEnum>> getMoodMap() {
        return moodMap;
    }

    @Override
    public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
        this.moodMap = moodMap;
    }

    @Override
    public MetaId getMetaId() {
        return metaId;
    }

    @Override
    public void setMetaId(MetaId mId) {
        this.metaId = mId;
    }


    @Override
    public MetaId getFamilyId() {

        return familyId;
    }

    @Override
    public void setFamilyId(MetaId familyId) {

        this.familyId = familyId;
    }

    @Override
    public String getDefaultMediaId() {
        return defaultMediaId;
    }

    @Override
    public void setDefaultMediaId(String defaultMediaId) {
        this.defaultMediaId = defaultMediaId;
    }

    @Override
    public String getClientPicId() {
        return mClientPicId;
    }

    @Override
    public void setClientPicId(String clientPicId) {
        this.mClientPicId = clientPicId;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimetype) {
        this.mimeType = mimetype;
    }

    @Override
    public Integer getDataSize() {
        return dataSize;
    }

    @Override
    public void setDataSize(Integer data_size) {
        this.dataSize = data_size;
    }

    @Override
    public MediaContentState getReadyState() {
        return contentState;
    }

    @Override
    public void setReadyState(MediaContentState ready) {
        this.contentState = ready;
    }

    @Override
    public Integer getResolutionX() {
        return resolutionX;
    }

    @Override
    public void setResolutionX(Integer resolutionX) {
        this.resolutionX = resolutionX;
    }

    @Override
    public Integer getResolutionY() {
        return resolutionY;
    }

    @Override
    public void setResolutionY(Integer resolutionY) {
        this.resolutionY = resolutionY;
    }

	/**
	 * Nullable; getDurationMs overrides the interface method, while setDurationMs is a plain
	 * public setter.
	 */
	private Long durationMs;

	@Override
	public Long getDurationMs() {
		return durationMs;
	}

	public void setDurationMs(Long durationMs) {
		this.durationMs = durationMs;
	}
}
