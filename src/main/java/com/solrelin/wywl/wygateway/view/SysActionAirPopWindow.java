/*
 * Scene-action popup for an air conditioner, built on the switch popup. initView finds the views,
 * starts the temperature at 16 and the wind level at 1, and wires the plus and minus buttons.
 * These buttons keep the temperature within 16–30 and the wind level within 1–4, and update the
 * labels after each change. getAction appends temperature, wind and mode action beans after the
 * parent's actions, in that order. initView must run before getAction or getContentHeight, because
 * it assigns the views those methods use.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

/**
 * 空调专用场景动作设置弹窗
 */
public class SysActionAirPopWindow extends SysActionSwitchPopupWindow {
    // 内容视图
    private View sysAirContent;
    // 温度值显示控件
    private TextView mTempView;
    // 风速值显示控件
    private TextView mWindView;
    // 模式选择控件
    private RadioGroup sysActionAirModel;

    // 当前温度值
    private int mTemperature;
    // 当前风速
    private int mWindLevel;

    public SysActionAirPopWindow(Activity context, String action, String desc) {
        super(context, action, desc);
    }

    @Override
    public View createContentView() {
        // The layout is inflated without a parent; the base class decides where it is placed.
        return View.inflate(getContext(), R.layout.layout_sys_air_conditioner, null);
    }

    @Override
    public int getContentHeight() {
        // Returns 0 until the content view has been laid out.
        return sysAirContent.getHeight();
    }

    @Override
    public void initView() {
        super.initView();

        // These defaults match the lower limits checked by the buttons, and they are reset on
        // every initView call.
        mTemperature = 16;
        mWindLevel = 1;

        // 内容视图
        sysAirContent = findMenuView(R.id.sysAirContent);
        // 温度显示控件
        mTempView = (TextView) findMenuView(R.id.sysAirTemp);
        // 风速显示控件
        mWindView = (TextView) findMenuView(R.id.sysAirWind);
        // 模式选择控件
        sysActionAirModel = (RadioGroup) findMenuView(R.id.sysActionAirModel);

        // 升高温度
        findMenuView(R.id.sysAirTempAdd).setOnClickListener((v) -> {
            // At the upper limit of 30 a toast is shown instead of a change: 29 goes to 30, and
            // the next tap only shows the toast.
            if (mTemperature >= 30) {
                UIUtils.showToast(getContext().getResources().getString(R.string.temp_to_top));
            } else {
                mTemperature += 1;
                refreshTemperature();
            }
        });
        // 降低温度
        findMenuView(R.id.sysAirTempDrop).setOnClickListener((v) -> {
            if (mTemperature <= 16) {
                UIUtils.showToast(getContext().getResources().getString(R.string.temp_to_low));
            } else {
                mTemperature -= 1;
                refreshTemperature();
            }
        });
        // Fills the label at once so the default shows before any tap.
        refreshTemperature();

        // 升高风速
        findMenuView(R.id.sysAirWindAdd).setOnClickListener((v) -> {
            // Wind level is capped at 4, in the same way as the temperature cap.
            if (mWindLevel >= 4) {
                UIUtils.showToast(getContext().getResources().getString(R.string.wind_to_top));
            } else {
                mWindLevel += 1;
                refreshWind();
            }
        });
        // 降低风速
        findMenuView(R.id.sysAirWindDrop).setOnClickListener((v) -> {
            if (mWindLevel <= 1) {
                UIUtils.showToast(getContext().getResources().getString(R.string.wind_to_low));
            } else {
                mWindLevel -= 1;
                refreshWind();
            }
        });
        refreshWind();
    }

    /**
     * 刷新温度显示
     */
    private void refreshTemperature(){
        // The string resource formats the integer, for example 16 into the temperature label.
        String temp = getContext().getResources().getString(R.string.unit_centigrade, mTemperature);
        mTempView.setText(temp);
    }

    /**
     * 刷新风速显示
     */
    private void refreshWind(){
        String wind = getContext().getResources().getString(R.string.unit_gear, mWindLevel);
        mWindView.setText(wind);
    }

    /**
     * 不显示全部开关
     */
    @Override
    public boolean showAllSwitch() {
        // Returning false hides the parent's all-switch option for this device type.
        return false;
    }

    /**
     * 获取空调动作
     */
    @Override
    public List<ActionParamsBean> getAction() {
        // The three air-conditioner entries are added after whatever the parent's list already
        // contains.
        List<ActionParamsBean> actions = super.getAction();
        // 添加温度
        ActionParamsBean tempaction = getTempAction();
        actions.add(tempaction);
        // 添加风速
        ActionParamsBean windaction = getWindAction();
        actions.add(windaction);
        // 添加模式
        ActionParamsBean modeaction = getModeAction();
        actions.add(modeaction);

        return actions;
    }

    /**
     * 获取温度动作
     */
    private ActionParamsBean getTempAction() {
        // The fifth argument is 0 here, while only the mode action passes a non-zero value.
        return getActionBean("settemp", "NUMERIC",
                "ctemp", mTemperature, 0);
    }

    /**
     * 获取风速动作
     */
    private ActionParamsBean getWindAction() {
        return getActionBean("speed", "NUMERIC",
                "cspeed", mWindLevel, 0);
    }

    /**
     * 获取模式动作
     */
    private ActionParamsBean getModeAction() {
        int action = 0, value = 0;

        // Each mode button maps to the same number for both action and value, 1 to 4. If no button
        // is checked the id is -1, and both stay 0.
        switch (sysActionAirModel.getCheckedRadioButtonId()) {
            case R.id.sysAirModelCold:
                action = 1;
                value = 1;
                break;
            case R.id.sysAirModelDeh:
                action = 2;
                value = 2;
                break;
            case R.id.sysAirModelWind:
                action = 3;
                value = 3;
                break;
            case R.id.sysAirModelHot:
                action = 4;
                value = 4;
                break;
        }

        return getActionBean("mode", "NUMERIC",
                "cmode", action, value);
    }
}
