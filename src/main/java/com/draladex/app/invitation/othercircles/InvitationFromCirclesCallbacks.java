package com.draladex.app.invitation.othercircles;

/**
 * Implemented by the host of InvitationFromCirclesFragment; the fragment sends its invitations itself and tells its
 * host nothing.
 */
public interface InvitationFromCirclesCallbacks {
}
