/*
 * Carries a recipe's fields as a mutable bean whose @Encodable setters all declare null as
 * allowed, with UTF-8 length limits on the longer texts. Apart from plain accessors, the only
 * logic is duplicate(), which builds a new bean. In that copy, ingredient entries are copied
 * through their own duplicate(), category lists are copied into new lists, and the other copied
 * fields share the original's values.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recipe.
 */
@EncodableClass
public class RecipeInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

    /**
     * Fixed so Java serialization stays compatible; changing it makes earlier serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7511791809412743252L;
    private MetaId metaId;
    private String clientOpId;
    private String name;
    private Integer cookTime;
    private Integer prepTime;
    private Integer serves;
    private String description;
    /**
     * Free-text ingredients are kept apart from ingredientsList; setting one never updates the
     * other.
     */
    private String ingredients;
    private List<RecipeIngredientBean> ingredientsList;
    private String instructions;
    /** Recipe category, i.e. type of meal that recipe is - Japanese, Dessert, French, etc. */
    private List<String> recipeCategories;
    /**
     * Read and written through getRecipeCategoryIdList and setRecipeCategoryIdList, whose names
     * differ from the field's.
     */
    private List<MetaId> categoryIdList;
    private String url;
    private Long sortingIndex;
    private Boolean isRecipe;

    /** {@inheritDoc} */
    @Override
    public MetaId getMetaId() {
        return metaId;
    }

    /** {@inheritDoc} */
    @Override
    @Encodable(isNullable = true)
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    public String getName() {
        return name;
    }

    /**
     * Length limits sit on the setters only: 256 here, 1024 for description, 8192 for instructions
     * and 512 for url, while the ingredients text declares none.
     */
    @Encodable(isNullable = true, maxUTF8length = 256)
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    @Encodable(isNullable = true, maxUTF8length = 1024)
    public void setDescription(String value) {
        this.description = value;
    }

    public String getInstructions() {
        return instructions;
    }

    @Encodable(isNullable = true, maxUTF8length = 8192)
    public void setInstructions(String value) {
        this.instructions = value;
    }

    public String getUrl() {
        return url;
    }

    @Encodable(isNullable = true, maxUTF8length = 512)
    public void setUrl(String value) {
        this.url = value;
    }

    public String getIngredients() {
        return ingredients;
    }

    @Encodable(isNullable = true)
    public void setIngredients(String value) {
        this.ingredients = value;
    }

    public List<RecipeIngredientBean> getIngredientsList() {
        return ingredientsList;
    }

    @Encodable(isNullable = true)
    public void setIngredientsList(List<RecipeIngredientBean> ingredients) {
        this.ingredientsList = ingredients;
    }

    public List<String> getRecipeCategories() {
        return recipeCategories;
    }

    @Encodable(isNullable = true)
    public void setRecipeCategories(List<String> recipeCategories) {
        this.recipeCategories = recipeCategories;
    }

    public List<MetaId> getRecipeCategoryIdList() {
        return categoryIdList;
    }

    @Encodable(isNullable = true)
    public void setRecipeCategoryIdList(List<MetaId> recipeCategories) {
        this.categoryIdList = recipeCategories;
    }

    public Integer getCookTime() {
        return cookTime;
    }

    @Encodable(isNullable = true)
    public void setCookTime(Integer value) {
        this.cookTime = value;
    }

    public Integer getPrepTime() {
        return prepTime;
    }

    @Encodable(isNullable = true)
    public void setPrepTime(Integer value) {
        this.prepTime = value;
    }

    public Integer getServes() {
        return serves;
    }

    @Encodable(isNullable = true)
    public void setServes(Integer value) {
        this.serves = value;
    }

    public Long getSortingIndex() {
        return sortingIndex;
    }

    @Encodable(isNullable = true)
    public void setSortingIndex(Long sortingIndex) {
        this.sortingIndex = sortingIndex;
    }

    public Boolean getIsRecipe() {
        return isRecipe;
    }

    @Encodable(isNullable = true)
    public void setIsRecipe(Boolean isRecipe) {
        this.isRecipe = isRecipe;
    }

    /** {@inheritDoc} */
    @Override
    public String getClientOpId() {
        return clientOpId;
    }

    /** {@inheritDoc} */
    @Override
    public void setClientOpId(String clientOpId) {
        // Plain assignment; unlike every other setter in this class, this one carries no
        // @Encodable annotation.
        this.clientOpId = clientOpId;
    }

    /**
     * Returns a new bean that shares no list with this one: each ingredient is copied by its own
     * duplicate(), and the category lists get new ArrayLists holding the same elements.
     */
    public RecipeInputBean duplicate() {
        RecipeInputBean bean = new RecipeInputBean();
        bean.setName(getName());
        bean.setCookTime(getCookTime());
        bean.setPrepTime(getPrepTime());
        bean.setServes(getServes());
        bean.setDescription(getDescription());
        bean.setIngredients(getIngredients());
        // The copy always gets a list, so a null ingredientsList on the source becomes an empty
        // list on the copy.
        ArrayList<RecipeIngredientBean> ingredients = new ArrayList<RecipeIngredientBean>();
        if (getIngredientsList() != null) {
            for (RecipeIngredientBean recipeIngredient : getIngredientsList()) {
                // A null entry in the source list makes this call throw NullPointerException.
                ingredients.add(recipeIngredient.duplicate());
            }
        }
        bean.setIngredientsList(ingredients);

        bean.setInstructions(getInstructions());
        // Unlike ingredientsList, a null category list stays null on the copy.
        if (getRecipeCategories() != null) {
            bean.setRecipeCategories(new ArrayList<String>(getRecipeCategories()));
        }
        if (getRecipeCategoryIdList() != null) {
            bean.setRecipeCategoryIdList(new ArrayList<MetaId>(getRecipeCategoryIdList()));
        }
        // The same MetaId reference is reused, so the copy carries the original's id; clientOpId,
        // sortingIndex and isRecipe are never set here and stay null on the copy.
        bean.setMetaId(this.getMetaId());
        bean.setUrl(getUrl());
        return bean;
    }

}
