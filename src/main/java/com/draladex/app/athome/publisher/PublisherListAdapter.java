/*
 * Builds one list row per location publisher, showing the matching profile's first name and avatar
 * and a switch that shows and changes the subscription state. setProfileMap must be called before
 * rows are drawn, because every row looks its publisher up in that map. Each switch carries its
 * publisher as a tag, and one shared listener reads that tag to report toggles through the
 * callbacks.
 */
package com.draladex.app.athome.publisher;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.PictureUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.picasso.PicassoHelper;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Map;

public class PublisherListAdapter extends ArrayAdapter<ILocationPublisher> {

	private final PublisherListCallbacks mCallbacks;
	private Map<MetaId, ? extends IProfile> mProfileMap;

	/**
	 * A single listener serves all rows and tells them apart only by the tag set on the switch.
	 */
	private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			ILocationPublisher publisher = (ILocationPublisher) buttonView.getTag();
			mCallbacks.changeState(publisher, isChecked);
		};
	};

	public PublisherListAdapter(Context context, PublisherListCallbacks callbacks) {
		// No layout resource is passed because getView inflates its own row layout.
		super(context, 0);
		mCallbacks = callbacks;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The parent is passed with attach set to false, so the row gets the parent's layout
			// params without being added to it; ListView adds the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.at_home_subscriber_publisher_list_item, parent, false);
		}

		ILocationPublisher publisher = getItem(position);
		final Long profileId = publisher.getPublisherId();
		// Profiles are keyed by an account-type MetaId, so the publisher id is wrapped the same
		// way before the lookup.
		final MetaId profileMetaId = new MetaId(MetaIdTypeEnum.account, profileId);
		IProfile profile = mProfileMap.get(profileMetaId);

		// A row whose publisher has no matching profile is not bound, only reset.
		if (profile != null) {
			TextView txtName = ViewHolder.get(convertView, R.id.txtName);
			txtName.setText(profile.getFirstName());

			ImageView imgAvatar = ViewHolder.get(convertView, R.id.imgAvatar);

			String url = PictureUtil.getPictureUrlStr(profile);
			PicassoHelper.load(url).resizeDimen(R.dimen.common_avatar_medium_width).placeholder(R.drawable.common_photo_placeholder).round().into(imgAvatar);

			SwitchCompat swiChecked = ViewHolder.get(convertView, R.id.swiChecked);
			TextView txtState = ViewHolder.get(convertView, R.id.txtState);
			// Detach the listener so that setting the state below does not trigger a change
			swiChecked.setOnCheckedChangeListener(null);

			// PENDING and SUBSCRIBED both give a checked, enabled switch and differ only in their
			// text; any other status gives an unchecked, disabled switch and no text.
			switch (publisher.getStatus()) {
			case NOT_SUBSCRIBED:
				swiChecked.setChecked(false);
				swiChecked.setEnabled(true);
				txtState.setText(R.string.atHome_publisherList_notSubscribed);
				break;

			case PENDING:
				swiChecked.setChecked(true);
				swiChecked.setEnabled(true);
				txtState.setText(R.string.atHome_publisherList_pending);
				break;

			case SUBSCRIBED:
				swiChecked.setChecked(true);
				swiChecked.setEnabled(true);
				txtState.setText(R.string.atHome_publisherList_subscribed);
				break;

			default:
				swiChecked.setChecked(false);
				swiChecked.setEnabled(false);
				txtState.setText(null);
				break;

			}

			// The tag is set before the listener is attached again, so a later toggle reports this
			// row's publisher and not the one the recycled view showed before.
			swiChecked.setTag(publisher);
			swiChecked.setOnCheckedChangeListener(mOnCheckedChangeListener);
		} else {
			// A recycled row must not keep the previous publisher's name, state or tag.
			TextView txtName = ViewHolder.get(convertView, R.id.txtName);
			txtName.setText(null);
			ImageView imgAvatar = ViewHolder.get(convertView, R.id.imgAvatar);
			imgAvatar.setImageResource(R.drawable.common_photo_placeholder);
			SwitchCompat swiChecked = ViewHolder.get(convertView, R.id.swiChecked);
			swiChecked.setOnCheckedChangeListener(null);
			swiChecked.setTag(null);
			swiChecked.setChecked(false);
			swiChecked.setEnabled(false);
			TextView txtState = ViewHolder.get(convertView, R.id.txtState);
			txtState.setText(null);
		}

		return convertView;
	}

	/**
	 * Only the reference is stored and nothing is redrawn here; the map is used by rows drawn
	 * after this call.
	 */
	public void setProfileMap(Map<MetaId, ? extends IProfile> profileMap) {
		mProfileMap = profileMap;
	}

}
