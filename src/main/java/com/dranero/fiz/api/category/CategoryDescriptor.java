package com.dranero.fiz.api.category;

public class CategoryDescriptor {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
