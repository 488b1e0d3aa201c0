package com.draladex.util.gif;

import java.util.List;

/** Told of the GIFs found, or that none was, and of the one the user picked. */
public interface GiphyAPIManagerCallbacks {

    /** The addresses of the GIFs found; trendingList when they are the trending ones rather than a search's. */
    void onResultListReady(List<String> urls, boolean trendingList);

    void onNoGifFoundOrError();

    void onItemClick(String gifUrl);
}
