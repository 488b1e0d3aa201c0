/*
 * Adds a collapsible section to Ob1MessageView, which a button opens and closes; the button's text
 * comes from the omv_expandable_action attribute. The constructor finds the section, the toggle
 * button and the action button, sets the button text, installs the click listener and collapses
 * the section, so every instance starts closed. Each click calls setExpanded with the opposite of
 * isExpanded. setExpanded animates the section through Ob1CoreUIUtils and swaps the arrow icon at
 * the end of the button.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Ob1MessageView expandable override
 */
open class Ob1MessageViewExpandable : Ob1MessageView {

    private val expandableView: View
    protected val expandableAction: Button
    /**
     * Holds the section's state. Only setExpanded changes it, and the click listener reads it to
     * pick the next state.
     */
    private var isExpanded = false
    val message_view_bt_action : Button

    constructor(pContext: Context, attrs: AttributeSet) : super(pContext, attrs) {
        val xmlAttributes = pContext.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)
        // The fields are non-null, so these lookups need the layout to be in place by the time the
        // superclass constructor returns.
        expandableView = findViewById(R.id.ob1_message_view_expandable_ll_expandable)
        expandableAction = findViewById(R.id.ob1_message_view_expandable_bt_expendable)
        message_view_bt_action = findViewById(R.id.ob1_message_view_bt_action)
        setExpandableAction(xmlAttributes.getString(R.styleable.Ob1MessageView_omv_expandable_action))
        xmlAttributes.recycle()
        setupListener()
        Ob1CoreUIUtils.collapse(expandableView)
    }
    /**
     * Picks the expandable variant of the layout for each message style and attaches it to this
     * view as its children.
     */
    override fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val res = when (messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_message_view_expandable
            MessageStyle.NORMAL_WITH_LINK -> R.layout.ob1_message_view_expandable_with_link
            MessageStyle.COMPACT -> R.layout.ob1_message_view_expandable_with_link
            MessageStyle.COMPACT_WITH_LINK -> R.layout.ob1_message_view_expandable_compact_with_link
        }
        inflater.inflate(res, this)
    }
    /**
     * When isCollapsed is true the button shows the expand-more arrow, meaning the section can be
     * opened. When it is false it shows the expand-less arrow. The arrow is set as the button's
     * end drawable.
     */
    protected open fun setExpandIcon(isCollapsed: Boolean) {
        val drawable = if (isCollapsed) {
            resources.getDrawable(R.drawable.ic_expand_more_black_24dp, null)
        } else {
            resources.getDrawable(R.drawable.ic_expand_less_black_24dp, null)
        }
        expandableAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    override fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        super.setTitleAndLabel(title, label)
        // Forces the label visible after the superclass update, whatever label was passed,
        // including null.
        tvLabel.visibility = View.VISIBLE
    }

    override fun setLabel(label: CharSequence?) {
        super.setLabel(label)
        tvLabel.visibility = View.VISIBLE
    }

    private fun setupListener() {
        expandableAction.setOnClickListener { v -> setExpanded(!isExpanded) }
    }

    fun setExpandableAction(action: CharSequence?) {
        this.expandableAction.text = action
    }

    /**
     * Example: setExpanded(true) stores true, expands the section and calls setExpandIcon(false),
     * which shows the expand-less arrow.
     */
    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        if (expanded) {
            Ob1CoreUIUtils.expand(expandableView)
        } else {
            Ob1CoreUIUtils.collapse(expandableView)
        }
        setExpandIcon(!isExpanded)
    }

}
