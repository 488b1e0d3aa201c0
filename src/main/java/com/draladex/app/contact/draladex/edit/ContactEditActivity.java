package com.draladex.app.contact.draladex.edit;

import android.os.Bundle;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.server.ContactBean;
import com.dranero.fiz.api.server.DeviceBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates a contact of the family's address book, or edits the one the IntentUtil id names: first and last name,
 * function, a mobile number and an e-mail address.
 */
public class ContactEditActivity extends EditActivity {

    private MetaId mContactId;
    private CacheResult<IContact> mContact;
    private EditText mEdtFirstName;
    private EditText mEdtLastName;
    private EditText mEdtFunction;
    private EditText mEdtPhone;
    private EditText mEdtEmail;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mContactId = IntentUtil.getMetaId(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.contact_edit);
        mEdtFirstName = findViewById(R.id.edtFirstName);
        mEdtLastName = findViewById(R.id.edtLastName);
        mEdtFunction = findViewById(R.id.edtFunction);
        mEdtPhone = findViewById(R.id.edtPhone);
        mEdtEmail = findViewById(R.id.edtEmail);
        Validators validators = Validators.newValidators();
        validators.addNotEmptyValidator(mEdtFirstName);
        validators.addListener(this);
        onValidChanged(validators.isValid());
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        if (mContactId == null) {
            notifyDataLoaded();
            return;
        }
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        mContact = DataAccessFactory.getDataAccess().getContact(request, cacheControl, mContactId);
        request.addCallback(network -> notifyDataLoaded(), this::onLoadDataException);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        IContact contact = mContact == null ? null : mContact.getCurrent();
        if (contact == null) return;
        mEdtFirstName.setText(contact.getFirstName());
        mEdtLastName.setText(contact.getLastName());
        mEdtFunction.setText(contact.getFunction());
        if (contact.getDevices() != null) {
            // Only the first phone and the first e-mail are edited here; onSave keeps the others.
            boolean phoneShown = false;
            boolean emailShown = false;
            for (IDevice device : contact.getDevices()) {
                if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
                    if (!emailShown) {
                        emailShown = true;
                        mEdtEmail.setText(device.getValue());
                    }
                } else if (!phoneShown) {
                    phoneShown = true;
                    mEdtPhone.setText(device.getValue());
                }
            }
        }
    }

    @Override
    protected void onSave() {
        ContactBean contact = new ContactBean();
        contact.setAddresses(new ArrayList<>());
        IContact loaded = mContact == null ? null : mContact.getCurrent();
        if (loaded != null) {
            contact.setMetaId(loaded.getMetaId());
            contact.setContactId(loaded.getContactId());
            contact.setGender(loaded.getGender());
            contact.setBirthDate(loaded.getBirthDate());
            contact.setNote(loaded.getNote());
            contact.setAddresses(loaded.getAddresses());
        }
        contact.setFirstName(mEdtFirstName.getText().toString().trim());
        contact.setLastName(mEdtLastName.getText().toString().trim());
        contact.setFunction(mEdtFunction.getText().toString().trim());
        Collection<IDevice> devices = new ArrayList<>();
        // The first phone and the first e-mail take the fields' values in place, keeping their type;
        // the other devices are kept as they are.
        boolean phoneSaved = false;
        boolean emailSaved = false;
        if (loaded != null && loaded.getDevices() != null) {
            for (IDevice device : loaded.getDevices()) {
                if (device.getDeviceType() == DeviceTypeEnum.EMAIL ? emailSaved : phoneSaved) {
                    devices.add(device);
                } else if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
                    emailSaved = true;
                    addDevice(devices, DeviceTypeEnum.EMAIL, mEdtEmail);
                } else {
                    phoneSaved = true;
                    addDevice(devices, device.getDeviceType(), mEdtPhone);
                }
            }
        }
        if (!phoneSaved) {
            addDevice(devices, DeviceTypeEnum.MOBILE, mEdtPhone);
        }
        if (!emailSaved) {
            addDevice(devices, DeviceTypeEnum.EMAIL, mEdtEmail);
        }
        contact.setDevices(devices);

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().contactCreateOrUpdate(request, contact, false, null);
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

    private static void addDevice(Collection<IDevice> devices, DeviceTypeEnum type, EditText field) {
        String value = field.getText().toString().trim();
        if (!value.isEmpty()) {
            DeviceBean device = new DeviceBean();
            device.setDeviceType(type);
            device.setValue(value);
            devices.add(device);
        }
    }
}
