/*
 * Finds or builds the fragment's ListView, sends its clicks to onListItemClick and gives it the
 * stored adapter. The adapter lives in a field that outlasts the view, so setListAdapter can be
 * called before the view exists or between view lifetimes and setUpList attaches it later.
 */
package com.draladex.app.common.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Data fragment showing a ListView: the one of getViewResId's layout (id android.R.id.list, else the first
 * one found), or a plain one when the layout is 0, or the android.R.id.list of a subclass's own view.
 */
public abstract class DataListFragment<C> extends DataFragment<C> {

    private ListView mListView;
    private ListAdapter mListAdapter;

    protected int getViewResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (getViewResId() != 0) {
            view = inflater.inflate(getViewResId(), container, false);
            View list = view.findViewById(android.R.id.list);
            // A view at android.R.id.list wins only if it is a ListView; otherwise the shallowest
            // ListView is taken, and setUpList needs one to exist.
            mListView = list instanceof ListView ? (ListView) list : ViewFinder.first(view, ListView.class);
        } else {
            mListView = new ListView(inflater.getContext());
            // The id lets code that looks the list up by android.R.id.list find it.
            mListView.setId(android.R.id.list);
            view = mListView;
        }
        setUpList();
        return view;
    }

    /** A subclass that makes its own view holds its list at android.R.id.list. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken only when this class's onCreateView left no list, as when a subclass builds its
        // own view.
        if (mListView == null && view.findViewById(android.R.id.list) instanceof ListView) {
            mListView = view.findViewById(android.R.id.list);
            setUpList();
        }
    }

    private void setUpList() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListItemClick(mListView, v, position, id);
            }
        });
        // An adapter set while no list existed is attached here.
        if (mListAdapter != null) {
            mListView.setAdapter(mListAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is kept, so the next onCreateView puts it on the new list again.
        mListView = null;
        super.onDestroyView();
    }

    public ListView getListView() {
        return mListView;
    }

    public ListAdapter getListAdapter() {
        return mListAdapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
