package com.mf.mainfunctions.modules.kuaishou;

import android.os.Bundle;
import android.view.View;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;
import com.vallelia.cleaner.StringDecryptor;

/**
 * The Kuaishou content tab: a container for the content SDK's page. The SDK stand-in has no content API,
 * so the container stays empty.
 */
public class KuaishouFragment extends BaseModuleFutureFragment {

    private View toolbar;

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_kuaishou;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.view_toolbar);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        if (hideTitleBar()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            fitStatusBar(toolbar);
        }
    }
}
