/*
 * Presents a curtain action popup whose radio group, looked up in initView from the inflated
 * layout, decides both the action sent and the text shown for it. Open sends position 100 and
 * close sends position 0, each as a NUMERIC "turnto" bean. Stop sends a "movestate" ENUM bean with
 * command "cmove". getActionDescribe maps the same three ids to the open, close and stop strings.
 * initView has to run before getAction or getActionDescribe, since both read mSysSwitchGroup.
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

public class SysActionCurtainPopupWindow extends BaseSysActionPopupWindow {

    public SysActionCurtainPopupWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_curtain, null);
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
            LogTool.w("未知view 被选中");
        }
        actionParamsBeanList.add(actionParamsBean);
        return actionParamsBeanList;
    }

    @Override
    public String getActionDescribe() {
        if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOn) {
            return getContext().getString(R.string.wyopen);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainOff) {
            return getContext().getString(R.string.wyclose);
        } else if (mSysSwitchGroup.getCheckedRadioButtonId() == R.id.sysCurtainStop) {
            return getContext().getString(R.string.stop);
        } else {
            LogTool.w("未知view 被选中");
            // An empty description comes back when no option is checked, that is, when the checked
            // id is -1.
            return "";
        }
    }

    private RadioGroup mSysSwitchGroup;

    @Override
    public void initView() {
        mSysSwitchGroup = findMenuView(R.id.sysCurtainGroup);
    }
}
