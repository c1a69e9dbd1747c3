/*
 * Builds a popup for choosing one action for a curtain-type device. The layout holds a radio group
 * with three options, which initView looks up, and both getAction and getActionDescribe read its
 * checked id. getAction turns the choice into one parameter bean through the inherited
 * getActionBean, and getActionDescribe returns the matching text. Up and down map to positions 100
 * and 0, and stop maps to a movement-state enum. The labels shown are the up, down and stop
 * strings.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.huhushengdai.tool.log.LogTool;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;

import java.util.ArrayList;
import java.util.List;

public class SysActionCurtain2PopupWindow extends BaseSysActionPopupWindow {

    public SysActionCurtain2PopupWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_curtain2, null);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> actionParamsBeanList = new ArrayList<>();
        ActionParamsBean actionParamsBean = null;
        if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOn) {
            actionParamsBean = getActionBean("position", "NUMERIC", "turnto", 100, 0);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOff) {
            actionParamsBean = getActionBean("position", "NUMERIC", "turnto", 0, 0);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainStop) {
            actionParamsBean = getActionBean("movestate", "ENUM", "cmove", 0, 0);
        } else {
            // RadioGroup reports -1 when nothing is checked, which lands in this branch.
            LogTool.w("未知view 被选中");
        }
        actionParamsBeanList.add(actionParamsBean);
        return actionParamsBeanList;
    }

    @Override
    public String getActionDescribe() {
        if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOn) {
            return getContext().getString(R.string.to_up);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOff) {
            return getContext().getString(R.string.to_down);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainStop) {
            return getContext().getString(R.string.stop);
        } else {
            LogTool.w("未知view 被选中");
            return "";
        }
    }

    private RadioGroup mSysSwitchGroup;

    @Override
    public void initView() {
        mSysSwitchGroup = findMenuView(R.id.sysCurtainGroup);
    }
}
