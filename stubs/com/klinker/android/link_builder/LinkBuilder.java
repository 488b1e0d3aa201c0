/*
 * Stand-in for com.klinker.android:link_builder (no registry serves it): turns every occurrence of each link's text in
 * a TextView into a clickable span with the link's colour and underline.
 */
package com.klinker.android.link_builder;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        links.add(link);
        return this;
    }

    public void build() {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        for (final Link link : links) {
            if (link.text == null || link.text.isEmpty()) {
                continue;
            }
            // Only exact, case-sensitive occurrences of the link's text are matched here. The
            // library's links can also be given a regular-expression pattern, which this stub's
            // Link cannot take.
            for (int start = plain.indexOf(link.text); start >= 0; start = plain.indexOf(link.text, start + link.text.length())) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (link.clickListener != null) {
                            link.clickListener.onClick(link.text);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (link.textColor != 0) {
                            ds.setColor(link.textColor);
                        }
                        ds.setUnderlineText(link.underlined);
                    }
                }, start, start + link.text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
