package app.update;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's data files (configs, path rules, module lists): read from the last downloaded copy, else from the
 * copy bundled in the assets; refreshed from the update server, whose base URL is hidden in the code and can be
 * given with the system property {@code update.base.url}.
 */
public class UpdateManager {

    private static volatile UpdateManager instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final Set<String> fileNames = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    /** The data file of that name parsed as {@code type}, or null when there is none. */
    public Object readCache(String fileName, Type type) {
        fileNames.add(fileName);
        File file = new File(getCacheDir(), fileName);
        try (Reader reader = file.isFile() ? new FileReader(file)
                : new InputStreamReader(context.getAssets().open(fileName))) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads each data file the app reads and posts a {@link FileDownloadedEvent} for each new copy. */
    public void checkForUpdates() {
        final String baseUrl = System.getProperty("update.base.url", StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        executor.execute(() -> {
            OkHttpClient client = new OkHttpClient();
            for (String fileName : fileNames) {
                Request request = new Request.Builder().url(baseUrl + "/" + fileName).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        continue;
                    }
                    File dir = getCacheDir();
                    dir.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        out.write(response.body().bytes());
                    }
                    EventDispatcher.post(new FileDownloadedEvent(fileName));
                } catch (Exception ignored) {
                }
            }
        });
    }

    private File getCacheDir() {
        return new File(context.getFilesDir(), StringDecryptor.decrypt(""));
    }

    public static class FileDownloadedEvent {
        public final String path;

        public FileDownloadedEvent(String path) {
            this.path = path;
        }
    }
}
