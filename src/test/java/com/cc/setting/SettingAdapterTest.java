package com.cc.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.manager.SettingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.mmkv.MMKV;
import com.uu.wifi.assistant.R;
import com.vallelia.cleaner.AboutActivity;
import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.SettingChildActivity;

import dl.context.AppContext;
import dl.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingAdapterTest {

    // rows as SettingManager reads them from the settings JSON: a section title, a switch, a link, a sub-list
    private static final String ROWS = "[{viewType:1,title:'Notifications'},"
            + "{viewType:2,itemTitle:'Daily tips',isVisable:true,showLine:true,moduleName:'t1_tips'},"
            + "{viewType:2,itemTitle:'About',moduleName:'t1_about',targetClassName:'com.vallelia.cleaner.AboutActivity'},"
            + "{viewType:2,itemTitle:'More',moduleName:'t1_more',childModule:[{viewType:2,itemTitle:'Sub',moduleName:'t1_sub'}]},"
            + "{viewType:2,itemTitle:'Version',moduleName:''}]";

    private SettingChildActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        List<SettingBean> rows = new Gson().fromJson(ROWS, new TypeToken<List<SettingBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingChildActivity.class)
                .putExtra("", (Serializable) rows);
        screen = Robolectric.buildActivity(SettingChildActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MMKV.mmkvWithID("").edit().remove("t1_tips").remove("t1_about").remove("t1_more").commit();
    }

    @Test
    public void rowsShowTheirTitlesAndTappingASwitchRowStoresItsState() {
        assertEquals("Notifications", ((TextView) row(0).findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("Daily tips", ((TextView) row(1).findViewById(R.id.item_content_tv)).getText().toString());
        CompoundButton tips = row(1).findViewById(R.id.switch_view);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.item_content_line).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.switch_view).getVisibility());
        assertTrue(tips.isChecked());

        row(1).performClick();

        assertFalse(tips.isChecked());
        assertFalse(PrefsHelper.getBooleanOrDefault("t1_tips", true));
    }

    @Test
    public void rowNamingAScreenOpensIt() {
        row(2).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rowWithChildrenOpensTheChildSettings() {
        row(3).performClick();

        assertEquals(SettingChildActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionRowShowsTheAppsVersion() {
        TextView version = row(4).findViewById(R.id.tv_version_name);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("Version 1.0", version.getText().toString());
        assertEquals(View.GONE, row(2).findViewById(R.id.tv_version_name).getVisibility());
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
