package com.draladex.app.photo.album.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.databinding.AlbumListItemBinding;
import com.dranero.fiz.api.media.MediaFilterFrontImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the family (one cover each, of the given height); a tap on a cover opens the album through the
 * listener.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {

    public interface OnAlbumClickListener {
        void onAlbumClicked(MediaFilterFrontImage album);
    }

    private final List<MediaFilterFrontImage> mAlbums = new ArrayList<>();
    private final OnAlbumClickListener mListener;
    private final int mCoverHeight;

    public AlbumListAdapter(OnAlbumClickListener listener, int coverHeight) {
        mListener = listener;
        mCoverHeight = coverHeight;
    }

    public void setAlbums(List<MediaFilterFrontImage> albums) {
        mAlbums.clear();
        if (albums != null) {
            mAlbums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    /**
     * Called by the cover of an album (album_list_item's binding).
     */
    public void onClick(MediaFilterFrontImage album) {
        mListener.onAlbumClicked(album);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(AlbumListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setItem(mAlbums.get(position));
        holder.binding.setAdapter(this);
        holder.binding.setHeight(mCoverHeight);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AlbumListItemBinding binding;

        ViewHolder(AlbumListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
