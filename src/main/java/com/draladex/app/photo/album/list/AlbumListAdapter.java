/*
 * Shows album covers in a RecyclerView. setAlbums replaces both the album list and the family used
 * to look up creators, then redraws every row. For each row, the layout is chosen by whether the
 * album has an account id. The binding receives the album, this adapter and the cover height. The
 * title and cover image are then set directly on the inflated views. Taps come back through
 * onClick, which is why the adapter itself is handed to the binding.
 */
package com.draladex.app.photo.album.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.BR;
import com.draladex.GlideApp;
import com.draladex.R;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the family (one cover each, of the given height): its front image and its title, "all photos" for the
 * album of all the family's media (the one without a creator), else its creator's first name; a tap on a cover opens
 * the album through the listener.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {

    public interface OnAlbumClickListener {
        void onAlbumClicked(MediaFilterFrontImage album);
    }

    /**
     * The adapter's own list: setAlbums copies the caller's entries into it, so later changes to
     * the caller's list show only after another setAlbums.
     */
    private final List<MediaFilterFrontImage> mAlbums = new ArrayList<>();
    /**
     * May be null; then every album with a creator gets an empty title.
     */
    private ExtendedFamilyBean mFamily;
    private final OnAlbumClickListener mListener;
    /**
     * Used only as the binding's height variable, the same for every row.
     */
    private final int mCoverHeight;

    public AlbumListAdapter(OnAlbumClickListener listener, int coverHeight) {
        mListener = listener;
        mCoverHeight = coverHeight;
    }

    public void setAlbums(List<MediaFilterFrontImage> albums, ExtendedFamilyBean family) {
        mFamily = family;
        mAlbums.clear();
        // A null list leaves the adapter empty, so getItemCount returns 0.
        if (albums != null) {
            mAlbums.addAll(albums);
        }
        // Redraws all rows, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Called by the cover of an album (album_list_item's binding).
     */
    public void onClick(MediaFilterFrontImage album) {
        mListener.onAlbumClicked(album);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it as
        // it is; for example, an album with a null account id gets album_list_item_all_photos.
        return mAlbums.get(position).getAccountId() == null ? R.layout.album_list_item_all_photos : R.layout.album_list_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaFilterFrontImage album = mAlbums.get(position);
        holder.binding.setVariable(BR.item, album);
        holder.binding.setVariable(BR.adapter, this);
        holder.binding.setVariable(BR.height, mCoverHeight);
        // Applies the bound variables now rather than on the next frame, so a recycled row does
        // not show the previous album's values.
        holder.binding.executePendingBindings();
        // Both layouts must contain txtTitle and imgCover, which are looked up again on every
        // bind.
        TextView title = holder.itemView.findViewById(R.id.txtTitle);
        if (album.getAccountId() == null) {
            title.setText(R.string.native_album_allAlbumName);
        } else {
            // An unknown creator or a missing family gives an empty title, which also clears a
            // recycled row's old text.
            IProfile creator = mFamily != null ? mFamily.getProfile(album.getAccountId()) : null;
            title.setText(creator != null ? creator.getFirstName() : "");
        }
        ImageView cover = holder.itemView.findViewById(R.id.imgCover);
        // The front image and its URL must be present. Glide ties the load to the view, so the
        // request of a recycled row's earlier album is replaced.
        GlideApp.with(cover).load(album.getFrontImage().getPictureUrl().toString()).centerCrop().into(cover);
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables without looking the binding up
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
