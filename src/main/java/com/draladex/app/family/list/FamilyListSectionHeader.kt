package com.draladex.app.family.list

/** A section title in a list of circles and their members: the circle's name. */
data class FamilyListSectionHeader(val title: String)
