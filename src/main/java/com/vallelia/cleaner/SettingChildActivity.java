/*
 * Screen that shows a settings list handed over by the launching Intent. The toolbar title and the
 * list both come from extras. The list goes to a SettingAdapter inside a vertical RecyclerView,
 * and the toolbar's navigation button closes the screen.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.su.bs.ui.activity.BaseActivity;
import com.cc.setting.SettingAdapter;
import com.uu.wifi.assistant.R;

import java.util.List;

public class SettingChildActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    public int getLayoutResID() {
        return 2131427394;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent, nothing is bound: the toolbar keeps no title and the RecyclerView gets
        // no adapter or layout manager.
        if (intent != null){
            toolbar.setTitle(intent.getStringExtra(StringDecryptor.decrypt("")));
            // The serializable extra is cast unchecked to a raw List before it reaches the
            // adapter.
            SettingAdapter adapter = new SettingAdapter(this, (List) intent.getSerializableExtra(StringDecryptor.decrypt("")));
            LinearLayoutManager    layoutManager    = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initWidget() {
        fitStatusBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
