/*
 * Shows an alert dialog with an optional title and message and one button per added action, and
 * reports the clicked action's value to a listener. Callers chain addAction, the listener setters,
 * title and message, then call show. Title and message go into the fragment arguments and are read
 * back in onCreate, while actions and listeners are kept only in instance fields. A companion flag
 * shared by all instances ignores a second show while a dialog is up, and the dismiss and destroy
 * paths clear it.
 */
package com.draladex.util.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.draladex.R
import com.draladex.widget.TextView

/**
 * Dialog to show a variable number of buttons
 */
class DialogMultipleButtons : AppCompatDialogFragment() {

    //action of the dialog
    private val actions = ArrayList<DialogMultipleButtonsAction>()

    //listener called with the value of the clicked action
    private var mListener: ((value1: Int) -> Unit)? = null

    //listener called when the dialog is dismissed for any reason
    private var mDismissListener: (() -> Unit)? = null

    private var mTitle: String? = null

    private var mMessage: String? = null

    /**
     * Creates and attaches an empty Bundle on first use, so a title or message can be stored
     * before the dialog is shown. Later calls return that same bundle.
     */
    private fun getArgs(): Bundle {
        var args: Bundle? = arguments
        if (args == null) {
            args = Bundle()
            arguments = args
        }
        return args
    }

    fun addAction(action: DialogMultipleButtonsAction): DialogMultipleButtons {
        actions.add(action)
        return this
    }

    fun setDialogListener(mListener: (value: Int) -> Unit): DialogMultipleButtons {
        this.mListener = mListener
        return this
    }

    fun setOnDismissListener(dismissListener: () -> Unit): DialogMultipleButtons {
        mDismissListener = dismissListener
        return this
    }

    fun title(title: String?): DialogMultipleButtons {
        getArgs().putCharSequence(ARG_TITLE, title)
        return this
    }

    fun message(message: String?): DialogMultipleButtons {
        getArgs().putCharSequence(ARG_MESSAGE, message)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves the field null, and the matching text view is then left
        // untouched in onCreateDialog.
        mTitle = arguments?.getString(ARG_TITLE)
        mMessage = arguments?.getString(ARG_MESSAGE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity())
        // Views are inflated through the dialog theme wrapper so the layout gets that style, while
        // the builder itself uses the activity.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_DralaDex2_Dialog))
        val v = inflater.inflate(R.layout.dialog_multiple_buttons, null, false)
        if (mTitle != null) {
            val txtTitle = v.findViewById<TextView>(R.id.txtTitle)
            txtTitle.text = mTitle
        }
        if (mMessage != null) {
            val txtMessage = v.findViewById<TextView>(R.id.txtText)
            txtMessage.text = mMessage
        }
        // One button is added per action, in the order the actions were added. With no actions the
        // container stays as inflated.
        for (action in actions) {
            val actionsView = v.findViewById<LinearLayout>(R.id.btnContainer)
            val b = inflater.inflate(R.layout.dialog_multiple_buttons_action, null, false)
            // The action layout's root must be this TextView, or the cast throws.
            val button = b as TextView
            button.text = action.title
            // color is a color resource id, resolved against the button's own context.
            button.setTextColor(ContextCompat.getColor(button.context, action.color))
            // A click reports the action's value first, then dismisses, which also clears the
            // shared showing flag.
            button.setOnClickListener {
                mListener?.invoke(action.actionValue)
                //stop dialog
                this.dismiss()
            }
            actionsView.addView(button)
        }
        builder.setView(v)
        builder.setCancelable(true)
        return builder.create()
    }


    /**
     * Show the dialog, does nothing if the dialog is already visible
     *
     * @param fm
     */
    private fun show(fm: FragmentManager) {
        // If the FragmentManager refuses the show, for example after state has been saved, the
        // error is swallowed and the flag is reset so a later show can still work.
        try {
            // isShowing lives in the companion, so it blocks every instance, not just this one. A
            // show call while any such dialog is up does nothing.
            if (!DialogMultipleButtons.isShowing) {
                DialogMultipleButtons.isShowing = true
                show(fm, FRAGMENT_TAG)
            }
        } catch (e: Throwable) {
            // it could happen
            DialogMultipleButtons.isShowing = false
        }

    }

    /**
     * Show the dialog
     *
     * @param activity activity where to attach the dialog
     */
    fun show(activity: FragmentActivity?): DialogMultipleButtons {
        // A null activity shows nothing but still returns this for chaining.
        activity?.supportFragmentManager?.let { show(it) }
        return this
    }

    /**
     * Show the dialog
     */
    fun show(fragment: Fragment): DialogMultipleButtons {
        // Uses the child fragment manager, so the dialog is attached to that fragment rather than
        // to the activity.
        show(fragment.childFragmentManager)
        return this
    }

    /**
     * Clearing the flag here, in dismiss and in onDismiss covers each exit path, so a dialog that
     * goes away does not block the next show.
     */
    override fun onDestroy() {
        DialogMultipleButtons.isShowing = false
        super.onDestroy()
    }

    override fun dismiss() {
        DialogMultipleButtons.isShowing = false
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        DialogMultipleButtons.isShowing = false
        super.onDismiss(dialog)
        // The dismiss listener runs after the flag is reset, so it may show another dialog.
        mDismissListener?.invoke()
    }

    /**
     * title is the button label, color a color resource id, and actionValue the number passed to
     * the dialog listener.
     */
    data class DialogMultipleButtonsAction(
        val title: String,
        val color: Int,
        val actionValue: Int
    )

    companion object {


        //// INSTANCE CREATION / PROPERTIES


        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"


        /**
         * manual creation
         *
         * @return
         */
        fun newInstance(): DialogMultipleButtons {
            return DialogMultipleButtons()
        }

        // not a good way to test if a dialog is showing, but better than a crash
        private var isShowing = false
        /**
         * The tag prefix is built from AlertDialogFragment's class name, not from this class.
         */
        private val PREFIX = AlertDialogFragment::class.java.name + "."
        val FRAGMENT_TAG = PREFIX + "FRAGMENT_TAG"
    }


}
