/*
 * Binds each location subscriber to a list row that shows the matching profile's first name, a
 * round avatar, and a switch whose checked state and label follow the subscription status. The
 * profile comes from a map keyed by an account MetaId built from the subscriber id, so
 * setProfileMap must be called before rows are drawn. Toggling a switch sends the subscriber
 * stored in that switch's tag, and the new checked value, to the callbacks.
 */
package com.draladex.app.athome.subscriber;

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
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Map;

public class SubscriberListAdapter extends ArrayAdapter<ILocationSubscriber> {

	/**
	 * Receives every switch toggle; it is fixed at construction.
	 */
	private final SubscriberListCallbacks mCallbacks;
	/**
	 * Profiles keyed by account MetaId. getView looks each row up here, so it has to be set before
	 * items are shown.
	 */
	private Map<MetaId, ? extends IProfile> mProfileMap;

	public SubscriberListAdapter(Context context, SubscriberListCallbacks callbacks) {
		// The resource id is 0 because getView inflates its own row layout.
		super(context, 0);
		this.mCallbacks = callbacks;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and a new one is inflated only when none is passed in. So both
		// branches below reset every view in the row.
		if (convertView == null) {
			final LayoutInflater li = LayoutInflater.from(getContext());
			convertView = li.inflate(R.layout.at_home_subscriber_publisher_list_item, parent, false);
		}

		ILocationSubscriber locationSubscriber = getItem(position);

		// Target profile
		Long profileId = locationSubscriber.getSubscriberId();
		// The lookup only matches when the key uses the account type and the subscriber id.
		MetaId profileMetaId = new MetaId(MetaIdTypeEnum.account, profileId);
		IProfile profile = mProfileMap.get(profileMetaId);

		if (profile != null) {

			TextView txtName = ViewHolder.get(convertView, R.id.txtName);
			txtName.setText(profile.getFirstName());

			ImageView imgAvatar = ViewHolder.get(convertView, R.id.imgAvatar);
			String pictureUriStr = PictureUtil.getPictureUrlStr(profile);
			PicassoHelper.load(pictureUriStr).resizeDimen(R.dimen.common_avatar_medium_width).placeholder(R.drawable.common_photo_placeholder).round().into(imgAvatar);

			SwitchCompat swiChecked = ViewHolder.get(convertView, R.id.swiChecked);
			TextView txtState = ViewHolder.get(convertView, R.id.txtState);
			// Set checked state
			swiChecked.setOnCheckedChangeListener(null);
			// The listener was detached just above, so the setChecked calls in this switch do not
			// fire changeState for a recycled row.
			switch (locationSubscriber.getStatus()) {
			case NOT_SUBSCRIBED:
				// Checked
				swiChecked.setChecked(false);
				swiChecked.setEnabled(true);
				// State label
				txtState.setText(R.string.atHome_subscriberList_notSubscribed);
				break;
			// A pending subscriber shows unchecked but stays enabled, so the user can still toggle
			// it.
			case PENDING:
				// Checked
				swiChecked.setChecked(false);
				swiChecked.setEnabled(true);
				// State label
				txtState.setText(R.string.atHome_subscriberList_pending);
				break;
			case SUBSCRIBED:
				// Checked
				swiChecked.setChecked(true);
				swiChecked.setEnabled(true);
				// State label
				txtState.setText(R.string.atHome_subscriberList_subscribed);
				break;
			// Any other status gives a disabled, unchecked switch with no label.
			default:
				// Checked
				swiChecked.setChecked(false);
				swiChecked.setEnabled(false);
				// State label
				txtState.setText(null);
				break;
			}
			// Store locationSubscriber
			swiChecked.setTag(locationSubscriber);
			// The listener is attached last, so only user toggles reach the callbacks, not the
			// setChecked calls above.
			swiChecked.setOnCheckedChangeListener(mOnCheckedChangeListener);
		} else {
			// No profile: reset the row so nothing from a recycled row remains.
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
	 * One listener serves every row. It reads the subscriber from the switch tag rather than from
	 * a position, so it still points at the right item after a row is recycled.
	 */
	private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			ILocationSubscriber locationSubscriber = (ILocationSubscriber) compoundButton.getTag();
			mCallbacks.changeState(locationSubscriber, isChecked);
		}
	};

	/**
	 * Replaces the reference without refreshing the list; the fragment calls this before adding
	 * items.
	 */
	public void setProfileMap(Map<MetaId, ? extends IProfile> profileMap) {
		mProfileMap = profileMap;
	}

}
