/*
 * Builds the action list for an RGB-plus-white light. On top of the parent popup's actions it
 * appends a work-mode entry, then either a color-temperature entry or an RGB color entry,
 * depending on which mode radio button is selected. initView must run before getAction, since it
 * binds the pickers and installs the mode listener that keeps mWork in step with the visible
 * controls. Up to five saved colors are read from SPutils per device, and tapping one loads it
 * into the color picker.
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
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

import java.util.List;

public class SysActionRgbcwPopWindow extends SysActionRgbcPopWindow {
    /**
     * Internal mode codes. getWorkBean maps WHITE (10) to 0 and COLOR (20) to 1 when it builds the
     * work entry.
     */
    private static final int WORK_COLOR = 20;
    private static final int WORK_WHITE = 10;
    private RadioGroup sysRgbcwModel;
    private TempWheelView sysRgbcwWhitePick;
    private ColorRectView sysRgbcwColorPick;
    private RadioGroup sysRgbcwColorSave;
    private SaveColorView sysRgbcwColorSave1;
    private SaveColorView sysRgbcwColorSave2;
    private SaveColorView sysRgbcwColorSave3;
    private SaveColorView sysRgbcwColorSave4;
    private SaveColorView sysRgbcwColorSave5;
    /**
     * Starts in white mode, so getAction emits the color-temperature entry until the user picks
     * the color radio button.
     */
    private int mWork = WORK_WHITE;
    private View sysRgbcwContent;

    public SysActionRgbcwPopWindow(Activity context, String devId, String mac) {
        super(context, devId, mac);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_rgbcw, null);
    }

    private ActionParamsBean getColorBean() {
        return getActionBean("ccolor", "NUMERIC", "rgb", sysRgbcwColorPick.getColor(), 0);
    }

    private ActionParamsBean getWhiteBean() {
        return getActionBean("ctemp", "NUMERIC", "cctemp", sysRgbcwWhitePick.getTemp(), 0);
    }

    /**
     * Sends the raw mode constant together with its 0/1 index; for example, WORK_COLOR yields
     * getActionBean(..., 20, 1). Any other mWork value throws.
     */
    private ActionParamsBean getWorkBean() {
        int value;
        if (mWork == WORK_WHITE) {
            value = 0;
        } else if (mWork == WORK_COLOR) {
            value = 1;
        } else {
            throw new IllegalStateException("没有找到对应的工作模式");
        }
        return getActionBean("work", "ENUM", "cwork", mWork, value);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        // The parent's entries come first and the work entry follows, so the list order is parent
        // entries, work, then temperature or color.
        List<ActionParamsBean> actionParamsBeans = super.getAction();
        actionParamsBeans.add(getWorkBean());
        if (mWork == WORK_WHITE) {
            actionParamsBeans.add(getWhiteBean());
        } else if (mWork == WORK_COLOR) {
            actionParamsBeans.add(getColorBean());
        } else {
            return actionParamsBeans;
        }
        return actionParamsBeans;
    }

    @Override
    public int getContentHeight() {
        return sysRgbcwContent.getHeight();
    }

    @Override
    public void initView() {
        super.initView();
        sysRgbcwModel = findMenuView(R.id.sysRgbcwModel);
        sysRgbcwWhitePick = findMenuView(R.id.sysRgbcwWhitePick);
        sysRgbcwColorPick = findMenuView(R.id.sysRgbcwColorPick);
        sysRgbcwColorSave = findMenuView(R.id.sysRgbcwColorSave);
        sysRgbcwColorSave1 = findMenuView(R.id.sysRgbcwColorSave1);
        sysRgbcwColorSave2 = findMenuView(R.id.sysRgbcwColorSave2);
        sysRgbcwColorSave3 = findMenuView(R.id.sysRgbcwColorSave3);
        sysRgbcwColorSave4 = findMenuView(R.id.sysRgbcwColorSave4);
        sysRgbcwColorSave5 = findMenuView(R.id.sysRgbcwColorSave5);
        sysRgbcwContent = findMenuView(R.id.sysRgbcwContent);
        // Swaps which pickers are visible and records the mode. INVISIBLE rather than GONE keeps
        // the space of the hidden pickers in the layout. An unknown button id throws.
        sysRgbcwModel.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.sysRgbcwWhite) {
                sysRgbcwWhitePick.setVisibility(View.VISIBLE);
                sysRgbcwColorSave.setVisibility(View.INVISIBLE);
                sysRgbcwColorPick.setVisibility(View.INVISIBLE);
                mWork = WORK_WHITE;
            } else if (checkedId == R.id.sysRgbcwColor) {
                sysRgbcwWhitePick.setVisibility(View.INVISIBLE);
                sysRgbcwColorSave.setVisibility(View.VISIBLE);
                sysRgbcwColorPick.setVisibility(View.VISIBLE);
                mWork = WORK_COLOR;
            } else {
                throw new IllegalStateException("没有找到对应的工作模式");
            }
        });
        // Saved swatches use keys made of getDevNo() followed by a digit from 0 to 4, with -1 as
        // the default when nothing is saved; swatch 1 reads key getDevNo() + "0".
        setColor(sysRgbcwColorSave1, SPutils.getInt(getDevNo() + "0", -1));
        setColor(sysRgbcwColorSave2, SPutils.getInt(getDevNo() + "1", -1));
        setColor(sysRgbcwColorSave3, SPutils.getInt(getDevNo() + "2", -1));
        setColor(sysRgbcwColorSave4, SPutils.getInt(getDevNo() + "3", -1));
        setColor(sysRgbcwColorSave5, SPutils.getInt(getDevNo() + "4", -1));
    }

    private void setColor(SaveColorView view, int color) {
        // -1 means no color is stored, so the swatch is removed from the layout. A stored value of
        // exactly -1 is treated the same way.
        if (color == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setColor(color);
            // Checking the swatch pushes its captured color into the picker; unchecking it does
            // nothing.
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    sysRgbcwColorPick.setColor(color, false);
                }
            });
        }
    }
}
