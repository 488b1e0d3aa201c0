/*
 * Shows each place as a row with an icon and a name for the check-in grid. When the first row has
 * been laid out, it reports its icon's left offset to the fragment so the header can line up with
 * it.
 */
package com.draladex.app.checkin.placepick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.picasso.PicassoHelper;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.place.IPlace;

import java.net.URI;

public class PlaceListAdapter extends ArrayAdapter<IPlace> {
    private final CheckinPlaceGridFragment mCheckinPlaceGridFragment;

    public PlaceListAdapter(Context context, CheckinPlaceGridFragment checkinPlaceGridFragment) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0);
        mCheckinPlaceGridFragment = checkinPlaceGridFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.place_type_list_item, parent, false);
        }
        IPlace place = getItem(position);
        IconView civIcon = ViewHolder.get(convertView, R.id.civIcon);
        URI pictureUrl = PictureUtil.getMarkerPictureUrl(place);
        // A place with a marker picture gets it loaded and rounded; otherwise a built-in large
        // icon for the place is used.
        if (pictureUrl == null) {
            civIcon.setIconResource(PlaceUtil.getIconLarge(place));
        } else {
            PicassoHelper.load(pictureUrl).fit().round().into(civIcon);
        }

        TextView txtTitle = ViewHolder.get(convertView, R.id.txtTitle);
        txtTitle.setText(place.getName());

        // A freshly inflated row has not been laid out, so getLeft returns 0 and no adjustment is
        // made. Only a row that already has a position reports a left offset greater than 0.
        if (position == 0) {
            int left = civIcon.getLeft();
            if (left > 0) { // assume globally
                mCheckinPlaceGridFragment.adjustHeaderMargins(left);
            }
        }

        return convertView;
    }

}
