package com.draladex.app.cloud.pick;

import com.draladex.util.media.Media;

/**
 * An item to display in the list/grid
 * 
 */
public class Item implements Comparable<Item> {
    
    /** the displayed {@link Media} */
    public Media media;
    
    /**
     * Sort order is that of the contained Media; both media must be non-null.
     */
    @Override
    public int compareTo(Item another) {
        return media.compareTo(another.media);
    }
}
