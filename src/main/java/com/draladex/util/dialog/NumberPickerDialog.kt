/*
 * Shows a number picker inside an alert dialog and passes the chosen number to positiveAction when
 * the positive button is pressed. Callers set the public fields, usually through newInstance,
 * before the dialog is created. onCreateDialog reads those fields once to set the picker range,
 * starting value, title, message and buttons. A negative button is added only when negativeAction
 * is set, and a show listener restyles the buttons once they exist.
 */
package com.draladex.util.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.NumberPicker

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat

import com.draladex.R
import com.draladex.view.extensions.dpToPx

class NumberPickerDialog : AppCompatDialogFragment() {
    var mytitle: String? = null
    var mymessage: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var positiveAction: ((value: Int) -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var initialValue = 0
    var minNumber = 0
    var maxNumber = 100
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity the view and picker stay null. The dialog is still built, but the
        // positive button then reports nothing.
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_single_numberpicker, null, false)
        val numberPicker = view?.findViewById<NumberPicker>(R.id.numberPicker)
        // The range is set before the value, so the starting value is applied against these bounds
        // rather than the picker's own.
        numberPicker?.minValue = minNumber
        numberPicker?.maxValue = maxNumber
        numberPicker?.value = initialValue
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        if (mytitle != null) {
            builder.setTitle(mytitle)
        }
        if (mymessage != null) {
            builder.setMessage(mymessage)
        }
        // A missing label falls back to the platform OK string, and that fallback is written back
        // into the field.
        positiveText = positiveText ?: this.context?.getString(android.R.string.ok)
        builder.setPositiveButton(positiveText) { _: DialogInterface?, i: Int ->
            if (numberPicker != null) {
                // Reads the picker's value at click time, not initialValue.
                positiveAction?.invoke(numberPicker.value)
            }
        }

        // Without negativeAction there is no negative button, even if negativeText was set.
        if (this.negativeAction != null) {
            negativeText = negativeText ?: this.context?.getString(android.R.string.cancel)
            builder.setNegativeButton(negativeText) { _: DialogInterface?, i: Int ->
                this.negativeAction?.invoke()
            }
        }
        val dialog: AlertDialog = builder.create()
        // The buttons can only be fetched once the dialog is shown, so their styling waits for
        // this listener.
        dialog.setOnShowListener { _ ->
            val dialog = this.dialog as AlertDialog
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val outValue = TypedValue()
            // Both buttons get the theme's borderless selectable background and the common primary
            // text color.
            positiveButton.context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)
            positiveButton.setBackgroundResource(outValue.resourceId)
            positiveButton.setTextColor(ContextCompat.getColor(positiveButton.context, R.color.common_primary))
            negativeButton.setBackgroundResource(outValue.resourceId)
            negativeButton.setTextColor(ContextCompat.getColor(negativeButton.context, R.color.common_primary))
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // The negative button gets a right margin of 10dp converted to pixels, or 20 pixels
            // when the fragment has no activity.
            layoutParams.setMargins(0, 0, this.activity?.dpToPx(10)?.toInt()
                    ?: 20, 0)
            negativeButton.layoutParams = layoutParams
        }
        return dialog
    }


    companion object {
        /**
         * value, min and max default to 0, 0 and 100, the same as the field defaults. title is
         * required, while message may be null.
         */
        fun newInstance(title: String, value: Int = 0, message: String?, min: Int = 0, max: Int = 100): NumberPickerDialog {
            val fragment = NumberPickerDialog()
            fragment.mytitle = title
            fragment.mymessage = message
            fragment.minNumber = min
            fragment.maxNumber = max
            fragment.initialValue = value
            return fragment
        }
    }
}
