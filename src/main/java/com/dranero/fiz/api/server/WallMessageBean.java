/*
 * Carries one wall message as a mutable bean for the IWallMessage contract: id, text, posting and
 * owning account ids, moods, a reference to another object, comments, pictures, media, event,
 * place, thread and several dates. Every accessor reads or writes its field directly. Collections,
 * arrays and nested objects passed in are stored without copying, so they stay shared with the
 * caller. getMetaId and setMetaId delegate to the wallMessageId accessors, so the generic id view
 * and the specific one use one backing field. toString prints only some of the fields.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.message.MessageThread;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectActionEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Bean implementation of the IWallMessage interface
 * 
 * 
 */
@EncodableClass
public class WallMessageBean implements IWallMessage, Serializable {

	/**
	 * Fixed serialization version: if it changes, or fields change in an incompatible way,
	 * previously serialized instances stop deserializing.
	 */
	private static final long	serialVersionUID	= 8441785013299026848L;

	/**
	 * Package-private, like most fields here, so code in the same package can set it directly
	 * without going through the setters.
	 */
	MetaId						wallMessageId;

	String						text;

	/**
	 * Separate from accountId below; the two are read and written through different accessors and
	 * never copied into each other.
	 */
	private Long				mPostAccountId;

	Boolean						editable;

	Long						accountId;

	/**
	 * Maps a Long key to a set of MoodEnum values; it stays null until setMoodMap is called, and
	 * the map is kept as given.
	 */
	Map<Long, Set<MoodEnum>>	moodMap;

	FizJSONObject				extraReferences;

	MetaId						refObjectId;

	RefObjectTypeEnum			refObjectType;

	private RefObjectActionEnum	mRefObjectAction;

	/**
	 * Because of the wildcard, setComments accepts a sorted set of any IComment subtype, but
	 * elements cannot be added through this reference without a cast.
	 */
	SortedSet<? extends IComment>	wallMessageComments;

	/**
	 * The array is stored and returned as is, so changes to its elements by any holder are seen by
	 * every other holder.
	 */
	URI[]						pictureURIs;

	/**
	 * Represents the associated event
	 */
	IEvent						event;

	IPlace						place;

	Date						creationDate;

	Date						modifDate;

	/**
	 * Kept apart from creationDate and modifDate; nothing in this bean derives it from them.
	 */
	Date						sortingDate;

	MessageThread				messageThread;

	/**
	 * The explicit false matches the primitive default, so a new bean is never a best moment until
	 * setBestMoment(true) is called.
	 */
	boolean bestMoment = false;
	
	List<? extends IMedia>		medias;
	
	boolean moodStarShortcut;
	
	IHasMetaId nested;

	
	/**
	 * {@inheritDoc}
	 */
	public MetaId getWallMessageId( ) {
		return this.wallMessageId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWallMessageId( final MetaId wallMessageId ) {
		this.wallMessageId = wallMessageId;
	}

	/**
	 * Delegates instead of reading the field, so any override of getWallMessageId also changes
	 * what the generic id accessor returns.
	 */
	@Override
	public MetaId getMetaId( ) {
		return getWallMessageId( );
	}

	/**
	 * Writes the same wallMessageId field through setWallMessageId, so the two setters cannot
	 * diverge.
	 */
	@Override
	public void setMetaId( final MetaId id ) {
		setWallMessageId( id );
	}

	/**
	 * {@inheritDoc}
	 */
	public String getText( ) {
		return this.text;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setText( final String text ) {
		this.text = text;
	}

	/**
	 * {@inheritDoc}
	 */
	public Long getPostAccountId( ) {
		return this.mPostAccountId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPostAccountId( final Long accountId ) {
		this.mPostAccountId = accountId;
	}

	/**
	 * {@inheritDoc}
	 */
	public Long getAccountId( ) {
		return this.accountId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setAccountId( final Long accountId ) {
		this.accountId = accountId;
	}

	/**
	 * {@inheritDoc}
	 */
	public MetaId getRefObjectId( ) {
		return this.refObjectId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setRefObjectId( final MetaId refObjectId ) {
		this.refObjectId = refObjectId;
	}

	/**
	 * {@inheritDoc}
	 */
	public RefObjectTypeEnum getRefObjectType( ) {
		return this.refObjectType;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setRefObjectType( final RefObjectTypeEnum refObjectType ) {
		this.refObjectType = refObjectType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RefObjectActionEnum getRefObjectAction( ) {
		return this.mRefObjectAction;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRefObjectAction( final RefObjectActionEnum p_action ) {
		this.mRefObjectAction = p_action;
	}

	/**
	 * {@inheritDoc}
	 */
	public SortedSet<? extends IComment> getComments( ) {
		return this.wallMessageComments;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setComments( final SortedSet< ? extends IComment> wallMessageComments ) {
		this.wallMessageComments = wallMessageComments;
	}

	public Date getCreationDate( ) {
		return this.creationDate;
	}

	public void setCreationDate( final Date creationDate ) {
		this.creationDate = creationDate;
	}

	public Date getModifDate( ) {
		return this.modifDate;
	}

	public void setModifDate( final Date modifDate ) {
		this.modifDate = modifDate;
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public URI[] getPictureURIs( ) {
		return this.pictureURIs;
	}

	public void setPictureURIs( final URI[] pictureURIs ) {
		this.pictureURIs = pictureURIs;
	}

	public IEvent getEvent( ) {
		return this.event;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEvent( final IEvent event ) {
		this.event = event;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IPlace getPlace( ) {
		return this.place;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlace( final IPlace place ) {
		this.place = place;
	}

	public MessageThread getMessageThread( ) {
		return this.messageThread;
	}

	public void setMessageThread( final MessageThread messageThread ) {
		this.messageThread = messageThread;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString( ) {
		// Leaves out moods, media, pictures, event, place, thread, sorting date, flags and nested
		// object; the comment set is printed through its own toString, so a large set makes this
		// string long.
		return "WallMessageBean [wallMessageId=" + this.wallMessageId + ", text=" + this.text
				+ ", accountId=" + this.accountId + ", refObjectId=" + this.refObjectId + ", refObjectType="
				+ this.refObjectType + ", wallMessageComments=" + this.wallMessageComments + ", creationDate="
				+ this.creationDate + ", modifDate=" + this.modifDate + "]";
	}

	/**
	 * May be null until setSortingDate is called, because no default is assigned.
	 */
	@Override
	public Date getSortingDate( ) {
		return this.sortingDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSortingDate( final Date sortingDate ) {
		this.sortingDate = sortingDate;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<Long, Set<MoodEnum>> getMoodMap( ) {
		return this.moodMap;
	}

	public void setMoodMap( final Map<Long, Set<MoodEnum>> moodMap ) {
		this.moodMap = moodMap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean getBestMoment( ) {
		return this.bestMoment;
	}

	@Override
	public void setBestMoment( final boolean moment ) {
		this.bestMoment = moment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FizJSONObject getExtraReferences( ) {
		return this.extraReferences;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setExtraReferences( final FizJSONObject p_json ) {
		this.extraReferences = p_json;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<? extends IMedia> getMedias( ) {
		return this.medias;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setMedias( final List< ? extends IMedia> medias ) {
		this.medias = medias;
	}

	public boolean isMoodStarShortcut( ) {
		return this.moodStarShortcut;
	}

	public void setMoodStarShortcut( final boolean moodStarShortcut ) {
		this.moodStarShortcut = moodStarShortcut;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IHasMetaId getNested() {
		return nested;
	}

	@Override
	public void setNested( final IHasMetaId nested ) {
		this.nested = nested;
	}

	/**
	 * A MetaId here, whereas TokenBean keeps its familyId as a Long; it is declared after the
	 * methods but behaves like any other field.
	 */
	private MetaId	familyId;

	/**
	 * Boxed, so null is a possible third state besides true and false.
	 */
	@Override
	public Boolean getEditable( ) {
		return this.editable;
	}

	@Override
	public void setEditable( final Boolean p_editable ) {
		this.editable = p_editable;

	}

	@Override
	public MetaId getFamilyId( ) {
		return this.familyId;
	}

	@Override
	public void setFamilyId( final MetaId familyId ) {
		this.familyId = familyId;
	}

}
