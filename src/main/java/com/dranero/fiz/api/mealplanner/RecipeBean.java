package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class RecipeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private Integer cookTime;

	public Integer getCookTime() {
		return cookTime;
	}

	public void setCookTime(Integer cookTime) {
		this.cookTime = cookTime;
	}

	private Integer prepTime;

	public Integer getPrepTime() {
		return prepTime;
	}

	public void setPrepTime(Integer prepTime) {
		this.prepTime = prepTime;
	}

	private Integer serves;

	public Integer getServes() {
		return serves;
	}

	public void setServes(Integer serves) {
		this.serves = serves;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String ingredients;

	public String getIngredients() {
		return ingredients;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	private List<RecipeIngredientBean> ingredientsList;

	public List<RecipeIngredientBean> getIngredientsList() {
		return ingredientsList;
	}

	public void setIngredientsList(List<RecipeIngredientBean> ingredientsList) {
		this.ingredientsList = ingredientsList;
	}

	private String instructions;

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	private List<String> recipeCategories;

	public List<String> getRecipeCategories() {
		return recipeCategories;
	}

	public void setRecipeCategories(List<String> recipeCategories) {
		this.recipeCategories = recipeCategories;
	}

	private List<MetaId> recipeCategoryIdList;

	public List<MetaId> getRecipeCategoryIdList() {
		return recipeCategoryIdList;
	}

	public void setRecipeCategoryIdList(List<MetaId> recipeCategoryIdList) {
		this.recipeCategoryIdList = recipeCategoryIdList;
	}

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String externalId;

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	private Boolean isRecipe;

	public Boolean getIsRecipe() {
		return isRecipe;
	}

	public void setIsRecipe(Boolean isRecipe) {
		this.isRecipe = isRecipe;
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

	private List<IMedia> medias;

	public List<IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<IMedia> medias) {
		this.medias = medias;
	}

	private URI[] pictureURIs;

	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	private Map<Long, Set<MoodEnum>> moodMap;

	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Long sortingIndex;

	public Long getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}
}
