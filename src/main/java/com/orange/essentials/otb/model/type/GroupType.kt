package com.orange.essentials.otb.model.type

/**
 * The groups that the trust badge shows its elements in.
 */
enum class GroupType {
    /** Data and permissions the app needs to work. */
    MAIN_DATA,
    /** Usage data, statistics and improvement programmes. */
    USAGE_DATA,
    /** Anything else. */
    OTHER
}
