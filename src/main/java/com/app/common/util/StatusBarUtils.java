package com.app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    private final static int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;
    private final static int translucentViewId = R.id.statusbarutil_translucent_view;

    /**
     * 设置状态栏纯色背景颜色和透明度
     *
     * @param color 颜色
     * @param alpha 0~255
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

            View fakeStatusBarView = decorView.findViewById(fakeStatusBarViewId);
            if (fakeStatusBarView != null) {
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(blendColor(color, alpha));
            } else {
                decorView.addView(createStatusBarView(activity, color, alpha));
            }

            adjustChildViews(activity);
        }
    }

    /**
     * 设置状态栏透明度
     *
     * @param alpha 0~255
     */
    public static void setStatusBarAlpha(Activity activity, @IntRange(from = 0, to = 255) int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTranslucentStatusBar(activity);
        setTranslucentView(activity, alpha);
    }

    /**
     * 设置状态栏全透明
     */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        makeStatusBarTransparent(activity);
    }

    /**
     * 状态栏全透明，并隐藏 ActionBar
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void adjustChildViews(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * 通过反射读取一个标志位，并调用窗口的方法设置或清除它
     */
    private static void setDarkModeByWindowMethod(@NonNull Activity activity, boolean isDarkMode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            int darkModeFlag = 0;
            Class<?> flagClass = Class.forName(StringDecryptor.decrypt(""));
            Field field = flagClass.getField(StringDecryptor.decrypt(""));
            darkModeFlag = field.getInt(flagClass);
            Method flagMethod = clazz.getMethod(StringDecryptor.decrypt(""), int.class, int.class);
            flagMethod.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * 通过反射在窗口属性的标志字段中设置或清除一个标志位
     */
    private static void setDarkModeByLayoutField(@NonNull Activity activity, boolean isDarkMode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field bitField = WindowManager.LayoutParams.class.getDeclaredField(StringDecryptor.decrypt(""));
            Field flagsField = WindowManager.LayoutParams.class.getDeclaredField(StringDecryptor.decrypt(""));
            bitField.setAccessible(true);
            flagsField.setAccessible(true);
            int bit = bitField.getInt(null);
            int value = flagsField.getInt(lp);
            if (isDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            flagsField.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setTransparentStatusBar(Activity activity) {
        setDarkModeByWindowMethod(activity, false);
        setDarkModeByLayoutField(activity, false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkStatusBar(Activity activity) {
        setDarkModeByWindowMethod(activity, true);
        setDarkModeByLayoutField(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return resourceId == 0 ? 0 : context.getResources().getDimensionPixelSize(resourceId);

    }

    /**
     * 设置透明view
     *
     * @param alpha 透明度
     */
    public static void setTranslucentView(Activity activity, @IntRange(from = 0, to = 255) int alpha) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View translucentView = contentView.findViewById(translucentViewId);
        if (translucentView != null) {
            if (translucentView.getVisibility() == View.GONE) {
                translucentView.setVisibility(View.VISIBLE);
            }
            translucentView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else {
            contentView.addView(createTranslucentView(activity, alpha));
        }
    }

    /**
     * 生成状态栏view
     *
     * @param color 颜色纯色颜色
     * @param alpha 透明度
     */
    private static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(blendColor(color, alpha));
        statusBarView.setId(fakeStatusBarViewId);
        return statusBarView;
    }

    /**
     * 生成一个透明view
     *
     * @param alpha 透明度
     */
    private static View createTranslucentView(Activity activity, int alpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        statusBarView.setId(translucentViewId);

        return statusBarView;
    }

    /**
     * 将颜色与黑色混合，alpha 表示叠加的黑色的不透明度：为0时返回原色，为255时为黑色
     *
     * @param frontColor 原色
     * @param alpha      黑色的不透明度
     */
    private static int blendColor(@ColorInt int frontColor, int alpha) {
        if (alpha == 0) {
            return frontColor;
        }

        //原色所占的比例
        float a = 1 - alpha / 255f;

        int rgb = frontColor;
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        r = (int) (r * a + 0.5);
        g = (int) (g * a + 0.5);
        b = (int) (b * a + 0.5);
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * 给视图顶部留出状态栏的高度
     */
    public static void fitView(Activity activity, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 收起通知栏
     */
    public static void collapse(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
