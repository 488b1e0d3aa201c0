/*
 * Shows one event, or one occurrence of a repeating event, and starts its edit, copy and delete.
 * onCreate reads the ids, family and occurrence dates from the intent; onLoadData fetches the
 * event through the cache and stores it; onDataLoaded fills the screen from that event and those
 * dates. Edit and copy open EventEditActivity with the same ids, and a successful return swaps in
 * the saved ids, clears the dates and reloads. For an occurrence, delete first asks through
 * RecurrenceOptionsDialog which occurrences go, then queues the deletion and two list refreshes on
 * one request.
 */
package com.draladex.app.event.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;
import com.draladex.app.reminder.CustomReminderBean;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.EventDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Date;

/**
 * Shows one event (the occurrence EXTRA_EVENT_OCCURRENCE_METAID of it when given, with the dates
 * EXTRA_EVENT_START_DATE/END_DATE of that occurrence): title, dates, repetition, reminder, place
 * and description; edits, duplicates or deletes it (an occurrence alone, with the following ones, or all of them).
 */
public class EventDetailActivity extends DetailActivity implements RecurrenceOptionsDialog.OnDialogSelectorListener {

    private static final String PREFIX = EventDetailActivity.class.getName() + ".";
    public static final String EXTRA_EVENT_OCCURRENCE_METAID = PREFIX + "EXTRA_EVENT_OCCURRENCE_METAID";
    public static final String EXTRA_EVENT_FAMILYID = PREFIX + "EXTRA_EVENT_FAMILYID";
    public static final String EXTRA_EVENT_DUPLICATE = PREFIX + "EXTRA_EVENT_DUPLICATE";
    public static final String EXTRA_EVENT_START_DATE = PREFIX + "EXTRA_EVENT_START_DATE";
    public static final String EXTRA_EVENT_END_DATE = PREFIX + "EXTRA_EVENT_END_DATE";
    public static final int REQUEST_EVENT_EDIT = 1;
    public static final int REQUEST_EVENT_DUPLICATE = 2;

    private EventDetailBinding mBinding;
    /**
     * The event's own id from the intent: used by the plain delete and handed to the editor.
     */
    private MetaId mEventMetaId;
    /**
     * Set only when an occurrence was opened; when non-null it takes over the fetch and makes
     * delete ask which occurrences go.
     */
    private MetaId mEventOccurrenceMetaId;
    private String mFamilyId;
    /**
     * Dates of the opened occurrence; null means the fetched event's own dates are shown.
     */
    private Date mStartDate;
    private Date mEndDate;
    private IEvent mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mEventMetaId = IntentUtil.getMetaId(getIntent());
        mEventOccurrenceMetaId = (MetaId) getIntent().getSerializableExtra(EXTRA_EVENT_OCCURRENCE_METAID);
        mFamilyId = getIntent().getStringExtra(EXTRA_EVENT_FAMILYID);
        if (mFamilyId == null) {
            // Without a family in the intent the current family scope is used, so the fetch, the
            // editor and the list refresh all work in that one family.
            mFamilyId = MultiFamilyManager.get().getFamilyScope();
        }
        mStartDate = (Date) getIntent().getSerializableExtra(EXTRA_EVENT_START_DATE);
        mEndDate = (Date) getIntent().getSerializableExtra(EXTRA_EVENT_END_DATE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.event_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The occurrence id takes precedence, so an opened occurrence is fetched as itself rather
        // than as its series.
        final CacheResult<IEvent> event = DataAccessFactory.getDataAccess().getEvent(cacheRequest, cacheControl,
                mEventOccurrenceMetaId != null ? mEventOccurrenceMetaId : mEventMetaId, mFamilyId);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                mEvent = event.getCurrent();
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        if (mEvent == null) {
            return;
        }
        // Editable unless the event says false: a null flag still allows edit and delete, while
        // copying is offered for every event.
        boolean editable = !Boolean.FALSE.equals(mEvent.getEditable());
        setEditVisible(editable);
        setCopyVisible(true);
        setDeleteVisible(editable);

        mBinding.txtText.setText(mEvent.getText() != null ? mEvent.getText() : getString(R.string.event_no_title));
        // Intent dates beat the event's, so an occurrence shows the dates it was opened with
        // rather than those the fetched event carries.
        Date start = mStartDate != null ? mStartDate : mEvent.getStartDate();
        Date end = mEndDate != null ? mEndDate : mEvent.getEndDate();
        boolean allDay = Boolean.TRUE.equals(mEvent.getAllDay());
        // All-day events drop FORMAT_SHOW_TIME, so a one-day all-day event shows only its date
        // while a timed one also shows start and end times.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                | (allDay ? 0 : DateUtils.FORMAT_SHOW_TIME);
        // With no end the range collapses to the start instant; with no start the text is cleared.
        mBinding.txtStartDate.setText(start == null ? null : DateUtils.formatDateRange(this, start.getTime(),
                end == null ? start.getTime() : end.getTime(), flags));

        // The bean turns a null descriptor into NONE, so an event without a rule ends with the
        // repetition line hidden.
        CustomRecurrenceBean recurrence = new CustomRecurrenceBean(mEvent.getRecurrencyDescriptor(), true, this, start);
        boolean recurring = recurrence.getRecurrency() != RecurrencyEnum.NONE;
        mBinding.txtRecurrence.setText(recurring ? recurrence.getLabel() : null);
        mBinding.txtRecurrence.setVisibility(recurring ? View.VISIBLE : View.GONE);

        // Only the first reminder of the list is labelled, even when the event has several.
        boolean hasReminder = mEvent.getReminderList() != null && !mEvent.getReminderList().isEmpty();
        mBinding.conReminder.setVisibility(hasReminder ? View.VISIBLE : View.GONE);
        if (hasReminder) {
            mBinding.txtReminder.setText(new CustomReminderBean(mEvent.getReminderList().get(0), true, this, false, allDay)
                    .getReminderLabel());
        }

        // Place and description hide only on null; an empty string keeps its section visible with
        // no text.
        mBinding.conPlace.setVisibility(mEvent.getWhere() == null ? View.GONE : View.VISIBLE);
        mBinding.txtPlaceTitle.setText(mEvent.getWhere());
        mBinding.conDescription.setVisibility(mEvent.getDescription() == null ? View.GONE : View.VISIBLE);
        mBinding.txtDescription.setText(mEvent.getDescription());
        mBinding.txtPrivate.setVisibility(mEvent.isPrivate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by edit and copy: the event id, the occurrence id (possibly null) and the family
     * reach the editor under this class's own extra keys.
     */
    private Intent editIntent() {
        Intent intent = new Intent(this, EventEditActivity.class);
        IntentUtil.setId(intent, mEventMetaId);
        intent.putExtra(EXTRA_EVENT_OCCURRENCE_METAID, mEventOccurrenceMetaId);
        intent.putExtra(EXTRA_EVENT_FAMILYID, mFamilyId);
        return intent;
    }

    @Override
    protected void onEdit() {
        startActivityForResult(editIntent(), REQUEST_EVENT_EDIT);
    }

    @Override
    protected void onCopy() {
        // Same intent as edit plus the duplicate flag, under its own request code so that
        // onActivityResult leaves the current ids in place.
        startActivityForResult(editIntent().putExtra(EXTRA_EVENT_DUPLICATE, true), REQUEST_EVENT_DUPLICATE);
    }

    @Override
    protected void onDelete() {
        // An event opened without an occurrence is deleted at once, with no question asked.
        if (mEventOccurrenceMetaId == null) {
            continueDelete(null);
            return;
        }
        // an occurrence of a repeating event: which ones go, as the editor asks for a change
        RecurrenceOptionsDialog.newInstance(new CharSequence[] { RecurrencyActionOptionEnum.OnlyOne.name(),
                        RecurrencyActionOptionEnum.OnlyAfter.name(), RecurrencyActionOptionEnum.SOMETHING_ELSE.name() },
                new CharSequence[] { getString(R.string.recurrencyActionOptionEnum_onlyOne),
                        getString(R.string.recurrencyActionOptionEnum_onlyAfter), getString(R.string.recurrencyActionOptionEnum_all) },
                getString(R.string.common_delete), ResourcesCompat.getColor(getResources(), R.color.common_primary, null))
                .show(getFragmentManager(), RecurrenceOptionsDialog.TAG);
    }

    /**
     * Called by RecurrenceOptionsDialog with the tapped option; cancelling the dialog never
     * reaches here, so nothing is deleted.
     */
    @Override
    public void onRecurrenceSelectedOption(RecurrencyActionOptionEnum selectedOption) {
        continueDelete(selectedOption);
    }

    private void continueDelete(RecurrencyActionOptionEnum option) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // A null option means a plain delete by the event id; the other branch uses the occurrence
        // id, which onDelete only lets through when non-null.
        if (option == null) {
            dataAccess.eventDelete(cacheRequest, mEventMetaId);
        } else {
            // the occurrence alone, with the following ones, or all of them: the server works out which
            dataAccess.eventDelete(cacheRequest, mEventOccurrenceMetaId, option, null);
        }
        // Both refreshes are queued on the same request after the delete and are forced to the
        // network rather than served from the cache.
        dataAccess.getEventList(cacheRequest, CacheControl.NETWORK);
        // and the family's list that the calendar and its day sheet read from the cache on their way back
        dataAccess.getEventList(cacheRequest, CacheControl.NETWORK, mFamilyId, null);
        // The result, carrying back the intent this screen was opened with, is set before the
        // request runs; RequestWithDialog shows a loading message and, with finishOnSuccess,
        // closes the activity once the request succeeds.
        setResult(RESULT_OK, getIntent());
        RequestWithDialog.getBuilder()
                .finishOnSuccess(true)
                .messageOngoing(R.string.common_loading)
                .build()
                .doIt(this, cacheRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or copy changes nothing here.
        if ((requestCode == REQUEST_EVENT_EDIT || requestCode == REQUEST_EVENT_DUPLICATE) && resultCode == RESULT_OK) {
            // the editor's day tells the calendar to reload
            setResult(RESULT_OK, data);
            // the event the editor saved (an occurrence changed alone, or with the following ones, is an event of its
            // own; a copy is not shown), with its own dates: those it was opened with are the old ones
            if (requestCode == REQUEST_EVENT_EDIT && data != null && IntentUtil.getMetaId(data) != null) {
                mEventMetaId = IntentUtil.getMetaId(data);
                mEventOccurrenceMetaId = (MetaId) data.getSerializableExtra(EXTRA_EVENT_OCCURRENCE_METAID);
            }
            // With both dates cleared, onDataLoaded falls back to the reloaded event's own start
            // and end.
            mStartDate = null;
            mEndDate = null;
            // onLoadData runs again with the ids as they now stand, so the screen follows the
            // event the editor saved.
            requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
        }
    }
}
