/*
 * An abstract RelativeLayout row that pairs a title, an optional description, a separator and a
 * checkable control of type T. Subclasses fill the view fields in initLayout, which both
 * constructors call before any field is read. The AttributeSet constructor then applies size,
 * padding, background, text, separator, line limits, enabled and checked state from XML. Every
 * click goes through one inner listener, which runs the caller's listener and then the
 * module-internal one.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

abstract class Ob1CheckableItemList<T: View> : RelativeLayout where T: Checkable {

    var rootLayout: RelativeLayout? = null
        protected set
    var tvTitle: TextView? = null
        protected set
    var tvDescription: TextView? = null
        protected set
    var vSeparator: View? = null
        protected set
    var checkable: T? = null
        protected set
    /**
     * One dispatcher per row, installed as the real click listener by both constructors, so both
     * setOnClickListener and internalOnClickListener only change its fields.
     */
    private var checkableClickListener = Ob1CheckableClickListener()

    /**
     * Must assign tvTitle, tvDescription and vSeparator, because the AttributeSet constructor and
     * setEnabled dereference them with !!. The checkable and rootLayout may stay null.
     */
    abstract fun initLayout(context: Context)

    /**
     * Only initLayout and click dispatch run here. Padding, background and attributes are set up
     * only by the AttributeSet constructor.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
        // Calls super directly because the override below only stores a listener; this is what
        // makes the row clickable and routes taps to the dispatcher.
        super.setOnClickListener(checkableClickListener)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Read after initLayout and recycled only once the last attribute has been read.
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.Ob1CheckableItemList)
        initLayout(context)

        minimumHeight = resources.getDimension(R.dimen.ob1_dimen_54).toInt()
        // Default horizontal padding; it is replaced below only when both ocl_padding_left and
        // ocl_padding_right are given.
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_android_background)) {
            setBackgroundResource(typedArray.getResourceId(R.styleable.Ob1CheckableItemList_android_background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        } else {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }

        val title = typedArray.getString(R.styleable.Ob1CheckableItemList_ocl_title)
        val description = typedArray.getString(R.styleable.Ob1CheckableItemList_ocl_description)

        // A missing or empty title keeps whatever text initLayout put in the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }

        tvDescription!!.apply {
            if (!TextUtils.isEmpty(description)) {
                visibility = View.VISIBLE
                text = description
            } else {
                visibility = View.GONE
            }
        }

        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_ocl_separator)) {
            vSeparator!!.visibility = if (typedArray.getBoolean(R.styleable.Ob1CheckableItemList_ocl_separator, true)) View.VISIBLE else View.GONE
        }

        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_ocl_title_maxLines)) {
            // Zero counts as unset, so the layout's own maxLines stays; for example 2 limits the
            // title to two lines.
            typedArray.getInt(R.styleable.Ob1CheckableItemList_ocl_title_maxLines, 0).let {
                if (it != 0) {
                    tvTitle!!.maxLines = it
                }
            }
        }

        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_ocl_description_maxLines)) {
            typedArray.getInt(R.styleable.Ob1CheckableItemList_ocl_description_maxLines, 0).let {
                if (it != 0) {
                    tvDescription!!.maxLines = it
                }
            }
        }

        // Padding needs both sides; with only one side set, the default padding from above
        // remains, and vertical padding is always 0.
        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_ocl_padding_left) && typedArray.hasValue(R.styleable.Ob1CheckableItemList_ocl_padding_right)) {
            val paddingLeft = typedArray.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_left, 0)
            val paddingRight = typedArray.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_right, 0)
            setPadding(paddingLeft, 0, paddingRight, 0)
        }

        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_android_enabled)) {
            // Goes through the overridden setEnabled, so the text colours and the checkable follow
            // the XML value.
            isEnabled = typedArray.getBoolean(R.styleable.Ob1CheckableItemList_android_enabled, true)
        }

        if (typedArray.hasValue(R.styleable.Ob1CheckableItemList_android_checked)) {
            // Ignored if initLayout left checkable null.
            checked = typedArray.getBoolean(R.styleable.Ob1CheckableItemList_android_checked, true)
        }
        typedArray.recycle()

        super.setOnClickListener(checkableClickListener)
    }

    fun showSeparator(show: Boolean) {
        vSeparator!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Null or "" hides the description so it takes no space, rather than showing an empty line.
     */
    fun setDescription(description: String?) {
        tvDescription?.apply {
            if (!TextUtils.isEmpty(description)) {
                visibility = View.VISIBLE
                text = description
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * A resource id of 0 hides the description, like an empty string does in the other overload.
     */
    fun setDescription(descId: Int) {
        tvDescription?.apply {
            if (descId != 0) {
                visibility = View.VISIBLE
                setText(descId)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // rootLayout is optional, so a subclass that never sets it only loses this propagation.
        rootLayout?.isEnabled = enabled

        if (enabled) {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        } else {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
        }
        checkable?.isEnabled = enabled
    }

    /**
     * Backed by the checkable alone; it reads false and ignores writes while checkable is null.
     */
    var checked: Boolean
        get() = checkable?.isChecked ?: false
        set(value) { checkable?.isChecked = value }

    fun getvSeparator(): View? = vSeparator

    /**
     * Stores only the caller's listener; passing null clears it but leaves the internal listener
     * running and the row clickable.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        checkableClickListener.exposedListener = l
    }

    internal var internalOnClickListener: View.OnClickListener?
        get() = checkableClickListener.internalListener
        set(l) { checkableClickListener.internalListener = l }

    // Forwards each click to the exposed listener first, then to the internal one.
    inner class Ob1CheckableClickListener : View.OnClickListener {
        internal var exposedListener: View.OnClickListener? = null
        internal var internalListener: View.OnClickListener? = null

        /**
         * The exposed listener sees the click first, so any state it changes is visible to the
         * internal listener.
         */
        override fun onClick(v: View) {
            exposedListener?.onClick(v)
            internalListener?.onClick(v)
        }
    }
}
