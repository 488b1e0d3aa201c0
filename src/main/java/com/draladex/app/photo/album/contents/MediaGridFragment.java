package com.draladex.app.photo.album.contents;

import androidx.fragment.app.Fragment;

import com.dranero.fiz.api.media.IMedia;

import java.util.Comparator;

/**
 * Grid of an album's media. Its order (the newest media first) is the one the data layer keeps its media lists in.
 */
public class MediaGridFragment extends Fragment {

    public static final Comparator<IMedia> COMPARATOR = new Comparator<IMedia>() {

        @Override
        public int compare(IMedia o1, IMedia o2) {
            return o2.getCreationDate().compareTo(o1.getCreationDate());
        }
    };
}
