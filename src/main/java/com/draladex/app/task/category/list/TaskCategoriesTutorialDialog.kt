/*
 * Builds and shows a tutorial bottom sheet for task categories. It inflates the layout, wraps it
 * in a translucent-themed BottomSheetDialog and forces the sheet to expand once shown. The
 * validate button closes the sheet and then runs the caller's callback. With a null activity the
 * layout is inflated but nothing is shown.
 */
package com.draladex.app.task.category.list

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TaskCategoriesTutorialDialog {
    companion object {

        fun showTaskCategoriesTutorialDialog(
            activity: FragmentActivity?, layoutInflater: LayoutInflater, onvalidate: () -> Unit
        ) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            val view = layoutInflater.inflate(R.layout.task_categories_tutorial_dialog, null)

            activity?.let { baseActivity ->
                var bottomSheetDialog: BottomSheetDialog =
                    BottomSheetDialog(baseActivity, R.style.CustomBottomSheetDialogThemeTranslucent)
                bottomSheetDialog.setContentView(view)
                // The sheet container is looked up inside the show listener, because it can be
                // found only after the dialog is shown.
                bottomSheetDialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
                    val bottomSheet: FrameLayout? =
                        bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
                    BottomSheetBehavior.from<View?>(bottomSheet!!).setSkipCollapsed(true)
                    BottomSheetBehavior.from<View?>(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                })

                view.findViewById<View>(R.id.btnValidate).setOnClickListener {
                    // Dismissal comes first, so onvalidate runs while the sheet is already
                    // closing.
                    bottomSheetDialog.dismiss()
                    onvalidate()
                }

                bottomSheetDialog.show()
            }

        }
    }


    /**
     * An instance property, which the companion function does not use.
     */
    val TAG = "example_dialog"
}
