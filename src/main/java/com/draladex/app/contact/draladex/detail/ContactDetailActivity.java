package com.draladex.app.contact.draladex.detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.ContactUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * One contact of the family's address book (IntentUtil id: its MetaId): name, function, phones and e-mails, note.
 * Edit opens {@link ContactEditActivity}; delete removes it and ends with RESULT_OK.
 */
public class ContactDetailActivity extends DetailActivity {

    private CacheResult<IContact> mContact;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.contact_detail);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        mContact = DataAccessFactory.getDataAccess().getContact(request, cacheControl, IntentUtil.getMetaId(getIntent()));
        request.addCallback(network -> notifyDataLoaded(), this::onLoadDataException);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        IContact contact = mContact.getCurrent();
        if (contact == null) return;
        ((TextView) findViewById(R.id.txtName)).setText(ContactUtil.getDisplayName(contact));
        ((TextView) findViewById(R.id.txtFunction)).setText(contact.getFunction());
        StringBuilder devices = new StringBuilder();
        if (contact.getDevices() != null) {
            for (IDevice device : contact.getDevices()) {
                devices.append(devices.length() == 0 ? "" : "\n").append(device.getValue());
            }
        }
        ((TextView) findViewById(R.id.txtDevices)).setText(devices);
        ((TextView) findViewById(R.id.txtNote)).setText(contact.getNote());
    }

    @Override
    protected void onEdit() {
        startActivity(IntentUtil.setId(new Intent(this, ContactEditActivity.class), IntentUtil.getMetaId(getIntent())));
    }

    @Override
    protected void onDelete() {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().contactDelete(request, IntentUtil.getMetaId(getIntent()));
        RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean network) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(Exception exception) {
            }
        }).build().doIt(this, request);
    }
}
