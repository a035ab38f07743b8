/*
 * Compresses a list of photos to quality-50 JPEGs and parks the originals in one folder on
 * external storage under Base32-encoded names. It can also restore, delete or age out those
 * originals. A Builder collects the context, items, listener and callback, and each of its
 * terminal methods builds a fresh instance and runs one operation. Compression runs on its own
 * thread, one item at a time, while progress and completion are posted to a Handler on the
 * constructing thread, where processedCount is counted. Each stored or removed file is mirrored in
 * the compressed-picture table, and running totals of count and previous size are kept in
 * preferences.
 */
package dl.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.CompressedPic;
import com.vallelia.cleaner.StringDecryptor;

import app.callback.Callback2;
import app.callback.DownloadCallback;

import dl.codec.Base32Codec;
import dl.model.PhotoItem;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import dl.prefs.PrefsHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoCompressor {
    static {
        StringDecryptor.decrypt("");
    }
    /**
     * clearExpired removes compress-folder files whose last-modified time is at least this old.
     * moveToCompressDir resets that time when it moves a file, so the seven days count from the
     * move.
     */
    private static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7);
    /**
     * Appended to compressed output names, and to the prefix that restoreItem builds before
     * deleting.
     */
    public static final String COMPRESSED_SUFFIX = StringDecryptor.decrypt("");

    /**
     * Shared by every operation. compressAll, updateStats and onItemProcessed all index into this
     * list, so it must not change while work runs.
     */
    private List<PhotoItem> items;
    private Callback2 callback;
    private Context context;
    private DownloadCallback listener;
    /**
     * Counts finished compressions, whether they succeeded or failed. compressAll resets it, and
     * it is only incremented inside runnables posted to handler.
     */
    private int processedCount;

    /**
     * Bound to the Looper of the thread that builds this instance; new Handler() throws on a
     * thread without a Looper.
     */
    private Handler handler = new Handler();

    public PhotoCompressor(Builder builder) {
        this.context = builder.context;
        this.items = builder.items;
        this.listener = builder.listener;
        this.callback = builder.callback;
    }

    /**
     * Never returns null: a missing or unreadable folder yields an empty array, so clearExpired
     * can loop directly.
     */
    private File[] listDirFiles() {
        String path = getCompressDir();
        File dir = new File(path);
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Runs on the handler thread after each item. Example with three items: the third call makes
     * processedCount 3, so the listener completes and the stats add all three items. Before the
     * last item, a listener reporting isRunning also gets its stats saved and onComplete called.
     * This is the same condition on which compressAll stops its loop.
     */
    private void onItemProcessed() {
        processedCount ++;
        if (processedCount >= items.size()) {
            if (listener != null) {
                listener.onComplete();
            }
            updateStats(true);
        } else {
            if (listener != null && listener.isRunning()) {
                updateStats(true);
                listener.onComplete();
            }
        }
    }

    /**
     * Ends with a separator so that callers can append a file name directly.
     */
    public static String getCompressDir() {
        return Environment.getExternalStorageDirectory() + File.separator + StringDecryptor.decrypt("") + File.separator;
    }

    /**
     * Emits every item on the io scheduler and restores them one by one. The stats are then
     * lowered by the whole list, and the callback is told on the handler thread. Errors reach
     * callback.onError on the io thread instead.
     */
    public void restore() {
        Observable.fromIterable(this.items)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PhotoItem>() {

                    Disposable disposable;

                    @Override
                    public void onComplete() {
                        PhotoCompressor.this.updateStats(false);
                        PhotoCompressor.this.handler.post(() -> {
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                });
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.onError(t);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }

                    @Override
                    public void onNext(PhotoItem item) {
                        PhotoCompressor.this.restoreItem(item);
                    }
                });
    }

    /**
     * Deletes the file named by each item's title together with its table row, then reports
     * completion on the handler thread. Unlike restore, this leaves the preference totals
     * unchanged.
     */
    public void delete() {
        Observable.fromIterable(this.items)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .
                subscribe(new Observer<PhotoItem>() {

                    Disposable disposable;

                    @Override
                    public void onComplete() {

                        PhotoCompressor.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.onError(t);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }

                    @Override
                    public void onNext(PhotoItem item) {
                        PhotoCompressor.this.deleteFile(item.getTitle());
                    }
                });
    }

    /**
     * Returns at once. A null or empty list starts nothing and never reaches the listener.
     */
    public void compressAll() {
        if (items != null && items.size() > 0) {
            // Reset before the thread starts so that onItemProcessed counts only this run.
            processedCount = 0;
            new Thread(() -> {
                    for (int i = 0; i < items.size(); i++) {
                        // The loop breaks before the next item whenever the listener reports
                        // isRunning.
                        if (listener != null && listener.isRunning()) {
                            break;
                        }
                        // compressItem runs synchronously here, so items are handled strictly in
                        // list order.
                        PhotoCompressor.this.compressItem(items.get(i));
                    }
            }).start();
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Renames the compressed file at the title path back to the original path decoded from the
     * item's path. Only after a successful rename does it cut that path at the last occurrence of
     * a marker and delete that prefix plus the suffix, along with its row. Failures are only
     * logged.
     */
    private void restoreItem(PhotoItem item) {

        String oriPath = Base32Codec.decode(item.getPath());
        File ori = new File(oriPath);
        File compressed = new File(item.getTitle());
        try {
            if (compressed.renameTo(ori)) {
                int oriNameAt = oriPath.lastIndexOf(StringDecryptor.decrypt(""));
                String parent = oriPath.substring(0, oriNameAt);
                String fileName = parent + COMPRESSED_SUFFIX;
                deleteFile(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the table row only when the file existed and was deleted, so a missing file leaves
     * any row in place. Exceptions are logged and swallowed.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        try {
            if (file.exists() && file.delete()) {
                ExpressDatabase.getInstance(context.getApplicationContext()).getCompressedPicDao().deleteItemByPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the compress thread. If a bitmap fails to decode, compress throws inside the catch
     * block's scope, so the item is reported as an error but still counted. The original is moved
     * and recorded only after the JPEG write succeeds.
     */
    private void compressItem(PhotoItem item) {
        handler.post(() -> {
            if (listener != null) {
                listener.setCallback(item);
            }
        });
        Bitmap bitmap = BitmapFactory.decodeFile(item.getTitle());
        int degree = readRotation(item.getTitle());
        try {
            // If rotating runs out of memory, the unrotated bitmap is kept.
            bitmap = rotateBitmap(bitmap, degree);
        } catch (OutOfMemoryError ignored) {
        }
        // The output sits beside the original: the title's directory part, then the item's path,
        // then the suffix.
        File file = new File(getParentDir(item.getTitle()) + item.getPath() + COMPRESSED_SUFFIX);
        try {
            BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(file));
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.saveTo(item, file);
                    }
                    PhotoCompressor.this.onItemProcessed();
                });
                // Moving only after a successful write means a failed compression leaves the
                // original in place.
                moveToCompressDir(new File(item.getTitle()));
                recordCompressed(file, item);
            } else {
                handler.post(() -> PhotoCompressor.this.onItemProcessed());
            }
            bos.flush();
            bos.close();
        } catch (Exception e) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onError(e);
                }
                onItemProcessed();
            });
            e.printStackTrace();
        } finally {
            // Frees pixel memory on both the success and the failure path.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Maps the EXIF orientation to degrees: rotate-90 gives 90, rotate-180 gives 180 and
     * rotate-270 gives 270. Any other value, and any read failure, gives 0, so the bitmap is kept
     * as stored.
     */
    private static int readRotation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(StringDecryptor.decrypt(""),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Takes the time, absolute path, size and name from the compressed output but the previous
     * size from the item, so each row pairs the new and old sizes.
     */
    private void recordCompressed(File file, PhotoItem item) {
        CompressedPic compressed = new CompressedPic();
        compressed.setDate(file.lastModified());
        compressed.setPath(file.getAbsolutePath());
        compressed.setSize(file.length());
        compressed.setTitle(file.getName());
        compressed.setPreSize(item.getPreSize());
        ExpressDatabase.getInstance(context).getCompressedPicDao().insert(compressed);
    }

    /**
     * Keeps everything up to and including the last marker. When no marker is found, lastIndexOf
     * gives -1 and the prefix is empty.
     */
    private static String getParentDir(String path) {
        int sepAt = path.lastIndexOf(StringDecryptor.decrypt(""));
        return path.substring(0, sepAt + 1);
    }

    /**
     * Adjusts two stored totals. Compress adds processedCount and the previous sizes of the first
     * processedCount items, capped at the list size; restore subtracts the whole list. Both totals
     * are floored at 0. Example: with a stored count of 5 and size of 1000, restoring two items of
     * 300 and 900 gives 3 and -200, saved as 3 and 0.
     */
    private void updateStats(boolean compress) {
        int totalCount =
                (int) PrefsHelper.getLong(StringDecryptor.decrypt(""));
        long preSize =
                PrefsHelper.getLong(StringDecryptor.decrypt(""));
        if (compress) {
            totalCount += processedCount;
            // Keeps the loop from indexing past the end of the list.
            int processCount = processedCount > items.size() ? items.size() : processedCount;
            for (int i = 0; i < processCount; i ++) {
                PhotoItem item = items.get(i);
                preSize += item.getPreSize();
            }
        } else {
            // Restore subtracts the full list size, whatever each rename's outcome.
            totalCount -= items.size();
            for (int i = 0; i < items.size(); i ++) {
                PhotoItem item = items.get(i);
                preSize -= item.getPreSize();
            }
        }
        if (totalCount < 0) {
            totalCount = 0;
        }
        if (preSize < 0) {
            preSize = 0;
        }
        PrefsHelper.putLong(StringDecryptor.decrypt(""),
                preSize);
        PrefsHelper.putLong(StringDecryptor.decrypt(""), totalCount);
    }

    /**
     * Renames the file into the compress folder under its Base32-encoded absolute path; the new
     * last-modified time starts the expiry clock. A failed rename leaves the file where it was.
     */
    private void moveToCompressDir(File file) {
        String compressDirPath = getCompressDir();
        File compressDir = new File(compressDirPath);
        if (!compressDir.exists()) {
            compressDir.mkdir();
        }
        try {
            String newName = Base32Codec.encode(file.getAbsolutePath());
            File newFile = new File(compressDirPath + newName);
            if (file.renameTo(newFile)) {
                newFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a file moved eight days ago is at least EXPIRY_MILLIS old, so it and any row with
     * its path are deleted, while a file moved yesterday stays.
     */
    public void clearExpired() {
        File[] files = listDirFiles();
        if (files != null) {
            for (File file : files) {
                if (System.currentTimeMillis() - file.lastModified() >= EXPIRY_MILLIS) {
                    deleteFile(file.getPath());
                }
            }
        }
    }

    /**
     * Returns null for null input, so compressItem still reaches its error path. Otherwise it
     * draws the whole bitmap through a rotation matrix into a new bitmap with filtering on.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Each terminal method, restore, clearExpired, compress and delete2, builds a new
     * PhotoCompressor. Settings therefore apply only to operations started after they are set.
     */
    public static class Builder {
        private Context context;
        private List<PhotoItem> items;
        private Callback2 callback;
        private DownloadCallback listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void restore() {
            build().restore();
        }

        public Builder setItems(List<PhotoItem> items) {
            this.items = items;
            return this;
        }

        public void clearExpired() {
            build().clearExpired();
        }

        public void compress() {
            build().compressAll();
        }

        public void delete2() {
            build().delete();
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setListener(DownloadCallback listener) {
            this.listener = listener;
            return this;
        }

        PhotoCompressor build() {
            return new PhotoCompressor(this);
        }
    }
}
