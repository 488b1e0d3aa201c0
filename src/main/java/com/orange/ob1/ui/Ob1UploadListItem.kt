/*
 * Shows one uploaded file as a row with an underlined file name, a size label and a delete icon,
 * built from an inflated layout. Both constructors call initLayout, which binds the three views,
 * readable outside but assignable only inside. The attribute constructor also sets the background
 * colour, minimum height and horizontal padding.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1UploadListItem : ConstraintLayout {

    /**
     * Assigned in initLayout, which both constructors call before returning.
     */
    lateinit var ivDelete: ImageView
        private set
    lateinit var tvFilename: TextView
        private set
    lateinit var tvSize: TextView
        private set

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context)
        // apply view style
        this.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_upload_item_background_color))
        // Both the View minimum and ConstraintLayout's own minimum height get the same value, so
        // either measuring path keeps at least that height.
        this.setMinimumHeight(resources.getDimension(R.dimen.ob1_list_item_min_height).toInt())
        this.setMinHeight(resources.getDimension(R.dimen.ob1_list_item_min_height).toInt())
        // Padding applies only left and right, with the same dimension on both sides and none at
        // top or bottom.
        this.setPadding(
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0,
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0
        )
    }

    private fun initLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_upload_list_item_layout, this, true)
        // view references
        ivDelete = view.findViewById(R.id.ob1_upload_list_item_iv_delete)
        tvFilename = view.findViewById(R.id.ob1_upload_list_item_tv_filename)
        tvSize = view.findViewById(R.id.ob1_upload_list_item_tv_size)
        // set ui
        tvFilename.paintFlags = tvFilename.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        this.isFocusable = true
    }
}
