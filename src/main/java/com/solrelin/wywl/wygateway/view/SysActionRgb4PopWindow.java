/*
 * Drives a four-colour light popup that works either in white mode or in colour mode. A listener
 * on the sysRgbcwModel group updates mWork and shows or hides the colour picker and saved
 * swatches. getAction then appends a "work" bean to the parent's list, which ends with brightness,
 * and adds an "rgb" colour bean only in colour mode. Saved swatches are restored from SPutils per
 * device in the same way as in the three-colour popup. Checking a swatch loads its colour into the
 * picker.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;
import com.solrelin.wywl.wygateway.view.colorpickerview.SaveColorView;

import java.util.List;

/**
 * 四色灯
 * 工作模式为 白光或彩光
 */
public class SysActionRgb4PopWindow extends SysActionRgbcPopWindow {

    private static final int WORK_WHITE = 10;
    private static final int WORK_COLOR = 20;

    /**
     * Changes only when the sysRgbcwModel check changes, not from the group's initial state.
     */
    private int mWork = WORK_WHITE;

    public SysActionRgb4PopWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_rgb4, null);
    }

    private ActionParamsBean getColorBean() {
        return getActionBean("ccolor", "NUMERIC", "rgb", sysRgbcwColorPick.getColor(), 0);
    }

    private ActionParamsBean getWorkBean() {
        // The bean carries mWork itself as its value, along with the derived state. White gives
        // value 10 with state 0, and colour gives value 20 with state 1.
        int state;
        if (mWork == WORK_WHITE) {
            state = 0;
        } else if (mWork == WORK_COLOR) {
            state = 1;
        } else {
            throw new IllegalStateException("没有找到对应的工作模式");
        }
        return getActionBean("work", "ENUM", "cwork", mWork, state);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> action = super.getAction();
        action.add(getWorkBean());
        // In white mode no colour is sent, so the list ends with the work bean.
        if (mWork == WORK_COLOR) {
            action.add(getColorBean());
        }
        return action;
    }


    private RadioGroup sysRgbcwModel;
    private ColorRectView sysRgbcwColorPick;
    private RadioGroup sysRgbcwColorSave;
    private SaveColorView sysRgbcwColorSave1, sysRgbcwColorSave2, sysRgbcwColorSave3, sysRgbcwColorSave4, sysRgbcwColorSave5;
    private View sysRgbcwContent;

    @Override
    public void initView() {
        super.initView();
        sysRgbcwModel = findMenuView(R.id.sysRgbcwModel);
        sysRgbcwColorPick = findMenuView(R.id.sysRgbcwColorPick);
        sysRgbcwColorSave = findMenuView(R.id.sysRgbcwColorSave);
        sysRgbcwColorSave1 = findMenuView(R.id.sysRgbcwColorSave1);
        sysRgbcwColorSave2 = findMenuView(R.id.sysRgbcwColorSave2);
        sysRgbcwColorSave3 = findMenuView(R.id.sysRgbcwColorSave3);
        sysRgbcwColorSave4 = findMenuView(R.id.sysRgbcwColorSave4);
        sysRgbcwColorSave5 = findMenuView(R.id.sysRgbcwColorSave5);
        sysRgbcwContent = findMenuView(R.id.sysRgbcwContent);

        // INVISIBLE keeps the picker's and the swatches' space in the layout, so switching modes
        // leaves their place reserved.
        sysRgbcwModel.setOnCheckedChangeListener((group, checkedId) -> {
            int work;
            if (checkedId == R.id.sysRgbcwWhite) {
                sysRgbcwColorSave.setVisibility(View.INVISIBLE);
                sysRgbcwColorPick.setVisibility(View.INVISIBLE);
                work = WORK_WHITE;
            } else if (checkedId == R.id.sysRgbcwColor) {
                sysRgbcwColorSave.setVisibility(View.VISIBLE);
                sysRgbcwColorPick.setVisibility(View.VISIBLE);
                work = WORK_COLOR;
            } else {
                throw new IllegalStateException("没有找到对应的工作模式");
            }
            mWork = work;
        });


        // Keys are the device number plus a slot index from 0 to 4. A missing key yields -1, and
        // setColor then hides that slot.
        setColor(sysRgbcwColorSave1, SPutils.getInt(getDevNo() + "" + 0, -1));
        setColor(sysRgbcwColorSave2, SPutils.getInt(getDevNo() + "" + 1, -1));
        setColor(sysRgbcwColorSave3, SPutils.getInt(getDevNo() + "" + 2, -1));
        setColor(sysRgbcwColorSave4, SPutils.getInt(getDevNo() + "" + 3, -1));
        setColor(sysRgbcwColorSave5, SPutils.getInt(getDevNo() + "" + 4, -1));
    }

    private void setColor(SaveColorView saveColorView, int color) {
        if (color == -1) {
            saveColorView.setVisibility(View.GONE);
            return;
        }
        saveColorView.setColor(color);
        // Only the transition to checked copies the colour. Unchecking a swatch leaves the picker
        // as it is.
        saveColorView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sysRgbcwColorPick.setColor(color, false);
            }
        });
    }

    @Override
    public int getContentHeight() {
        return sysRgbcwContent.getHeight();
    }

}
