/*
 * Round avatar view. Each fill overload reduces a profile, family member, family, contact,
 * invitation or chat participant to an optional picture URI, up to two initials and a disc colour.
 * The show method stores these and starts the picture load through Glide. onDraw paints the disc
 * and initials only while no drawable is set, lets the image view draw the picture, and then lays
 * any overlay text on a shaded disc above everything.
 */
package com.draladex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.draladex.GlideApp;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.profile.IProfile;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * A round avatar: the person's (or family's) picture, or, without one, their initials on a disc of their colour.
 * A text set with {@link #setText(CharSequence)} (such as "+3") is shown over it.
 */
public class AvatarView extends AppCompatImageView {

    /** Disc colours for those who have none of their own, picked by their id or name. */
    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B, 0xFF3949AB, 0xFF6D4C41};

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mInitials = "";
    private String mText = "";

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Until a fill sets another colour, the disc uses the first palette colour.
        mDiscPaint.setColor(COLORS[0]);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mOverlayPaint.setColor(0x99000000);
    }

    public void fill(IProfile profile) {
        if (profile == null) {
            show(null, "", COLORS[0]);
            return;
        }
        // A profile flagged as having the default picture shows its initials instead of that
        // picture.
        URI picture = Boolean.TRUE.equals(profile.isPictureDefault()) ? null : profile.getPictureURI();
        show(picture, initials(profile.getFirstName(), profile.getLastName()),
                color(profile.getColor(), profile.getAccountId()));
    }

    public void fill(IExtendedFamilyMember member) {
        show(null, initials(member.getFirstName(), null), color(null, member.getAccountId()));
    }

    public void fill(IIMParticipant participant) {
        URI[] pictures = participant.getAccountPictureURIs();
        show(pictures != null && pictures.length > 0 ? pictures[0] : null,
                initials(participant.getAccountFirstname(), null), color(null, participant.getAccountId()));
    }

    public void fill(IFamily family) {
        // The family's name keys both the initials and the colour.
        show(null, initials(family.getName(), null), color(null, family.getName()));
    }

    public void fill(IContact contact) {
        show(null, initials(contact.getFirstName(), contact.getLastName()), color(null, contact.getContactId()));
    }

    public void fill(IInvitation invitation) {
        // The colour is keyed by first name, so invitations with the same first name share a
        // colour.
        show(null, initials(invitation.getFirstname(), null), color(null, invitation.getFirstname()));
    }

    /** A text over the avatar ("" or null for none). */
    public void setText(CharSequence text) {
        mText = text == null ? "" : text.toString();
        invalidate();
    }

    private void show(URI picture, String initials, int color) {
        mInitials = initials;
        mDiscPaint.setColor(color);
        if (picture == null) {
            // Clearing the Glide request keeps an earlier load from landing after this fill, and a
            // null drawable lets onDraw show the initials.
            GlideApp.with(getContext()).clear(this);
            setImageDrawable(null);
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            // off the main thread (a notification draws the avatar into its icon at once): the picture, waited for
            try {
                // submit().get() blocks until Glide finishes; a failed or interrupted load leaves
                // no drawable, so the initials show.
                setImageDrawable(GlideApp.with(getContext()).load(picture.toString()).circleCrop().submit().get());
            } catch (InterruptedException | ExecutionException e) {
                setImageDrawable(null);
            }
        } else {
            // On the main thread the load is asynchronous, and Glide sets the drawable when it is
            // done.
            GlideApp.with(getContext()).load(picture.toString()).circleCrop().into(this);
        }
        invalidate();
    }

    /** Up to two letters: the first of the first name and of the last name (or of the name's second word). */
    static String initials(String first, String last) {
        StringBuilder sb = new StringBuilder(2);
        // Trimming and then splitting on runs of blanks makes words[0] the first word; an empty or
        // null name gives one empty word and adds nothing. "mary ann" with no last name gives
        // "MA", while "mary" and "smith" give "MS".
        String[] words = (first == null ? "" : first.trim()).split("\\s+");
        appendInitial(sb, words[0]);
        if (last != null && !last.trim().isEmpty()) {
            appendInitial(sb, last.trim());
        } else if (words.length > 1) {
            appendInitial(sb, words[1]);
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    private static void appendInitial(StringBuilder sb, String word) {
        if (!word.isEmpty()) {
            // Whole code points are taken, so a character outside the basic plane is not split in
            // half.
            sb.appendCodePoint(word.codePointAt(0));
        }
    }

    /** The colour given as "#rrggbb", or one picked from the key. */
    static int color(String color, Object key) {
        if (color != null) {
            try {
                // Both "ff0000" and "#ff0000" are accepted; a string that parseColor rejects falls
                // through to the key.
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                // not a colour: picked from the key
            }
        }
        // floorMod keeps the index in range for negative hashes: a hash of -3 picks COLORS[5], and
        // a null key picks COLORS[0].
        return COLORS[Math.floorMod(key == null ? 0 : key.hashCode(), COLORS.length)];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius comes from the shorter side, so the disc stays round in a view that is not
        // square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (getDrawable() == null && radius > 0) {
            canvas.drawCircle(cx, cy, radius, mDiscPaint);
            drawCentered(canvas, mInitials, cx, cy, radius);
        }
        // The picture is drawn after the disc and before the overlay, so it sits between them.
        super.onDraw(canvas);
        if (!mText.isEmpty() && radius > 0) {
            canvas.drawCircle(cx, cy, radius, mOverlayPaint);
            drawCentered(canvas, mText, cx, cy, radius);
        }
    }

    private void drawCentered(Canvas canvas, String text, float cx, float cy, float radius) {
        if (text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(radius * 0.8f);
        // The text size is 0.8 of the radius, 40 px for a radius of 50. Ascent is negative, so
        // shifting the baseline by half of descent plus ascent centres the glyphs on cy.
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }
}
