package com.draladex.app.photo;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.photo.album.list.AlbumListActivity;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void theGalleryLoadsTheFamilysAlbums() {
        // as the dashboard's gallery card opens it
        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        SignedIn.await(albums::isDataLoaded);
        // a new family has posted no photo yet
        assertEquals(0, ((RecyclerView) albums.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(albums.findViewById(R.id.recycler).isShown());
    }
}
