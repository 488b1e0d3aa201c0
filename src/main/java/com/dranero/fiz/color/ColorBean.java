package com.dranero.fiz.color;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * A colour of the palette: its code (cc, e.g. "#4CAF50"), the name of the system colour it stands
 * for, and the name the user gave it (null for a system colour).
 */
@EncodableClass
public class ColorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cc;
	private String colorSystem;
	private String name;

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getColorSystem() {
		return colorSystem;
	}

	public void setColorSystem(String colorSystem) {
		this.colorSystem = colorSystem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The color's id (its MetaId's written form), as events name it in colorId.
	 */
	private String metaId;

	public String getMetaId() {
		return metaId;
	}

	public void setMetaId(String metaId) {
		this.metaId = metaId;
	}
}
