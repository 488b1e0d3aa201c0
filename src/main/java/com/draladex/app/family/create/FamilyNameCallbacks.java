/*
 * Lets the host react when the family-name screen's confirm action fires.
 */
package com.draladex.app.family.create;

public interface FamilyNameCallbacks {

	public void onFamilyNamePositiveClicked();

}
