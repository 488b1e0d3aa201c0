/*
 * Binds Item rows to the sharing settings list. setItems swaps the whole list and redraws it. Each
 * bind fills the avatar, first name and precomputed sharing text, and wires the row tap to the
 * listener with that row's Item.
 */
package com.draladex.app.location.settings.sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the sharing settings (location_map_sharing_settings_item): the member's avatar and name and what it
 * may see; a tap goes to the listener.
 */
public class LocationSharingSettingsAdapter extends RecyclerView.Adapter<LocationSharingSettingsAdapter.ViewHolder> {

    private final Context mContext;
    private final OnRecyclerViewItemClickListener<Item> mListener;
    /**
     * Starts empty so getItemCount is 0 before setItems is first called.
     */
    private List<Item> mItems = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AvatarView vieAvatar;
        final TextView txtName;
        final TextView txtState;

        ViewHolder(View row) {
            super(row);
            vieAvatar = row.findViewById(R.id.vieAvatar);
            txtName = row.findViewById(R.id.txtName);
            txtState = row.findViewById(R.id.txtState);
        }
    }

    public LocationSharingSettingsAdapter(Context context, OnRecyclerViewItemClickListener<Item> listener) {
        mContext = context;
        mListener = listener;
    }

    public void setItems(List<Item> items) {
        // The given list is held as is; changes made to it later show only after another notify.
        mItems = items;
        // Every row is rebound, since no finer change information is known.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent is passed for layout params only (false); RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.location_map_sharing_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Item item = mItems.get(position);
        holder.vieAvatar.fill(item.member);
        holder.txtName.setText(item.member.getFirstName());
        holder.txtState.setText(item.sharing);
        // A new listener is set on every bind, so a recycled row reports the item it now shows,
        // not the one it first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onListItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
