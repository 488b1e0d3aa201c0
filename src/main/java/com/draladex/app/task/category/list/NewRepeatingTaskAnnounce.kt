/*
 * A bottom sheet that announces repeating tasks, with its content bound to a premium flag. show()
 * sets the flag before showNow, and onCreateView reads it, so the flag has to be set before the
 * view exists. Once shown, the sheet opens expanded and skips the collapsed state. onStart
 * stretches it to the parent's height, and the parent view's background is cleared.
 */
package com.draladex.app.task.category.list

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.premium.Features
import com.draladex.databinding.NewRepeatingTaskBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NewRepeatingTaskAnnounce : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var mBinding: NewRepeatingTaskBottomsheetBinding

    /**
     * A plain field, not saved in the arguments, so a fragment recreated by the system starts
     * again with false.
     */
    var isPremium: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = NewRepeatingTaskBottomsheetBinding.inflate(inflater, container, false)
        mBinding.isPremium = isPremium

        mBinding.bottomButton.setOnClickListener {
            // The cast requires the host activity to be a BaseActivity. The sheet is dismissed
            // whether or not the premium suggestion is shown.
            if (!isPremium)
                (activity as BaseActivity).suggestPremium(Features.Feature.REPEATING_TASKS)
            dismiss()
        }

        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behavior is changed only once the dialog shows, because design_bottom_sheet can be
        // found by then.
        dialog.setOnShowListener { d ->
            val bottomSheet: FrameLayout = (d as BottomSheetDialog?)!!.findViewById(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from<View>(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from<View>(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    fun show(activity: FragmentActivity, premium: Boolean) {
        isPremium = premium
        // showNow adds the fragment at once. The fragment's own tag is still null for a fresh
        // instance.
        showNow(activity.supportFragmentManager, tag)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // This runs on every start, so the sheet takes the full parent height again each time
            // it comes back.
            it.findViewById<View>(R.id.design_bottom_sheet)
                .layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
