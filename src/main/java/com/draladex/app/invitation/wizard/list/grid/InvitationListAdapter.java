/*
 * Shows one tile per grid item: either an add button or a person's avatar with a first name
 * beneath it. The view type splits tiles into add button and person tiles, so recycled views
 * always come from the matching layout. For a person tile, the name text is recoloured on every
 * bind.
 */
package com.draladex.app.invitation.wizard.list.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;

/**
 * Adapter for the grid.
 */
public class InvitationListAdapter extends ArrayAdapter<Item> {

   /**
    * Constructor.
    *
    * @param context Activity
    */
   public InvitationListAdapter(final Context context) {
      // The layout resource is 0 because getView inflates its own layouts and never uses the
      // ArrayAdapter default one.
      super(context, 0);
   }

   @Override
   public int getViewTypeCount() {
      return 2; // add button | Item
   }

   @Override
   public int getItemViewType(final int position) {
      Item item = getItem(position);
      // Must stay within the range 0 to getViewTypeCount() - 1. A recycled convertView then always
      // has the layout that matches the item's kind.
      return item.isAddButton ? 0 : 1; // see getViewTypeCount
   }

   @Override
   public View getView(final int position, final View convertView, final ViewGroup parent) {
      // A recycled view is reused as-is. The getItemViewType split ensures it was inflated from
      // the same layout as the one this item needs.
      View res = convertView;
      Item item = getItem(position);
      if (item.isAddButton) {
         if (res == null) {
            res = LayoutInflater.from(getContext()).inflate(R.layout.invitation_list_grid_item_add, parent, false);
         }
      } else {
         if (res == null) {
            res = LayoutInflater.from(getContext()).inflate(R.layout.invitation_list_grid_item, parent, false);
         }
         AvatarView vieAvatar = (AvatarView) ViewHolder.get(res, R.id.vieAvatar);
         TextView txtFirstName = (TextView) ViewHolder.get(res, R.id.txtFirstName);
         // The order of these checks sets precedence when several fields are set: the logged
         // user's own profile first, then an invitation, then a family member.
         if (item.userProfile != null) {
            vieAvatar.fill(item.userProfile);
            txtFirstName.setTextColor(getContext().getResources().getColor(R.color.common_text_default));
            txtFirstName.setText(R.string.common_you);
         } else if (item.invitation != null) {
            vieAvatar.fill(item.invitation);
            // Every branch sets a colour explicitly because a recycled view may still carry the
            // warning colour from an earlier item. Only the two pending statuses use the default
            // colour.
            switch (item.invitation.getInvitationStatus()) {
               case PENDING:
               case PENDING_EMAIL_DELIVERED:
                  txtFirstName.setTextColor(getContext().getResources().getColor(R.color.common_text_default));
                  break;
               default:
                  txtFirstName.setTextColor(getContext().getResources().getColor(R.color.common_warning));
                  break;
            }
            txtFirstName.setText(item.invitation.getFirstname());
         } else if (item.memberProfile != null) {
            vieAvatar.fill(item.memberProfile);
            txtFirstName.setTextColor(getContext().getResources().getColor(R.color.common_text_default));
            txtFirstName.setText(item.memberProfile.getFirstName());
         }
      }
      return res;
   }
}
