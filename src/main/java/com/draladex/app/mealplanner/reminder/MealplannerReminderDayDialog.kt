/*
 * Shows a list dialog of the days it is given, labelled with capitalized localized weekday names.
 * The days come from the Bundle written by newInstance and are read back in onCreate. Tapping a
 * row passes the matching Day to the registered OnDialogSelectorListener and dismisses the dialog.
 * The listener is set through a setter, not through the arguments.
 */
package com.draladex.app.mealplanner.reminder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.draladex.R
import com.draladex.backend.event.Day
import com.draladex.util.StringUtil
import java.text.SimpleDateFormat
import java.util.Locale

class MealplannerReminderDayDialog : DialogFragment(), DialogInterface.OnClickListener {
    private var items: List<Day> = ArrayList()
    private var mSelectedIndex = 0
    private var customColor = 0
    private var mDialogSelectorCallback: OnDialogSelectorListener? = null

    /**
     * Must be called before the user taps a row. If no listener is set, a tap only dismisses the
     * dialog.
     */
    fun setDialogSelectorListener(l: OnDialogSelectorListener) {
        mDialogSelectorCallback = l
    }

    fun interface OnDialogSelectorListener {
        fun onSelectedOption(selectedDay: Day)
    }

    private var lv: ListView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, items stays an empty list and the dialog shows no rows.
        if (arguments == null) return
        items = requireArguments().getSerializable("customReminderList") as List<Day>
        mSelectedIndex = requireArguments().getInt("indexOfSelected")
    }

    override fun onStart() {
        super.onStart()
        val d: AlertDialog = dialog as AlertDialog
        val okButton: Button = d.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.setTextColor(customColor)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.custom_reminder_title))
        activity?.layoutInflater
        val v = ListView(context)
        builder.setView(v)

        val items = items
        val format = SimpleDateFormat("EEEE", Locale.getDefault())
        // Uses the same "EEEE" format and capitalization as the activity's day label, so the row
        // text matches what the activity shows after a selection. The labels keep the order of
        // items, so a row position is also an index into items.
        val list: List<String> = items.map { day -> StringUtil.capitalizeFirstLetter(format.format(day.toDate())) }

        // Adapter creation
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.item_mealplanner_reminder_day, R.id.txtParam, list)
        v.adapter = adapter

        v.onItemClickListener = OnItemClickListener { _, _, i, _ ->
            mDialogSelectorCallback?.onSelectedOption(items[i])
            dismiss()
        }
        return builder.create()
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {}

    companion object {
        private const val TAG = "MealplannerReminderDayDialog"

        fun getTAG(): String {
            return TAG
        }

        /**
         * The days are stored as a Serializable ArrayList under the same key that onCreate reads
         * back.
         */
        fun newInstance(res: ArrayList<Day>, selected: Int): MealplannerReminderDayDialog {
            val dialog = MealplannerReminderDayDialog()
            val args = Bundle()
            args.putSerializable("customReminderList", res)
            args.putInt("indexOfSelected", selected)
            dialog.setArguments(args)
            return dialog
        }
    }
}
