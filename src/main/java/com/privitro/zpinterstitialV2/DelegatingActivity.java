package com.privitro.zpinterstitialV2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.VoiceInteractor;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.diagnostics.AppLog;
import com.vallelia.cleaner.StringDecryptor;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Activity that forwards its calls to a delegate activity once one has been set.
 */
public class DelegatingActivity extends Activity {

    private Activity delegate;

    public void setDelegate(Activity delegate) {
        if (this.delegate != delegate) {
            this.delegate = delegate;
            super.attachBaseContext(delegate);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (delegate != null) {
            delegate.addContentView(view, params);
        } else {
            super.addContentView(view, params);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public int checkCallingOrSelfPermission(String permission) {
        if (delegate != null) {
            return delegate.checkCallingOrSelfPermission(permission);
        }
        return super.checkCallingOrSelfPermission(permission);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (delegate != null) {
            return delegate.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Nullable
    @Override
    public ActionBar getActionBar() {
        if (delegate != null) {
            return delegate.getActionBar();
        }
        return super.getActionBar();
    }

    @Override
    public Context getApplicationContext() {
        if (delegate != null) {
            return delegate.getApplicationContext();
        }
        return super.getApplicationContext();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        if (delegate != null) {
            return delegate.getApplicationInfo();
        }
        return super.getApplicationInfo();
    }

    @Override
    public AssetManager getAssets() {
        if (delegate != null) {
            return delegate.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public Context getBaseContext() {
        if (delegate != null) {
            AppLog.error(StringDecryptor.decrypt(""), "", new RuntimeException());
            return delegate.getBaseContext();
        }
        AppLog.info(StringDecryptor.decrypt(""), "");
        return super.getBaseContext();
    }

    @Override
    public File getCacheDir() {
        if (delegate != null) {
            return delegate.getCacheDir();
        }
        return super.getCacheDir();
    }

    @Nullable
    @Override
    public ComponentName getCallingActivity() {
        if (delegate != null) {
            return delegate.getCallingActivity();
        }
        return super.getCallingActivity();
    }

    @Nullable
    @Override
    public String getCallingPackage() {
        if (delegate != null) {
            return delegate.getCallingPackage();
        }
        return super.getCallingPackage();
    }

    @Override
    public int getChangingConfigurations() {
        if (delegate != null) {
            return delegate.getChangingConfigurations();
        }
        return super.getChangingConfigurations();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (delegate != null) {
            return delegate.getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    public File getCodeCacheDir() {
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            return delegate.getCodeCacheDir();
        }
        return super.getCodeCacheDir();
    }

    @Override
    public ComponentName getComponentName() {
        if (delegate != null) {
            return delegate.getComponentName();
        }
        return super.getComponentName();
    }

    @Override
    public ContentResolver getContentResolver() {
        if (delegate != null) {
            return delegate.getContentResolver();
        }
        return super.getContentResolver();
    }

    @Override
    public Scene getContentScene() {
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            return delegate.getContentScene();
        }
        return super.getContentScene();
    }

    @Override
    public TransitionManager getContentTransitionManager() {
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            return delegate.getContentTransitionManager();
        }
        return super.getContentTransitionManager();
    }

    @Nullable
    @Override
    public View getCurrentFocus() {
        if (delegate != null) {
            return delegate.getCurrentFocus();
        }
        return super.getCurrentFocus();
    }

    @Override
    public File getDataDir() {
        if (delegate != null && Build.VERSION.SDK_INT >= 24) {
            return delegate.getDataDir();
        }
        return super.getDataDir();
    }

    @Override
    public File getDatabasePath(String name) {
        if (delegate != null) {
            return delegate.getDatabasePath(name);
        }
        return super.getDatabasePath(name);
    }

    @Override
    public File getDir(String name, int mode) {
        if (delegate != null) {
            return delegate.getDir(name, mode);
        }
        return super.getDir(name, mode);
    }

    @Override
    public File getExternalCacheDir() {
        if (delegate != null) {
            return delegate.getExternalCacheDir();
        }
        return super.getExternalCacheDir();
    }

    @Override
    public File[] getExternalCacheDirs() {
        if (delegate != null && Build.VERSION.SDK_INT >= 19) {
            return delegate.getExternalCacheDirs();
        }
        return super.getExternalCacheDirs();
    }

    @Override
    public File getExternalFilesDir(String type) {
        if (delegate != null) {
            return delegate.getExternalFilesDir(type);
        }
        return super.getExternalFilesDir(type);
    }

    @Override
    public File[] getExternalFilesDirs(String type) {
        if (delegate != null && Build.VERSION.SDK_INT >= 19) {
            return delegate.getExternalFilesDirs(type);
        }
        return super.getExternalFilesDirs(type);
    }

    @Override
    public File[] getExternalMediaDirs() {
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            return delegate.getExternalMediaDirs();
        }
        return super.getExternalMediaDirs();
    }

    @Override
    public File getFileStreamPath(String name) {
        if (delegate != null) {
            return delegate.getFileStreamPath(name);
        }
        return super.getFileStreamPath(name);
    }

    @Override
    public File getFilesDir() {
        if (delegate != null) {
            return delegate.getFilesDir();
        }
        return super.getFilesDir();
    }

    @Override
    public Intent getIntent() {
        if (delegate != null) {
            return delegate.getIntent();
        }
        return super.getIntent();
    }

    @Nullable
    @Override
    public Object getLastNonConfigurationInstance() {
        if (delegate != null) {
            return delegate.getLastNonConfigurationInstance();
        }
        return super.getLastNonConfigurationInstance();
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        if (delegate != null) {
            return delegate.getLayoutInflater();
        }
        return super.getLayoutInflater();
    }

    @NonNull
    @Override
    public String getLocalClassName() {
        if (delegate != null) {
            return delegate.getLocalClassName();
        }
        return super.getLocalClassName();
    }

    @Override
    public Executor getMainExecutor() {
        if (delegate != null && Build.VERSION.SDK_INT >= 28) {
            return delegate.getMainExecutor();
        }
        return super.getMainExecutor();
    }

    @Override
    public Looper getMainLooper() {
        if (delegate != null) {
            return delegate.getMainLooper();
        }
        return super.getMainLooper();
    }

    @Override
    public int getMaxNumPictureInPictureActions() {
        if (delegate != null && Build.VERSION.SDK_INT >= 26) {
            return delegate.getMaxNumPictureInPictureActions();
        }
        return super.getMaxNumPictureInPictureActions();
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater() {
        if (delegate != null) {
            return delegate.getMenuInflater();
        }
        return super.getMenuInflater();
    }

    @Override
    public File getNoBackupFilesDir() {
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            return delegate.getNoBackupFilesDir();
        }
        return super.getNoBackupFilesDir();
    }

    @Override
    public File getObbDir() {
        if (delegate != null) {
            return delegate.getObbDir();
        }
        return super.getObbDir();
    }

    @Override
    public File[] getObbDirs() {
        if (delegate != null && Build.VERSION.SDK_INT >= 19) {
            return delegate.getObbDirs();
        }
        return super.getObbDirs();
    }

    @Override
    public String getOpPackageName() {
        if (delegate != null && Build.VERSION.SDK_INT >= 29) {
            return delegate.getOpPackageName();
        }
        return super.getOpPackageName();
    }

    @Override
    public String getPackageCodePath() {
        if (delegate != null) {
            return delegate.getPackageCodePath();
        }
        return super.getPackageCodePath();
    }

    @Override
    public PackageManager getPackageManager() {
        if (delegate != null) {
            return delegate.getPackageManager();
        }
        return super.getPackageManager();
    }

    @Override
    public String getPackageName() {
        if (delegate != null) {
            return delegate.getPackageName();
        }
        return super.getPackageName();
    }

    @Override
    public String getPackageResourcePath() {
        if (delegate != null) {
            return delegate.getPackageResourcePath();
        }
        return super.getPackageResourcePath();
    }

    @Nullable
    @Override
    public Intent getParentActivityIntent() {
        if (delegate != null) {
            return delegate.getParentActivityIntent();
        }
        return super.getParentActivityIntent();
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        if (delegate != null) {
            return delegate.getPreferences(mode);
        }
        return super.getPreferences(mode);
    }

    @Nullable
    @Override
    public Uri getReferrer() {
        if (delegate != null && Build.VERSION.SDK_INT >= 22) {
            return delegate.getReferrer();
        }
        return super.getReferrer();
    }

    @Override
    public int getRequestedOrientation() {
        if (delegate != null) {
            return delegate.getRequestedOrientation();
        }
        return super.getRequestedOrientation();
    }

    @Override
    public Resources getResources() {
        if (delegate != null) {
            return delegate.getResources();
        }
        return super.getResources();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (delegate != null) {
            return delegate.getSharedPreferences(name, mode);
        }
        return super.getSharedPreferences(name, mode);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (delegate != null) {
            return delegate.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public String getSystemServiceName(Class<?> serviceClass) {
        if (delegate != null && Build.VERSION.SDK_INT >= 23) {
            return delegate.getSystemServiceName(serviceClass);
        }
        return super.getSystemServiceName(serviceClass);
    }

    @Override
    public int getTaskId() {
        if (delegate != null) {
            return delegate.getTaskId();
        }
        return super.getTaskId();
    }

    @Override
    public Resources.Theme getTheme() {
        if (delegate != null) {
            return delegate.getTheme();
        }
        return super.getTheme();
    }

    @Override
    public VoiceInteractor getVoiceInteractor() {
        if (delegate != null && Build.VERSION.SDK_INT >= 23) {
            return delegate.getVoiceInteractor();
        }
        return super.getVoiceInteractor();
    }

    @Override
    public Window getWindow() {
        if (delegate != null) {
            return delegate.getWindow();
        }
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (delegate != null) {
            return delegate.getWindowManager();
        }
        return super.getWindowManager();
    }

    @Override
    public void onAttachedToWindow() {
        if (delegate != null) {
            delegate.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (delegate != null) {
            delegate.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public void setContentTransitionManager(TransitionManager tm) {
        if (delegate != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                delegate.setContentTransitionManager(tm);
            }
        } else {
            super.setContentTransitionManager(tm);
        }
    }

    @Override
    public void setContentView(View view) {
        if (delegate != null) {
            delegate.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (delegate != null) {
            delegate.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (delegate != null) {
            delegate.setContentView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }
}
