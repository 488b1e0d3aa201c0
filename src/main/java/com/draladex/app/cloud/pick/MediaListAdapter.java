/*
 * Binds each cloud media item into a grid cell, filling in a thumbnail, a video badge and a
 * checked state read from the grid itself. The owning fragment supplies the cloud type that picks
 * the cell layout, and it is called when the last cell is drawn so it can fetch more. setGridView
 * must run before any cell is drawn, because getView reads check state from it.
 * setSelectedMediaList feeds the selection-number badge, and setResultIsFromNetwork switches the
 * load-more call on or off.
 */
package com.draladex.app.cloud.pick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.picasso.PicassoHelper;
import com.draladex.widget.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends ArrayAdapter<Item> {
   /**
    * Source of the cloud type that picks the cell layout, and the receiver of onLastItemVisible.
    */
   private final CloudMultiplePickGridFragment mCloudMultiplePickGridFragment;
   private HeaderGridView mGridView;

   /**
    * An item's 1-based position in this list is the number shown on its checked cell; the setter
    * keeps the caller's list object itself, so the caller's later changes show on the next redraw.
    */
   private List<Media> mSelectedMediaList = new ArrayList<Media>();
   /**
    * While false, drawing the last cell does not ask the fragment for more items.
    */
   private boolean mResultIsFromNetwork;

   public MediaListAdapter(Context context, CloudMultiplePickGridFragment cloudMultiplePickGridFragment) {
      super(context, 0);
      mCloudMultiplePickGridFragment = cloudMultiplePickGridFragment;
   }

   @Override
   @SuppressLint("NewApi")
   public View getView(int position, View convertView, ViewGroup parent) {
      Item item = getItem(position);

      // Only a missing cell is inflated; a recycled convertView keeps its old contents, which is
      // why each block below sets visibility and checked state in both cases.
      if (convertView == null) {
         int layoutId = 0;
         switch (mCloudMultiplePickGridFragment.getCloudType()) {
         case VERIZON:
            layoutId = R.layout.cloud_multiple_pick_grid_item_verizon;
            break;
         case ORANGE:
            layoutId = R.layout.cloud_multiple_pick_grid_item_orange;
            break;
         }
         // The root of the inflated layout must implement Checkable, because the check-box block
         // casts it.
         convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
      }

      Media imageCloud = item.media;
      // thumbnail
      {
         ImageView imgThumbnail = ViewHolder.get(convertView, R.id.imgThumbnail);
         PicassoHelper.load(imageCloud.getThumbnailUri()).fit().into(imgThumbnail);
      }
      // play indicator
      {
         ImageView imgVideoIndicator = ViewHolder.get(convertView, R.id.imgVideoIndicator);
         MediaType type = imageCloud.getType();
         imgVideoIndicator.setVisibility(type == MediaType.VIDEO ? View.VISIBLE : View.GONE);
      }
      // check box
      {
         // Check state comes from the grid rather than from Item, so it stays correct when cells
         // are recycled.
         boolean isChecked = mGridView.isItemChecked(position);
         if (isChecked) {
            ((Checkable) convertView).setChecked(true);
         } else {
            ((Checkable) convertView).setChecked(false);
         }
      }

      // selection index
      {
         TextView txtSelectedIndex = ViewHolder.get(convertView, R.id.txtSelectedIndex);
         boolean isChecked = mGridView.isItemChecked(position);
         if (isChecked) {
            txtSelectedIndex.setVisibility(View.VISIBLE);
            // Example: if this media is the third entry of mSelectedMediaList, indexOf gives 2 and
            // the badge reads 3.
            int index = mSelectedMediaList.indexOf(item.media);
            txtSelectedIndex.setText(String.valueOf(index + 1));
         } else {
            txtSelectedIndex.setVisibility(View.GONE);
         }
      }

      // selection indicator
      {
         boolean isChecked = mGridView.isItemChecked(position);
         View vieSelectedIndicator = ViewHolder.get(convertView, R.id.vieSelectedIndicator);
         if (isChecked) {
            vieSelectedIndicator.setVisibility(View.VISIBLE);
         }
         else {
            vieSelectedIndicator.setVisibility(View.GONE);
         }
      }

      // lazy loading
      if (position == getCount() - 1) {
         if (mResultIsFromNetwork) {
            // Only reached while drawing position getCount() - 1, for example position 19 of 20
            // items, and only for network results.
            mCloudMultiplePickGridFragment.onLastItemVisible(position);
         }
      }

      return convertView;
   }

   public void setGridView(HeaderGridView gridView) {
      mGridView = gridView;
   }

   public void setSelectedMediaList(List<Media> selectedMediaList) {
      mSelectedMediaList = selectedMediaList;
   }

   public void setResultIsFromNetwork(boolean resultIsFromNetwork) {
      mResultIsFromNetwork = resultIsFromNetwork;
   }
}
