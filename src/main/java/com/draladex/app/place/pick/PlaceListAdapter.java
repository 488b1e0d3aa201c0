/*
 * Binds Item rows to a RecyclerView through data binding. A row holding a place shows its name and
 * its address, prefixed by the distance when a current location is set, plus either its marker
 * picture or a type icon. Add rows show fixed texts with an add icon for HOME, WORK or UNKNOWN.
 * setItems and setCurrentLocation each store their value and rebind every row. Clicks go from the
 * layout through the bound adapter to onClick and on to the listener given at construction.
 */
package com.draladex.app.place.pick;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.location.Location;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.databinding.PlaceListItemBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.UnitUtil;
import com.draladex.util.picasso.PicassoHelper;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.List;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.ViewHolder> {

	private final LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Null until setItems is called; getItemCount reports 0 then.
	 */
	private List<Item> mItems;

	/**
	 * While null, rows show the address without a distance.
	 */
	private Location mCurrentLocation;
	private final OnRecyclerViewItemClickListener<Item> mItemClickListener;

	/**
	 * Converted once from a dimension resource to pixels; only icon rows use it.
	 */
	private final int mIconPadding;

	public class ViewHolder extends RecyclerView.ViewHolder {
		private final PlaceListItemBinding binding;

		public ViewHolder(PlaceListItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public PlaceListAdapter(Context context, OnRecyclerViewItemClickListener<Item> itemClickListener) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mItemClickListener = itemClickListener;

		mIconPadding = context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PlaceListItemBinding viewDataBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_list_item, parent, false);
		return new ViewHolder(viewDataBinding);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Item item = mItems.get(position);

		holder.binding.setItem(item);
		holder.binding.setAdapter(this); // Set adapter for callback
		holder.binding.executePendingBindings(); // Force databinding to be executed

		if (item.place != null) {
			holder.binding.txtName.setText(item.place.getName());
			String formattedAddress = LocationUtil.getFormattedAddress(item.place.getGeocodedAddress());
			if (mCurrentLocation == null) {
				holder.binding.txtAddress.setText(formattedAddress);
			} else {
				Location placeLocation = LocationUtil.getLocation(item.place);
				// Location.distanceTo gives metres as a float; UnitUtil turns it into display
				// text.
				float distance = mCurrentLocation.distanceTo(placeLocation);
				// Format distance
				String distanceStr = UnitUtil.formatLength(mContext, distance);
				// The string resource receives the distance first and the address second.
				holder.binding.txtAddress.setText(mContext.getString(R.string.place_list_address, distanceStr, formattedAddress));
			}

			String placeUriStr = PictureUtil.getMarkerPictureUrlStr(item.place);
			if (placeUriStr == null) {
				// Padding is set on every branch because holders are recycled; a holder that last
				// showed a picture still has zero padding.
				holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
				holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
				holder.binding.icoIcon.setIconBackgroundColorResource(R.color.common_primary);
			} else {
				holder.binding.icoIcon.setPadding(0, 0, 0, 0);
				// Marker pictures are drawn without padding, resized to place_small_width and
				// rounded.
				PicassoHelper.load(placeUriStr).resizeDimen(R.dimen.place_small_width).round().into(holder.binding.icoIcon);
			}
		} else if (item.isAddHome) {
			holder.binding.txtName.setText(R.string.place_edit_title_create_home);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_home_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.HOME));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		} else if (item.isAddWork) {
			holder.binding.txtName.setText(R.string.place_edit_title_create_work);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_work_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.WORK));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		} else if (item.isAddUnknown) {
			holder.binding.txtName.setText(R.string.place_edit_title_create);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.UNKNOWN));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		}
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	/**
	 * Called from the item layout through the adapter variable bound in onBindViewHolder.
	 */
	public void onClick(Item item) {
		mItemClickListener.onListItemClick(item);
	}

	public void setItems(List<Item> items) {
		// The caller's list is kept by reference, not copied.
		mItems = items;
		notifyDataSetChanged();
	}

	public void setCurrentLocation(Location currentLocation) {
		mCurrentLocation = currentLocation;
		// Every row is rebound so that address lines gain or lose their distance prefix.
		notifyDataSetChanged();
	}
}
