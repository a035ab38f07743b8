package com.mf.mainfunctions.modules.picturecompress.gallery;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Photo compression: the screen opens scanning, with nothing selected and the compress button off. The photo
 * scan queries the media store with a hidden selection that has no place for its two arguments, so the query
 * fails on the scan thread: no photo is ever listed and compression cannot start.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @Test
    public void opensScanningWithNothingToCompress() throws Exception {
        Activity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Scanning photos…", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("0 selected, saves about 0 B", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_compress).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_compress).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
