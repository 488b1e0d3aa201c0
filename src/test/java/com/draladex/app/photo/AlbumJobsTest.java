package com.draladex.app.photo;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.app.gallery.MediaListFullScreenActivity;
import com.draladex.app.photo.album.list.AlbumListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void anAlbumOpensItsPhotosFullScreenAndSwipes() throws Exception {
        // two check-ins with a photo each, as the background upload posts them
        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        for (String text : new String[] {"Beach", "Park"}) {
            IApiClientRequest request = ApiClientRequestFactory.newRequest();
            request.getStub(ILocationApiFutured.class).publishAddressLocation(text, "1 Sea Road", null, null, true, new FizFile[] {new FizFile(png, "image/png")});
            Future<?> sent = request.doRequestAsync();
            SignedIn.await(sent::isDone);
        }
        AlbumListActivity albums = SignedIn.open(AlbumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class));
        SignedIn.await(albums::isDataLoaded);
        RecyclerView recycler = albums.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        recycler.getChildAt(0).findViewById(R.id.conImgCover).performClick();

        MediaListFullScreenActivity viewer = SignedIn.open(MediaListFullScreenActivity.class, SignedIn.next(albums));
        ViewPager2 pager = viewer.findViewById(R.id.coverPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, pager.getAlpha(), 0f);
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
    }
}
