package com.vallelia.cleaner;

/**
 * The settings screen (the list of {@link AbsSettingActivity}).
 */
public class SettingActivity extends AbsSettingActivity {
}
