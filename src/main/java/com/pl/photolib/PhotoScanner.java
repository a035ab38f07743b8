package com.pl.photolib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.CompressedPic;
import com.vallelia.cleaner.StringDecryptor;

import app.callback.BatchCallback;
import dl.model.PhotoItem;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import dl.prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoScanner {
    private Context context;
    private ContentResolver resolver;
    private long minSize;
    private Handler handler = new Handler();

    public PhotoScanner(Context context) {
        this.context = context;
        this.minSize = 100000;
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");

        this.resolver = context.getApplicationContext().getContentResolver();
    }

    public PhotoScanner configure() {
        StringDecryptor.decrypt("");
        return this;
    }

    public void scanImages(BatchCallback callback) {
        List<PhotoItem> allPhotoItems = new ArrayList<>();
        
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                StringDecryptor.decrypt(""),
                new String[]{StringDecryptor.decrypt(""), String.valueOf(minSize)},
                StringDecryptor.decrypt(""));

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                File file = new File(path);
                if (!file.exists() || !file.canRead()) continue;

                cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                String name = cursor.getString(cursor.getColumnIndex( StringDecryptor.decrypt("")));
                long size = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                long date = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                String thumbPath = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));

                if (!path.contains(StringDecryptor.decrypt(""))) {
                    PhotoItem photoItem = new PhotoItem(path, name, size, date, thumbPath);
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.add(photoItem);
                            }
                        });
                    }
                    allPhotoItems.add(photoItem);
                }
            }
            cursor.close();
            if (callback != null) {
                handler.post(() -> callback.addAll(allPhotoItems));
            }
        }
    }

    public void loadCompressedPics(BatchCallback callback) {
        ExpressDatabase.getInstance(context).getCompressedPicDao().getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CompressedPic>>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable disposable) {
                this.disposable = disposable;
            }

            @Override
            public void onNext(List<CompressedPic> allPic) {
                List<PhotoItem> allPhotoItems = new ArrayList<>();
                if (allPic != null) {
                    for (CompressedPic pic : allPic) {
                        if (!new File(pic.getPath()).exists()) continue;

                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setTitle(pic.getPath());
                        photoItem.setPath(pic.getTitle());
                        photoItem.setSize(pic.getSize());
                        photoItem.setPreSize(pic.getPreSize());
                        photoItem.setDate(pic.getDate());
                        allPhotoItems.add(photoItem);
                        if (callback != null) {
                            callback.add(photoItem);
                        }
                    }
                    if (callback != null) {
                        callback.addAll(allPhotoItems);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.start();
                }
            }
        });
    }
    
    public void scanImageById(long imageId, BatchCallback callback) {
        new Thread(() -> {
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        StringDecryptor.decrypt(""),
                        new String[]{String.valueOf(imageId)},
                        StringDecryptor.decrypt(""));
                if (cursor != null && cursor.moveToFirst()) {
                    long scanTime = PrefsHelper.getLong(StringDecryptor.decrypt(""));
                    if (scanTime == 0) {
                        scanImages(callback);
                    } else {
                        long addDate = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        long now = System.currentTimeMillis();
                        if ((addDate < now) && (addDate > (now - TimeUnit.HOURS.toMillis(24)))) {
                            scanImages(callback);
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }).start();
    }
}
