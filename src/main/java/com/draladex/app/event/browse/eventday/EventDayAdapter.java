/*
 * Binds DayEvent rows to a ListView and, while scrolling or selecting a day, loads more days at
 * either end of the list. Each row can show a day header when its day differs from the previous
 * row's day, then either an empty placeholder or an event with its time, duration, colored title
 * block, subtitle, avatar and picture. When a bound row is near either end, a message goes to a
 * background HandlerThread; that thread loads events from EventManager and posts the insertion to
 * the ListView's UI thread. The flag mGrowingOngoing, guarded by mGrowingOngoingLock, allows only
 * one load at a time: the grow thread sets it before loading, and the UI-thread runnable clears it
 * and calls notifyAll after inserting. Selecting a day runs as selectInHandler, then select, then
 * a blocking grow on the grow thread, and ends with a scroll to that day's first row.
 */
package com.draladex.app.event.browse.eventday;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import androidx.core.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.picasso.PicassoHelper;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventDayAdapter extends ArrayAdapter<DayEvent> {

    /**
     * Message codes read in mGrowHandler.handleMessage: the two grow codes each extend the list by
     * ten days, and MSG_SELECT carries the target Day in msg.obj.
     */
    private static final int MSG_GROW_TOP = 0;
    private static final int MSG_GROW_BOTTOM = 1;
    private static final int MSG_SELECT = 2;

    /**
     * True from the moment a grow claims the work on the grow thread until the UI thread has
     * inserted its rows. It is read and written only inside synchronized blocks on
     * mGrowingOngoingLock, and blocking callers wait() on that lock until it turns false.
     */
    private boolean mGrowingOngoing = false;
    private Object mGrowingOngoingLock = new Object();
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final ListView mListView;
    /**
     * The same instance is handed to the ArrayAdapter super constructor, so getCount and getItem
     * read these rows. Rows are only added in place or refilled through clear/addAll.
     */
    private final List<DayEvent> mObjects; //it is shared (do not replace the list instance)
    /**
     * Bound to the background looper created in the constructor, so every EventManager load for
     * growing and selecting runs off the UI thread.
     */
    private final Handler mGrowHandler;
    /**
     * When false, getView never triggers any growing.
     */
    private final boolean mWantGrow;
    /**
     * Vertical padding for the first or last event of a day; mEventPaddingVerticalNormal is used
     * between events of the same day.
     */
    private int mEventPaddingVerticalFirstLast;
    private int mEventPaddingVerticalNormal;
    private final int mEventPaddingHorizontal;
    /**
     * This map and the two fields below are replaced together by swapObjects and read only while
     * binding rows.
     */
    private Map<String, String> mPlaces; // placeId -> placeName
    private ExtendedFamilyBean mFamily;
    private Map<String, IContact> mContactMap; //for externalContactPersonIds of events
    /**
     * Passed to every getDayEventsBetween call, so a change only affects rows loaded afterwards.
     */
    private Long mFilterAccountId;

    public EventDayAdapter(Context context,
                           List<DayEvent> objects,
                           Map<String, String> places,
                           ExtendedFamilyBean family,
                           Map<String, IContact> contactMap,
                           Long filterAccountId,
                           ListView listView,
                           boolean grow) {
        // Resource id 0 is passed because getView inflates event_list_item itself; passing objects
        // makes the superclass share mObjects.
        super(context, 0, objects);
        mContext = context;
        mObjects = objects;
        mPlaces = places;
        mFamily = family;
        mContactMap = contactMap;
        mFilterAccountId = filterAccountId;
        mListView = listView;
        mWantGrow = grow;
        //
        mLayoutInflater = LayoutInflater.from(context);
        //
        mEventPaddingVerticalFirstLast = this.mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_firstLast);
        mEventPaddingVerticalNormal = this.mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_normal);
        mEventPaddingHorizontal = this.mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_horizontal);

        //Create thread + Handler for growing
        HandlerThread dateSelectorHandlerThread = new HandlerThread(EventDayAdapter.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper() so a looper exists for the Handler. It
        // keeps running until quit() is called.
        dateSelectorHandlerThread.start();
        mGrowHandler = new Handler(dateSelectorHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages are handled one at a time on the grow thread. A blocking wait inside
                // one handler therefore delays every later message in the queue.
                switch (msg.what) {
                    case MSG_GROW_TOP:
                        growTop(10);
                        break;
                    case MSG_GROW_BOTTOM:
                        growBottom(10);
                        break;
                    case MSG_SELECT:
                        select((Day) msg.obj);
                        break;
                }
            }
        };
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView; // re-use an existing view, if one is supplied
        if (view == null) {
            // otherwise inflate a new view from the layout parameter
            view = mLayoutInflater.inflate(R.layout.event_list_item, parent, false);
        }

        // Rows are bound only for positions inside the current count; otherwise the view is
        // returned unfilled.
        if (position < getCount()) {

            ////////////////////
            //Fill

            DayEvent item = getItem(position);

            final EventOccurrence event = item.event;
            final Day day = item.day;

            //1) Separator
            boolean showDaySeparator = false;
            // a) Is first item
            if (position == 0) {
                // The first row always opens with a day header.
                showDaySeparator = true;

            }
            // b) Has changed day
            else {
                // A header appears only where the day changes. For example, with rows [Mon A, Mon
                // B, Tue C], the header shows at positions 0 and 2 and is hidden at 1.
                DayEvent previousItem = getItem(position - 1);
                assert previousItem != null;
                if (!day.equals(previousItem.day)) {
                    showDaySeparator = true;
                }
            }

            View conDaySeparator = ViewHolder.get(view, R.id.conDaySeparator);
            TextView txtDay = (TextView) ViewHolder.get(view, R.id.txtDay);

            if (!showDaySeparator) {
                conDaySeparator.setVisibility(View.GONE);
            } else {
                conDaySeparator.setVisibility(View.VISIBLE);
                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                // This stays empty when the day is neither today nor tomorrow. Its length is used
                // below to start the plain-font span right after the prefix.
                String mExtraText = ""; // prefix (Today/tomorrow)
                //today
                if (item.day.isToday()) {
                    mExtraText = getContext().getString(R.string.event_eventDay_today) + " ";
                    spanTxt.append(mExtraText);
                    // Below API 23 the prefix is set in bold instead of the medium sans-serif
                    // family.
                    if (Build.VERSION.SDK_INT < 23) //no support for "sans-serif-medium"
                        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), spanTxt.length() - mExtraText.length(), spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else
                        spanTxt.setSpan(new TypefaceSpan("sans-serif-medium"), spanTxt.length() - mExtraText.length(), spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //tomorrow
                if (item.day.isTomorrow()) {
                    mExtraText = getContext().getString(R.string.event_eventDay_tomorrow) + " ";
                    spanTxt.append(mExtraText);
                    spanTxt.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.black_80, null)),
                            spanTxt.length() - mExtraText.length(), spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //normal date
                StringBuilder sb = new StringBuilder(DateUtils.formatDateTime(mContext, day.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
                // Upper-cases only the first character of the formatted weekday and date.
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0))); //first letter uppercase
                // The header text is prefix + date. For today, the color span below covers indices
                // 0 to length, and the "sans-serif" span starts at mExtraText.length(); with a
                // six-character prefix, only index 6 onward returns to the normal font.
                spanTxt.append(sb);
                //today takes all colorSecondary => order is important
                if (item.day.isToday()) {
                    //today color takes all
                    spanTxt.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.common_secondary, null)),
                            0, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //the date part uses the normal font
                    spanTxt.setSpan(new TypefaceSpan("sans-serif"), mExtraText.length(), spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //set text
                txtDay.setText(spanTxt);
            }

            //2) Content (normal)
            View conNormalEvent = ViewHolder.get(view, R.id.conNormalEvent);
            TextView txtEmptyEvent = (TextView) ViewHolder.get(view, R.id.txtEmptyEvent);
            // A row whose event is null shows only the txtEmptyEvent placeholder under its header.
            if (event == null) {
                txtEmptyEvent.setVisibility(View.VISIBLE);
                conNormalEvent.setVisibility(View.GONE);
            } else {
                //padding (top/bottom)
                int paddingTop;
                // A row that opens a day, i.e. has a header, gets the first/last top padding.
                if (showDaySeparator) {
                    paddingTop = mEventPaddingVerticalFirstLast;
                } else {
                    paddingTop = mEventPaddingVerticalNormal;
                }
                boolean isLastEventOfDay = false;
                // a) Is last item
                if (position == mObjects.size() - 1) {
                    // The bottom padding is decided the same way toward the next row. With [Mon A,
                    // Mon B, Tue C], A gets the normal value, B gets first/last because Tue
                    // follows, and C gets first/last as the final row.
                    isLastEventOfDay = true;
                }
                // b) is followed by a new day
                else {
                    DayEvent nextItem = getItem(position + 1);
                    if (!day.equals(nextItem.day)) {
                        isLastEventOfDay = true;
                    }
                }
                int paddingBottom;
                if (isLastEventOfDay) {
                    paddingBottom = mEventPaddingVerticalFirstLast;
                } else {
                    paddingBottom = mEventPaddingVerticalNormal;
                }
                // Padding is set on every bind because recycled views keep whatever a previous row
                // gave them.
                conNormalEvent.setPadding(mEventPaddingHorizontal, paddingTop, mEventPaddingHorizontal, paddingBottom);
                //content (without padding)
                txtEmptyEvent.setVisibility(View.GONE);
                conNormalEvent.setVisibility(View.VISIBLE);
                //datetime
                TextView txtStartHour = (TextView) ViewHolder.get(view, R.id.txtStartHour);
                TextView txtDuration = (TextView) ViewHolder.get(view, R.id.txtDuration);
                // Boolean.TRUE.equals treats a null all-day value as a timed event.
                if (Boolean.TRUE.equals(event.getAllDay())) {
                    txtStartHour.setText(R.string.Event_allDay);
                    // The start day of an all-day event spanning several days shows its original
                    // end date with an arrow icon.
                    if (event.isMultiDayStart()) {
                        txtDuration.setVisibility(View.VISIBLE);
                        String endDateStr = DateTimeUtil.formatDateNoYear(event.getOriginalEndDate());
                        txtDuration.setText(mContext.getString(R.string.event_eventDay_endDate, endDateStr));
                        Drawable mDrawableArrow = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_forward_12dp, null);
                        txtDuration.setCompoundDrawablesWithIntrinsicBounds(mDrawableArrow, null, null, null);
                    } else {
                        txtDuration.setVisibility(View.GONE);
                    }
                } else {
                    // The closing day of a timed multi-day event shows an end label and the end
                    // time. It clears compound drawables because a recycled view may still carry
                    // the arrow.
                    if (event.isMultiDayEnd()) {
                        txtStartHour.setText(R.string.event_eventDay_endEvent);
                        txtDuration.setVisibility(View.VISIBLE);
                        txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String endHourStr = DateUtils.formatDateTime(mContext, event.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME);
                        txtDuration.setText(endHourStr);
                    } else {
                        String startHourStr = DateUtils.formatDateTime(mContext, event.getStartDate().getTime(), DateUtils.FORMAT_SHOW_TIME);
                        txtStartHour.setText(startHourStr);

                        if (event.isMultiDayStart()) {
                            String endDateStr = DateTimeUtil.formatDateNoYear(event.getOriginalEndDate());
                            txtDuration.setText(mContext.getString(R.string.event_eventDay_endDate, endDateStr));
                            txtDuration.setVisibility(View.VISIBLE);
                            Drawable mDrawableArrow = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_forward_12dp, null);
                            txtDuration.setCompoundDrawablesWithIntrinsicBounds(mDrawableArrow, null, null, null);
                        } else {
                            // The duration is in milliseconds: an event from 10:00 to 11:30 gives
                            // 5,400,000, which is formatted as hours and minutes. A zero or
                            // negative result hides the field.
                            long duration = event.getEndDate().getTime() - event.getStartDate().getTime();
                            if (duration > 0) {
                                String durationStr = DateTimeUtil.formatDurationHoursMinutes(mContext, duration, false);
                                txtDuration.setText(durationStr);
                                txtDuration.setVisibility(View.VISIBLE);
                                txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                txtDuration.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                final TextView txtTitle = (TextView) ViewHolder.get(view, R.id.txtTitle);
                final TextView txtSubtitle = (TextView) ViewHolder.get(view, R.id.txtSubtitle);
                AvatarView vieAvatar = (AvatarView) ViewHolder.get(view, R.id.vieAvatar);
                //text
                String refPersonIdStr = event.getRefPersonId();
                // A birthday row needs both a birthday type and a referenced person id; other rows
                // use the event text and attendees.
                boolean isBirthday = (event.getEventType() == EventTypeEnum.BIRTHDAY ||
                        event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) && refPersonIdStr != null;

                //background
                String pictureUriStr = PictureUtil.getPictureUrlStr(event);
                View conTitleSubtitle = ViewHolder.get(view, R.id.conTitleSubtitle);
                int drawableResId;
                // A row with a picture uses a separate background shape.
                if (pictureUriStr == null) {
                    drawableResId = R.drawable.shape_event_list_item_description_bg;
                } else {
                    drawableResId = R.drawable.shape_event_list_item_description_bg_picture;
                }
                // mutate, else the color change is shared between rows
                Drawable backgroundDrawable = ResourcesCompat.getDrawable(mContext.getResources(), drawableResId, null);
                // Both drawable resources must be GradientDrawable shapes, or this cast throws
                // ClassCastException.
                GradientDrawable backgroundDrawableGradient = (GradientDrawable) backgroundDrawable.mutate();
                int colorIntArgb;
                if (event.getColor() == null) // if no color on event
                {
                    colorIntArgb = ResourcesCompat.getColor(mContext.getResources(), R.color.event_default, null);
                } else {
                    // Color.parseColor throws IllegalArgumentException if the stored string cannot
                    // be parsed.
                    colorIntArgb = Color.parseColor(event.getColor());
                }

                if (pictureUriStr != null) {
                    // With a picture, the alpha becomes (int)(0.9 * 255.0) = (int)229.5 = 229,
                    // while red, green and blue stay the same.
                    double alpha= 0.9;
                    colorIntArgb = Color.argb((int) (alpha * 255.0),Color.red(colorIntArgb),Color.green(colorIntArgb),Color.blue(colorIntArgb));
                }
                backgroundDrawableGradient.setColor(colorIntArgb);
                // The deprecated setBackgroundDrawable is covered by the @SuppressWarnings on
                // getView.
                conTitleSubtitle.setBackgroundDrawable(backgroundDrawableGradient);

                //the rest
                if (isBirthday) {
                    //text
                    IExtendedFamilyMember extendedFamilyMember = null;
                    IContact contact = null;
                    boolean isSelfBirthday = false;
                    // An id made only of digits is parsed as an account id and looked up in the
                    // family. Any other id is used as a key into mContactMap.
                    if (TextUtils.isDigitsOnly(refPersonIdStr)) {
                        Long accountId = Long.valueOf(refPersonIdStr);
                        extendedFamilyMember = (mFamily == null) ? null : mFamily.getMember(accountId);
                    } else {
                        contact = mContactMap.get(refPersonIdStr);
                    }
                    if (extendedFamilyMember != null) {
                        // The user's own birthday uses the self title and, below, hides the
                        // subtitle.
                        if (mFamily.isSelf(mContext,extendedFamilyMember)) {
                            isSelfBirthday = true;
                            txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title_self, extendedFamilyMember.getFirstName()));
                        } else {
                            txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title, extendedFamilyMember.getFirstName()));
                        }
                    } else if (contact != null) {
                        txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title, contact.getFirstName()));
                    } else {
                        // When neither a family member nor a contact is found, the title falls
                        // back to the no-title string.
                        txtTitle.setText(R.string.event_no_title);
                    }
                    if (isSelfBirthday) {
                        txtSubtitle.setVisibility(View.GONE);
                    } else {
                        txtSubtitle.setVisibility(View.VISIBLE);
                        txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_birthday_white_12dp, 0, 0, 0);
                        txtSubtitle.setText(R.string.event_eventDay_birthday_subtitle);
                    }
                    //avatar
                    vieAvatar.setVisibility(View.VISIBLE);
                    // The avatar is filled from whichever of the two sources was found.
                    if (extendedFamilyMember != null) {
                        vieAvatar.fill(extendedFamilyMember);
                    } else if (contact != null) {
                        vieAvatar.fill(contact);
                    }
                } else {
                    txtTitle.setText(event.getText());

                    // For events sent to everyone, the subtitle shows the place name, looked up by
                    // placeId.toString(); it is hidden when no place is set.
                    if (event.isToAll()) {
                        MetaId placeId = event.getPlaceId();
                        if (placeId == null) {
                            txtSubtitle.setVisibility(View.GONE);
                        } else {
                            txtSubtitle.setVisibility(View.VISIBLE);
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0);
                            String placeName = mPlaces.get(placeId.toString());
                            txtSubtitle.setText(placeName);
                        }
                    } else {
                        // Otherwise the subtitle lists the first names of attendees found in the
                        // family, joined with ", ". Attendees that are not found are left out, so
                        // two found names out of three attendees give "first, second".
                        txtSubtitle.setVisibility(View.VISIBLE);
                        txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_family_white_12dp, 0, 0, 0);
                        ArrayList<String> attendeesNames = new ArrayList<String>();
                        for (IAttendee attendee : event.getAttendees()) {
                            Long attendeeAccountId = attendee.getAccountId();
                            if (mFamily != null) {
                                IExtendedFamilyMember extendedFamilyMember = mFamily.getMember(attendeeAccountId);
                                if (extendedFamilyMember != null) {
                                    attendeesNames.add(extendedFamilyMember.getFirstName());
                                }
                            }
                        }
                        txtSubtitle.setText(TextUtils.join(", ", attendeesNames));
                    }
                    //avatar
                    vieAvatar.setVisibility(View.GONE);
                }
                //Picture
                ImageView imgPicture = (ImageView) ViewHolder.get(view, R.id.imgPicture);
                // fit() sizes the picture to the ImageView, so rows keep a fixed height while the
                // picture loads.
                if (pictureUriStr == null) {
                    imgPicture.setVisibility(View.GONE);
                } else {
                    imgPicture.setVisibility(View.VISIBLE);

                    // full width/height of parent. Do not want variable size in list
                    PicassoHelper.load(pictureUriStr).fit().roundedCorners(true, true, true, true).into(imgPicture);
                }
            }

            ////////////////////
            //Growing
            if (mWantGrow) {
                // Positions 0 to 5 trigger growth at the top. Positions from getCount() - 5 upward
                // trigger it at the bottom; with 30 rows that means positions 25 to 29. A short
                // list can trigger both.
                if (position <= 5) {
                    growTop();
                }
                if (position >= getCount() - 5) {
                    growBottom();
                }
            }
        }
        return view;
    }

    /**
     * This runs on the UI thread and only avoids queueing messages while a grow is running.
     * Messages can still pile up between checks, but growTop(int) checks the flag again and drops
     * the extras.
     */
    private void growTop() {
        synchronized (mGrowingOngoingLock) {
            if (mGrowingOngoing) {
                return;
            }
        }
        Message msg = Message.obtain(mGrowHandler, MSG_GROW_TOP);
        mGrowHandler.sendMessage(msg);
    }

    /**
     * Runs on the grow thread. It takes the first row's day as the end of the range and starts the
     * range `by` days earlier. For example, with first day D and by = 10 it loads D-10 through D;
     * rows already present are skipped on insertion. The flag taken here is released by
     * updateObjectsTopAndNotify's UI-thread runnable.
     */
    private void growTop(int by) {
        // This unlocked emptiness check is repeated inside the lock, because swapObjects can
        // refill the list in between.
        if (!mObjects.isEmpty()) {
            final Day lastDay;
            synchronized (mGrowingOngoingLock) {
                if (mGrowingOngoing || mObjects.isEmpty()) {
                    return;
                }
                mGrowingOngoing = true;
                //1) calc the new limits
                //firstDay = firstDay of current list
                lastDay = mObjects.get(0).day;
            }
            Day firstDay = lastDay.addDays(-by);
            //2) store the new items
            List<DayEvent> newEvents = EventManager.get().getDayEventsBetween(mContext, mFilterAccountId, firstDay, lastDay, null);
            //3) update UI
            updateObjectsTopAndNotify(newEvents, null);
        }
    }

    /**
     * Blocks on mGrowingOngoingLock until no grow is running, so it must not run on the UI thread,
     * which is where the flag gets cleared. It loads from ten days before `to` up to the first
     * row's day. For example, with a first day of the 20th and `to` the 25th, maxedTo is the 15th,
     * so the range is the 15th to the 20th. With andGoTo, it then scrolls to the first row of
     * `to`.
     */
    public void growTop(final Day to, boolean andGoTo) {
        final Runnable andGoToRunnable;
        if (andGoTo) {
            andGoToRunnable = new Runnable() {
                @Override
                public void run() {
                    // getPosition returns -1 when no row has that day.
                    int pos = getPosition(to);
                    mListView.setSelection(pos);
                }
            };
        } else {
            andGoToRunnable = null;
        }

        if (!mObjects.isEmpty()) {
            final Day lastDay;
            final Day maxedTo;
            synchronized (mGrowingOngoingLock) {
                // An interrupt is ignored, and the wait resumes while the flag stays set.
                while (mGrowingOngoing) {
                    try {
                        mGrowingOngoingLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                //1) calc the new limits
                //firstDay = firstDay of current list
                lastDay = mObjects.get(0).day;
                // a) we don't want to grow too much
                maxedTo = to.removeDays(10);
                // b) nothing to grow
                if (!maxedTo.before(lastDay)) { //there is nothing to grow
                    // Nothing is loaded and no scroll is wanted, so the method returns without
                    // taking the flag.
                    if (andGoToRunnable == null) { //nothing to do => release
                        return;
                    } else {
                        // The flag is taken before the scroll is posted and is cleared only after
                        // the scroll has run, so other grows and selects wait for it.
                        mGrowingOngoing = true;
                        final Runnable finalRunnable = andGoToRunnable;
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                finalRunnable.run();
                                //release
                                synchronized (mGrowingOngoingLock) {
                                    mGrowingOngoing = false;
                                    mGrowingOngoingLock.notifyAll();
                                }
                            }
                        });
                    }
                } else {
                    // The flag is taken here and cleared by updateObjectsTopAndNotify once the
                    // rows are in.
                    mGrowingOngoing = true;
                }
            }
            //2) store the new items
            List<DayEvent> newEvents = EventManager.get().getDayEventsBetween(mContext, mFilterAccountId, maxedTo, lastDay, null);
            //3) update UI
            updateObjectsTopAndNotify(newEvents, andGoToRunnable);
        }
    }

    /**
     * Posts the blocking variant onto the grow thread, so its wait never stalls the UI thread. It
     * runs after any messages already queued there.
     */
    public void growTopInHandlerAndGoTo(final Day to) {
        mGrowHandler.post(new Runnable() {
            @Override
            public void run() {
                growTop(to, true);
            }
        });
    }

    /**
     * Reverses the loaded list in place, because each row is then inserted at index 0. Loaded [D1,
     * D2, D3] becomes [D3, D2, D1], and inserting those one by one leaves D1, D2, D3 in order
     * ahead of the existing rows.
     */
    private void updateObjectsTopAndNotify(final List<DayEvent> newEvents, final Runnable andGoToRunnable) {
        //reverse because we insert at pos 0 one by one
        Collections.reverse(newEvents);

        // Adding to mObjects and notifying happen on the UI thread, where the ListView reads the
        // adapter.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                //Add
                int itemsAdded = 0;
                for (DayEvent e : newEvents) {
                    //not checking in event but on DayEvent (book event can be both first and last => not same item)
                    if (!mObjects.contains(e)) {
                        mObjects.add(0, e);
                        itemsAdded++;
                    }
                }
                //fix scroll position after data set changed
                // we add items at pos 0, and listView does not know that, so when the data set changes,
                // it keeps the same position so as the items displayed currently.
                // But it push the items down! (as padding): padding = size of added paddings
                // => we want to scroll to item index=newPos with Top= the current visible one
                if (itemsAdded > 0) {
                    // Keeps the same row on screen. For example, if the first visible position was
                    // 3 and four rows were added, that row is now at 7 and is restored with its
                    // old top offset.
                    final int index = mListView.getFirstVisiblePosition() + itemsAdded;
                    int top = 0;
                    // The top offset of the first visible child, or 0 when the list has no
                    // children yet.
                    View v = mListView.getChildAt(0);
                    if (v != null) {
                        top = v.getTop();
                    }

                    // Notified before the selection calls so the ListView already knows the new
                    // row count.
                    notifyDataSetChanged();

                    if (andGoToRunnable == null) {
                        mListView.setSelectionFromTop(index, top);
                    } else {
                        andGoToRunnable.run();
                    }
                    final int i = top;
                    //post again because it sometimes does not work (strange).
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (andGoToRunnable == null) {
                                mListView.setSelectionFromTop(index, i);
                            } else {
                                andGoToRunnable.run();
                            }
                            //release
                            synchronized (mGrowingOngoingLock) {
                                mGrowingOngoing = false;
                                mGrowingOngoingLock.notifyAll();
                            }
                        }
                    });
                }
                //release
                else {
                    // No new rows means no offset correction, but a requested go-to still runs
                    // before the flag is released.
                    if (andGoToRunnable != null) {
                        andGoToRunnable.run();
                    }
                    synchronized (mGrowingOngoingLock) {
                        mGrowingOngoing = false;
                        mGrowingOngoingLock.notifyAll();
                    }
                }
            }
        });


    }

    /**
     * The bottom counterpart of growTop(): a cheap check on the calling thread, with the real
     * claim made in growBottom(int) on the grow thread.
     */
    public void growBottom() {
        synchronized (mGrowingOngoingLock) {
            if (mGrowingOngoing) {
                return;
            }
        }
        Message msg = Message.obtain(mGrowHandler, MSG_GROW_BOTTOM);
        mGrowHandler.sendMessage(msg);
    }

    /**
     * Ends the grow thread. Called by the owner once the adapter is no longer shown, as nothing
     * grows it after that.
     */
    public void quit() {
        // Once the looper has quit, messages and posts sent to mGrowHandler are no longer
        // delivered, so later grow and select requests have no effect.
        mGrowHandler.getLooper().quit();
    }

    /**
     * Runs on the grow thread. It loads from the day after the last row's day through `by` days
     * after that. With a last day of the 10th and by = 10, the range is the 11th through the 21st.
     */
    private void growBottom(int by) {
        if (!mObjects.isEmpty()) {
            Day fromDay;
            synchronized (mGrowingOngoingLock) {
                if (mGrowingOngoing) {
                    return;
                }
                //1) calc the new limits
                int idx = mObjects.size() - 1;
                if (idx == -1) {
                    return;
                }
                mGrowingOngoing = true;
                //firstDay = lastDay of current list + 1
                fromDay = mObjects.get(idx).day;
            }
            fromDay = fromDay.nextDay();
            Day toDay = fromDay.addDays(by);
            //2) store the new items
            List<DayEvent> newEvents = EventManager.get().getDayEventsBetween(mContext, mFilterAccountId, fromDay, toDay, null);
            //3) update UI
            updateObjectsBottomAndNotify(newEvents, null);
        }
    }

    /**
     * Blocking bottom counterpart of growTop(Day, boolean), with the same thread rule. It returns
     * with nothing done when the list has at most one row. It loads from the last row's day up to
     * the day after `to` plus ten. With a last day of the 10th and `to` the 12th, maxedTo is the
     * 22nd and the range runs from the 10th to the 23rd; rows for the 10th that are already
     * present are skipped.
     */
    public void growBottom(final Day to, boolean andGoTo) {

        final Runnable andGotoRunnable;
        if (andGoTo) {
            andGotoRunnable = new Runnable() {
                @Override
                public void run() {
                    int pos = getPosition(to);
                    mListView.setSelection(pos);
                }
            };
        } else {
            andGotoRunnable = null;
        }

        if (!mObjects.isEmpty()) {
            //1) calc the new limits
            final Day fromDay;
            final Day maxedTo;
            synchronized (mGrowingOngoingLock) {
                while (mGrowingOngoing) {
                    try {
                        mGrowingOngoingLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                int idx = mObjects.size() - 1;
                if (idx == 0 || idx == -1) {
                    // Returns before taking the flag, so no release is needed; a requested go-to
                    // is dropped as well.
                    return;
                }
                //fromDay = lastDay of current list
                fromDay = mObjects.get(idx).day;
                // a) we don't want to grow too much
                maxedTo = to.addDays(10);
                // b) nothing to grow
                if (!maxedTo.after(fromDay)) { //there is nothing to grow
                    // The list already reaches ten days past `to`, so without a go-to there is
                    // nothing to do.
                    if (andGotoRunnable == null) { //nothing to do => release
                        return;
                    } else {
                        mGrowingOngoing = true;
                        final Runnable finalRunnable = andGotoRunnable;
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                finalRunnable.run();
                                //release
                                synchronized (mGrowingOngoingLock) {
                                    mGrowingOngoing = false;
                                    mGrowingOngoingLock.notifyAll();
                                }
                            }
                        });
                    }
                } else {
                    // The flag is taken here and cleared by updateObjectsBottomAndNotify.
                    mGrowingOngoing = true;
                }
            }
            //2) store the new items
            List<DayEvent> newEvents = EventManager.get().getDayEventsBetween(mContext, mFilterAccountId, fromDay, maxedTo.nextDay(), null);
            //3) update UI
            updateObjectsBottomAndNotify(newEvents, andGotoRunnable);
        }
    }

    /**
     * Posts the blocking bottom variant onto the grow thread so its wait stays off the UI thread.
     */
    public void growBottomInHandlerAndGoTo(final Day to) {
        mGrowHandler.post(new Runnable() {
            @Override
            public void run() {
                growBottom(to, true);
            }
        });
    }

    /**
     * Rows appended at the end do not shift the visible rows, so unlike the top variant no offset
     * correction is needed. New rows are appended in loaded order, skipping ones already present.
     */
    private void updateObjectsBottomAndNotify(final List<DayEvent> newEvents, final Runnable andGoToRunnable) {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                //Add
                for (DayEvent e : newEvents) {
                    //not checking in event but on DayEvent (book event can be both first and last => not same item)
                    if (!mObjects.contains(e)) {
                        mObjects.add(e);
                    }
                }
                notifyDataSetChanged();


                // A go-to runs twice, once now and once in a second post; the flag is released
                // only after the second run.
                if (andGoToRunnable != null) {
                    andGoToRunnable.run();
                    //post again because it sometimes does not work (strange).
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            andGoToRunnable.run();
                            //release
                            synchronized (mGrowingOngoingLock) {
                                mGrowingOngoing = false;
                                mGrowingOngoingLock.notifyAll();
                            }
                        }
                    });
                } else {
                    //release
                    synchronized (mGrowingOngoingLock) {
                        mGrowingOngoing = false;
                        mGrowingOngoingLock.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * Called from the go-to runnables on the UI thread. It scans linearly and returns the index of
     * the first row whose day equals the argument, or -1 if none does.
     */
    private int getPosition(Day day) {
        int i = 0;
        for (DayEvent dayEvent : mObjects) {
            if (dayEvent.day.equals(day)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Runs on the grow thread through MSG_SELECT. It waits for any running grow, then reads the
     * first row's day under the lock, so the list must hold at least one row at this point.
     */
    private void select(Day to) {
        //0) wait for growing
        Day firstItem;
        synchronized (mGrowingOngoingLock) {
            while (mGrowingOngoing) {
                try {
                    mGrowingOngoingLock.wait();
                } catch (InterruptedException e) {
                }
            }
            firstItem = getItem(0).day;
        }

        //1) if before =>growTop
        if (to.before(firstItem)) {
            // A target before the first row grows the top. Every other target goes to the bottom
            // path, even one already inside the list. For example, with rows from the 1st to the
            // 30th and a target of the 15th, maxedTo is the 25th, which is not after the 30th, so
            // the list only scrolls to the 15th.
            growTopInHandlerAndGoTo(to);
        }
        //2) grow bottom
        else {
            growBottomInHandlerAndGoTo(to);
        }
    }

    /**
     * Entry point for callers on the UI thread: the target day rides in msg.obj and is handled in
     * order with the grow messages.
     */
    public void selectInHandler(Day to) {
        Message msg = Message.obtain(mGrowHandler, MSG_SELECT);
        msg.obj = to;
        mGrowHandler.sendMessage(msg);
    }

    /**
     * Calls the ListView directly, so it must run on the UI thread. The rows are replaced in
     * place, because the superclass holds this same list, and the lookup maps are swapped for
     * later binds. It does not touch mGrowingOngoing.
     */
    public void swapObjects(final List<DayEvent> events, Map<String, String> places, ExtendedFamilyBean family, Map<String, IContact> contactMap) {
        //store top: save the offset associated with the first visible item
        View v = mListView.getChildAt(0);
        // Saves the offset of the current first visible child, or 0 when nothing is shown.
        int i = (v == null) ? 0 : (v.getTop());

        // The list is refilled under mGrowingOngoingLock, so the grow thread never reads it half-filled.
        synchronized (mGrowingOngoingLock) {
            mObjects.clear();
            mObjects.addAll(events);
        }
        mPlaces = places;
        mFamily = family;
        mContactMap = contactMap;

        notifyDataSetChanged();
        // Scrolls back to position 0 with the saved offset, whatever position was visible before
        // the swap.
        mListView.setSelectionFromTop(0, i);
    }

    public void setFilterAccountId(Long filterAccountId) {
        // Only later grows use the new filter; rows already in the list are not reloaded.
        this.mFilterAccountId = filterAccountId;
    }

}
