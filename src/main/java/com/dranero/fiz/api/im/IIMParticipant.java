/*
 * A thread member's account id, first name and picture URIs.
 */
package com.dranero.fiz.api.im;

import java.net.URI;

public interface IIMParticipant {

	Long getAccountId();

	String getAccountFirstname();

	URI[] getAccountPictureURIs();
}
