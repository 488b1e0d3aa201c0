/*
 * Implements the event detail binding. At construction it walks the inflated tree once to collect
 * every view into an indexed array, passes those views to the parent constructor, and marks all
 * bindings dirty. State flows through mDirtyFlags, a bit set guarded by synchronized(this):
 * invalidateAll sets 0x2 and setCalendar sets 0x1, and each then requests a rebind. When the
 * library later calls executeBindings, it takes and clears the flags in one locked step. If either
 * bit was set, it writes the calendar's name and subtitle into the name and option views and hides
 * option when the subtitle is empty. No fields are observed, so a change inside a CalendarBean
 * that is already set reaches the views only after setCalendar or invalidateAll runs again.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.event.CalendarBean;

public class EventDetailBindingImpl extends EventDetailBinding {

    /**
     * No included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 5 do not appear here; mapBindings
     * fills them from view tags, which is why the constructor clears exactly those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root RelativeLayout from slot 0; it has no public field and is held only so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll. Bit 0x1 means the calendar was set and 0x2 means a full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conActions, 6);
        sViewsWithIds.put(R.id.conComentBar, 7);
        sViewsWithIds.put(R.id.scrMain, 8);
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.conMainBlock, 10);
        sViewsWithIds.put(R.id.txtText, 11);
        sViewsWithIds.put(R.id.conTime, 12);
        sViewsWithIds.put(R.id.imgIcon, 13);
        sViewsWithIds.put(R.id.txtStartDate, 14);
        sViewsWithIds.put(R.id.txtRecurrence, 15);
        sViewsWithIds.put(R.id.conAssigneesBlock, 16);
        sViewsWithIds.put(R.id.icoAttendees, 17);
        sViewsWithIds.put(R.id.txtAssignees, 18);
        sViewsWithIds.put(R.id.txtPrivate, 19);
        sViewsWithIds.put(R.id.conColor, 20);
        sViewsWithIds.put(R.id.imgEventColor, 21);
        sViewsWithIds.put(R.id.txtEventColor, 22);
        sViewsWithIds.put(R.id.imgIconCalendar, 23);
        sViewsWithIds.put(R.id.conReminder, 24);
        sViewsWithIds.put(R.id.txtReminder, 25);
        sViewsWithIds.put(R.id.ic_location, 26);
        sViewsWithIds.put(R.id.txtPlaceTitle, 27);
        sViewsWithIds.put(R.id.txtPlaceAddress, 28);
        sViewsWithIds.put(R.id.imgPicture, 29);
        sViewsWithIds.put(R.id.conDescription, 30);
        sViewsWithIds.put(R.id.ic_description, 31);
        sViewsWithIds.put(R.id.txtDescription, 32);
        sViewsWithIds.put(R.id.conDescriptionLink, 33);
        sViewsWithIds.put(R.id.txtDescriptionLink, 34);
        sViewsWithIds.put(R.id.conComments, 35);
        sViewsWithIds.put(R.id.txtDetails, 36);
    }

    public EventDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size, slots 0 through 36, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private EventDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, consistent with onFieldChange always
        // returning false. Each index must be the slot assigned to that view, in the parent's
        // parameter order; for example conActions is slot 6 above and is the third view argument
        // here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[26]
            , (com.draladex.widget.IconView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (com.draladex.widget.IconView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (com.draladex.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.draladex.widget.TextView) bindings[36]
            , (com.draladex.widget.TextView) bindings[22]
            , (com.draladex.widget.TextView) bindings[28]
            , (com.draladex.widget.TextView) bindings[27]
            , (com.draladex.widget.TextView) bindings[19]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[25]
            , (com.draladex.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[11]
            );
        // These views and the root are the tag-mapped slots 0 to 5; once mapping is done their
        // tags are reset to null.
        this.bottomIncludeContainer.setTag(null);
        this.conActionsIncludeContainer.setTag(null);
        this.conPlace.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.option.setTag(null);
        // Tags the root with this binding so the library can find it again from the view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules the first pass, so name and option are written (text null, option hidden) even
        // if setCalendar is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending 0x1 bit, but 0x2 alone still passes the 0x3 mask
            // in executeBindings, so the calendar is bound anyway.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock; it schedules executeBindings rather than running the pass here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the same id that setCalendar passes to notifyPropertyChanged. Any other id returns
        // false, and a value that is not a CalendarBean throws ClassCastException at the cast.
        if (6 == variableId) {
            setCalendar((com.dranero.fiz.api.event.CalendarBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCalendar(@Nullable CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll; after both calls the flags are 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 6 changed; this is separate
        // from updating the views.
        notifyPropertyChanged(6);
        // Only requests the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (the local field count is 0), so there is
        // never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a setCalendar call that arrives during a pass
        // sets a fresh bit and causes another pass, instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long roomCalendarDirtyFlags3 = dirtyFlags & 0x3L;
        // Reads mCalendar once, so the whole pass works from a single value.
        com.dranero.fiz.api.event.CalendarBean roomCalendarOption = mCalendar;
        java.lang.String roomCalendarOption1 = null;
        java.lang.String roomCalendarName0 = null;
        int roomCalendarOptionVisibility = 0;
        boolean roomCalendarOptionEmpty = false;
        // Either 0x1 (setCalendar) or 0x2 (invalidateAll) lets the pass proceed; with flags 0
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null calendar, name and subtitle stay null, so both text views are cleared
            // and option is hidden.
            if (roomCalendarOption != null) {
                // read roomCalendarOption.getName()
                roomCalendarName0 = roomCalendarOption.getName();
                // read roomCalendarOption.getSubtitle()
                roomCalendarOption1 = roomCalendarOption.getSubtitle();
            }

            // Null counts as length 0: a null or empty subtitle gives empty = true and View.GONE,
            // while "ab" gives length 2, empty = false, and visibility stays 0, which is
            // View.VISIBLE.
            roomCalendarOptionEmpty = ((roomCalendarOption1) != null ? (roomCalendarOption1.length()) : (0)) == (0);
            // the option line is hidden when the subtitle is empty
            if (roomCalendarOptionEmpty) {
                roomCalendarOptionVisibility = View.GONE;
            }
        }
        if ((roomCalendarDirtyFlags3 != 0)) {
            if (roomCalendarOptionEmpty) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // Uses the same mask, so text and visibility are always written together; setVisibility
        // runs on every pass, so option reappears once the subtitle becomes non-empty.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // text, which avoids needless relayout.
            TextViewBindingAdapter.setText(this.name, roomCalendarName0);
            TextViewBindingAdapter.setText(this.option, roomCalendarOption1);
            this.option.setVisibility(roomCalendarOptionVisibility);
        }
    }
}
