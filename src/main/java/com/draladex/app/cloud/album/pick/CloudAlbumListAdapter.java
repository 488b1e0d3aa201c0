/*
 * Shows cloud albums as rows with a name, an optional latest picture and an optional media count.
 * An item flagged as all albums shows a fixed localized name instead of the album's own name.
 */
package com.draladex.app.cloud.album.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.util.picasso.PicassoHelper;

import java.net.URI;

public class CloudAlbumListAdapter extends ArrayAdapter<Item> {

    public CloudAlbumListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.native_album_list_item, parent, false);
        }

        Item item = getItem(position);

        TextView txtName = ViewHolder.get(convertView, R.id.txtName);
        if (item.isAllAlbum) {
            txtName.setText(getContext().getString(R.string.native_album_allAlbumName));
        } else {
            // cloudAlbum is read for every item, including the all-albums one, so it must never be
            // null.
            txtName.setText(item.cloudAlbum.getName());
        }

        ImageView imgLatestMedia = ViewHolder.get(convertView, R.id.imgLatestMedia);
        URI pictureUri = item.cloudAlbum.getPictureUri();
        if (pictureUri == null) {
            imgLatestMedia.setVisibility(View.GONE);
        } else {
            imgLatestMedia.setVisibility(View.VISIBLE);
            PicassoHelper.load(pictureUri).resizeDimen(R.dimen.common_list_item_height).into(imgLatestMedia);
        }

        TextView txtMediaCount = ViewHolder.get(convertView, R.id.txtMediaCount);
        int count = item.cloudAlbum.getCount();
        // A count of zero or less hides the text.
        if (count <= 0) {
            txtMediaCount.setVisibility(View.GONE);
        } else {
            txtMediaCount.setVisibility(View.VISIBLE);
            // count is passed both to choose the plural form and as the format argument; for
            // example, 3 picks the plural form and formats it with 3.
            txtMediaCount.setText(getContext().getResources().getQuantityString(R.plurals.native_album_pick_mediaCount, count, count));
        }

        return convertView;
    }
}
