/*
 * Abstract base for the option picker screens: it keeps the host activity and leaves adapter
 * refresh, option parsing, title, item clicks and going back to each subclass, so one activity can
 * drive different picker modes.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

public abstract class AlarmOptionPresenter extends BasePresenter {

    private final Activity mActivity;

    public AlarmOptionPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 更新adapter
     * @param alarmOptionAdapter
     */
    public abstract void updateAdapter(AlarmOptionAdapter alarmOptionAdapter);

    /**
     * init dayOption
     * @param dayOptions
     */
    public abstract void initOption(String dayOptions);

    /**
     * init title
     * @param titleBar
     */
    public abstract void initTitle(Toolbar titleBar);

    /**
     * rv item click
     * @param view
     * @param position
     */
    public abstract void onItemClick(View view, int position);

    /**
     * Returns the picker's result to the caller and closes it.
     */
    public abstract void goBack();

}
