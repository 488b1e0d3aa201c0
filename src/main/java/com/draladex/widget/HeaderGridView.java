/*
 * Header rows work by wrapping the adapter given to setAdapter in HeaderViewGridAdapter, which
 * puts the headers' positions before the wrapped items. Each header sits in a
 * FullWidthFixedViewLayout stretched to the grid's width and fills the first cell of its row; the
 * other cells of that row are invisible fillers as high as the header. The wrapper shares the
 * grid's header list, and onMeasure passes it the column count once the grid has worked it out.
 * Headers must be added before a plain adapter is set.
 */
package com.draladex.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows header views above its items, each over the grid's full width (as ListView does). Positions
 * count the header rows: each header takes a whole row, numColumns positions.
 */
public class HeaderGridView extends GridView {

    private static final class FixedViewInfo {
        /**
         * Holds the header itself, the full-width frame around it, the item data its position
         * returns, and whether that position can be clicked.
         */
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    private final List<FixedViewInfo> mHeaderViewInfos = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a header row; call it before {@link #setAdapter(ListAdapter)}. */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            // Once a plain adapter is in place there are no header positions, so a header cannot
            // be added.
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        mHeaderViewInfos.add(info);
        // The wrapper holds this same list, so notifying it is enough for the new row to show.
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public int getHeaderViewCount() {
        return mHeaderViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers, or with a null adapter, the adapter is set unwrapped, and headers
        // cannot be added afterwards.
        if (!mHeaderViewInfos.isEmpty() && adapter != null) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(mHeaderViewInfos, adapter);
            int columns = getNumColumns();
            // Only a count above 1 is passed here; onMeasure updates it once the grid has measured
            // its columns.
            if (columns > 1) {
                wrapper.setNumColumns(columns);
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(Math.max(getNumColumns(), 1));
        }
    }

    /** A header's frame: as wide as the grid, whatever width its column gives it. */
    private final class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's inner width, with the mode of the column's spec kept: a 1080
            // px grid with 16 px of padding on each side gives 1048.
            int targetWidth = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec);
        }
    }

    /** The items of the wrapped adapter after one row per header (the header, then empty cells). */
    private static final class HeaderViewGridAdapter implements WrapperListAdapter {
        private final List<FixedViewInfo> mHeaders;
        private final ListAdapter mAdapter;
        private final android.database.DataSetObservable mObservable = new android.database.DataSetObservable();
        private int mNumColumns = 1;

        HeaderViewGridAdapter(List<FixedViewInfo> headers, ListAdapter adapter) {
            mHeaders = headers;
            mAdapter = adapter;
        }

        void setNumColumns(int numColumns) {
            // Counts below 1 are ignored because positions are divided by the count; an unchanged
            // count causes no refresh.
            if (numColumns >= 1 && mNumColumns != numColumns) {
                mNumColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        private int headerPositions() {
            // Two headers on three columns take six positions, 0 to 5.
            return mHeaders.size() * mNumColumns;
        }

        @Override
        public int getCount() {
            return headerPositions() + mAdapter.getCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Filler cells are disabled, so with any header not all items are enabled.
            return mAdapter.areAllItemsEnabled() && mHeaders.isEmpty();
        }

        @Override
        public boolean isEnabled(int position) {
            int headers = headerPositions();
            if (position < headers) {
                // Only the first cell of a header row can be enabled, and only when the header is
                // selectable; filler cells never are.
                return position % mNumColumns == 0 && mHeaders.get(position / mNumColumns).isSelectable;
            }
            // With six header positions, grid position 7 is wrapped position 1.
            return mAdapter.isEnabled(position - headers);
        }

        @Override
        public Object getItem(int position) {
            int headers = headerPositions();
            if (position < headers) {
                return position % mNumColumns == 0 ? mHeaders.get(position / mNumColumns).data : null;
            }
            return mAdapter.getItem(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = headerPositions();
            // Header and filler positions have id -1.
            return position < headers ? -1 : mAdapter.getItemId(position - headers);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerPositions();
            if (position < headers) {
                ViewGroup header = mHeaders.get(position / mNumColumns).viewContainer;
                if (position % mNumColumns == 0) {
                    return header;
                }
                // the rest of the header's row: empty cells as high as the header
                View filler = convertView != null && !(convertView instanceof FullWidthFixedViewLayout)
                        ? convertView : new View(parent.getContext());
                // A recycled view is reused unless it is a header frame; the filler is invisible
                // and takes the header's last laid-out height as its minimum.
                filler.setVisibility(View.INVISIBLE);
                filler.setMinimumHeight(header.getHeight());
                return filler;
            }
            return mAdapter.getView(position - headers, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerPositions();
            if (position < headers) {
                // Headers use the header-or-footer type, which the grid does not recycle. Fillers
                // get an extra type numbered after the wrapped adapter's types, so they are
                // recycled only among themselves.
                return position % mNumColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                        : mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(position - headers);
        }

        @Override
        public int getViewTypeCount() {
            // This is one type more than the wrapped adapter, for the fillers.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty() && mHeaders.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers hear header and column changes through the wrapper's own observable, and
            // item changes directly from the wrapped adapter.
            mObservable.registerObserver(observer);
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }
    }
}
