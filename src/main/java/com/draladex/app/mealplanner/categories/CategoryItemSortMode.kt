package com.draladex.app.mealplanner.categories

/**
 * Order of the recipes of a category: as given, or newest creation date first.
 */
enum class CategoryItemSortMode {
    MODE_NORMAL,
    MODE_CREATION_DESCENDING
}
