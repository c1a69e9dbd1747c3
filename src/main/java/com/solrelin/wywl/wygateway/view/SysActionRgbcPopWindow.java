/*
 * Adds a brightness slider to the switch popup for colour lights and serves as the parent of the
 * two-, three- and four-colour popups. getAction takes the switch action list from the parent and
 * appends a "dimmer" bean with the slider's progress as its value. initView wires the slider so
 * its label shows the brightness text plus the percentage, then sets the starting value. The
 * subclasses shown call super.initView() and super.getAction(), so these steps run first.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;

import java.util.List;

/**
 * 这个弹窗 可以适用rgbc
 */
public class SysActionRgbcPopWindow extends SysActionSwitchPopupWindow {


    public SysActionRgbcPopWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_rgbc, null);
    }

    private ActionParamsBean getBrightnessAction() {
        return getActionBean("brightness", "NUMERIC", "dimmer", sysActionBrightnessBar.getProgress(), 0);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> action = super.getAction();
        action.add(getBrightnessAction());
        return action;
    }

    private SeekBar sysActionBrightnessBar;
    private TextView sysActionBrightness;
    private View sysActionBrightnessContainer;

    @Override
    public void initView() {
        super.initView();
        sysActionBrightnessBar = findMenuView(R.id.sysActionBrightnessBar);
        sysActionBrightness = findMenuView(R.id.sysActionBrightness);
        sysActionBrightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sysActionBrightness.setText(getContext().getResources().getString(R.string.brightness) + progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This is set after the listener is attached, so when it changes the progress the label
        // shows 50%. The slider starts at half brightness.
        sysActionBrightnessBar.setProgress(50);
        sysActionBrightnessContainer = findMenuView(R.id.layoutSysRgbcContent);
    }

    @Override
    public int getContentHeight() {
        return sysActionBrightnessContainer.getHeight();
    }
}
