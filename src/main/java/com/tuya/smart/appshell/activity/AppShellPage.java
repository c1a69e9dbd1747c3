/*
 * Base for the app's main shell page, wrapping a FragmentActivity, a TabModel and a container view
 * id. The static factories build the TabModel and choose a subclass by its indicator count.
 * Lifecycle hooks and tab setters default to no-ops, and the getters return placeholder values
 * until a subclass overrides them.
 */
package com.tuya.smart.appshell.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.tab.TabModel;
import com.tuya.smart.tab.TabShellPage;

import java.util.List;

public abstract class AppShellPage {

    /**
     * Used when no file path or tab list is supplied.
     */
    private static final String DEFAULT_FILE_NAME = "tab_config.json";

    protected final FragmentActivity activity;
    protected TabModel config;
    protected int contentId;

    protected AppShellPage(FragmentActivity activity, TabModel config, int contentId) {
        this.activity = activity;
        this.config = config;
        this.contentId = contentId;
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, int contentId) {
        return getAppshellPage(activity, DEFAULT_FILE_NAME, contentId);
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, String filepath, int contentId) {
        TabModel config = new TabModel(activity, filepath);
        // Example: three indicator views give AppShellMultiPage; one or none give TabShellPage.
        if (config.indicatorViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        } else {
            return new TabShellPage(activity, config, contentId);
        }
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, List<TabConfig> tabConfigs, int contentId) {
        TabModel config = new TabModel(activity, tabConfigs);
        // Same selection as the file-based factory, applied to a TabModel built from in-memory
        // configs.
        if (config.indicatorViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        } else {
            return new TabShellPage(activity, config, contentId);
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onRestart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void setOffscreenPageLimit(int newPageLimit) {

    }

    public void setTabBackgroundColor(int color) {

    }

    public void setDivider(int dividerRes, int padding) {

    }

    public void setShowTabAnimation(boolean enable) {

    }

    public int getCurrentItem() {
        // -1 signals that no current tab exists in this base implementation.
        return -1;
    }

    public List<Fragment> getFragments() {
        // Callers must handle null here and from getCurrentFragment unless a subclass overrides
        // them.
        return null;
    }

    public Fragment getCurrentFragment() {
        return null;
    }
}
