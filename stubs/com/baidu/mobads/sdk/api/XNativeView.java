// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private INativeViewClickListener clickListener;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
        this.clickListener = listener;
    }

    public void render() {
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
