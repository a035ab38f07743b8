/*
 * Base for holders built from a layout resource: the constructor inflates getLayoutId() without a
 * parent, then calls bindViews and initData on the root.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通过LayoutId创建布局的基类
 */
public abstract class LayoutHolder {

    protected Context context;
    private View rootView;

    protected abstract int getLayoutId();
    protected abstract void bindViews(View root);
    protected abstract void initData(View root);
    public abstract void loadData();
    public abstract void release();
    
    public LayoutHolder(Context context) {
        this.context = context;
        // These abstract calls run inside the base constructor, before subclass field
        // initialisers, so overrides must not rely on subclass fields.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews(rootView);
        initData(rootView);
    }

    public View getRootView() {
        return rootView;
    }

}
