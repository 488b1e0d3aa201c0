/*
 * Loads the birthday event for the id in the intent and shows a title naming the person and the
 * day it falls on. onLoadData queues the fetch on a cache request and, once that answers, stores
 * the event and calls notifyDataLoaded. onDataLoaded then fills two text views that onCreate
 * appends below the inflated layout.
 */
package com.draladex.app.event.detail;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.BirthdayDetailBinding;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * Shows a birthday (the birthday event of the contact or member whose id the intent holds): whose
 * it is and when. HAS_AVATAR false: the caller shows no avatar for the person.
 */
public class BirthdayDetailActivity extends DetailActivity {

    /**
     * The key is prefixed with the class name so it cannot clash with other activities' extra
     * keys.
     */
    public static final String HAS_AVATAR = BirthdayDetailActivity.class.getName() + ".HAS_AVATAR";

    private BirthdayDetailBinding mBinding;
    private TextView mTxtTitle;
    private TextView mTxtDate;
    private IEvent mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and date views are built in code and added in that order at the end of the
        // layout's root, which must be a LinearLayout for the cast to hold; both exist before
        // super.onCreate runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.birthday_detail);
        LinearLayout root = (LinearLayout) mBinding.getRoot();
        root.addView(mTxtTitle = new TextView(this));
        root.addView(mTxtDate = new TextView(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The fetch is only registered on the request here; nothing is sent until doIt, and the
        // callback is attached first so it is in place when the request completes.
        final CacheResult<IEvent> event = DataAccessFactory.getDataAccess().getBirthdayEvent(cacheRequest, cacheControl,
                IntentUtil.getMetaId(getIntent()));
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                // The result is read inside the callback, after the request has filled it; a null
                // event is what onDataLoaded treats as nothing to show.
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
        // A referenced person's name wins; without one, the event's own text stands in.
        String name = mEvent.getRefPersonName() != null ? mEvent.getRefPersonName() : mEvent.getText();
        mTxtTitle.setText(getString(R.string.event_eventDay_birthday_title, name));
        // FORMAT_NO_YEAR leaves out the year, so only day and month show; a missing start date
        // clears the text.
        mTxtDate.setText(mEvent.getStartDate() == null ? null : DateUtils.formatDateTime(this,
                mEvent.getStartDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
    }
}
