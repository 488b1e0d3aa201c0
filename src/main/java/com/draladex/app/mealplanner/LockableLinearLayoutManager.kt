package com.draladex.app.mealplanner

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The [LinearLayoutManager] of the meal planner's week list (and the timetable's day list).
 */
class LockableLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
