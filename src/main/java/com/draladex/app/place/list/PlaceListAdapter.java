/*
 * Fills place_list_item cells for the grid from Item entries, reusing convertView when one is
 * given. A cell with a place shows the icon for that place's type, its name and its formatted
 * address. A cell without a place shows the add icon and the create texts for the item's place
 * type.
 */
package com.draladex.app.place.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.util.LocationUtil;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * The cells of the place grid (place_list_item): a place (icon of its type, name, address) or a create entry. The
 * grid (PlaceGridFragment) handles the taps.
 */
public class PlaceListAdapter extends ArrayAdapter<Item> {

	public PlaceListAdapter(Context context) {
		// Resource 0, because getView inflates its own layout and the base class's default view is
		// never used.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell has all three views set again below, so no old content stays.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.place_list_item, parent, false);
		IconView icoIcon = cell.findViewById(R.id.icoIcon);
		TextView txtName = cell.findViewById(R.id.txtName);
		TextView txtAddress = cell.findViewById(R.id.txtAddress);
		Item item = getItem(position);
		// A null place marks the entry that creates a place.
		if (item.place != null) {
			icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
			txtName.setText(item.place.getName());
			txtAddress.setText(LocationUtil.getFormattedAddress(item.place.getGeocodedAddress()));
		} else {
			icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(item.placeType));
			// HOME gets the create-home title and subtitle, WORK gets the create-work ones, and
			// any other type gets the general create texts.
			txtName.setText(item.placeType == PlaceTypeEnum.HOME ? R.string.place_edit_title_create_home
					: item.placeType == PlaceTypeEnum.WORK ? R.string.place_edit_title_create_work : R.string.place_edit_title_create);
			txtAddress.setText(item.placeType == PlaceTypeEnum.HOME ? R.string.place_edit_title_create_home_subtitle
					: item.placeType == PlaceTypeEnum.WORK ? R.string.place_edit_title_create_work_subtitle
					: R.string.place_edit_title_create_subtitle);
		}
		return cell;
	}
}
