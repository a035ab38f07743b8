package com.page.impl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the lock-screen page (the app's activity callbacks show it over the lock screen): the page's unlock
 * finishes the host, and Back is passed on to the page.
 */
public class PageActivity extends AppCompatActivity {

    private PageAbstractFragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = (PageAbstractFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page == null) {
            page = new PageReplaceFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
        page.setCallback(this::finish);
    }

    @Override
    public void onBackPressed() {
        page.onBackPressed();
    }
}
