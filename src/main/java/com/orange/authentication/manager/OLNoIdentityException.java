/*
 * Specializes OLStateChangedException, with a no-message constructor and one passing a message up.
 */
package com.orange.authentication.manager;

public class OLNoIdentityException extends OLStateChangedException
{
    public OLNoIdentityException()
	{
	}

	public OLNoIdentityException(String message)
	{
		super(message);
	}
}
