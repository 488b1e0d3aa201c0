/*
 * Creates, edits or duplicates a calendar event and sends it to the backend. onLoadData fetches
 * the event, the extended family, the calendar list, the family settings and then all events,
 * through a nested cache request. onDataLoaded fills the form from that data, or from defaults for
 * a new event. Pickers and sub-activities change shared fields, and their results come back in
 * onActivityResult. The form keeps working start and end Calendars, "saved" copies of them, and a
 * duration in milliseconds, so that moving one end keeps the event's length. onSave checks the
 * dates and the recurrence, may ask the server how far a recurring change should reach, and
 * continueSaving then builds an EventInputBean, posts it and finishes with a result intent.
 */
package com.draladex.app.event.edit;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.OrangeEvent;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.detail.RecurrenceOptionsDialog;
import com.draladex.app.event.edit.colorselector.ColorListActivity;
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity;
import com.draladex.app.event.edit.privacy.EventPrivacyActivity;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;
import com.draladex.app.event.edit.recurrency.DayWeekItem;
import com.draladex.app.event.edit.recurrency.RecurrencyActivity;
import com.draladex.app.event.edit.recurrency.RecurrencyAdapter;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.place.pick.PlacePickActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.reminder.CustomReminderBean;
import com.draladex.app.reminder.ReminderActivity;
import com.draladex.app.timetables.TimetableEventEditActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.appwidget.AppWidgetUtils;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.EventEditBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DatePickerDialog;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.Mutable;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SerializationUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.validation.Validators;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.AttendeeBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.impl.types.FizDate;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the recurrence-options dialog listener because onSave may show that dialog, and the
 * option the user picks comes back through onRecurrenceSelectedOption into continueSaving.
 */
public class EventEditActivity extends EditActivity implements RecurrenceOptionsDialog.OnDialogSelectorListener {

    /**
     * Every public extra key is the fully qualified class name plus a dot plus the constant name,
     * for example "com.draladex.app.event.edit.EventEditActivity.EXTRA_PLACE_ID", so the keys
     * cannot clash with extras from other screens.
     */
    private static final String                 PREFIX                     = EventEditActivity.class.getName() + ".";
    public static final String                  EXTRA_PLACE_ID             = PREFIX + "EXTRA_PLACE_ID";
    /**
     * The selected year, month and day are read by resetDates as raw Calendar field values, so the
     * month is zero-based there. After a successful save they are written back into the result
     * intent from a Day built from the start date.
     */
    public static final String                  EXTRA_SELECTED_YEAR        = PREFIX + "EXTRA_SELECTED_YEAR";
    public static final String                  EXTRA_SELECTED_MONTH       = PREFIX + "EXTRA_SELECTED_MONTH";
    public static final String                  EXTRA_SELECTED_DAY         = PREFIX + "EXTRA_SELECTED_DAY";
    /**
     * resetDates applies the hour only when it is greater than zero. A caller that passes hour 0
     * for midnight therefore gets the same result as passing no hour: the current time of day on
     * the chosen date.
     */
    public static final String                  EXTRA_SELECTED_HOUR        = PREFIX + "EXTRA_SELECTED_HOUR";
    /**
     * Holds the MetaId of the saved event in the result intent. The same id is also set through
     * IntentUtil.setId.
     */
    public static final String                  EXTRA_NEW_EVENTID          = PREFIX + "EXTRA_NEW_EVENTID";
    public static final String                  EXTRA_NEW_EVENT_TITLE      = PREFIX + "EXTRA_NEW_EVENT_TITLE";
    /**
     * Sent to the recurrence and end-of-recurrence pickers. The value comes from
     * mCalendarFirstDayOfWeek, which stays -1 until the family settings have loaded.
     */
    public static final String                  EXTRA_FIRST_DAY_OF_WEEK    = PREFIX + "EXTRA_FIRST_DAY_OF_WEEK";
    /**
     * Request codes are told apart only by onActivityResult. The full set is 0 to 7 except none
     * repeated, with some declared further down in the class, so any new code must avoid all of
     * them.
     */
    private static final int                    REQUEST_PICK_PLACE         = 0;
    private static final int                    REQUEST_SET_RECURRENCY     = 3;
    private static final int                    REQUEST_SET_END_RECURRENCY = 4;
    private static final int                    REQUEST_SELECT_COLOR       = 1;
    /**
     * Holds the account ids of the individually chosen attendees. An empty list together with
     * isToAll set to true means the event is for everyone. When every member has been picked one
     * by one, the list is cleared and isToAll is set instead, so the server never receives a full
     * list.
     */
    private final ArrayList<Long>               mAssigneeAccountIdList     = new ArrayList<>(1);
    private static final int REQUEST_SELECT_PRIVACY = 7;
    private static final int REQUEST_SET_REMINDER = 2;
    /**
     * Holds the resolved color string. applyEventColor sets it and passes it to Color.parseColor,
     * so it must always hold a parseable color. It is also handed to every sub-activity as
     * EVENT_COLOR and embedded in the attendee and visibility labels.
     */
    private String mEventColor;
    /**
     * A null value means the default color. In that case buildValueForServer sends "$empty" in
     * place of a color, and the color label shows the default name or nothing.
     */
    ColorBean mEventColorEnum;
    /**
     * The master id identifies the event series, and the occurrence id identifies one instance of
     * a recurring event. Loading and saving prefer the occurrence id when it is present.
     */
    private MetaId              mEventMasterMetaId, mEventOccurenceMetaId;
    private IExtendedFamily     mExtendedFamily;
    /**
     * Holds the target calendar. It is chosen only while it is null: for an existing event it is
     * matched by the event's calendar id, and for a new event it is one of the user's own
     * calendars.
     */
    private CalendarBean calendar;
    /**
     * Collects every calendar the user can see. It is scanned to pick the target calendar and is
     * passed to the suggestion builder.
     */
    private final ArrayList<CalendarBean> calList = new ArrayList<>();
    private Validators          mValidators;
    private IEvent                      mEvent;
    /**
     * Built once all events have loaded. Typing a title filters this list. It stays null until
     * that second request finishes.
     */
    private ArrayList<TimetableEventEditActivity.EventSuggestionModel> eventsForSuggestions;
    CalendarEventSuggestionsAdapter                       suggestionAdapter;
    private MetaId              mPlaceId;
    private String mEventWhere;
    /**
     * The start and end fields are what the form shows and saves. The two "saved" copies remember
     * the last dates the user picked, and resetDates restores from them when all-day is switched
     * off, so the times survive an all-day toggle.
     */
    private Calendar mEventStartDate, mEventEndDate, mEventSavedStartDate, mEventSavedEndDate;
    /**
     * Holds the event length. It is kept whenever only the start moves, and recomputed when the
     * end moves. For example, a 10:00 to 11:30 event keeps 5,400,000 ms, so moving its start to
     * 14:00 puts the end at 15:30.
     */
    private long mUserEventDurationInMillis;
    /**
     * Set when a suggestion has been applied. It stops onDataLoaded from overwriting the user's
     * chosen dates with the copied event's dates, and stops it from opening the start-date picker
     * as a plain duplicate does.
     */
    private boolean hideDatepickerOnDuplication = false;
    /**
     * Holds the default length of a new event, in minutes. It is used both with Calendar.MINUTE
     * and as minutes times 60 times 1000.
     */
    private int mDefaultEventDuration;
    private ISettingsPerFamily          settingsPerFamily;
    private CustomRecurrenceBean mEventRecurrency;
    private CustomReminderBean mEventReminder;
    private CustomReminderBean mEventSecondReminder;
    /**
     * These are boxed Booleans that are unboxed in conditions. onInit therefore must assign both
     * before any view or save code reads them.
     */
    private Boolean             mDuplicate, mFromActivityBar;
    /**
     * Drives the discard-changes dialog in onBackPressed. Filling in the form sets it through the
     * text watchers, so onDataLoaded clears it at the end.
     */
    private Boolean mSomethingHasBeenChanged = false;
    /**
     * Holds the number of extended family members. When the count of individually picked attendees
     * reaches it, the selection switches to "everyone".
     */
    private int childCount;
    private boolean isPrivate;
    /**
     * Read once, when the activity object is created. It picks the dark or light time picker theme
     * and skips tinting the action bar and status bar with the event color.
     */
    private boolean needsDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // A duplicate still carries the source event's ids, so every "existing event" check below
        // also tests this flag.
        mDuplicate = getIntent().getBooleanExtra(EventDetailActivity.EXTRA_EVENT_DUPLICATE, false);

        // The master id comes from the intent's id extra, and the occurrence id comes from a
        // separate extra. Either one or both may be null for a new event.
        mEventMasterMetaId = IntentUtil.getMetaId(getIntent());
        mEventOccurenceMetaId = (MetaId) getIntent().getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID);
        mFamilyId = getIntent().getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A launch from a home-screen widget overrides the family id with the family saved for
            // that widget id.
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                mFamilyId = AppWidgetUtils.loadPref(this, appWidgetId, false);
            }
            // When this screen targets another family, the global family scope is switched.
            // onLoadData and the later calendar requests read that scope, so this has to happen
            // before any loading starts.
            String currentFamilyId = MultiFamilyManager.get().getFamilyScope();
            if (mFamilyId != null && !mFamilyId.equals(currentFamilyId)) {
                // change current scope
                MultiFamilyManager.get().setFamilyScope(mFamilyId);
            }
        }

        Log.d("EDIT MasterID " + mEventMasterMetaId + " OccurenceID " + mEventOccurenceMetaId);

        // The "update" title is used only when editing a real existing event. New events and
        // duplicates keep the default title. getSupportActionBar is assumed to be non-null here,
        // although the block below checks it.
        if (mEventMasterMetaId != null && !mDuplicate) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.event_edit_update_an_event);
        }

        if (getSupportActionBar() != null) {
            // Recolors whatever title is current to white through a span covering its full length,
            // so the check above and this one work together whichever title was chosen.
            Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(spannable);

            Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, null);
            upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        KeyboardUtil.hideKeyboard(this);
        mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);
        // The preference stores an index into the default_event_duration string array, and the
        // entry at that index is parsed as a number of minutes. An entry that is not numeric would
        // throw NumberFormatException while the screen starts.
        mDefaultEventDuration = Integer.parseInt(getResources().getStringArray(R.array.default_event_duration)[AppPrefsHelper.get(thiz).getDefaultEventDuration()]);
    }

    private EventEditBinding mBinding;
    /**
     * Set when the user removes the picture. continueSaving then sends an empty FizFile array in
     * place of no picture.
     */
    private boolean mClearImage;
    /**
     * Stays -1 until the family settings load in onLoadData. It is passed to every date picker and
     * recurrence picker.
     */
    private int mCalendarFirstDayOfWeek = -1;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.event_edit, null, false);
        if (mBinding == null) {
            finish();
        }

        mBinding.recyclerSuggestions.setLayoutManager(new LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false));
        // Clicking a suggestion copies that event into mEvent by serializing and deserializing it,
        // so that edits do not touch the object in the suggestion list. The MetaId is cleared so
        // the result is saved as a new event.
        suggestionAdapter = new CalendarEventSuggestionsAdapter((Function1<IEvent, Unit>) iEvent -> {
            try {
                mEvent = (IEvent) SerializationUtil.deserialize(SerializationUtil.serialize(iEvent));
                mEvent.setMetaId(null);

                // Measures the suggested event's length before its dates are replaced, so that it
                // can be applied to the new start.
                long eventDuration = mEvent.getEndDate().getTime() - mEvent.getStartDate().getTime();

                Calendar           userStartDate = Calendar.getInstance();
                // All-day events take their start through the local-time-zone helper, so the hour
                // read below is a local hour.
                if (Boolean.TRUE.equals(mEvent.getAllDay())) {
                    userStartDate.setTime(EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent));
                } else {
                    userStartDate.setTime(mEvent.getStartDate());
                }
                // Use user defined hour and minutes for the date of startDate/endDate
                mEventStartDate.set(Calendar.HOUR_OF_DAY, userStartDate.get(Calendar.HOUR_OF_DAY));
                mEventStartDate.set(Calendar.MINUTE, userStartDate.get(Calendar.MINUTE));
                mEvent.setStartDate(mEventStartDate.getTime());

                Calendar userEndDate = Calendar.getInstance();
                userEndDate.setTimeInMillis(mEventStartDate.getTime().getTime() + eventDuration);
                mEventEndDate.setTime(userEndDate.getTime());
                mEvent.setEndDate(mEventEndDate.getTime());

                // A suggestion is copied as a single, public event. Its recurrence and privacy are
                // never carried over.
                mEvent.setRecurrencyDescriptor(null);
                mEvent.setPrivate(false);
                // Marking the copy as a duplicate makes continueSaving create a new event.
                // onDataLoaded then refills the whole form from mEvent while keeping the dates
                // chosen above.
                mDuplicate = true;
                hideDatepickerOnDuplication = true;
                onDataLoaded();
            } catch (IOException e) {
                // If serialization fails, the click is only logged and the form stays unchanged.
                // Both paths return null because Function1 expects a Unit result.
                e.printStackTrace();
                return null;
            }
            return null;
        });

        mBinding.recyclerSuggestions.setAdapter(suggestionAdapter);

        this.setContentView(mBinding.getRoot());

        // Tracker
        AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.PageViewId.EVENT_EDIT));

        // The only validation rule is a non-empty title. showErrors delegates to these validators.
        mValidators = Validators.newValidators();
        mValidators.addNotEmptyValidator(mBinding.edtTitle);
        mValidators.addListener(this);

        // Two watchers sit on the title. The first marks the form as changed. The second looks up
        // suggestions.
        mBinding.edtTitle.addTextChangedListener(mTextChangedListener);
        mBinding.edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Avoid searching for suggestion when it is unecessary
                if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) return;

                // When the query is empty we define the adapter List as empty
                if (editable == null || editable.length() == 0) {
                    suggestionAdapter.setItems(new ArrayList<>());
                    return;
                }

                // Matching uses the lower-cased input with the default locale. The null check that
                // follows can never fail, because toString on an Editable does not return null
                // here.
                String input = editable.toString().toLowerCase(Locale.getDefault());
                if (input != null) {
                    suggestionAdapter.setItems(EventUtilsKt.getMatchinSuggestions(eventsForSuggestions, input));
                }
            }
        });
        // Focus and the keyboard are set up after 500 ms. Only a new, non-duplicated event gets
        // the keyboard. Edits and duplicates hide it, so a duplicate's date picker is not covered.
        mBinding.edtTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.edtTitle.setFocusableInTouchMode(true);
                mBinding.edtTitle.setFocusable(true);
                // Do not open keyboard when event is being duplicated
                if ((mEventMasterMetaId == null && mEventOccurenceMetaId == null) && !mDuplicate) {
                    KeyboardUtil.showKeyboard(mBinding.edtTitle);
                } else {
                    KeyboardUtil.hideKeyboard(EventEditActivity.this);
                }
            }
        }, 500);
        // Every editable field shares the same watcher, so a setText from code counts as a change
        // too. That is why the flag is reset after the form is filled.
        mBinding.edtDescription.addTextChangedListener(mTextChangedListener);
        mBinding.txtVisibleBy.addTextChangedListener(mTextChangedListener);
        mBinding.txtEventReminder.addTextChangedListener(mTextChangedListener);
        mBinding.txtEventSecondReminder.addTextChangedListener(mTextChangedListener);
        mBinding.txtRecurrencyEndDate.addTextChangedListener(mTextChangedListener);
        mBinding.txtRecurrency.addTextChangedListener(mTextChangedListener);
        mBinding.txtPlacePicker.addTextChangedListener(mTextChangedListener);
        mBinding.txtAttendeeList.addTextChangedListener(mTextChangedListener);
        mBinding.txtEventColor.addTextChangedListener(mTextChangedListener);
        mBinding.imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(thiz).setCancelable(true)
                        .setItems(R.array.task_new_picture_options, (di, optionId) -> {
                            if (optionId == 0) {
                                onPhotoPickerClicked(v);
                                mSomethingHasBeenChanged = true;
                            } else {
                                mBinding.txtPhoto.setVisibility(View.VISIBLE);
                                mBinding.icoPhoto.setVisibility(View.VISIBLE);
                                mBinding.imgPicture.setVisibility(View.GONE);
                                mClearImage = true;
                                pickedMedia = null;
                            }
                            DialogUtil.dismiss(di);
                        }).show();
            }
        });
    }

    @Override
    protected boolean showErrors() {
        return mValidators.showErrors();
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking when nothing changed. Otherwise a confirmation appears, with a
        // message that depends on whether an existing event is being edited. "Continue editing"
        // just dismisses the dialog.
        if (!mSomethingHasBeenChanged) {
            super.onBackPressed();
        } else {
            final AlertDialog.Builder dialogConfirmation = new AlertDialog.Builder(this);
            dialogConfirmation.setTitle(R.string.common_discard);
            dialogConfirmation.setMessage(
                    mEventMasterMetaId != null ? R.string.common_detail_discard_changes_confirm : R.string.event_detail_discard_event_confirm);
            dialogConfirmation.setPositiveButton(R.string.common_discard,
                    (di, optionId) -> finish());
            dialogConfirmation.setNegativeButton(R.string.common_detail_continue_editing,
                    (di, optionId) -> {
                    });
            dialogConfirmation.show();
        }
    }

    /**
     * Holds every event of the loaded calendars. It is used only to build the title suggestions.
     */
    private List<IEvent> mAllEvents;
    @Override
    public void onLoadData(final CacheControl cacheControl) {
        // A single cache request bundles the event, the family list, the calendar list and the
        // settings, so the nested step below runs once all four results are available.
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess da = DataAccessFactory.getDataAccess();
        final AtomicReference<CacheResult<IEvent>> cacheResultEvt = new AtomicReference<>();
        // The event is fetched only when an id exists, and the occurrence id wins over the master
        // id.
        if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) {
            MetaId metaId = mEventOccurenceMetaId != null ? mEventOccurenceMetaId : mEventMasterMetaId;
            cacheResultEvt.set(da.getEvent(cacheRequest, cacheControl, metaId, getFamilyId()));
        }
        final CacheResult<List<IExtendedFamily>> cacheResultExtendedFamilies = da.getExtendedFamilyList(cacheRequest, cacheControl);
        // The calendar list always uses CACHE_AND_NETWORK_IF_STALE, whatever cacheControl the
        // caller passed, and it is scoped to the current family scope.
        final CacheResult<CalendarGroupBean> calListCollection = da.getCalendarList(cacheRequest,
                CacheControl.CACHE_AND_NETWORK_IF_STALE,
                MultiFamilyManager.get().getFamilyScope());
        final CacheResult<ISettingsPerFamily> cacheResultSetting = da.getSettingsPerFamily(cacheRequest,
                cacheControl,
                MultiFamilyManager.get().getFamilyScope());

        // The nested step runs after the first batch completes. Here the results are read, the
        // calendar list is built, and a second request is started for all events.
        CacheRequest nestedRequest = cacheRequest.setNestedRequest(cacheControl1 -> {
            // mEvent is taken from the result only when a master id exists. With only an
            // occurrence id, mEvent stays null and the form is treated as a new event.
            if (mEventMasterMetaId != null) {
                mEvent = cacheResultEvt.get().getCurrent();
            }
            mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(cacheResultExtendedFamilies.getCurrent());
            // Appends the user's own calendars, the family calendars and every calendar linked to
            // each Google and Outlook credential, in that order. Later scans of calList take the
            // last match.
            calList.addAll(calListCollection.getCurrent().getMine());
            calList.addAll(calListCollection.getCurrent().getFamilies());

            for (GoogleCredentialBean googleCredentialBean : calListCollection.getCurrent().getGoogles()) {
                calList.addAll(googleCredentialBean.getLinked());
            }
            for (OutlookCredentialBean outlookCredentialBean : calListCollection.getCurrent().getOutlooks()) {
                calList.addAll(outlookCredentialBean.getLinked());
            }
            calList.addAll(calListCollection.getCurrent().getFamilies());
            settingsPerFamily = cacheResultSetting.getCurrent();
            // Applies the family's first-day-of-week setting to a throwaway Calendar and keeps
            // only that day, for the date pickers.
            mCalendarFirstDayOfWeek = CalendarExtensionsKt.setFirstDayOfWeekFromSettings(Calendar.getInstance(), settingsPerFamily).getFirstDayOfWeek();

            final CacheRequest cacheRequestEvents = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            // The second request loads every event of the collected calendars. It is returned from
            // the nested step so that notifyDataLoaded waits for it.
            final CacheResult<List<IEvent>> cacheResultEvents = EventManager.get().getAllEventsForCalendars(cacheRequestEvents,
                    cacheControl1,
                    MultiFamilyManager.get().getFamilyScope(),
                    calListCollection.getCurrent());
            cacheRequestEvents.onResult(evoid -> {
                mAllEvents = cacheResultEvents.getCurrent();
                eventsForSuggestions = EventUtilsKt.getSuggestions(mAllEvents, thiz, mExtendedFamily, calList);
            });

            return cacheRequestEvents;
        });
        // Only a non-null result triggers notifyDataLoaded. Errors from either stage go to
        // onLoadDataException.
        nestedRequest.onResult(result -> {
            if (result != null) {
                notifyDataLoaded();
            }
        });
        nestedRequest.onException(this::onLoadDataException);
        nestedRequest.doIt();
    }

    /**
     * Marks the form as changed on any text change. It is attached to many views, including labels
     * that code fills in.
     */
    private final TextWatcher mTextChangedListener = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSomethingHasBeenChanged = true;
        }

        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Holds the family this event belongs to. It comes from the intent or a widget, and
     * getFamilyId falls back to the current scope.
     */
    private String mFamilyId;

    @Override
    public void onDataLoaded() {
        // A title passed in the intent is applied first. For an existing event it is then
        // overwritten by the event's own title.
        if (getIntent().getStringExtra(EXTRA_NEW_EVENT_TITLE) != null && getIntent().getStringExtra(EXTRA_NEW_EVENT_TITLE).length() > 0) {
            mBinding.edtTitle.setText(getIntent().getStringExtra(EXTRA_NEW_EVENT_TITLE));
        }

        if (mEvent != null) {
            // A stored picture replaces the placeholder icon and label with the image.
            String pictureUrl = PictureUtil.getPictureUrlStr(mEvent);
            if (pictureUrl != null) {
                mBinding.icoPhoto.setVisibility(View.GONE);
                mBinding.txtPhoto.setVisibility(View.GONE);
                mBinding.imgPicture.setVisibility(View.VISIBLE);
                GlideApp.with(thiz).load(Uri.parse(pictureUrl)).into(mBinding.imgPicture);
            }
            mBinding.edtTitle.setText(StringUtil.notNull(mEvent.getText()));

            // Long as we are not getting the date from the user (before duplication) input or from an user edition
            // so the dates come from the existing calendar event
            if (!hideDatepickerOnDuplication) {
                mEventStartDate = Calendar.getInstance();
                mEventStartDate.setTime(EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent));
                mEventEndDate = Calendar.getInstance();
                mEventEndDate.setTime(EventUtil.getEndDateWithLocalTZForAllDayEvents(mEvent));
            }

            // Starts the saved copies from the loaded dates, so a later all-day toggle can restore
            // them.
            mEventSavedStartDate = Calendar.getInstance();
            mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis());

            if (mEvent.getEndDate() != null) {
                mEventSavedEndDate = Calendar.getInstance();
                mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());

                mUserEventDurationInMillis = mEventEndDate.getTimeInMillis() - mEventStartDate.getTimeInMillis();
            } else {
                // The default duration is computed in int arithmetic: minutes times 60 times 1000,
                // so 60 minutes gives 3,600,000 ms. The product fits in an int only below about
                // 35,791 minutes.
                mUserEventDurationInMillis = mDefaultEventDuration * 60 * 1000;
            }

            // For all-day events the time buttons are disabled and made INVISIBLE rather than
            // GONE, so the layout does not shift.
            mBinding.swiAllDay.setChecked(Boolean.TRUE.equals(mEvent.getAllDay()));
            boolean isAllDay = mBinding.swiAllDay.isChecked();
            mBinding.btnStartTime.setEnabled(!isAllDay);
            mBinding.btnEndTime.setEnabled(!isAllDay);
            mBinding.btnStartTime.setVisibility(isAllDay ? View.INVISIBLE : View.VISIBLE);
            mBinding.btnEndTime.setVisibility(!isAllDay ? View.VISIBLE : View.INVISIBLE);

            // An existing mEventWhere is kept, so repopulating does not overwrite a place text
            // already set.
            if (mEventWhere == null) {
                mEventWhere = mEvent.getWhere();
            }
            mBinding.txtPlacePicker.setText(mEventWhere);
            if (mEventWhere != null) {
                mBinding.btnPlaceClear.setVisibility(View.VISIBLE);
                mBinding.txtPlacePicker.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.event_cell_padding));
                mBinding.txtPlaceAddress.setVisibility(View.GONE);
            }
            // A stored place id starts an asynchronous lookup that later fills in the place name,
            // the address and the map.
            mPlaceId = mEvent.getPlaceId();
            if (mPlaceId != null) {
                populatePlace(mPlaceId);
            }

            // Attendee ids are copied only for events not meant for everyone, so an "all" event
            // starts with an empty list.
            isToAll = mEvent.isToAll();
            if (!isToAll) {
                mAssigneeAccountIdList.clear();
                mAssigneeAccountIdList.addAll(mEvent.getAttendeeIds());
            }

            childCount = mExtendedFamily.getExtendedFamilyMembers().size();

            isPrivate = mEvent.isPrivate();
            // A null color info leaves mEventColorEnum null, which means the default color.
            if (mEvent.getColorInfo() != null) {
                mEventColorEnum = mEvent.getColorInfo();
            } else {
                mEventColorEnum = null;
            }

            // Matches the event's calendar id against the loaded calendars. Without a match,
            // calendar stays null.
            if (calendar == null) {
                for (CalendarBean item : calList) {
                    if (mEvent.getCalendarId().equals(item.getMetaId())) {
                        calendar = item;
                    }
                }
            }

            // The second reminder is built before the first. If the first reminder is of type
            // NONE, onClearReminderClick can then move a real second reminder into the first slot.
            if (mEvent.getReminderList().size() > 0) {
                if (mEvent.getReminderList().size() >= 2) {
                    mEventSecondReminder = new CustomReminderBean(mEvent.getReminderList().get(1), true, this, false,
                            isAllDay);
                    if (mEventSecondReminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
                        onClearSecondReminderClick(mBinding.btnSecondReminderClear);
                    } else {
                        mBinding.txtEventSecondReminder.setText(mEventSecondReminder.getReminderLabel());
                        mBinding.btnSecondReminderClear.setVisibility(View.VISIBLE);
                    }
                }
                mEventReminder = new CustomReminderBean(mEvent.getReminderList().get(0), true, this, false, isAllDay);
                if (mEventReminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
                    onClearReminderClick(mBinding.btnReminderClear);
                } else {
                    mBinding.txtEventReminder.setText(mEventReminder.getReminderLabel());
                    mBinding.btnReminderClear.setVisibility(View.VISIBLE);
                    mBinding.txtEventSecondReminder.setVisibility(View.VISIBLE);
                }
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.setTime(mEventStartDate.getTime());
            // tempCal supplies only the day of month for the custom label. The recurrence bean is
            // built with the current start date.
            mEventRecurrency = new CustomRecurrenceBean(mEvent.getRecurrencyDescriptor(), true, this, mEventStartDate.getTime());
            Log.d(mEventRecurrency.toString());
            String label;
            // A custom label is built when byDay is set or the interval is anything other than 1.
            // For example, "every 2 weeks" takes the custom path. Otherwise the standard adapter
            // label at the recurrence's index is used.
            if (mEventRecurrency.getByDay() != null || (mEventRecurrency.getInterval() != null && mEventRecurrency.getInterval() != 1)) {
                label = CustomRecurrenceBean.composeCustomLabel(thiz, mEventRecurrency.getRecurrency(), mEventRecurrency.getInterval(),
                        mEventRecurrency.getByDay(), null, tempCal.get(Calendar.DAY_OF_MONTH));
            } else {
                // Populate recurrency
                int selectedRecurrency = RecurrencyAdapter.indexFromRecurrency(this.getResources(),
                        mEventRecurrency.getRecurrency());
                label = (RecurrencyAdapter.getLabels(thiz, mEventStartDate.getTime()))[selectedRecurrency].toString();
            }
            // A NONE recurrence shows no text. Only a real recurrence reads its end count or end
            // date and reveals the end-of-recurrence row.
            mBinding.txtRecurrency.setText(!mEventRecurrency.getRecurrency().equals(RecurrencyEnum.NONE) ? label : null);
            if (!mEventRecurrency.getRecurrency().equals(RecurrencyEnum.NONE)) {
                if (mEvent.getRecurrencyDescriptor().getEndOccurence() != null) {
                    mCountOccurrences = mEvent.getRecurrencyDescriptor().getEndOccurence();
                }
                if (mEvent.getRecurrencyDescriptor().getEndDate() != null) {
                    mRecurrenceEndDate = Calendar.getInstance();
                    mRecurrenceEndDate.setTime(mEvent.getRecurrencyDescriptor().getEndDate());
                }
                mBinding.imgEndRecurrency.setVisibility(View.VISIBLE);
                mBinding.txtRecurrencyEndDate.setVisibility(View.VISIBLE);
            }
            mBinding.edtDescription.setText(StringUtil.notNull(mEvent.getDescription()));
        } else {
            // New-event path. resetDates picks the start from the intent or the current time,
            // rounds it, and recomputes the duration it sets here.
            mUserEventDurationInMillis = mDefaultEventDuration * 60 * 1000;
            // this is a new event
            resetDates();

            // Default to everyone
            isToAll = true;
            // The color name is set in applyEventColor below
            mEventColorEnum = null;

            // Picks one of the user's own calendars whose id type is calendar. When there are
            // several, the last one in calList wins.
            if (calendar == null) {
                for (CalendarBean item : calList) {
                    if (item.isMine() && item.getMetaId().getType() == MetaIdTypeEnum.calendar) {
                        calendar = item;
                    }
                }
            }

            // New events start with the family's default reminder, or with a 30-minute snooze
            // reminder when no settings loaded.
            mEventReminder = getDefaultReminder();
            setReminderText();

            // A place may be passed in by the caller, for example when the event is created from a
            // place.
            mPlaceId = (MetaId) getIntent().getSerializableExtra(EXTRA_PLACE_ID);
            if (mPlaceId != null) {
                populatePlace(mPlaceId);
            }
        }

        // Rebuilds the attendee row and then resolves the color. The color depends on the
        // attendees and the calendar chosen above.
        populateAssigneeSelector();
        applyEventColor();

        updateDates();

        // A plain duplicate opens the start-date picker right away so the copy can be moved. A
        // duplicate made from a suggestion already has its date.
        if (mDuplicate && !hideDatepickerOnDuplication) {
            onStartDateClicked(mBinding.btnStartDate);
        } else {
            KeyboardUtil.showKeyboard(mBinding.edtTitle);
        }

        // We clean the List at the end ; doesn't cost much and we never know
        suggestionAdapter.setItems(new ArrayList<>());

        // Must come last: everything above fires text watchers that set this flag.
        mSomethingHasBeenChanged = false;
    }

    private void setupPrivate() {
        // The visibility label embeds both the audience text and the current event color as format
        // arguments.
        String visibleBy = isPrivate ? getResources().getString(R.string.event_visibleBy_participants) : getResources().getString(R.string.event_visibleBy_all);
        mBinding.txtVisibleBy.setText(getString(R.string.event_edit_visibleBy, visibleBy, mEventColor));
    }

    /**
     * Builds the reminder for new events from the family settings, or falls back to a 30-minute
     * snooze. The label uses the current all-day switch, so it reads correctly for that mode.
     */
    private CustomReminderBean getDefaultReminder() {
        CustomReminderBean reminder = new CustomReminderBean();
        if (settingsPerFamily != null) {
            reminder.setReminderType(settingsPerFamily.getDefaultReminderType());
            reminder.setReminderValue(settingsPerFamily.getDefaultReminderValue());
            reminder.setReminderUnit(settingsPerFamily.getDefaultReminderUnit());
        } else {
            reminder.setReminderType(ReminderTypeEnum.SNOOZE);
            reminder.setReminderUnit(ReminderUnitEnum.MINUTE);
            reminder.setReminderValue(30);
        }
        reminder.setSelected(true);
        reminder.setReminderLabel(this, false, mBinding.swiAllDay.isChecked());
        return reminder;
    }

    /**
     * Loads the place asynchronously with CACHE_AND_NETWORK_IF_STALE. Each callback hops to the UI
     * thread before touching views.
     */
    private void populatePlace(MetaId placeId) {
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<IPlace> cacheResult = DataAccessFactory.getDataAccess()
                .getPlace(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeId, getFamilyId());
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        IPlace place = cacheResult.getCurrent();
                        // A missing place is routed to the error path, which hides the map card.
                        if (place == null) {
                            onException(new NullPointerException("place is not found"));
                            return;
                        }

                        String formatedAddress = LocationUtil.getFormattedAddress(place.getGeocodedAddress());
                        Log.d("Place name %s, formatted %s", place.getName(), formatedAddress);
                        // mEventWhere holds the name and address separated by a newline, but the
                        // picker shows only the name. buildValueForServer later replaces
                        // mEventWhere with the picker text, so only the name is saved.
                        mEventWhere = place.getName() + "\n" + formatedAddress;
                        mBinding.txtPlacePicker.setText(place.getName());
                        mBinding.txtPlacePicker.setPadding(0, 0, 0, 0);
                        // The address line appears only when it differs from the name.
                        if (!formatedAddress.equals(place.getName())) {
                            mBinding.txtPlaceAddress.setText(formatedAddress);
                            mBinding.txtPlaceAddress.setVisibility(View.VISIBLE);
                        }
                        mBinding.btnPlaceClear.setVisibility(View.VISIBLE);

                        // Cached so that clearing the place or a failed lookup can hide the map
                        // card later.
                        conPlace = findViewById(R.id.conMap);
                        ImageView imgMap = conPlace.findViewById(R.id.imgMap);
                        String mapUrl = PictureUtil.getMapPictureUrlStr(place);
                        GlideApp.with(thiz).load(mapUrl).into(imgMap);

                        IconView imgMarker = conPlace.findViewById(R.id.imgMarker);
                        String pictureUrl = PictureUtil.getMarkerPictureUrlStr(place);
                        // Without a marker image, the pin shows an icon chosen by place type.
                        if (pictureUrl == null) {
                            imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));
                        } else {
                            GlideApp.with(thiz).load(pictureUrl).circleCrop().into(imgMarker);
                        }
                        if (mEventColor != null) {
                            IconView icoPin = conPlace.findViewById(R.id.icoPin);
                            icoPin.setIconColor(mEventColor);
                        }

                        imgMap.setVisibility(View.VISIBLE);
                        conPlace.setVisibility(View.VISIBLE);

                        // Tapping the map card reopens the place picker.
                        conPlace.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPickPlaceClick(view);
                            }
                        });
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                // Logs the failure and hides the map only if it was shown earlier.
                Log.w(e, "onException Could not retrieve place for this event");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // make the map disappear
                        if (conPlace != null) {
                            conPlace.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        cacheRequest.doIt();
    }

    private void resetDates() {
        // When saved dates exist, for example after all-day was switched off, they are restored as
        // they are. Otherwise the start is built from the intent extras, falling back to the
        // current date.
        if (mEventSavedStartDate != null) {
            mEventStartDate.setTimeInMillis(mEventSavedStartDate.getTimeInMillis());
        } else {
            mEventStartDate = Calendar.getInstance();
            // we could receive a starting date for the event
            Intent intent = getIntent();
            // With an hour extra greater than zero, the start is that hour and minute 0 on the
            // given day. Otherwise set with three arguments keeps the current time of day on that
            // day.
            if (intent.getIntExtra(EXTRA_SELECTED_HOUR, -1) > 0) {
                mEventStartDate.set(
                        intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate.get(Calendar.YEAR)),
                        intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate.get(Calendar.MONTH)),
                        intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate.get(Calendar.DAY_OF_MONTH)),
                        intent.getIntExtra(EXTRA_SELECTED_HOUR, -1),
                        0
                );
            } else {
                mEventStartDate.set(
                        intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate.get(Calendar.YEAR)),
                        intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate.get(Calendar.MONTH)),
                        intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate.get(Calendar.DAY_OF_MONTH))
                );
            }
        }

        // start date rounded up to the next half-hour
        while (mEventStartDate.get(Calendar.MINUTE) != 0 && mEventStartDate.get(Calendar.MINUTE) != 30) {
            mEventStartDate.add(Calendar.MINUTE, 1);
        }
        mEventStartDate.set(Calendar.SECOND, 0);
        mEventStartDate.set(Calendar.MILLISECOND, 0);

        // The end is restored from the saved copy, or set to the start plus the default duration.
        // The duration is then recomputed from whichever pair applies.
        if (mEventSavedEndDate != null) {
            mEventEndDate.setTimeInMillis(mEventSavedEndDate.getTimeInMillis());
        } else {
            // this is a new event
            mEventEndDate = Calendar.getInstance();
            mEventEndDate.setTimeInMillis(mEventStartDate.getTimeInMillis());
            mEventEndDate.add(Calendar.MINUTE, mDefaultEventDuration);
        }

        mUserEventDurationInMillis = mEventEndDate.getTimeInMillis() - mEventStartDate.getTimeInMillis();
    }

    private void applyEventColor() {
        // if default color use the assignee or the calendar to determine the color
        if (isDefaultColorChosenByUser) {
            mChosenColor = EventUtil.getInstance()
                    .calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendar);
        }
        // if user chosen color use it
        if (mChosenColor != null) {
            mEventColor = mChosenColor;
        } else {
            mEventColor = EventUtil.getInstance()
                    .calculateEventColor(this, mEvent, mAssigneeAccountIdList, mExtendedFamily, calendar);
        }
        // Without a color enum, the label shows the capitalized default-color text only if the
        // user explicitly chose the default, and shows nothing otherwise. With an enum, the label
        // is its name or the name looked up from its system color.
        if (mEventColorEnum == null) {
            mBinding.txtEventColor.setText(isDefaultColorChosenByUser ?
                    StringUtil.capitalizeFirstLetter(getResources().getString(R.string.color_default)
                            .toLowerCase()) : null);
        } else {
            mBinding.txtEventColor.setText(mEventColorEnum.getName() != null ? mEventColorEnum.getName() :
                    EventUtil.getInstance().getColorNameFromEnum(this, mEventColorEnum.getColorSystem()));
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // circle is filled and given a 4-pixel stroke of the same color.
        int colorSelected = Color.parseColor(mEventColor);
        final GradientDrawable createCircleDrawable = (GradientDrawable) mBinding.imgEventColor.getBackground();
        createCircleDrawable.setColor(colorSelected);
        createCircleDrawable.setStroke(4, colorSelected);
        // In light mode, the action bar and status bar take the event color. Dark mode leaves them
        // unchanged.
        if (!needsDarkMode) {
            final ColorDrawable colorDrawable = new ColorDrawable(colorSelected);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getWindow().setStatusBarColor(colorSelected);
        }
        String attendeesLabel;
        // With no named attendees, the label shows "all" or "none" depending on isToAll. Otherwise
        // it joins the first names with ", ".
        if (getAssigneeNames().isEmpty()) {
            attendeesLabel = isToAll ? getString(R.string.event_edit_attendees_list, getResources().getString(R.string.common_assignee_all),
                    mEventColor) : getString(R.string.event_edit_attendees_list, getResources().getString(R.string.common_assignee_none), mEventColor);
        } else {
            attendeesLabel = getString(R.string.event_edit_attendees_list, TextUtils.join(", ", getAssigneeNames()), mEventColor);
        }

        mBinding.txtAttendeeList.setText(attendeesLabel);
        // The map pin is recolored only when a place is set.
        if (mPlaceId != null) {
            View conMap = findViewById(R.id.conMap);
            IconView icoPin = conMap.findViewById(R.id.icoPin);
            icoPin.setIconColor(mEventColor);
        }

        // Refreshed last because the visibility label also embeds mEventColor.
        setupPrivate();
    }

    /**
     * Falls back to the current family scope the first time and caches it, so later scope changes
     * do not affect this event.
     */
    protected String getFamilyId() {
        if (mFamilyId == null) {
            mFamilyId = MultiFamilyManager.get().getFamilyScope();
        }
        return mFamilyId;
    }

    protected final void updateDates() {
        // Does nothing until both dates exist. It can run before the data has loaded, for example
        // through onAllDayClick.
        if (mEventStartDate == null || mEventEndDate == null) {
            return;
        }
        long startTime = mEventStartDate.getTimeInMillis();
        long endTime = mEventEndDate.getTimeInMillis();
        long recurrencyEndDateTime = mRecurrenceEndDate == null ? 0L : mRecurrenceEndDate.getTimeInMillis();

        mBinding.btnStartDate.setText(DateUtils.formatDateTime(getApplicationContext(), startTime, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH));
        mBinding.btnStartTime.setText(DateUtils.formatDateTime(getApplicationContext(), startTime, DateUtils.FORMAT_SHOW_TIME));

        mBinding.btnEndDate.setText(DateUtils.formatDateTime(getApplicationContext(), endTime, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH));
        mBinding.btnEndTime.setText(DateUtils.formatDateTime(getApplicationContext(), endTime, DateUtils.FORMAT_SHOW_TIME));

        // The end date is shown in the lighter color when it falls on the same calendar day as the
        // start, and in the darker color when it is a different day.
        if (mEventEndDate.get(Calendar.YEAR) == mEventStartDate.get(Calendar.YEAR) && mEventEndDate.get(Calendar.MONTH) == mEventStartDate
                .get(Calendar.MONTH) && mEventEndDate.get(Calendar.DAY_OF_MONTH) == mEventStartDate.get(Calendar.DAY_OF_MONTH)) {
            mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_65, null));
        } else {
            mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_85, null));
        }
        // An occurrence count above 1 wins and shows "N times". A count of 0 or 1 falls through to
        // the end-date text, and with neither set the text is cleared.
        if (mCountOccurrences > 1) {
            mBinding.txtRecurrencyEndDate.setText(getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences));
        } else {
            if (mRecurrenceEndDate != null) {
                String dateRecurrency = DateUtils
                        .formatDateTime(getApplicationContext(), recurrencyEndDateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                                | DateUtils.FORMAT_ABBREV_MONTH);
                mBinding.txtRecurrencyEndDate.setText(getString(R.string.event_detail_recurrencyEndDate, dateRecurrency));
            } else {
                mBinding.txtRecurrencyEndDate.setText(null);
            }
        }
        // Runs on every date change. A recurrence end date not after the event end is dropped with
        // a toast.
        validateRecurrencyEndDate();
    }

    public void onStartDateClicked(View view) {
        try {
            // Changing the start date keeps the time of day and the duration. For example, a 10:00
            // to 11:30 event moved to another day ends at 11:30 on that day. The saved copies
            // follow, so an all-day toggle keeps the change.
            new DatePickerDialog(this, (DatePicker datePicker, int year, int month, int day) -> {
                mEventStartDate.set(year, month, day);

                mEventEndDate.setTimeInMillis(mEventStartDate.getTimeInMillis() + mUserEventDurationInMillis);

                if (mEventSavedStartDate == null) {
                    mEventSavedStartDate = Calendar.getInstance();
                }
                mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis());

                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance();
                }
                mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());

                // In all-day mode the times are forced back to 00:00 and 23:59 after the shift.
                if (mBinding.swiAllDay.isChecked()) {
                    setAllDay();
                }
                mSomethingHasBeenChanged = true;
                updateDates();
            }, mEventStartDate.get(Calendar.YEAR),
                    mEventStartDate.get(Calendar.MONTH),
                    mEventStartDate.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek).show();
        } catch (IllegalArgumentException e) {
            Log.w(e, "onStartDateClicked");
        }
    }

    public void onStartTimeClicked(View view) {
        try {
            TimePickerDialog dialog = new TimePickerDialog(this,
                    needsDarkMode ? R.style.Theme_DateTimePicker_Dark : R.style.Theme_DateTimePicker,
                    (TimePicker timePicker, int hourOfDay, int minute) -> {
                // Seconds and milliseconds are zeroed, so times compare on whole minutes. The end
                // moves by the same duration.
                mEventStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mEventStartDate.set(Calendar.MINUTE, minute);
                mEventStartDate.set(Calendar.SECOND, 0);
                mEventStartDate.set(Calendar.MILLISECOND, 0);

                mEventEndDate.setTimeInMillis(mEventStartDate.getTimeInMillis() + mUserEventDurationInMillis);

                if (mEventSavedStartDate == null) {
                    mEventSavedStartDate = Calendar.getInstance();
                }
                mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis());

                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance();
                }
                mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());
                mSomethingHasBeenChanged = true;
                updateDates();
            }, mEventStartDate.get(Calendar.HOUR_OF_DAY), mEventStartDate.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));
            dialog.show();
        } catch (IllegalArgumentException e) {
            Log.w(e, "onStartTimeClicked");
        }
    }

    public void onEndDateClicked(View view) {
        try {
            new DatePickerDialog(this, (DatePicker datePicker, int year, int month, int day) -> {
                // Changing the end date keeps its time. If the start would come after the end, the
                // start is set equal to the end, and the saved start becomes the end minus the
                // previous duration. The duration is then recomputed, which gives 0 in that case.
                mEventEndDate.set(year, month, day);
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance();
                }
                mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());

                if (mEventStartDate.after(mEventEndDate)) {
                    mEventStartDate.setTimeInMillis(mEventEndDate.getTimeInMillis());
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance();
                    }
                    mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis() - mUserEventDurationInMillis);
                }

                mUserEventDurationInMillis = mEventEndDate.getTimeInMillis() - mEventStartDate.getTimeInMillis();
                mSomethingHasBeenChanged = true;
                updateDates();
            }, mEventEndDate.get(Calendar.YEAR), mEventEndDate.get(Calendar.MONTH), mEventEndDate.get(Calendar.DAY_OF_MONTH),
                    mCalendarFirstDayOfWeek).show();
        } catch (IllegalArgumentException e) {
            Log.w(e, "onEndDateClicked");
        }
    }

    public void onEndTimeClicked(View view) {
        try {
            TimePickerDialog dialog = new TimePickerDialog(this,
                    needsDarkMode ? R.style.Theme_DateTimePicker_Dark : R.style.Theme_DateTimePicker,
                    (TimePicker timePicker, int hourOfDay, int minute) -> {
                // If the new end time falls before the start, the start moves back by the previous
                // duration. For example, 10:00 to 11:00 with the end set to 09:00 becomes 08:00 to
                // 09:00. Otherwise the duration just changes.
                mEventEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mEventEndDate.set(Calendar.MINUTE, minute);

                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance();
                }
                mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());

                if (mEventStartDate.after(mEventEndDate)) {
                    mEventStartDate.setTimeInMillis(mEventEndDate.getTimeInMillis() - mUserEventDurationInMillis);
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance();
                    }
                    mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis());
                }

                mUserEventDurationInMillis = mEventEndDate.getTimeInMillis() - mEventStartDate.getTimeInMillis();
                mSomethingHasBeenChanged = true;
                updateDates();
            }, mEventEndDate.get(Calendar.HOUR_OF_DAY), mEventEndDate.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));
            dialog.show();
        } catch (IllegalArgumentException e) {
            Log.w(e, "onEndTimeClicked");
        }
    }

    /**
     * Spans whole days from 00:00 on the start day to 23:59 on the end day. It does nothing until
     * both dates exist.
     */
    protected final void setAllDay() {
        if (mEventStartDate == null || mEventEndDate == null) {
            return;
        }

        mEventStartDate.set(Calendar.HOUR_OF_DAY, 0);
        mEventStartDate.set(Calendar.MINUTE, 0);
        mEventStartDate.set(Calendar.SECOND, 0);
        mEventStartDate.set(Calendar.MILLISECOND, 0);

        mEventEndDate.set(Calendar.HOUR_OF_DAY, 23);
        mEventEndDate.set(Calendar.MINUTE, 59);
        mEventEndDate.set(Calendar.SECOND, 0);
        mEventEndDate.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Toggling all-day hides the time buttons, replaces the first reminder with a snooze reminder
     * of 0 minutes (all-day) or 30 minutes (timed), and relabels it. Switching all-day off
     * restores the saved times through resetDates.
     */
    public void onAllDayClick(View view) {
        boolean isChecked = mBinding.swiAllDay.isChecked();
        mBinding.btnStartTime.setEnabled(!isChecked);
        mBinding.btnEndTime.setEnabled(!isChecked);
        mBinding.btnStartTime.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        mBinding.btnEndTime.setVisibility(!isChecked ? View.VISIBLE : View.INVISIBLE);
        mSomethingHasBeenChanged = true;

        if (isChecked) {
            setAllDay();
            mEventReminder = new CustomReminderBean();
            mEventReminder.setReminderValue(0);
        } else {
            resetDates();
            mEventReminder = new CustomReminderBean();
            mEventReminder.setReminderValue(30);
        }
        mEventReminder.setReminderType(ReminderTypeEnum.SNOOZE);
        mEventReminder.setReminderUnit(ReminderUnitEnum.MINUTE);
        mEventReminder.setSelected(true);
        mEventReminder.setReminderLabel(this, false, isChecked);
        setReminderText();
        updateDates();
    }

    private void validateReminder() {
        if (!isReminderValid(mEventReminder)) {
            longToast(R.string.task_edit_invalidReminderToast);
            mEventReminder = null;
        }
    }

    private boolean isReminderValid(IReminder reminder) {
        if (mEventStartDate == null) {
            return true;
        }
        boolean result = true;
        if (reminder != null && !reminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
            Calendar reminderCalendar = (Calendar) mEventStartDate.clone();
            reminderCalendar.add(Calendar.MINUTE, -reminder.getReminderValue());
            result = reminderCalendar.after(Calendar.getInstance());
        }
        return result;
    }

    /**
     * Called from updateDates. An invalid end date is cleared both in the field and in the text,
     * with a toast.
     */
    private void validateRecurrencyEndDate() {
        if (!isRecurrencyEndDateValid()) {
            longToast(R.string.task_edit_invalidRecurrencyEndDateToast);
            mRecurrenceEndDate = null;
            mBinding.txtRecurrencyEndDate.setText(null);
        }
    }

    /**
     * Valid when there is no recurrence, no end date, or an end date strictly after the event's
     * end. An end date equal to the event end is rejected.
     */
    private boolean isRecurrencyEndDateValid() {
        return mEventRecurrency == null || mRecurrenceEndDate == null || mRecurrenceEndDate.after(mEventEndDate);
    }

    /**
     * Only a start strictly after the end is invalid, so a zero-length event passes.
     */
    private boolean isEndDateInvalid() {
        return mEventEndDate != null && mEventStartDate != null && mEventStartDate.after(mEventEndDate);
    }

    /**
     * Must only run with a non-null mEventRecurrency, which onSave guarantees. The duration in
     * days is truncated, so 25 hours counts as 1 day.
     */
    private boolean isRecurrenceRuleInvalid() {
        long durationDays = TimeUnit.MILLISECONDS.toDays(mUserEventDurationInMillis);
        String dow = DayWeekItem.getDayInServerFormat(mEventStartDate.get(Calendar.DAY_OF_WEEK));
        String byDay = mEventRecurrency.getByDay();

        switch (mEventRecurrency.getRecurrency()) {
            case WEEKLY:
                // WEEKLY is rejected when byDay omits the start's weekday, or when the event lasts
                // at least a day and byDay is longer than two characters. Without a return, WEEKLY
                // falls through into the MONTHLY check because there is no break.
                if (byDay != null && (dow != null && !byDay.contains(dow) || durationDays > 0 && byDay.length() > 2)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast);
                    return true;
                }
            case MONTHLY:
                // MONTHLY is rejected only when byDay is set and does not contain the start's
                // weekday. Every rejection shows its own toast before returning true.
                if (byDay != null && dow != null && !byDay.contains(dow)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast);
                    return true;
                }
        }
        return false;
    }

    /**
     * True means the event is for everyone. It is always paired with an empty
     * mAssigneeAccountIdList.
     */
    private boolean isToAll;
    private final View.OnClickListener mAssigneeOnClickListener = view -> {
        // The tag is a boxed Long, so remove(Object) is called here and not remove(int index).
        Long accountId = (Long) view.getTag();
        if (mAssigneeAccountIdList.contains(accountId)) {
            mAssigneeAccountIdList.remove(accountId);
        } else {
            mAssigneeAccountIdList.add(accountId);
            // Picking the last missing member switches to "everyone". For example, in a family of
            // 3, picking the third member sets isToAll and empties the list. Removing a member
            // leaves isToAll unchanged.
            if (mAssigneeAccountIdList.size() == childCount) {
                // automatically mark "all" assignee
                isToAll = true;
                // but still save only the assignee without "all"
                mAssigneeAccountIdList.clear();
            } else {
                isToAll = false;
            }
        }
        updateAttendees();
    };

    private void updateAttendees() {
        // Child 0 is always the family entry, because populateAssigneeSelector adds it first.
        // Every later child carries a member's account id as its tag.
        View everyone = mBinding.conAttendeeSelector.getChildAt(0);
        View avatar = everyone.findViewById(R.id.avatar);
        ImageView markerAll = mBinding.conAttendeeSelector.getChildAt(0).findViewById(R.id.imgSelected);
        if (mAssigneeAccountIdList != null && (mAssigneeAccountIdList.isEmpty() && isToAll)) {
            avatar.setAlpha(1);
            markerAll.setVisibility(View.VISIBLE);
        } else {
            avatar.setAlpha(0.4f);
            markerAll.setVisibility(View.GONE);
        }

        for (int i = 1; i < mBinding.conAttendeeSelector.getChildCount(); i++) {
            View assignee = mBinding.conAttendeeSelector.getChildAt(i);
            ImageView checked = assignee.findViewById(R.id.imgSelected);
            Long accountId = (Long) assignee.getTag();

            // With an empty list, no member is highlighted. That covers both the "everyone" state
            // and the "nobody" state.
            if (mAssigneeAccountIdList.isEmpty()) {
                checked.setVisibility(View.GONE);
                assignee.findViewById(R.id.avatar).setAlpha(0.4f);
            } else if (mAssigneeAccountIdList.contains(accountId)) {
                checked.setVisibility(View.VISIBLE);
                assignee.findViewById(R.id.avatar).setAlpha(1f);
            } else {
                checked.setVisibility(View.GONE);
                assignee.findViewById(R.id.avatar).setAlpha(0.4f);
            }
        }
        // Refreshes the color and the attendee label, since both depend on who is selected.
        applyEventColor();
    }

    private final View.OnClickListener mAssigneeFamilyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears every individual selection, family entry included, and then toggles
            // "everyone". The local childCount counts views, not family members.
            mAssigneeAccountIdList.clear();
            int childCount = mBinding.conAttendeeSelector.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View assignee = mBinding.conAttendeeSelector.getChildAt(i);
                ImageView checked = assignee.findViewById(R.id.imgSelected);
                checked.setVisibility(View.GONE);
                View avatarView = assignee.findViewById(R.id.avatar);
                avatarView.setAlpha(0.4f);
            }
            isToAll = !isToAll;
            final View imgAvatar = v.findViewById(R.id.avatar);
            if (isToAll) {
                imgAvatar.setAlpha(1);
                final View markerAll = v.findViewById(R.id.imgSelected);
                markerAll.setVisibility(View.VISIBLE);
            } else {
                imgAvatar.setAlpha(0.4f);
                final View markerAll = v.findViewById(R.id.imgSelected);
                markerAll.setVisibility(View.GONE);
            }
            applyEventColor();
        }
    };

    /**
     * True after the user explicitly picks the default color. It makes applyEventColor recompute
     * mChosenColor from the attendees.
     */
    private boolean isDefaultColorChosenByUser;
    private String  mChosenColor;

    private void populateAssigneeSelector() {
        // Rebuilds the row from scratch. The family entry must stay at index 0 because
        // updateAttendees reads it by position.
        mBinding.conAttendeeSelector.removeAllViews();

        // Add the family choice
        View assignee = createAssigneeView(null, mExtendedFamily);
        assignee.setOnClickListener(mAssigneeFamilyOnClickListener);
        mBinding.conAttendeeSelector.addView(assignee);

        if (mAssigneeAccountIdList.isEmpty() && isToAll) {
            assignee.findViewById(R.id.avatar).setAlpha(1f);
            assignee.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        } else {
            assignee.findViewById(R.id.avatar).setAlpha(0.4f);
            assignee.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        }

        // Add each assignee choice
        for (IExtendedFamilyMember member : mExtendedFamily.getExtendedFamilyMembers()) {
            assignee = createAssigneeView(member, null);
            assignee.setTag(member.getAccountId());
            assignee.setOnClickListener(mAssigneeOnClickListener);
            mBinding.conAttendeeSelector.addView(assignee);

            if (mAssigneeAccountIdList.isEmpty()) {
                assignee.findViewById(R.id.avatar).setAlpha(0.4f);
                assignee.findViewById(R.id.imgSelected).setVisibility(View.GONE);
            } else if (mAssigneeAccountIdList.contains(member.getAccountId())) {
                assignee.findViewById(R.id.avatar).setAlpha(1f);
                assignee.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
            } else {
                assignee.findViewById(R.id.avatar).setAlpha(0.4f);
                assignee.findViewById(R.id.imgSelected).setVisibility(View.GONE);
            }
        }
    }

    private View createAssigneeView(IProfile profile, IFamily family) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.common_assignee, mBinding.conAttendeeSelector, false);
        AvatarView imgAvatar = view.findViewById(R.id.avatar);

        // A member shows its avatar without a separator. The family entry shows a white family
        // icon on a primary circle, followed by a separator.
        if (profile != null) {
            imgAvatar.fill(profile);
            view.findViewById(R.id.vieSeparator).setVisibility(View.GONE);
        } else {
            imgAvatar.setImageDrawable(
                    BitmapUtil.getTintedDrawable(thiz, R.drawable.common_family_32dp, R.color.common_white));
            imgAvatar.setBackgroundResource(R.drawable.shape_circle_primary);
            view.findViewById(R.id.vieSeparator).setVisibility(View.VISIBLE);
        }

        return view;
    }

    private ArrayList<String> getAssigneeNames() {
        ArrayList<String> attendeeNames = new ArrayList<>();
        // Ids with no matching profile are logged and skipped, so the label can list fewer names
        // than are selected.
        for (Long accountId : mAssigneeAccountIdList) {
            IProfile profile = mExtendedFamily.getProfile(accountId);
            if (profile != null) {
                attendeeNames.add(profile.getFirstName());
            } else {
                Log.w("populateAttendeeNames Could not find profile with accounId=" + accountId);
            }
        }
        return attendeeNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches each sub-activity result by request code. Most branches act only on
        // RESULT_OK.
        if (requestCode == REQUEST_PICK_PLACE) {
            if (resultCode == Activity.RESULT_OK) {
                // populate place
                mPlaceId = IntentUtil.getMetaId(data);
                if (mPlaceId != null) {
                    populatePlace(mPlaceId);
                } else {
                    onClearPlaceClick(mBinding.btnPlaceClear);
                    mEventWhere = data.getStringExtra(PlacePickActivity.EXTRA_EVENT_WHERE);
                    if (mEventWhere != null) {
                        mBinding.txtPlacePicker.setText(mEventWhere);
                        mBinding.txtPlacePicker.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.event_cell_padding));
                        mBinding.btnPlaceClear.setVisibility(View.VISIBLE);
                    }
                }
            } else if (resultCode == PlacePickActivity.RESULT_CLEAR) {
                onClearPlaceClick(mBinding.btnPlaceClear);
            }
        } else if (requestCode == REQUEST_SELECT_PRIVACY) {
            if (resultCode == Activity.RESULT_OK) {
                isPrivate = data.getBooleanExtra(EventPrivacyActivity.EXTRA_PRIVACY_SELECTED, false);
                setupPrivate();
            }
        } else if (requestCode == REQUEST_SELECT_COLOR) {
            if (resultCode == Activity.RESULT_OK) {
                // A null color means the user chose the default. Otherwise the picked color string
                // becomes mChosenColor.
                mEventColorEnum = (ColorBean) data.getSerializableExtra(ColorListActivity.EXTRA_COLOR_SELECTED);
                if (mEventColorEnum == null) {
                    isDefaultColorChosenByUser = true;
                } else {
                    isDefaultColorChosenByUser = false;
                    mChosenColor = mEventColorEnum.getCc();
                }
                applyEventColor();
            }
        } else if (requestCode == REQUEST_SET_REMINDER) {
            if (resultCode == Activity.RESULT_OK) {
                mEventReminder = (CustomReminderBean) data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED);
                // A missing reminder or a NONE reminder is treated as clearing it, which may move
                // the second reminder into the first slot.
                if (mEventReminder == null || mEventReminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
                    onClearReminderClick(mBinding.btnReminderClear);
                } else {
                    setReminderText();
                }
            }
        } else if (requestCode == REQUEST_SET_SECOND_REMINDER) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing second reminder or a NONE second reminder clears the second row.
                // Otherwise its label and clear button are shown.
                mEventSecondReminder = (CustomReminderBean) data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED);
                if (mEventSecondReminder != null) {
                    if (mEventSecondReminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
                        onClearSecondReminderClick(mBinding.btnSecondReminderClear);
                    } else {
                        mBinding.txtEventSecondReminder.setText(mEventSecondReminder.getReminderLabel());
                        mBinding.btnSecondReminderClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    onClearSecondReminderClick(mBinding.btnSecondReminderClear);
                }
            }
        } else if (requestCode == REQUEST_SET_RECURRENCY) {
            if (resultCode == Activity.RESULT_OK) {
                mEventRecurrency = (CustomRecurrenceBean) data.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED);
                // NONE or a missing recurrence hides the end-of-recurrence row, but
                // mRecurrenceEndDate and mCountOccurrences keep their values.
                if (mEventRecurrency == null || mEventRecurrency.getRecurrency().equals(RecurrencyEnum.NONE)) {
                    mBinding.txtRecurrency.setText(null);
                    mBinding.txtRecurrencyEndDate.setVisibility(View.GONE);
                    mBinding.imgEndRecurrency.setVisibility(View.GONE);
                } else {
                    mBinding.txtRecurrency.setText(mEventRecurrency.getLabel());
                    mBinding.txtRecurrencyEndDate.setVisibility(View.VISIBLE);
                    mBinding.imgEndRecurrency.setVisibility(View.VISIBLE);
                    // The picker may return a new start date. The event then moves there with the
                    // same duration, and the saved copies follow.
                    if (mEventRecurrency.getStartDate() != null) {
                        Calendar startDateRec = Calendar.getInstance();
                        startDateRec.setTime(mEventRecurrency.getStartDate());
                        // mEventStartDate is replaced by a new Calendar object rather than changed
                        // in place.
                        mEventStartDate = startDateRec;

                        mEventEndDate.setTimeInMillis(mEventStartDate.getTimeInMillis() + mUserEventDurationInMillis);

                        if (mEventSavedStartDate == null) {
                            mEventSavedStartDate = Calendar.getInstance();
                        }
                        mEventSavedStartDate.setTimeInMillis(mEventStartDate.getTimeInMillis());

                        if (mEventSavedEndDate == null) {
                            mEventSavedEndDate = Calendar.getInstance();
                        }
                        mEventSavedEndDate.setTimeInMillis(mEventEndDate.getTimeInMillis());

                        if (mBinding.swiAllDay.isChecked()) {
                            setAllDay();
                        }
                        mSomethingHasBeenChanged = true;
                        updateDates();
                    }
                }
            }
        } else if (requestCode == REQUEST_SET_END_RECURRENCY) {
            if (resultCode == Activity.RESULT_OK) {
                // Both the end date and the occurrence count are read. A null date together with a
                // count of 0 means "no end", which empties the text and hides the icon.
                mRecurrenceEndDate = (Calendar) data.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED);
                mCountOccurrences = data.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0);
                if ((mRecurrenceEndDate == null) && mCountOccurrences == 0) {
                    mBinding.txtRecurrencyEndDate.setText(null);
                    mBinding.imgEndRecurrency.setVisibility(View.INVISIBLE);
                } else {
                    updateDates();
                    mBinding.imgEndRecurrency.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_PICK_MEDIAS) {
            if (resultCode == Activity.RESULT_OK) {
                // Single-pick mode, so only the first returned media is used and shown in place of
                // the placeholder.
                List<Media> results = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
                pickedMedia = results.get(0);
                if (pickedMedia != null) {
                    GlideApp.with(thiz).load(pickedMedia.getUri()).into(mBinding.imgPicture);
                    mBinding.txtPhoto.setVisibility(View.GONE);
                    mBinding.icoPhoto.setVisibility(View.GONE);
                    mBinding.imgPicture.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the map card, found in populatePlace. It stays null until a place has loaded.
     */
    private View conPlace;
    private static final int REQUEST_SET_SECOND_REMINDER = 5;
    /**
     * The recurrence end date and the occurrence count are the two ways a series can end. onSave
     * sends the count when it is non-zero, and the date otherwise.
     */
    private Calendar mRecurrenceEndDate;
    private int mCountOccurrences;
    /**
     * Holds the photo chosen in this session. It is passed to eventCreateOrUpdate as the new
     * picture.
     */
    private Media pickedMedia;
    private static final int REQUEST_PICK_MEDIAS = 6;

    /**
     * mEventReminder must be non-null here. Once a first reminder exists, the second-reminder row
     * is revealed.
     */
    private void setReminderText() {
        mBinding.txtEventReminder.setText(mEventReminder.getReminderLabel());
        mBinding.btnReminderClear.setVisibility(View.VISIBLE);
        mBinding.txtEventSecondReminder.setVisibility(View.VISIBLE);
    }

    /**
     * The picker receives the event color for theming and the current location text.
     */
    public void onPickPlaceClick(final View view) {
        Intent intent = new Intent(this, PlacePickActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_WHERE", mEventWhere);
        startActivityForResult(intent, REQUEST_PICK_PLACE);
    }

    public void onClearReminderClick(View view) {
        // Clearing the first reminder moves a real second reminder into its place and then clears
        // the second slot. With no real second reminder, both rows are hidden.
        if (mEventSecondReminder != null && !mEventSecondReminder.getReminderType().equals(ReminderTypeEnum.NONE)) {
            mEventReminder = mEventSecondReminder;
            mEventSecondReminder = null;
            mBinding.txtEventReminder.setText(mEventReminder.getReminderLabel());
            mBinding.btnReminderClear.setVisibility(View.VISIBLE);
            onClearSecondReminderClick(mBinding.btnSecondReminderClear);
        } else {
            // The cleared reminder is replaced by a bean built from null rather than set to null,
            // so buildValueForServer still includes it in the reminder list.
            mEventReminder = new CustomReminderBean(null, true, this, false, mBinding.swiAllDay.isChecked());
            mBinding.txtEventReminder.setText(null);
            mBinding.btnReminderClear.setVisibility(View.GONE);
            mBinding.txtEventSecondReminder.setVisibility(View.GONE);
        }
    }

    public void onClearSecondReminderClick(View view) {
        // Like the first reminder, a cleared second reminder stays as a non-null bean built from
        // null.
        mEventSecondReminder = new CustomReminderBean(null, true, this, false, mBinding.swiAllDay.isChecked());
        mBinding.txtEventSecondReminder.setText(null);
        mBinding.btnSecondReminderClear.setVisibility(View.GONE);
    }

    /**
     * Resets the place id, the text, the address and the map card together, so no stale place is
     * saved.
     */
    public void onClearPlaceClick(View view) {
        mPlaceId = null;
        mEventWhere = null;
        mBinding.txtPlacePicker.setText(null);
        mBinding.txtPlaceAddress.setText(null);
        mBinding.txtPlaceAddress.setVisibility(View.GONE);
        mBinding.btnPlaceClear.setVisibility(View.GONE);
        if (conPlace != null) {
            conPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the privacy picker with the current setting. The result comes back through
     * REQUEST_SELECT_PRIVACY.
     */
    public void onPrivacySelectorClick(View view) {
        Intent intent = new Intent(this, EventPrivacyActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_IS_PRIVATE", isPrivate);
        startActivityForResult(intent, REQUEST_SELECT_PRIVACY);
    }

    /**
     * Passes the current color enum, which is null for the default, and the default color computed
     * from the attendees and the calendar, so the picker can show what "default" would look like.
     */
    public void onColorSelectorClick(View view) {
        Intent intent = new Intent(this, ColorListActivity.class);
        intent.putExtra("EVENT_COLOR_ENUM", mEventColorEnum);
        intent.putExtra("EVENT_COLOR_DEFAULT",
                EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendar));
        startActivityForResult(intent, REQUEST_SELECT_COLOR);
    }

    /**
     * Each reminder slot opens the same picker with its own request code. The all-day flag lets
     * the picker offer the matching choices.
     */
    public void onReminderClick(View v) {
        Intent intent = new Intent(thiz, ReminderActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_REMINDER", mEventReminder);
        intent.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked());
        startActivityForResult(intent, REQUEST_SET_REMINDER);
    }

    public void onSecondReminderClick(View v) {
        Intent intent = new Intent(thiz, ReminderActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_REMINDER", mEventSecondReminder);
        intent.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked());
        startActivityForResult(intent, REQUEST_SET_SECOND_REMINDER);
    }

    /**
     * The recurrence picker gets the current start date and first day of week. It may send back a
     * new start date.
     */
    public void onRecurrencyClick(View v) {
        Intent intent = new Intent(thiz, RecurrencyActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_RECURRENCY", mEventRecurrency);
        intent.putExtra("EVENT_START_DATE", mEventStartDate.getTime());
        intent.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek);
        startActivityForResult(intent, REQUEST_SET_RECURRENCY);
    }

    public void onRecurrencyEndDateClicked(View v) {
        Intent intent = new Intent(thiz, EndRecurrencyActivity.class);
        intent.putExtra("EVENT_COLOR", mEventColor);
        intent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate);
        // For an existing event, the end-of-recurrence picker gets the event's stored start, not
        // the start as edited in the form.
        intent.putExtra("EVENT_START_DATE", mEvent != null ? EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent)
                : mEventStartDate.getTime());
        intent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences);
        intent.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek);
        startActivityForResult(intent, REQUEST_SET_END_RECURRENCY);
    }

    /**
     * Opens the shared media picker limited to a single photo, with videos excluded.
     */
    public void onPhotoPickerClicked(final View view) {
        Intent intent = new Intent(this, MediaMultiplePickActivity.class);
        intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
        intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true);
        startActivityForResult(intent, REQUEST_PICK_MEDIAS);
    }

    @Override
    protected void onSave() {
        // Stops before anything is sent when the start is after the end.
        if (isEndDateInvalid()) {
            longToast(R.string.task_edit_invalidEndDateToast);
            return;
        }
        if (mEventRecurrency != null) {
            // A non-zero occurrence count wins. Otherwise the end date is sent, or FizDate's empty
            // date when there is none.
            if (mCountOccurrences != 0) {
                mEventRecurrency.setEndOccurence(mCountOccurrences);
            } else {
                mEventRecurrency
                        .setEndDate(mRecurrenceEndDate != null ? mRecurrenceEndDate.getTime() : FizDate.generateEmptyDate());
            }
            if (isRecurrenceRuleInvalid()) {
                return;
            }
        }
        // New events, events with no recurrence descriptor, and duplicates save directly, with no
        // recurrence option.
        if (mEvent == null || mEvent.getRecurrencyDescriptor() == null || mDuplicate) {
            continueSaving(null);
        } else {
            // Editing an existing recurring event first sends the edited values to updateOption,
            // and the server answers with the options that are allowed.
            if (mEventMasterMetaId != null && !mEvent.getRecurrencyDescriptor().getRecurrency().equals(RecurrencyEnum.NONE)) {
                final EventInputBean evtRequest = buildValueForServer(mEvent.getRecurrencyDescriptor());
                evtRequest.setMetaId(mEventOccurenceMetaId == null ? mEventMasterMetaId : mEventOccurenceMetaId);
                // Ask the server whether to update all events of a recurrent event, only this one, or only the ones after it
                final IApiClientRequest request = ApiClientRequestFactory.newRequest(getFamilyId());
                final FutureResult<List<RecurrencyActionOptionEnum>> optionsResult = request.getStub(IEventApiFutured.class)
                        .updateOption(evtRequest);

                IFutureCallback futureCallback = new IFutureCallback<Reader>() {
                    @Override
                    public void onResult(Reader result) {
                        if (optionsResult != null) {
                            List<RecurrencyActionOptionEnum> resultList = optionsResult.getResult();
                            // The server reply may arrive after the screen has closed. In that
                            // case nothing is shown.
                            if (isDestroyed_()) {
                                return;
                            }
                            // With more than one option, the user chooses in a dialog, which calls
                            // onRecurrenceSelectedOption. A single option is used directly, and an
                            // empty or missing list saves with no option.
                            if (resultList != null && resultList.size() > 1) {
                                int i = 0;
                                CharSequence[] idsArray = new CharSequence[resultList.size()];
                                CharSequence[] viewArray = new CharSequence[resultList.size()];
                                for (RecurrencyActionOptionEnum item : resultList) {
                                    idsArray[i] = item.name();
                                    if (RecurrencyActionOptionEnum.OnlyAfter.name().equals(item.name())) {
                                        viewArray[i] = getResources().getString(R.string.recurrencyActionOptionEnum_onlyAfter);
                                    } else if (RecurrencyActionOptionEnum.OnlyOne.name().equals(item.name())) {
                                        viewArray[i] = getResources().getString(R.string.recurrencyActionOptionEnum_onlyOne);
                                    } else {
                                        viewArray[i] = getResources().getString(R.string.recurrencyActionOptionEnum_all);
                                    }
                                    i = i + 1;
                                }
                                RecurrenceOptionsDialog.newInstance(idsArray, viewArray,
                                        getResources().getString(R.string.recurrency_options_edit_title),
                                        ResourcesCompat.getColor(getResources(), R.color.common_primary, null)).show(getFragmentManager(),
                                        RecurrenceOptionsDialog.TAG);
                            } else {
                                runOnUiThread(() -> continueSaving(resultList != null && !resultList.isEmpty() ? resultList.get(0) : null));
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    continueSaving(null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        Log.w(e, "exception");
                        GlobalExceptionHandler.get().handleException(thiz, e, true);
                    }
                };
                IListenableFuture<Reader> listenableFuture;
                try {
                    listenableFuture = request.doRequestAsync();
                } catch (FizApiCodecException e) {
                    // A codec failure while starting the request is rethrown as an unchecked
                    // exception.
                    throw new RuntimeException(e);
                }
                listenableFuture.addCallback(futureCallback);
            } else {
                // Existing events whose recurrence is NONE, or that have only an occurrence id,
                // save directly.
                continueSaving(null);
            }
        }
    }

    private EventInputBean buildValueForServer(RecurrencyDescriptor recurrencyDescriptor) {
        EventInputBean evtRequest = new EventInputBean();
        evtRequest.setText(mBinding.edtTitle.getText().toString().trim());
        evtRequest.setDescription(mBinding.edtDescription.getText().toString().trim());
        final boolean isAllDay = mBinding.swiAllDay.isChecked();
        Date startDate = mEventStartDate.getTime();
        Date endDate = mEventEndDate.getTime();
        if (isAllDay) {
            // All-day dates are moved to GMT, with the start and end flagged differently, so the
            // server stores whole days. Timed events are sent as they are.
            long gmtDate = DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(startDate, true);
            evtRequest.setStartDate(new Date(gmtDate));

            gmtDate = DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(endDate, false);
            evtRequest.setEndDate(new Date(gmtDate));
        } else {
            evtRequest.setStartDate(startDate);
            evtRequest.setEndDate(endDate);
        }
        evtRequest.setRecurrencyDescriptor(recurrencyDescriptor);
        evtRequest.setAllDay(isAllDay);
        // The location is taken from the picker text. Empty text also drops the place id, and a
        // missing id is sent as MetaId.$EMPTY. This rewrites mEventWhere and mPlaceId themselves.
        mEventWhere = mBinding.txtPlacePicker.getText().toString();
        if (TextUtils.isEmpty(mEventWhere)) {
            mEventWhere = "";
            mPlaceId = null;
        }
        if (mPlaceId == null) {
            mPlaceId = MetaId.$EMPTY;
        }
        evtRequest.setPlaceId(mPlaceId);
        evtRequest.setWhere(mEventWhere);

        // The reminder list is set only when at least one reminder bean exists, keeping the first
        // slot before the second.
        if (mEventReminder != null || mEventSecondReminder != null) {
            ArrayList<IReminder> reminders = new ArrayList<>();
            if (mEventReminder != null) {
                reminders.add(mEventReminder);
            }
            if (mEventSecondReminder != null) {
                reminders.add(mEventSecondReminder);
            }
            evtRequest.setReminderList(reminders);
        }

        List<AttendeeBean> pAttendees = null;
        // Events for everyone send a null attendee set. Otherwise every chosen id becomes an
        // AttendeeBean, gathered in a HashSet.
        if (!isToAll) {
            pAttendees = new ArrayList<>(mAssigneeAccountIdList.size());
            for (Long accountId : mAssigneeAccountIdList) {
                AttendeeBean attendee = new AttendeeBean();
                attendee.setAccountId(accountId);
                pAttendees.add(attendee);
            }
        }
        evtRequest.setAttendee(pAttendees != null ? new HashSet<>(pAttendees) : null);
        evtRequest.setToAll(isToAll);
        evtRequest.setPrivate(isPrivate);
        // With the default color, the literal "$empty" is sent in place of the resolved color.
        String colorValue = mEventColorEnum == null ? "$empty" : mEventColor;
        evtRequest.setColor(colorValue);
        return evtRequest;
    }

    private void continueSaving(RecurrencyActionOptionEnum recurrencyActionOptionEnum) {
        AnalyticsHelperFactory.get()
                .trackEvent(new Event(Event.Category.USER_ACTIVITY,
                        Event.Action.ADD_CALENDAR,
                        mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_CALENDAR_SECTION));

        // A duplicate is never an update, even though mEvent is set.
        final boolean isUpdate = mEvent != null && !mDuplicate;
        if (mFromActivityBar || mDuplicate) {
            WallActivity.SHOULD_SCROLL_TO_TOP = true;
        }

        AppPrefsHelper appPrefs = AppPrefsHelper.get(thiz);
        // The participation counter goes up before the request is sent, whether or not it then
        // succeeds.
        appPrefs.putNumberOfEventParticipated(appPrefs.getNumberOfEventParticipated() + 1);

        final EventInputBean evtRequest = buildValueForServer(mEventRecurrency);

        // Saves to the occurrence if there is one, otherwise to the master. Duplicates have no
        // target id, so a new event is created.
        MetaId reel = mEventOccurenceMetaId == null ? mEventMasterMetaId : mEventOccurenceMetaId;
        if (mDuplicate) {
            reel = null;
        }
        IMedia currentPicture = null;
        FizFile[] picture = null;
        // Clearing sends an empty picture array. A duplicate passes the source's first media along
        // so the copy keeps the picture.
        if (mClearImage) {
            picture = new FizFile[0];
        } else if (mDuplicate && mEvent.getMedias() != null && !mEvent.getMedias().isEmpty()) {
            currentPicture = mEvent.getMedias().get(0);
        }
        evtRequest.setPicture(picture);
        final IApiClientRequest request = ApiClientRequestFactory.newRequest(getFamilyId());
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);

        final DataAccess da = DataAccessFactory.getDataAccess();
        if (reel != null) {
            evtRequest.setMetaId(reel);
        }
        final FutureResult<IEvent> resultEvent;
        final CacheResult<IEvent> eventCreatedResult;
        // With a recurrence option, the update goes straight to the event API. Otherwise
        // DataAccess creates or updates the event, including a picked photo.
        if (recurrencyActionOptionEnum != null) {
            resultEvent = request.getStub(IEventApiFutured.class).update(recurrencyActionOptionEnum, evtRequest);
            eventCreatedResult = null;
        } else {
            eventCreatedResult = da.eventCreateOrUpdate(cacheRequest, evtRequest, AppPrefsHelper.get(this).getLoggedAccountId(),
                    pickedMedia, currentPicture);
            resultEvent = null;
        }
        AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(evtRequest, false, isUpdate));
        if (resultEvent != null) {
            // Refresh the dataUI
            da.getEventList(cacheRequest, CacheControl.NETWORK, getFamilyId(), null);
            da.getEvent(cacheRequest, CacheControl.NETWORK, mEventMasterMetaId, getFamilyId());
            if (mEventOccurenceMetaId != null) {
                da.getEvent(cacheRequest, CacheControl.NETWORK, mEventOccurenceMetaId, getFamilyId());
            }
            da.getWallMessageList(cacheRequest, CacheControl.NETWORK, getFamilyId(), null);
            da.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());
        }
        // Shared by the request callback and the dismiss listener. The listener acts only when the
        // callback has recorded success.
        final Mutable<Boolean> successful = new Mutable<>(false);
        IFutureCallback<Boolean> futureCallback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // A null result is ignored and leaves the save marked as unsuccessful.
                if (aBoolean == null) {
                    return;
                }
                if (resultEvent != null) {
                    if (resultEvent.getResult() == null) {
                        successful.set(false);
                    } else {
                        mNewEventMetaId = resultEvent.getResult().getEventId();
                        successful.set(true);
                    }
                } else {
                    if (eventCreatedResult == null || eventCreatedResult.getCurrent() == null) {
                        successful.set(false);
                    } else {
                        mNewEventMetaId = eventCreatedResult.getCurrent().getEventId();
                        successful.set(true);
                    }
                }
                Log.d("newMetaID= %s", mNewEventMetaId);
                if (successful.get()) {
                    // A successful save requests a calendar sync, either for the current scope or
                    // for this event's own family.
                    if (getFamilyId().equals(MultiFamilyManager.get().getFamilyScope())) {
                        SyncAdapter.requestCalendarSync(getApplicationContext(), false);
                    } else {
                        SyncAdapter.requestCalendarSync(getApplicationContext(), getFamilyId(), false);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                successful.set(false);
            }
        };

        // Runs when the progress dialog closes. On failure the screen stays open so the user can
        // try again.
        DialogInterface.OnDismissListener requestListener = dialog -> {
            if (successful.get()) {
                Intent intent = new Intent();
                IEvent createdEvent;
                if (resultEvent != null) {
                    createdEvent = resultEvent.getResult();
                } else {
                    createdEvent = eventCreatedResult.getCurrent();
                }
                // Keep the occurrence only when the saved event is still the recurrent master
                if (mNewEventMetaId.equals(mEventMasterMetaId) && createdEvent.getRecurrencyDescriptor() != null
                        && createdEvent.getRecurrencyDescriptor().getRrule() != null) {
                    intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, mEventOccurenceMetaId);
                } else {
                    intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, (MetaId) null);
                }
                IntentUtil.setId(intent, mNewEventMetaId);

                intent.putExtra(EXTRA_NEW_EVENTID, mNewEventMetaId);
                Log.d("EDIT MasterID " + mNewEventMetaId + " OccurenceID " + mEventOccurenceMetaId);

                // Returns the start day so the caller can move to it.
                Day selectedDay = new Day(mEventStartDate.getTime());
                intent.putExtra(EXTRA_SELECTED_YEAR, selectedDay.getYear());
                intent.putExtra(EXTRA_SELECTED_MONTH, selectedDay.getMonth());
                intent.putExtra(EXTRA_SELECTED_DAY, selectedDay.getDay());

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };

        // Runs the cache request behind a progress dialog whose message says either "updating" or
        // "posting", with failure and success messages.
        RequestWithDialog.getBuilder()
                .messageOngoing(isUpdate ? R.string.UpdateEvent_toast_posting : R.string.event_edit_toast_posting).messageFail()
                .messageSuccess().callback(futureCallback, false)
                .setDismissListener(requestListener)
                .build().doIt(this, cacheRequest);
    }

    @Override
    public void onRecurrenceSelectedOption(RecurrencyActionOptionEnum selectedValue) {
        continueSaving(selectedValue);
    }

    /**
     * Holds the id of the event the server returned after saving. It is set in the save callback.
     */
    private MetaId mNewEventMetaId;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change handled by this activity, the place is loaded again so its
        // card and map are refilled.
        if (mPlaceId != null) {
            populatePlace(mPlaceId);
        }
    }

    @Override
    public int getIconTextColor() {
        // Toolbar icons and text are white, to match the white title and up arrow set in onInit.
        return R.color.common_white;
    }

}
