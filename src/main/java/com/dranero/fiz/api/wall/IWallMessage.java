/*
 * Contract for one wall message: its id, family, author account, text, place, media, comments and
 * the object it refers to. Setters exist only for metaId, refObjectAction, place, bestMoment,
 * extraReferences, nested, editable and familyId, so the rest is read-only through this interface.
 * getBestMoment returns a primitive boolean, while getEditable returns a Boolean that may be null.
 */
package com.dranero.fiz.api.wall;

import java.io.Serializable;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.media.IMedia;
import java.net.URI;
import java.util.List;
import java.util.SortedSet;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import java.util.Date;

public interface IWallMessage extends IHasMetaId, IHasMedia, IMoodable, Serializable {

	MetaId getMetaId( );

	void setMetaId( MetaId id );

	RefObjectActionEnum getRefObjectAction( );

	void setRefObjectAction( RefObjectActionEnum p_action );

	IPlace getPlace( );

	void setPlace( IPlace place );

	/**
	 * Kept separate from getCreationDate. Which date it returns is left to the implementation.
	 */
	Date getSortingDate( );

	boolean getBestMoment( );

	void setBestMoment( boolean moment );

	FizJSONObject getExtraReferences( );

	void setExtraReferences( FizJSONObject p_json );

	IHasMetaId getNested();

	void setNested( IHasMetaId nested );

	Boolean getEditable( );

	void setEditable( Boolean p_editable );

	MetaId getFamilyId( );

	void setFamilyId( MetaId familyId );

	Long getAccountId();

	SortedSet<? extends IComment> getComments();

	Date getCreationDate();

	List<? extends IMedia> getMedias();

	URI[] getPictureURIs();

	MetaId getRefObjectId();

	RefObjectTypeEnum getRefObjectType();

	String getText();
}
