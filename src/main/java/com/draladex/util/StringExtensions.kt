package com.draladex.util

/**
 * Normalize a String: é -> e, œ -> oe
 */
fun String.normalize(): String {
    // NFD splits é into e plus a combining mark, which the regex strips. œ has no decomposition,
    // so it is replaced explicitly.
    return java.text.Normalizer.normalize(this, java.text.Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .replace("œ", "oe")
            .replace("Œ", "OE")
}
