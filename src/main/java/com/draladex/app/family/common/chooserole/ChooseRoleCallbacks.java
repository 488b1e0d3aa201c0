/*
 * Lets the host know that the user has picked a role.
 */
package com.draladex.app.family.common.chooserole;

public interface ChooseRoleCallbacks {

    void onRoleSelected();

}
