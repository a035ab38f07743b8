/*
 * News screen fragment built on BaseModuleFutureFragment. Overrides supply the layout resource and
 * an SDK name, and findView looks up the title, back button and toolbar views from the inflated
 * layout. Each time the fragment is reported visible to the user it calls bindFragment; being
 * hidden triggers nothing.
 */
package com.mf.mainfunctions.modules.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;

public class RuiShiNewsFragment extends BaseModuleFutureFragment {

    private static final String TAG = StringDecryptor.decrypt("");
    private TextView                            tvTitle;
    private ImageView                           ivBack;
    private View                                viewToolbar;
    private Fragment vlionWebFragment;

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_ruishi_news;
    }


    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        tvTitle = view.findViewById(R.id.tv_video_title);
        ivBack = view.findViewById(R.id.iv_back_btn);
        viewToolbar = view.findViewById(R.id.view_toolbar);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a switch to visible binds. The hint can be set many times over the fragment's life,
        // so bindFragment may run more than once.
        if (isVisibleToUser) {
            bindFragment();
        }
    }


    private void bindFragment() {

    }

}
