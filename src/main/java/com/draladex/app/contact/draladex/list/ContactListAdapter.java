/*
 * Binds each contact to a recycled list row showing its name, avatar, optional function, one
 * phone-like number and one email. Each optional line is shown or hidden for every row. The
 * container and email line margins are then adjusted, based on which of the two device lines are
 * present.
 */
package com.draladex.app.contact.draladex.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.util.ContactUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;

/**
 * Adapter for the list of contacts.
 */
public class ContactListAdapter extends ArrayAdapter<IContact> {

	/**
	 * Constructor of ContactListAdapter
	 */
	public ContactListAdapter(Context context) {
		// A resource id of 0 is passed because getView inflates contact_list_item itself rather
		// than using ArrayAdapter's default view creation.
		super(context, 0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every field below sets both its visible and its gone state
		// explicitly. Otherwise a recycled row would keep another contact's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.contact_list_item, parent, false);
		}
		IContact contact = getItem(position);
		TextView txtName = ViewHolder.get(convertView, R.id.txtName);
		txtName.setText(ContactUtil.getDisplayName(contact));
		AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
		vieAvatar.fill(contact);

        TextView txtFunction = ViewHolder.get(convertView, R.id.txtFunction);
        if (TextUtils.isEmpty(contact.getFunction())){
            txtFunction.setVisibility(View.GONE);
        } else {
            txtFunction.setVisibility(View.VISIBLE);
            txtFunction.setText(contact.getFunction());
        }


        TextView txtDeviceTel = ViewHolder.get(convertView, R.id.txtDeviceTel);
        IDevice phoneDevice = null;
		// A MOBILE device wins even if it comes later in the list. With devices [OTHER, EMAIL,
		// MOBILE], the third one is picked.
		for (IDevice device : contact.getDevices()) {
			if (device.getDeviceType() == DeviceTypeEnum.MOBILE) {
                phoneDevice = device;
				break;
			}
		}
		if (phoneDevice == null) {
			// Fallback: the first device whose type is not EMAIL, OTHER or SOMETHING_ELSE. For
			// [OTHER, EMAIL], nothing qualifies and the phone line is hidden.
			for (IDevice device : contact.getDevices()) {
				if (device.getDeviceType() != DeviceTypeEnum.EMAIL && device.getDeviceType() != DeviceTypeEnum.OTHER && device.getDeviceType() != DeviceTypeEnum.SOMETHING_ELSE) {
                    phoneDevice = device;
					break;
				}
			}
		}
        if (phoneDevice == null) {
            txtDeviceTel.setVisibility(View.GONE);
        } else {
            txtDeviceTel.setVisibility(View.VISIBLE);
			txtDeviceTel.setText(phoneDevice.getValue());
            Drawable tintedPhone = BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_phone_16dp, R.color.common_primary);
            txtDeviceTel.setCompoundDrawablesWithIntrinsicBounds(tintedPhone, null, null, null);
		}

        TextView txtDeviceEmail = ViewHolder.get(convertView, R.id.txtDeviceEmail);
        IDevice emailDevice = null;
        // Only the first EMAIL device is shown; any later email entries are ignored.
        for (IDevice device : contact.getDevices()) {
            if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
                emailDevice = device;
                break;
            }
        }
        if (emailDevice == null) {
            txtDeviceEmail.setVisibility(View.GONE);
        } else {
            txtDeviceEmail.setVisibility(View.VISIBLE);
            txtDeviceEmail.setText(emailDevice.getValue());
            Drawable tintedEmail = BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_email_16dp, R.color.common_primary);
            txtDeviceEmail.setCompoundDrawablesWithIntrinsicBounds(tintedEmail, null, null, null);
        }

        View contentDetailStrings = ViewHolder.get(convertView, R.id.conDetails);
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) contentDetailStrings.getLayoutParams();
        // With neither device line shown, the name block is centered vertically with no top
        // margin. Otherwise the centering rule is removed (the 0 argument clears it) and the fixed
        // top margin is applied.
        if (phoneDevice == null && emailDevice == null) {
            l.addRule(RelativeLayout.CENTER_VERTICAL);
            l.topMargin = 0;
        } else {
            l.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            l.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.contactList_conDetails_marginTop);
        }
        contentDetailStrings.setLayoutParams(l);


        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) txtDeviceEmail.getLayoutParams();
        // The "alone" margin applies when either line is missing. When the email is missing it is
        // set on a GONE view, so it has no visible effect. The "withTel" spacing is used only when
        // both lines show.
        if (phoneDevice == null || emailDevice == null) {
            llp.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.contactList_txtDeviceEmail_marginTop_alone);
        } else {
            llp.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.contactList_txtDeviceEmail_marginTop_withTel);
        }
        txtDeviceEmail.setLayoutParams(llp);
		return convertView;
	}

}
