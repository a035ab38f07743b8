package com.su.bs.ui.activity;

/**
 * Base of the result screens that show ads: the module ad activity, plus the tag under which the
 * screen logs its ads.
 */
public abstract class BaseAdActivity extends BaseModuleAdActivity {

    protected String adsTag;
}
