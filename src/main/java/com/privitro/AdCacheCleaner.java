package com.privitro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privitro.sdk.TimedAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallelia.cleaner.StringDecryptor;

import app.prefs.PrefsManager;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdCacheCleaner {
    public static final String savedFilesKey = StringDecryptor.decrypt("");
    public static final String pendingFilesKey = StringDecryptor.decrypt("");
    private static Set<String> installedPackages = new HashSet<>();

    public static void cleanResidualFiles(Context context, final TimedAd timedAd) {
        long timeStartClean = System.currentTimeMillis();
        loadInstalledPackages(context);
        File externalFilesDir = context.getExternalFilesDir("");
        File externalCacheDir = context.getExternalCacheDir();
        long timestamp = timedAd.getTimestamp();
        Set<File> dataFiles = collectFiles(context, externalFilesDir, timestamp, new HashSet<>());
        Set<File> cacheFiles = collectFiles(context, externalCacheDir, timedAd.getTimestamp(), new HashSet<>());
        Set<CleanFile> currentFiles = new HashSet<>();
        Set<CleanFile> newFiles = new HashSet<>();
        for (File file : dataFiles) {
            CleanFile cleanFile = new CleanFile();
            fillFileInfo(file, context, cleanFile);
            cleanFile.path = file.getPath();
            cleanFile.size = file.length();
            cleanFile.lastModified = file.lastModified();
            currentFiles.add(cleanFile);
        }
        for (File cacheFile : cacheFiles) {
            CleanFile cleanFile = new CleanFile();
            fillFileInfo(cacheFile, context, cleanFile);
            cleanFile.path = cacheFile.getPath();
            cleanFile.size = cacheFile.length();
            cleanFile.lastModified = cacheFile.lastModified();
            currentFiles.add(cleanFile);
        }
        Gson gson = new GsonBuilder().create();
        String saveJson = PrefsManager.getPrimary().getString(savedFilesKey, "");
        try {
            if (!saveJson.isEmpty()) {
                Set<CleanFile> files = gson.fromJson(saveJson, new TypeToken<Set<CleanFile>>() {
                }.getType());
                for (CleanFile currentFile : currentFiles) {
                    if (!containsFile(currentFile, files)) {
                        newFiles.add(currentFile);
                    }
                }
                if (!newFiles.isEmpty()) {
                    boolean shouldSave = timedAd.getPool().insertAll(newFiles);
                    Set<CleanFile> qualifiedFiles = timedAd.getPool().filter(newFiles);
                    if (qualifiedFiles != null && !qualifiedFiles.isEmpty() && newFiles.containsAll(qualifiedFiles)) {
                        newFiles.removeAll(qualifiedFiles);
                        files.addAll(qualifiedFiles);
                        String json = gson.toJson(files);
                        PrefsManager.getPrimary().putString(savedFilesKey, json);
                    }
                    if (shouldSave) {
                        String json = gson.toJson(currentFiles);
                        PrefsManager.getPrimary().putString(savedFilesKey, json);
                    }
                    String json = gson.toJson(newFiles);
                    PrefsManager.getPrimary().putString(pendingFilesKey, json);
                } else {
                    timedAd.getPool().clear();
                }
            } else if (!currentFiles.isEmpty()) {
                boolean shouldSave = timedAd.getPool().insertAll(currentFiles);
                Set<CleanFile> qualifiedFiles = timedAd.getPool().filter(currentFiles);
                if (qualifiedFiles != null && !qualifiedFiles.isEmpty() && currentFiles.containsAll(qualifiedFiles)) {
                    currentFiles.removeAll(qualifiedFiles);
                    Set<CleanFile> files = new HashSet<>();
                    files.addAll(qualifiedFiles);
                    String json = gson.toJson(files);
                    PrefsManager.getPrimary().putString(savedFilesKey, json);
                }
                if (shouldSave) {
                    String json = gson.toJson(currentFiles);
                    PrefsManager.getPrimary().putString(savedFilesKey, json);
                }
                String json = gson.toJson(currentFiles);
                PrefsManager.getPrimary().putString(pendingFilesKey, json);
            } else {
                timedAd.getPool().clear();
            }
        } catch (Exception e) {
            timedAd.getPool().removeById(e.getMessage());
        }
    }


    public static boolean containsFile(CleanFile file, Set<CleanFile> files) {
        if (files.size() == 0) {
            return false;
        }
        for (CleanFile cleanFile : files) {
            if (cleanFile.equals(file)) {
                return true;
            }
        }
        return false;
    }

    public static Set<File> collectFiles(Context context, File file, long maxAge, Set<File> set) {
        if (file != null && file.exists()) {
            File[] listFiles = file.listFiles();
            if (file.isDirectory() && listFiles != null) {
                for (File child : listFiles) {
                    collectFiles(context, child, maxAge, set);
                }
            } else if (file.isFile() && file.getName().endsWith(StringDecryptor.decrypt("")) && !isInstalledApk(context, file.getPath()) && isWithinAge(maxAge, file.lastModified())) {
                set.add(file);
            }
        }
        return set;
    }

    public static void loadInstalledPackages(Context context) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                installedPackages.add(info.packageName);
            }
        } catch (Exception exception) {
        }
    }

    public static boolean isWithinAge(long maxAge, long lastModified) {
        return System.currentTimeMillis() - lastModified < maxAge;
    }

    public static boolean isInstalledApk(Context context, String path) {
        try {
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 1);
            if (packageArchiveInfo != null) {
                String packageName = packageArchiveInfo.applicationInfo.packageName;
                if (installedPackages.contains(packageName)) {
                    return true;
                }
                return false;
            }
        } catch (Exception exception) {

        }
        return false;
    }

    public static void fillFileInfo(File file, Context context, CleanFile cleanFile) {
        String absolutePath = file.getPath();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(absolutePath, 1);
            if (null != packageArchiveInfo) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                String packageName = applicationInfo.packageName;
                String versionName = packageArchiveInfo.versionName;
                cleanFile.appName = appName;
                cleanFile.packageName = packageName;
                cleanFile.versionName = versionName;
            }
        } catch (Exception e) {
        }
    }

    public static class CleanFile implements Serializable {
        private String path;
        private long size;
        private long lastModified;
        private String appName;
        private String packageName;
        private String versionName;

        public String getPackageName() {
            return packageName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || CleanFile.class != obj.getClass()) {
                return false;
            }
            CleanFile cleanFile = (CleanFile) obj;
            if (lastModified != cleanFile.lastModified || size != cleanFile.size || !path.equals(cleanFile.path)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + path + '\'' + StringDecryptor.decrypt("") + lastModified + StringDecryptor.decrypt("") + size + StringDecryptor.decrypt("") + appName + '\'' + StringDecryptor.decrypt("") + packageName + '\'' + StringDecryptor.decrypt("") + versionName + '\'' + '}';
        }

        public long getLastModified() {
            return lastModified;
        }

        public String getPath() {
            return path;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }
    }
}
