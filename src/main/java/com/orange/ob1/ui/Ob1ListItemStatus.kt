/*
 * Maps each list-item status to two theme attributes: one for its status icon and one for its
 * description text colour. NO_STATUS, INIT and LOADING return 0 instead of an icon attribute.
 */
package com.orange.ob1.ui

import com.orange.ob1.R

enum class Ob1ListItemStatus {

    NO_STATUS {
        override fun getDrawableAttr() = 0
        override fun getDescriptionColorAttr() = R.attr.private_ob1_color_description_text
    },

    INIT {
        override fun getDrawableAttr() = 0
        // INIT is the only status that colours its description with colorAccent. ERROR uses the
        // functional error colour, and every other status uses the plain description colour.
        override fun getDescriptionColorAttr() = R.attr.colorAccent
    },

    SUCCESS {
        override fun getDrawableAttr() = R.attr.ob1_ico_s_success
        override fun getDescriptionColorAttr() = R.attr.private_ob1_color_description_text
    },

    WARNING {
        override fun getDrawableAttr() = R.attr.ob1_ico_s_warning
        override fun getDescriptionColorAttr() = R.attr.private_ob1_color_description_text
    },

    ERROR {
        override fun getDrawableAttr() = R.attr.ob1_ico_s_error
        override fun getDescriptionColorAttr() = R.attr.ob1_color_functional_error
    },

    INFO {
        override fun getDrawableAttr() = R.attr.ob1_ico_s_info
        override fun getDescriptionColorAttr() = R.attr.private_ob1_color_description_text
    },

    LOADING {
        override fun getDrawableAttr() = 0
        override fun getDescriptionColorAttr() = R.attr.private_ob1_color_description_text
    };

    abstract fun getDrawableAttr() : Int
    abstract fun getDescriptionColorAttr() : Int
}
