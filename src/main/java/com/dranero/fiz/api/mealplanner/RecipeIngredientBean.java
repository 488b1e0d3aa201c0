/*
 * Ingredient line whose identity is its four fields: metaId, name, complementData and unit.
 * duplicate, equals and hashCode all read the same four, so any field added later must go into all
 * three, or copies will stop comparing equal.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Objects;

/**
 * One ingredient line of a recipe: its name and the free text beside it (quantity, unit).
 */
@EncodableClass
public class RecipeIngredientBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	private String name;
	private String complementData;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComplementData() {
		return complementData;
	}

	public void setComplementData(String complementData) {
		this.complementData = complementData;
	}

	/**
	 * A copy with the same values.
	 */
	public RecipeIngredientBean duplicate() {
		RecipeIngredientBean copy = new RecipeIngredientBean();
		// Shallow copy: the MetaId reference is shared with the source, not cloned.
		copy.metaId = metaId;
		copy.name = name;
		copy.complementData = complementData;
		// unit is declared below the other fields but is still copied; without this line, a
		// duplicate of a line that has a unit would not equal its source.
		copy.unit = unit;
		return copy;
	}

	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also accepts subclasses and returns false for null.
		if (!(o instanceof RecipeIngredientBean)) {
			return false;
		}
		RecipeIngredientBean other = (RecipeIngredientBean) o;
		return Objects.equals(metaId, other.metaId) && Objects.equals(name, other.name)
				&& Objects.equals(complementData, other.complementData) && Objects.equals(unit, other.unit);
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts null fields and uses the same fields as equals, so equal beans hash
		// alike.
		return Objects.hash(metaId, name, complementData, unit);
	}
}
