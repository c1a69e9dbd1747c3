/*
 * Chooses which of up to three switch channels an on/off action targets. The state from the
 * inherited getState() is combined with the channel picked in the sysActionLn radio group. The
 * result is one "turn" ENUM bean named switch1, switch2 or switch3. initView first runs the parent
 * setup and then reveals extra channel buttons according to the category.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;

import java.util.ArrayList;
import java.util.List;

public class SysActionLnPopWindow extends SysActionSwitchPopupWindow {


    private RadioGroup sysActionLn;

    public SysActionLnPopWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_ln, null);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> beanList = new ArrayList<>();
        String paramName;
        if (sysActionLn.getCheckedRadioButtonId() == R.id.sysActionLnSwitch1) {
            paramName = "switch1";
        } else if (sysActionLn.getCheckedRadioButtonId() == R.id.sysActionLnSwitch2) {
            paramName = "switch2";
        } else if (sysActionLn.getCheckedRadioButtonId() == R.id.sysActionLnSwitch3) {
            paramName = "switch3";
        } else {
            throw new IllegalStateException("没有这个类型");
        }
        beanList.add(getActionBean(paramName,"ENUM","turn",getState(),0));
        return beanList;
    }

    @Override
    public void initView() {
        super.initView();
        sysActionLn = findMenuView(R.id.sysActionLn);
        // LN2B shows channel 2, and LN3B shows channels 2 and 3. Any other category leaves their
        // visibility as the layout set it.
        switch (getCategory()) {
            case "LN2B":
                findMenuView(R.id.sysActionLnSwitch2).setVisibility(View.VISIBLE);
                break;
            case "LN3B":
                findMenuView(R.id.sysActionLnSwitch3).setVisibility(View.VISIBLE);
                findMenuView(R.id.sysActionLnSwitch2).setVisibility(View.VISIBLE);
                break;
        }
    }
}
