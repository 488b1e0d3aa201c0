/*
 * Renders the assignee picker's rows: a row with no member, a family row and one row per member,
 * each backed by an Item. Each row view is inflated once and reused through a ViewHolder kept in
 * the view's tag. Because views are recycled, getView resets the background, check icon, avatar
 * and separator on every bind. It also picks the background and separator from the item's kind and
 * its position.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;

public class AssigneesSelectorAdapter extends ArrayAdapter<Item> {

	/**
	 * Passes 0 as the layout resource because getView inflates its own layout; rows come in later
	 * through addAll.
	 */
	public AssigneesSelectorAdapter(final Context context) { super(context, 0); }

	@Override
	public long getItemId(int position) {
		// Gives 1 for the family row and 2 for a member row. It gives 0 for a missing item or for
		// the row that has neither the family flag nor a member, which is the fragment's row at
		// position 0.
		Item item = getItem(position);
		if (item == null || (!item.getIsFamily() && item.getMember() == null))
			return 0;
		return item.getIsFamily() ? 1 : 2;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = getItem(position);
		// Hands back convertView unchanged, which is null when no view is being recycled.
		if (item == null) { // Theoretically impossible
			return convertView;
		}
		ViewHolder vh;
		// Inflates and looks up the child views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.assignees_selection_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Show the background correctly
		if (item.getIsFamily() || position == 2) {
			vh.layContainer.setBackground(
					ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.settings_background_full,null));
		} else {
			vh.layContainer.setBackground(
					ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.settings_background_bottom,null));
		}

		// Resets the check icon to hidden before binding, so a recycled row never keeps the
		// previous row's check mark.
		vh.icoSelected.setIconResource(R.drawable.common_check_24dp);
		vh.icoSelected.setIconColor(R.color.common_primary);
		vh.icoSelected.setVisibility(View.INVISIBLE);

		if (item.getIsFamily()) {
			vh.avatar.setImageDrawable(
					BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_family_32dp, R.color.common_white));
			vh.avatar.setBackgroundResource(R.drawable.shape_circle_primary);
			// Clears the avatar text so only the tinted family icon shows.
			vh.avatar.setText("");
		} else if (item.getMember() != null) {
			vh.avatar.fill(item.getMember());
			// Keeps the initials text that fill sets only when the member still has the default
			// picture; otherwise the text is cleared so the picture shows alone.
			if (!item.getMember().isPictureDefault()) {
				vh.avatar.setText("");
			}
		} else {
			// Neither family nor member: this is the row with no assignee, drawn with a delete
			// icon on the default avatar shape.
			vh.avatar.setImageDrawable(
					BitmapUtil.getTintedDrawable(getContext(), R.drawable.ic_delete_24dp, R.color.common_white));
			vh.avatar.setBackgroundResource(R.drawable.shape_avatar_default);
			vh.avatar.setText("");
		}
		vh.firstName.setText(item.getFirstName(getContext()));

		vh.icoSelected.setVisibility(item.getIsSelected() ? View.VISIBLE : View.INVISIBLE);

		// The separator shows under row 0 and under the family row. GONE removes its space on
		// every other row.
		vh.vieSeparator.setVisibility((position == 0 || item.getIsFamily()) ? View.VISIBLE : View.GONE);

		return convertView;
	}



	/**
	 * Caches the child view lookups of one inflated row so binding avoids repeated findViewById
	 * calls.
	 */
	static class ViewHolder {

		ViewHolder(View convertView) {
			avatar = convertView.findViewById(R.id.vieAvatar);
			vieSeparator = convertView.findViewById(R.id.vieSeparator);
			firstName = convertView.findViewById(R.id.txtFirstName);
			icoSelected = convertView.findViewById(R.id.icoSelected);
			layContainer = convertView.findViewById(R.id.layContainer);
		}


		TextView firstName;

		AvatarView avatar;

		View vieSeparator;

		IconView icoSelected;

		View layContainer;
	}
}
