/*
 * A stored recipe as the API returns it: the RecipeInputBean fields plus account id, favorite
 * flag, creation date, media, picture URIs, a mood map, rights and an external id. recipePut,
 * recipePutbyid and notConnectedRecipe return it, and DishBean and RecipePuByUrlResultBean embed
 * it.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class RecipeBean extends RecipeInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	private Boolean isFavorite;

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Typed as a List of the IMedia interface, so its elements may be any implementation of that
	 * interface.
	 */
	private List<IMedia> medias;

	public List<IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<IMedia> medias) {
		this.medias = medias;
	}

	/**
	 * pictureURIs and medias are separate fields, and nothing here keeps them in step.
	 */
	private URI[] pictureURIs;

	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	/**
	 * Keys are Strings and values Doubles, unlike IMedia's mood map, which maps Long keys to sets
	 * of MoodEnum.
	 */
	private Map<String, Double> moodMap;

	public Map<String, Double> getMoodMap() {
		return moodMap;
	}

	public void setMoodMap(Map<String, Double> moodMap) {
		this.moodMap = moodMap;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private MetaId externalId;

	public MetaId getExternalId() {
		return externalId;
	}

	public void setExternalId(MetaId externalId) {
		this.externalId = externalId;
	}
}
