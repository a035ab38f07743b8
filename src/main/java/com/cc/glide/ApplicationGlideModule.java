/*
 * Lets Glide load an installed app's icon from a plain package-name String. A ModelLoader passes
 * the String through unchanged as its own data, keyed by the package name for caching, and a
 * ResourceDecoder then turns that String into the app's icon Drawable, falling back to the
 * platform's default app icon. Both are appended to the registry, so String loaders registered
 * before them keep precedence. The two inner classes are non-static, so each instance holds a
 * reference to the module.
 */
package com.cc.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;
import com.vallelia.cleaner.StringDecryptor;

@GlideModule
public class ApplicationGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // model: String.class, data: String.class - 用于模型加载
        // 使用自定义的 ModelLoader 将包名字符串转换为可加载的格式
        registry.append(String.class, String.class,
                        new ModelLoaderFactory<String, String>() {
                            @Override
                            public ModelLoader<String, String> build(MultiModelLoaderFactory multiFactory) {
                                // The loader holds no state of its own; all work happens in the
                                // LoadData it returns.
                                return new StringModelLoader();
                            }

                            @Override
                            public void teardown() {
                                // 不需要清理
                            }
                        })
                // model: String.class, resource: Drawable.class - 用于解码
                .append(String.class, Drawable.class, new AppIconDecoder(context));


    }

    /**
     * Model Loader，将包名字符串转换为可加载的数据
     */
    private class StringModelLoader implements ModelLoader<String, String> {

        @Nullable
        @Override
        public LoadData<String> buildLoadData(@NonNull String packageName, int width, int height,
                                              @NonNull Options options) {
            // 返回包名作为数据
            return new LoadData<>(new ObjectKey(packageName), new DataFetcher<String>() {
                @Override
                public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super String> callback) {
                    // The name is handed back at once on the calling thread; with no I/O there is
                    // nothing to clean up or cancel, hence the empty methods below.
                    callback.onDataReady(packageName);
                }

                @Override
                public void cleanup() {
                    // No-op
                }

                @Override
                public void cancel() {
                    // No-op
                }

                @NonNull
                @Override
                public Class<String> getDataClass() {
                    return String.class;
                }

                @NonNull
                @Override
                public DataSource getDataSource() {
                    return DataSource.LOCAL;
                }
            });
        }

        @Override
        public boolean handles(@NonNull String packageName) {
            // 只处理非空字符串
            return !packageName.isEmpty();
        }
    }

    /**
     * App Icon Decoder，将包名转换为Drawable
     */
    private class AppIconDecoder implements ResourceDecoder<String, Drawable> {

        private final PackageManager packageManager;
        /**
         * Density used for every icon lookup, taken once from the launcher's large-icon density.
         */
        private final int iconDensity;

        public AppIconDecoder(Context context) {
            // The result is cast to ActivityManager, so the service name must resolve to that
            // service or construction fails during component registration.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            iconDensity = activityManager.getLauncherLargeIconDensity();
            packageManager = context.getPackageManager();
        }

        @Override
        public boolean handles(@NonNull String packageName, @NonNull Options options) {
            // Accepts every String, so any String data reaching this decoder is treated as a
            // package name.
            return true;
        }

        @Nullable
        @Override
        public Resource<Drawable> decode(
                String packageName,
                int width,
                int height,
                @NonNull Options options) {

            // getAppIcon handles unknown packages itself, so a missing package yields the default
            // icon rather than a failed load.
            Drawable drawable = getAppIcon(packageName);

            // 创建 DrawableResource
            return new DrawableResource<Drawable>(drawable) {
                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public int getSize() {
                    // The size feeds Glide's memory-cache accounting: a bitmap icon reports its
                    // byte count, while any other Drawable, such as an adaptive icon, reports 1
                    // and so counts as almost free.
                    if (drawable instanceof BitmapDrawable) {
                        return Util.getBitmapByteSize(((BitmapDrawable) drawable).getBitmap());
                    }
                    // 如果不是BitmapDrawable，返回一个默认大小
                    return 1;
                }

                @Override
                public void recycle() {
                    // 不需要手动回收
                }
            };
        }

        /**
         * 从包名获取应用图标
         */
        private Drawable getAppIcon(String packageName) {
            try {
                // Flag 0 asks for no extra metadata; a NameNotFoundException from this call or the
                // next skips to the default icon.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                Resources resources = packageManager.getResourcesForApplication(applicationInfo.packageName);

                // An icon id of 0 means the app declares no icon resource, so the default is used.
                if (resources != null && applicationInfo.icon != 0) {
                    // 尝试获取应用图标
                    return resources.getDrawableForDensity(applicationInfo.icon, iconDensity, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // 返回默认图标
            return Resources.getSystem().getDrawableForDensity(
                    android.R.mipmap.sym_def_app_icon, iconDensity);
        }
    }


}
