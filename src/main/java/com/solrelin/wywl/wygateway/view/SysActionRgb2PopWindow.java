/*
 * Extends the brightness popup for a two-colour light with a colour-temperature wheel. getAction
 * takes the parent's list, which ends with the brightness bean. It appends a "ctemp" NUMERIC bean
 * whose value is the wheel's current temperature.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

import java.util.List;

/**
 * 双色灯
 */
public class SysActionRgb2PopWindow extends SysActionRgbcPopWindow {


    public SysActionRgb2PopWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_rgb2, null);
    }

    private ActionParamsBean getWhiteBean() {
        return getActionBean("ctemp", "NUMERIC", "cctemp", sysRgb2WhitePick.getTemp() , 0);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> action = super.getAction();
        action.add(getWhiteBean());
        return action;
    }

    private TempWheelView sysRgb2WhitePick;
    private View sysRgb2Content;

    @Override
    public void initView() {
        super.initView();
        sysRgb2WhitePick = findMenuView(R.id.sysRgb2WhitePick);
        sysRgb2Content = findMenuView(R.id.sysRgb2Content);
    }

    @Override
    public int getContentHeight() {
        return sysRgb2Content.getHeight();
    }
}
