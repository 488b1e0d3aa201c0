package com.draladex.app.invitation.wizard;

import java.io.Serializable;

/**
 * An invitation the wizard is about to send: who is invited (name) and where the invitation goes (an e-mail address or
 * a phone number, by SMS).
 */
public class Invitation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String firstName;

    public String lastName;

    public String email;

    public String msisdn;
}
