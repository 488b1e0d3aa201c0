package com.orange.essentials.otb.model

/**
 * A section of the trust badge's terms: a title and its text.
 */
class Term(val title: String, val content: String)
