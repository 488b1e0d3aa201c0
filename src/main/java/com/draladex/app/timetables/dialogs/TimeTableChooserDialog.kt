/*
 * Shows a bottom sheet that lists timetables sorted by name, with the current one marked and a
 * Create button. Picking an item or Create reports to callbacks and then dismisses the sheet.
 * showForTimetableList must be called to open it: it fills the list and adapter first, then hands
 * the fragment to the fragment manager under the tag "menu". When shown, the dialog's show
 * listener opens the sheet fully expanded, onStart makes it fill the screen height, and
 * onActivityCreated clears the background of the sheet's container. Touching the root area
 * dismisses the sheet without any callback.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.timetables.TimeTableListAdapter
import com.draladex.databinding.TimetableListBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.event.TimetableBean

/**
 * A sheet the fragment manager restores (after rotation or process restore) has no callbacks and an
 * empty list; its Create only dismisses it.
 */
class TimeTableChooserDialog(val callbacks: TimeTableChooseDialogEvents? = null) : BottomSheetDialogFragment() {
    lateinit var mBinding: TimetableListBottomsheetBinding
    /**
     * Used only to pass its metaId to the adapter as the selected entry; null leaves no entry
     * marked.
     */
    private var currentTimeTable: TimetableBean? = null
    /**
     * Set by showForTimetableList before the view is created, because onCreateView reads its size;
     * a restored sheet keeps it empty.
     */
    private var timetableList: MutableList<TimetableBean> = ArrayList()
    /**
     * The click handler is built along with the fragment, so even with null callbacks a selection
     * still dismisses the sheet.
     */
    val mAdapter = TimeTableListAdapter(ArrayList()) { item: TimetableBean ->
        callbacks?.onItemSelected(item)
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Make the bottom sheet container transparent
        val view = requireView()
        val parent = view.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = TimetableListBottomsheetBinding.inflate(inflater, container, false)
        mBinding.apply {
            // Returning true consumes the touch, so any touch that reaches conRoot itself
            // dismisses the sheet.
            conRoot.setOnTouchListener { _, _ ->
                dismiss()
                return@setOnTouchListener true
            }
            btnCreate.setOnClickListener {
                callbacks?.onCreateNewClicked()
                dismiss()
            }
            // Fewer than 8 timetables clears the recycler's padding; with 8 or more the layout's
            // own padding stays. For example, 7 items give zero padding on every side.
            if (timetableList.size < 8) {
                recycler.setPadding(0, 0, 0, 0)
            }
            recycler.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = mAdapter
            }
        }
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // With skipCollapsed on and the state set to expanded, the sheet opens fully, and
            // dragging it down hides it instead of stopping at a collapsed height.
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    fun showForTimetableList(activity: FragmentActivity, list: List<TimetableBean>, current: TimetableBean?) {
        // sortedBy returns a new list, so the caller's list keeps its order; entries with equal
        // names stay in their given order.
        timetableList = list.sortedBy { it.name }.toMutableList()
        currentTimeTable = current
        mAdapter.items = timetableList
        mAdapter.selected = currentTimeTable?.metaId
        // A full refresh is needed because both the items and the selected id change at once.
        mAdapter.notifyDataSetChanged()
        show(activity.supportFragmentManager, "menu")
    }

    /** Lets the bottom sheet take the full height of the screen */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

}
