package com.orange.essentials.otb.manager

import androidx.fragment.app.Fragment

/**
 * As a data class, equality and hashCode compare title, content and fragment together.
 */
data class CustomDataFragment(
    /**
     * The title of the tab.
     */
    val title : String,

    /**
     * The content of the tab.
     */
    val content: String? = null,

    val fragment: Fragment
)
