package com.draladex.app.place.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.draladex.R;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.databinding.PlaceListItemBinding;
import com.draladex.util.LocationUtil;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * The cells of the place grid: a place (icon of its type, name, address) or a create entry; a tap hands the place,
 * or the type to create, to the host (PlaceListCallbacks).
 */
public class PlaceListAdapter extends ArrayAdapter<Item> {

	public PlaceListAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaceListItemBinding binding = convertView == null
				? PlaceListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
				: PlaceListItemBinding.bind(convertView);
		Item item = getItem(position);
		binding.setItem(item);
		binding.setAdapter(this);
		if (item.place != null) {
			binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
			binding.txtName.setText(item.place.getName());
			binding.txtAddress.setText(LocationUtil.getFormattedAddress(item.place.getGeocodedAddress()));
		} else {
			binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(item.placeType));
			binding.txtName.setText(item.placeType == PlaceTypeEnum.HOME ? R.string.place_edit_title_create_home
					: item.placeType == PlaceTypeEnum.WORK ? R.string.place_edit_title_create_work : R.string.place_edit_title_create);
			binding.txtAddress.setText(item.placeType == PlaceTypeEnum.HOME ? R.string.place_edit_title_create_home_subtitle
					: item.placeType == PlaceTypeEnum.WORK ? R.string.place_edit_title_create_work_subtitle
					: R.string.place_edit_title_create_subtitle);
		}
		binding.executePendingBindings();
		return binding.getRoot();
	}

	/**
	 * Called by a cell (place_list_item's binding).
	 */
	public void onClick(Item item) {
		PlaceListCallbacks callbacks = (PlaceListCallbacks) getContext();
		if (item.place != null) {
			callbacks.onPlacePicked(item.place);
		} else {
			callbacks.onNewPlacePicked(item.placeType);
		}
	}
}
