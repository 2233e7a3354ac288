package com.dormevio.zhiyue.android.view.utils.listener.page;

import android.support.v4.view.ViewPager;

import com.dormevio.zhiyue.android.view.navigation.action.NavigationBar;

/**
 * Keeps the navigation bar's page number (from 1) on the grid page shown.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final NavigationBar navigationBar;

    public PageChangeListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onPageSelected(int position) {
        navigationBar.setCurrentPage(position + 1);
    }
}
