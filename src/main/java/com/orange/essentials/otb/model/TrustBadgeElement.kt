package com.orange.essentials.otb.model

import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus

/**
 * One element of the trust badge: a data use or permission, shown under [nameKey] with
 * [descriptionKey], which the user may switch on and off when it is toggable.
 */
class TrustBadgeElement(
    val groupType: GroupType,
    val nameKey: String,
    val descriptionKey: String?,
    val isToggable: Boolean,
    @get:Synchronized @set:Synchronized
    var userPermissionStatus: UserPermissionStatus = UserPermissionStatus.GRANTED
)
