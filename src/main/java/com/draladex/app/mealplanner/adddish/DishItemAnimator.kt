/*
 * Replaces the change animation with a horizontal slide whenever a change brings a distinct new
 * view holder. The old view slides out by sizewidth, and the new one slides in from the opposite
 * side into place, both over 200 ms. toLeft sets the direction. Each holder is reported finished
 * through dispatchChangeFinished once its animator reaches its end value. Every other case goes to
 * DefaultItemAnimator.
 */
package com.draladex.app.mealplanner.adddish

import android.animation.ValueAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class DishItemAnimator(
    val sizewidth: Float,
    private val toLeft: Boolean
) : DefaultItemAnimator() {

    override fun animateChange(
        old: RecyclerView.ViewHolder?,
        holder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {

        // A change that reuses the same holder, or has a missing holder, keeps the default
        // behaviour.
        if (old != holder && old != null && holder != null){
            val animator1 = ValueAnimator()
            animator1.duration = 200
            // With sizewidth 300 and toLeft true, the old view moves from 0 to -300 while the new
            // one moves from 300 to 0.
            val endValue = if(toLeft) -sizewidth else sizewidth
            val startValue = 0f
            animator1 .setFloatValues(startValue,endValue)
            animator1.addUpdateListener {
                old.itemView.translationX = it .animatedValue as Float
                if (it.animatedValue == endValue) {
                    // Resets the offset so the view is not left off screen when it is recycled.
                    old.itemView.translationX = 0f
                    dispatchChangeFinished(old,true)
                }
            }
            animator1 .start()

            val animator2 = ValueAnimator()
            animator2.duration = 200
            animator2 .setFloatValues(if (toLeft) sizewidth else -sizewidth,0f)
            animator2.addUpdateListener {
                holder.itemView.translationX = it .animatedValue as Float
                if (it.animatedValue == 0f) {
                    dispatchChangeFinished(holder,false)
                }
            }
            animator2 .start()

            // Returning true tells RecyclerView the animation is still running and that completion
            // is dispatched later from the listeners.
            return true
        }
        return super.animateChange(old, holder, fromX, fromY, toX, toY)
    }

    override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
        super.onAnimationFinished(viewHolder)
    }


}
