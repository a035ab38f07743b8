package com.vallelia.cleaner;

import com.uu.wifi.assistant.R;

/**
 * The home screen: the tabs of {@link AbsHomeActivity} with this app's tab icons, by tab slot:
 * 0 home, 1 all tools, 2 and 3 unused slots (the home icons), 4 weather, 5 news, 6 videos, 7 feed.
 */
public class HomeActivity extends AbsHomeActivity {

    static {
        iconSelectedIds = new int[]{
                R.mipmap.tab_home_selected, R.mipmap.tab_tools_selected,
                R.mipmap.tab_home_selected, R.mipmap.tab_home_selected,
                R.mipmap.tab_weather_selected, R.mipmap.tab_news_selected,
                R.mipmap.tab_video_selected, R.mipmap.tab_feed_selected};
        iconNormalIds = new int[]{
                R.mipmap.tab_home_normal, R.mipmap.tab_tools_normal,
                R.mipmap.tab_home_normal, R.mipmap.tab_home_normal,
                R.mipmap.tab_weather_normal, R.mipmap.tab_news_normal,
                R.mipmap.tab_video_normal, R.mipmap.tab_feed_normal};
    }
}
