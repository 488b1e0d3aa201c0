/*
 * Stand-in for com.klinker.android:link_builder (no registry serves it): a piece of text to turn into a link, with its
 * colour, underline and click listener.
 */
package com.klinker.android.link_builder;

public class Link {

    /** Told of a click on the link, with the text clicked. */
    public interface OnClickListener {
        void onClick(String clickedText);
    }

    final String text;
    int textColor;
    boolean underlined = true;
    OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
