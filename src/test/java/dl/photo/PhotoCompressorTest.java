package dl.photo;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.CompressedPic;
import com.pl.photolib.PhotoScanner;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.callback.BatchCallback;
import app.callback.Callback2;
import dl.context.AppContext;
import dl.model.PhotoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoCompressorTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
    }

    @Test
    public void deleteRemovesTheCompressedPhotoAndItsRecord() throws Exception {
        CompressedPic pic = storeCompressed("beach.jpg");
        File photo = new File(pic.getPath());
        // the gallery lists the stored pictures as items whose title is the stored path
        PhotoItem item = new PhotoItem();
        item.setTitle(pic.getPath());
        item.setPath(pic.getTitle());
        final int[] completed = {0};

        PhotoCompressor.builder(app).setItems(Collections.singletonList(item)).setCallback(new Callback2() {
            @Override
            public void onComplete() {
                completed[0]++;
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        }).delete2();
        for (int i = 0; i < 300 && completed[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, completed[0]);
        assertFalse(photo.exists());
        for (CompressedPic left : ExpressDatabase.getInstance(app).getCompressedPicDao().getAll().blockingFirst()) {
            assertFalse(left.getPath().equals(photo.getAbsolutePath()));
        }
    }

    @Test
    public void storedCompressedPhotosLoadWithTheirSizesAndDate() throws Exception {
        File photo = new File(storeCompressed("lake.jpg").getPath());
        List<PhotoItem> loaded = new ArrayList<>();

        new PhotoScanner(app).loadCompressedPics(new BatchCallback() {
            @Override
            public void start() {
            }

            @Override
            public void addAll(List<PhotoItem> items) {
                loaded.addAll(items);
            }

            @Override
            public void add(PhotoItem item) {
            }
        });
        for (int i = 0; i < 300 && loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, loaded.size());
        assertEquals(photo.getAbsolutePath(), loaded.get(0).getTitle());
        assertEquals(2048, loaded.get(0).getSize());
        assertEquals(4096, loaded.get(0).getPreSize());
        assertEquals(photo.lastModified(), loaded.get(0).getDate());
    }

    @Test
    public void clearExpiredDeletesOriginalsKeptLongerThanSevenDays() throws IOException {
        // the keep folder's name is hidden (""), so the folder is the storage root itself
        File dir = new File(PhotoCompressor.getCompressDir());
        File old = write(new File(dir, "MFXW4ZDPO4"), 100);
        File recent = write(new File(dir, "NBSWY3DP"), 100);
        long now = System.currentTimeMillis();
        assertTrue(old.setLastModified(now - TimeUnit.DAYS.toMillis(7) - 60000));
        assertTrue(recent.setLastModified(now - TimeUnit.DAYS.toMillis(6)));

        PhotoCompressor.builder(app).clearExpired();

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** A 2 KB photo in DCIM, recorded as compressed from 4 KB. */
    private CompressedPic storeCompressed(String name) throws IOException {
        File photo = write(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), 2048);
        CompressedPic pic = new CompressedPic();
        pic.setPath(photo.getAbsolutePath());
        pic.setTitle(photo.getName());
        pic.setSize(photo.length());
        pic.setPreSize(4096);
        pic.setDate(photo.lastModified());
        ExpressDatabase.getInstance(app).getCompressedPicDao().insert(pic);
        return pic;
    }
}
