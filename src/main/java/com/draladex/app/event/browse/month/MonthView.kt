package com.draladex.app.event.browse.month

/**
 * Six week rows, matching the 42 cells built by getEmptyDays.
 */
private const val ROW_COUNT = 6

private const val BG_CORNER_RADIUS = 4.0f

private const val BG_TODAY_CORNER_RADIUS = 28.0f

private const val LOW_ALPHA = 0.3f

private const val MEDIUM_ALPHA = 0.6f
