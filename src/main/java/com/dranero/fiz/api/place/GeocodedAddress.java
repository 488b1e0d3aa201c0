/*
 * A serializable bean holding formatted address text, two integer coordinates and two further
 * address strings, each as a plain getter and setter pair.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class GeocodedAddress implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private String formattedAddress;

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	/**
	 * This is a primitive int, so an address that is never given a latitude reads 0 rather than
	 * null; longitudeE6 behaves the same way.
	 */
	private int latitudeE6;

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	private int longitudeE6;

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	/**
	 * These strings stay null until they are set; nothing here checks them or derives them from
	 * formattedAddress.
	 */
	private String attribute2Town;

	public String getAttribute2Town() {
		return attribute2Town;
	}

	public void setAttribute2Town(String attribute2Town) {
		this.attribute2Town = attribute2Town;
	}

	private String attribute4Line;

	public String getAttribute4Line() {
		return attribute4Line;
	}

	public void setAttribute4Line(String attribute4Line) {
		this.attribute4Line = attribute4Line;
	}
}
