/*
 * Turns the form element into a text field built on a Material TextInputEditText, reading length,
 * password, input type, IME and counter settings from XML attributes. The base constructor calls
 * initLayout to inflate the layout before this init runs, so the edit text comes from the
 * TextInputLayout the base class has already found. Setup ends in the valid design with the XML
 * text, then adds the shared text watcher and a focus listener that recolours the password toggle.
 * State is saved to and restored from a Bundle keyed by the view id.
 */
package com.orange.ob1.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputEditText
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import android.widget.RelativeLayout

open class Ob1FormEditText(mContext: Context, pAttrs: AttributeSet) : Ob1FormElement(mContext, pAttrs) {

    /**
     * Taken from the base class's TextInputLayout, so the layout's edit text has to be a
     * TextInputEditText or the cast fails.
     */
    protected val textInputEditText: TextInputEditText
    var isPasswordEditText: Boolean = false

    init {
        val mainRelayoutLayout = getChildAt(0) as RelativeLayout
        textInputEditText = textInputLayout.editText as TextInputEditText
        val typedArrayAttributes = mContext.obtainStyledAttributes(pAttrs,
                R.styleable.Ob1FormEditText, 0, 0)
        val isLongclickable = typedArrayAttributes.getBoolean(R.styleable.Ob1FormEditText_ofe_longClickable, true)
        // -1 means unset; a value such as 20 installs a LengthFilter that drops typed characters
        // past the 20th.
        val maxLength = typedArrayAttributes.getInt(R.styleable.Ob1FormEditText_ofe_maxLength, -1)
        if (maxLength != -1) {
            textInputEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        textInputEditText.isLongClickable = isLongclickable
        // A second read of the same styleable, used for the android: and counter attributes below.
        val otherAttributesTypedArray = getContext().obtainStyledAttributes(pAttrs, R.styleable.Ob1FormEditText)

        isPasswordEditText = typedArrayAttributes.getBoolean(R.styleable.Ob1FormEditText_ofe_isPasswordField, false)
        textInputLayout.isPasswordVisibilityToggleEnabled = isPasswordEditText
        textInputLayout.passwordVisibilityToggleDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_password_toggle, null)
        textInputLayout.passwordVisibilityToggleDrawable?.let { drawable ->
            val ressourceColor = Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text)
            DrawableCompat.setTint(
                    drawable,
                    ressourceColor
            )
        }
        // For a password field this is TYPE_CLASS_TEXT (1) or TYPE_TEXT_VARIATION_PASSWORD (128),
        // giving 129; otherwise it is just 1.
        val inputType = InputType.TYPE_CLASS_TEXT or if (isPasswordEditText) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0
        // An android:inputType in XML replaces the computed value whole, so it also drops the
        // password variation unless it lists one itself.
        val finalInputType = if (otherAttributesTypedArray.hasValue(R.styleable.Ob1FormEditText_android_inputType)) {
            otherAttributesTypedArray.getInt(R.styleable.Ob1FormEditText_android_inputType, inputType)
        } else {
            inputType
        }
        val finalImeOptions = if (otherAttributesTypedArray.hasValue(R.styleable.Ob1FormEditText_android_imeOptions)) {
            otherAttributesTypedArray.getInt(R.styleable.Ob1FormEditText_android_imeOptions, EditorInfo.IME_ACTION_NONE)
        } else {
            EditorInfo.IME_ACTION_NONE
        }

        // Without these attributes the counter stays off with a maximum of 0.
        val counterEnabled = if (otherAttributesTypedArray.hasValue(R.styleable.Ob1FormEditText_ofe_counterEnabled)) {
            otherAttributesTypedArray.getBoolean(R.styleable.Ob1FormEditText_ofe_counterEnabled, false)
        } else {
            false
        }
        val counterMaxLength = if (otherAttributesTypedArray.hasValue(R.styleable.Ob1FormEditText_ofe_counterMaxLength)) {
            otherAttributesTypedArray.getInt(R.styleable.Ob1FormEditText_ofe_counterMaxLength, 0)
        } else {
            0
        }

        textInputLayout.isCounterEnabled = counterEnabled
        textInputLayout.counterMaxLength = counterMaxLength
        textInputEditText.inputType = finalInputType
        textInputEditText.imeOptions = finalImeOptions
        // Both arrays are recycled only after every attribute has been read.
        otherAttributesTypedArray.recycle()
        typedArrayAttributes.recycle()

        // The watcher is added after the initial text is set, so it reacts only to later edits.
        setValidDesign()
        // textAttribute is nullable, so this resolves to the setText(CharSequence?) override.
        setText(textAttribute)
        textInputEditText.addTextChangedListener(textWatcher)
        // The toggle icon takes the main text colour while focused and the description colour
        // otherwise, matching the tint set above.
        textInputEditText.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val ressourceColor = if (hasFocus) {
                    Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
                } else {
                    Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text)
                }
                textInputLayout.passwordVisibilityToggleDrawable?.let { drawable ->
                    DrawableCompat.setTint(
                            drawable,
                            ressourceColor
                    )
                }
            }

        })
    }


    fun getText(): String? {
        return textInputEditText.text?.toString()
    }

    fun setText(text: String) {
        textInputEditText.setText(text)
    }

    /**
     * Any transformation other than PasswordTransformationMethod counts as visible, including none
     * at all.
     */
    fun isPasswordVisible():Boolean{
        // return true if the password is visible
        return textInputEditText.transformationMethod !is PasswordTransformationMethod
    }

    fun setPasswordVisible(isVisible:Boolean){
    }


    /**
     * Runs from the base constructor before this class's fields exist, so it must do nothing but
     * inflate; attaching to this makes the inflated layout child 0.
     */
    override fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_form_edit_text_layout, this, true)
    }

    /**
     * Keys are prefixed with the view id, so a view with id 12 writes 12_superState, 12_editText
     * and 12_isPassword, keeping several fields in one bundle apart.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(this.id.toString() + "_superState", super.onSaveInstanceState())
        bundle.putString(this.id.toString() + "_editText", (this.textInputEditText.text ?: "").toString())
        bundle.putBoolean(this.id.toString() + "_isPassword", isPasswordEditText)
        return bundle
    }

    /**
     * A state that is not a Bundle is ignored, and the superclass restore is skipped as well.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var newState = state
        if (newState is Bundle) {
            val bundle = newState
            newState = bundle.getParcelable(this.id.toString() + "_superState")
            val isPasswordVisible = bundle.getBoolean(this.id.toString() + "_isPassword")
            // Turning the toggle off and on again sets it up afresh before the superclass restore
            // runs.
            if (isPasswordVisible) {
                textInputLayout.isPasswordVisibilityToggleEnabled = false
                textInputLayout.isPasswordVisibilityToggleEnabled = true
            }
            super.onRestoreInstanceState(newState)
            // Set after the superclass restore so the saved text is what stays in the field.
            textInputEditText.setText(bundle.getString(this.id.toString() + "_editText"))
        }
    }

    override fun setText(text: CharSequence?) {
        textInputEditText.setText(text)
    }

    fun setText(@StringRes resId: Int) {
        textInputEditText.setText(resId)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        textInputEditText.addTextChangedListener(textWatcher)
    }

    /**
     * The base class sets the hint style; this adds the text colour, with disabled text taking the
     * disabled colour attribute.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textInputEditText.isEnabled = enabled
        when {
            enabled -> {
                textInputEditText.setTextColor(
                        Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
                )
            }
            else -> {
                textInputEditText.setTextColor(
                        Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color)
                )
            }
        }
    }

    /**
     * Runs after the base design, so an enabled field ends with the grey hint, no compound
     * drawables and the normal text colour, whatever its content.
     */
    override fun setValidDesign() {
        super.setValidDesign()
        if (textInputEditText.isEnabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
        }
    }

    /**
     * Replaces the whole input type, including any password variation set from the attributes.
     */
    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

}
