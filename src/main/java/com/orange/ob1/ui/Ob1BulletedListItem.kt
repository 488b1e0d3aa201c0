/*
 * Makes one bulleted row by inflating a layout into this LinearLayout and keeping its text view.
 * The attribute constructor applies an optional background, text and text style from XML after
 * inflation. setText, getText and setEnabled all act on that inner text view.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1BulletedListItem : LinearLayout {
    lateinit var tvContent: TextView

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The attributes are read before inflation but used only after initLayout, because
        // tvContent must exist before text or style can be applied.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1BulletedListItem)

        initLayout(context)

        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_background)) {
            // The theme's ob1_list_selector is only the fallback for when the background attribute
            // is not a resource reference.
            val listBackground = typedArray.getResourceId(
                R.styleable.Ob1BulletedListItem_android_background,
                Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
            setBackgroundResource(listBackground)
        }

        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_text)) {
            setText(typedArray.getString(R.styleable.Ob1BulletedListItem_android_text))
        }

        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_textStyle)) {
            val styleResource = typedArray.getInt(R.styleable.Ob1BulletedListItem_android_textStyle, 0)
            var typefaceStyle = Typeface.NORMAL
            // Only the plain values 0, 1 and 2 map to a style; a combined flag such as bold|italic
            // (3) stays NORMAL.
            when (styleResource) {
                0 -> typefaceStyle = Typeface.NORMAL
                1 -> typefaceStyle = Typeface.BOLD
                2 -> typefaceStyle = Typeface.ITALIC
            }
            // Passing the current typeface keeps its family and changes only the style.
            tvContent.setTypeface(tvContent.typeface, typefaceStyle)
        }

        typedArray.recycle()
    }

    private fun initLayout(context: Context) {
        // With attachToRoot true, the layout's children are added to this view, and the returned
        // view is this view.
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_bulletted_list_item_layout, this, true)
        tvContent = view.findViewById(R.id.ob1_bulleted_list_item_tv_content)

        isFocusable = true

        this.setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    fun setText(text: String?) {
        tvContent.text = text
    }

    fun getText(): CharSequence {
        return tvContent.text
    }

    /**
     * The enabled state is mirrored onto the text view so its colors can follow it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvContent.isEnabled = enabled
    }
}
