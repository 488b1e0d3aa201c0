package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * One meal column of the meal planner: its type, the name shown for a custom type, and its place
 * in the day.
 */
@EncodableClass
public class MealColumnSettingsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private MealTypeEnum type;

	public MealTypeEnum getType() {
		return type;
	}

	public void setType(MealTypeEnum type) {
		this.type = type;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private Integer timeSlot;

	public Integer getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(Integer timeSlot) {
		this.timeSlot = timeSlot;
	}
}
