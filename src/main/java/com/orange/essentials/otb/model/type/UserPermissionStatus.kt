package com.orange.essentials.otb.model.type

/**
 * Whether the user granted what a trust badge element stands for.
 */
enum class UserPermissionStatus {
    GRANTED,
    NOT_GRANTED
}
