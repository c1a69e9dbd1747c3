/*
 * Mediates between the shell view and TabModel. onTabClick first lets a BaseTabWidget getter
 * consume the click. Otherwise it reads the TabConfig tagged on the view and either selects that
 * tab's fragment position or opens its URL through UrlRouter. selectItem clamps a position and
 * forwards it to the view, while switchTab tracks the selected position and calls onLeave and
 * onEnter on getters that implement ITabChangeListener. selectItem must run before switchTab,
 * since switchTab looks up the getter at the current index.
 */
package com.tuya.smart.tab;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabChangeListener;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.List;

public class TabPresenter {
    private final IAppShellView shellView;
    private TabModel tabModel;

    private int selectedIndex = -1;

    public TabPresenter(IAppShellView shellView, TabModel tabModel) {
        this.shellView = shellView;
        this.tabModel = tabModel;
    }

    public List<Fragment> getFragments() {
        return tabModel.fragments;
    }

    public void switchTab(int position) {
        // Re-selecting the current tab fires no leave or enter callbacks.
        if (selectedIndex == position) {
            return;
        }
        // Positions index tabGetters, which are aligned with fragments, so a fragment position
        // maps straight to its getter.
        if (tabModel.tabGetters.get(selectedIndex) instanceof ITabChangeListener) {
            ((ITabChangeListener) tabModel.tabGetters.get(selectedIndex)).onLeave();
        }
        if (tabModel.tabGetters.get(position) instanceof ITabChangeListener) {
            ((ITabChangeListener) tabModel.tabGetters.get(position)).onEnter();
        }
        selectedIndex = position;
    }

    public void selectItem(int pos, boolean smoothScroll) {
        // An invalid position falls back to the first tab: 5 with three fragment tabs selects 0.
        if (pos < 0 || pos >= tabModel.fragmentTabViews.size()) {
            pos = 0;
        }
        // Only the first call records the position here; later changes are recorded by switchTab.
        if (selectedIndex < 0) {
            selectedIndex = pos;
        }
        shellView.onItem(pos, smoothScroll);
    }

    public void onTabClick(Activity activity, View view, boolean smoothScroll) {
        boolean isIntercepted = false;
        // Views are matched by identity. The first matching BaseTabWidget getter decides whether
        // the click is consumed, and other getters leave it to the default handling.
        for (TabItem item : tabModel.tabItems) {
            if (item.indicatorView == view) {
                if (item.tabGetter instanceof BaseTabWidget) {
                    isIntercepted = ((BaseTabWidget) item.tabGetter).onTabClick(view);
                    break;
                }
            }
        }
        if (isIntercepted) {
            LogUtil.d("AppShellPresenter", "onTabClick intercept");
            return;
        }

        Object object = view.getTag(R.layout.appshell_activity_multi_page);
        if (object instanceof TabConfig) {
            TabConfig config = (TabConfig) object;
            // An empty URL marks a fragment tab, whose index was assigned in TabModel.buildTabs.
            if (TextUtils.isEmpty(config.url)) {
                selectItem(config.index, smoothScroll);
            } else {
                UrlRouter.execute(activity, config.url);
            }
        } else {
            LogUtil.e("AppShellPresenter", "tab click, unknown error");
        }
    }

    public List<View> getIndicatorViews() {
        return tabModel.indicatorViews;
    }

    public List<View> getFragmentTabViews() {
        return tabModel.fragmentTabViews;
    }
}
