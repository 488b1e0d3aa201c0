/*
 * Base for form fields that wrap a Material TextInputLayout with a helper line and an error line
 * below it. The constructor first calls the subclass's initLayout. It then expects child 0 to be a
 * RelativeLayout holding the TextInputLayout, helper and error views in that order, and reads
 * label, helper and text from XML. The isValid flag is shared state: setErrorDesign clears it and
 * setValidDesign sets it. Both the text watcher and the hint style choice read it, so the error
 * hint style stays while an error shows.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.orange.ob1.R

abstract class Ob1FormElement(
        private val mContext: Context,
        pAttrs: AttributeSet): RelativeLayout(mContext, pAttrs), View.OnClickListener {

    val textInputLayout: TextInputLayout
    protected val helperTextView: TextView
    protected val errorTextView: TextView
    protected val textWatcher: TextWatcher
    /**
     * False while an error is shown; read by the text watcher and by applyEnabledHintAppearance.
     */
    protected var isValid: Boolean = true
    /**
     * Kept here rather than passed to RelativeLayout, so only onClick invokes it.
     */
    private var ob1FormClickListener: OnClickListener? = null
    /**
     * Raw ofe_text value, null when absent; subclasses apply it once their field exists.
     */
    protected val textAttribute: String?
    // The hint colour from the layout and theme, which setValidDesign puts back after setErrorDesign.
    protected val validHintTextColor: ColorStateList?

    init {
        // Called on the subclass before its own initialisers have run, which is why the child
        // views are looked up only afterwards.
        initLayout(mContext)
        val mainRelayoutLayout = getChildAt(0) as RelativeLayout
        textInputLayout = mainRelayoutLayout.getChildAt(0) as TextInputLayout
        helperTextView = mainRelayoutLayout.getChildAt(1) as TextView
        errorTextView = mainRelayoutLayout.getChildAt(2) as TextView
        val typedArrayAttributes = mContext.obtainStyledAttributes(pAttrs, R.styleable.Ob1FormElement, 0, 0)
        val label = typedArrayAttributes.getString(R.styleable.Ob1FormElement_ofe_label)
        val helper = typedArrayAttributes.getString(R.styleable.Ob1FormElement_ofe_helper)
        textInputLayout.hint = label
        // Captured before any error design turns the hint red.
        validHintTextColor = textInputLayout.defaultHintTextColor
        textAttribute = typedArrayAttributes.getString(R.styleable.Ob1FormElement_ofe_text)
        setHelper(helper)
        typedArrayAttributes.recycle()

        textWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // While invalid the error hint style is left alone; otherwise an empty field gets
                // the grey hint and a non-empty one the normal hint.
                if (isValid) {
                    if (s != null) {
                        if (s.toString().isEmpty()) {
                            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
                        } else {
                            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
    }

    abstract fun setText(text: CharSequence?)

    fun setHelper(helperMessage: String?) {
        if (helperMessage != null) {
            helperTextView.visibility = View.VISIBLE
            helperTextView.text = helperMessage
        } else {
            helperTextView.visibility = View.GONE
        }
    }

    @JvmOverloads
    fun setErrorDesign(errorMessage: String, requestFocus: Boolean? = true) {
        helperTextView.visibility = View.GONE
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.RED))

        textInputLayout.setHintTextAppearance(R.style.textstyle_bodySmallBold_error)
        if (requestFocus == true) {
            textInputLayout.requestFocus()
        }
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = errorMessage
        isValid = false
    }

    fun setErrorDesign(@StringRes vararg errorMessage: Int) {

        // One id gives its string unchanged. Several give bullet lines, so ids for "Too short" and
        // "No digit" become "• Too short" and "• No digit" on two lines. With no ids the loop adds
        // nothing and the error text is empty.
        if (errorMessage.size == 1) {
            setErrorDesign(mContext.resources.getString(errorMessage[0]))
        } else {
            val finalMessage = StringBuilder()
            errorMessage.forEachIndexed { index, i ->
                if (index == 0) {
                    finalMessage.append("\u2022 ")
                    finalMessage.append(mContext.resources.getString(errorMessage[index]))
                } else {
                    finalMessage.append("\n\u2022 ")
                    finalMessage.append(mContext.resources.getString(errorMessage[index]))
                }
            }
            setErrorDesign(finalMessage.toString())
        }
    }

    abstract fun initLayout(context: Context)

    open fun setValidDesign() {
        helperTextView.visibility = View.VISIBLE
        errorTextView.visibility = View.GONE
        textInputLayout.isErrorEnabled = false
        // Restores the colour captured at construction, undoing the red set by setErrorDesign.
        textInputLayout.setDefaultHintTextColor(validHintTextColor)
        isValid = true
        if (isEnabled) {
            applyEnabledHintAppearance()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            applyEnabledHintAppearance()
        } else {
            // Disabled fields get the grey4 hint even while invalid.
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey4)
        }
    }

    override fun setOnClickListener(pListener: OnClickListener?) {
        this.ob1FormClickListener = pListener
    }

    /**
     * Checks the error state first, then uses grey for empty text and the normal style otherwise;
     * a missing edit text counts as empty.
     */
    private fun applyEnabledHintAppearance() {
        if (!isValid) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_bodySmallBold_error)
        } else if (textInputLayout.editText?.text.isNullOrEmpty()) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
        } else {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall)
        }
    }

    override fun onClick(pView: View?) {
        if (pView != null && ob1FormClickListener != null) {
            // The listener receives the clicked view's parent rather than the clicked view itself.
            ob1FormClickListener?.onClick(pView.parent as View)
        }
    }

}
