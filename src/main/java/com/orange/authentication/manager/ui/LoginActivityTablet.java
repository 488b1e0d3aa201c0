package com.orange.authentication.manager.ui;

/**
 * The login screen as started on a tablet; the layout choice comes from the tablet_mode extra that
 * LoginActivity reads.
 */
public class LoginActivityTablet extends LoginActivity {
}
