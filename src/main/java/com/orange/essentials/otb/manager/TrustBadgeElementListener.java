package com.orange.essentials.otb.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.essentials.otb.model.type.GroupType;

/**
 *<b>TrustBadgeElementListener</b><br>
 * Listener interface used to give information about states of trust elements.<br>
 */
public interface TrustBadgeElementListener {

    /**
     * Called every time the badge changes.<br>
     * @param group_type the group type of the changed element
     * @param is_active value true if element is activated, false otherwise
     * @param ctx the activity calling the callback
     */
    void onBadgeChange(GroupType group_type, boolean is_active, AppCompatActivity ctx);
}
