package com.orange.authentication.manager.ui;

import android.os.Bundle;

/**
 * Tablet variant of the authentication UI.
 */
public class AuthenticationUITablet extends AuthenticationUI
{
    /**
     * Called when the activity is starting.
     * @param savedInstanceState If the activity is being re-initialized
     * after previously being shut down then this Bundle
     * contains the data it most recently supplied in onSaveInstanceState(Bundle).
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The tablet layout choice comes from the TABLET_MODE extra read in the parent onCreate,
        // not from this class.
        super.onCreate(savedInstanceState);
    }
}
