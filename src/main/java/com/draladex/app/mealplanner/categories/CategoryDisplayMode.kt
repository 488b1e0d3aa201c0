package com.draladex.app.mealplanner.categories

/**
 * How a recipe category page is shown (ViewPagerAdapter picks the fragment from it).
 */
enum class CategoryDisplayMode {
    MODE_NORMAL,
    MODE_CAROUSEL_NORMAL,
    MODE_CAROUSEL_GRID
}
