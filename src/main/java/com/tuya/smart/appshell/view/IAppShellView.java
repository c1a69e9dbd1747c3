package com.tuya.smart.appshell.view;

/**
 * The shell page that shows the selected tab.
 */
public interface IAppShellView {
    void onItem(int index, boolean smoothScroll);
}
