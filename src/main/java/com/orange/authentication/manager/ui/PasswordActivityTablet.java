package com.orange.authentication.manager.ui;

/**
 * The password screen as started on a tablet; the layout choice comes from the tablet_mode extra that
 * PasswordActivity reads.
 */
public class PasswordActivityTablet extends PasswordActivity {
}
