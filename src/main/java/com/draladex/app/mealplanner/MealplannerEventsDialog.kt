package com.draladex.app.mealplanner

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing the meal planner events of one day; the day and the add-event flag are set
 * only through newInstance, in the arguments, so a restored sheet keeps them.
 */
class MealplannerEventsDialog : BottomSheetDialogFragment() {
    private val day: Day? get() = arguments?.getSerializable("day") as Day?
    private val showAddEvent: Boolean get() = arguments?.getBoolean("showAddEvent") ?: false
    var contentView: View? = null

    private var isShowing: Boolean = false

    private lateinit var mealPlannerEventsOfTheDayFragment: MealPlannerEventsOfTheDayFragment

    companion object {
        fun newInstance(day: Day, showAddEvent: Boolean): MealplannerEventsDialog {
            val dialog = MealplannerEventsDialog()
            dialog.arguments = Bundle().apply { putSerializable("day", day); putBoolean("showAddEvent", showAddEvent) }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Repeated show() calls on the same instance are ignored until the flag is cleared, so the
        // dialog is never added twice.
        if (!isShowing) {
            isShowing = true
            super.show(manager, tag)
        }
    }

    /**
     * The flag is reset on every way out (destroy, dismiss, onDismiss) so the same instance can be
     * shown again.
     */
    override fun onDestroy() {
        isShowing = false
        super.onDestroy()
    }

    override fun dismiss() {
        isShowing = false
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        contentView = null
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached and reused on later onCreateView calls; onDismiss and
        // dismiss(manager, tag) clear it.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.mealplanner_events_dialog, container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fm = childFragmentManager
        val ft = fm.beginTransaction()

        val day = day
        this.mealPlannerEventsOfTheDayFragment = MealPlannerEventsOfTheDayFragment()
        ft.replace(R.id.container, mealPlannerEventsOfTheDayFragment)
        ft.commit()

        // The child fragment is always added, in place of the one a restored sheet brings back,
        // but without a day it gets no data request, no day and no add-event flag. commit() is
        // asynchronous, so these calls reach the fragment before it is attached.
        if (day != null) {
            mealPlannerEventsOfTheDayFragment.requestLoadData(CacheControl.CACHE)
            mealPlannerEventsOfTheDayFragment.setCurrentDay(day)
            mealPlannerEventsOfTheDayFragment.showAddEvent(showAddEvent)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Only attaches the view if it was already inflated.
        if (contentView != null) {
            dialog.setContentView(contentView!!)
        }
        dialog.setOnCancelListener(this)

        // On show, slides the sheet content in and opens it fully expanded. skipCollapsed makes a
        // hide skip the collapsed state.
        dialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetMain = d.findViewById<View>(R.id.bottom_sheet1)

            // Uses the application context to load the animation.
            val context = DralaDexApplication.getApplication()
            val anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)

            bottomSheetMain?.startAnimation(anim)

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Both parameters are ignored. Clearing contentView makes the next onCreateView inflate a
     * fresh layout.
     */
    fun dismiss(manager: FragmentManager?, tag: String?) {
        super.dismiss()
        contentView = null
    }
}
