package dl.photoscan.impl;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;

import dl.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan's result reaches the photo compression screen: the photos are listed, checked, and the total line gives
 * their count and size.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCallbackTest {

    @Test
    public void scanResultFillsTheTotalLine() {
        AppIdle.settle();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).create().start().resume().get();
        PhotoScanPresenter presenter = new PhotoScanPresenter(activity);
        presenter.attach(activity);
        List<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new PhotoItem("photo" + i, "/sdcard/DCIM/photo" + i + ".jpg", 1500000L, 1500000L, null));
        }

        new ScanCallback(presenter).addAll(photos);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3 photos can be compressed, about 4 MB",
                ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertTrue(photos.get(2).isChecked());
    }
}
