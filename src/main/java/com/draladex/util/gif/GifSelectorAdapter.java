/*
 * Shows a list of GIF addresses as images loaded as GIFs through Glide, and a tap on one passes
 * that item's address to GiphyAPIManagerCallbacks.onItemClick. The adapter keeps its own list of
 * addresses, replaced whole by updateUrlList, plus a trending flag that only changes each image's
 * content description; either change redraws every item.
 */
package com.draladex.util.gif;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;

import java.util.ArrayList;
import java.util.List;

/** The row of GIFs to pick from; a tap hands the GIF's address to the callbacks. */
public class GifSelectorAdapter extends RecyclerView.Adapter<GifSelectorAdapter.GifViewHolder> {

    static class GifViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        GifViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /**
     * Filled by copying the caller's list, so later changes to that list show only after
     * updateUrlList is called.
     */
    private final List<String> mUrls = new ArrayList<>();
    private final Context mContext;
    private final GiphyAPIManagerCallbacks mCallbacks;
    private boolean mIsTrending;

    public GifSelectorAdapter(List<String> urls, Context context, GiphyAPIManagerCallbacks callbacks) {
        mUrls.addAll(urls);
        mContext = context;
        mCallbacks = callbacks;
    }

    public void updateUrlList(List<String> urls) {
        mUrls.clear();
        mUrls.addAll(urls);
        notifyDataSetChanged();
    }

    /** Whether the GIFs shown are the trending ones (read out as such) rather than a search's. */
    public void setIsTrending(boolean isTrending) {
        // Redraws only on a real change, since the flag alters the content description of every
        // bound item.
        if (mIsTrending != isTrending) {
            mIsTrending = isTrending;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        // Before the parent is laid out its height is 0, so the image falls back to MATCH_PARENT;
        // the width wraps and adjustViewBounds keeps the GIF's aspect ratio.
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new GifViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        final String url = mUrls.get(position);
        holder.image.setContentDescription(mContext.getString(mIsTrending ? R.string.gif_trending : R.string.gif));
        GlideApp.with(mContext).asGif().load(url).into(holder.image);
        // The listener is set on every bind, so a recycled view hands over the address of its
        // current position.
        holder.image.setOnClickListener(v -> mCallbacks.onItemClick(url));
    }

    @Override
    public int getItemCount() {
        return mUrls.size();
    }
}
