/*
 * Extends the brightness popup for a three-colour light with a colour picker and up to five
 * saved-colour swatches. getAction appends an "rgb" bean holding the picker's colour to the
 * parent's list. initView restores the swatches from SPutils, and checking a swatch pushes its
 * colour into the picker. The colour sent is therefore whatever the picker shows at the moment
 * getAction runs.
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
 * 三色灯
 */
public class SysActionRgb3PopWindow extends SysActionRgbcPopWindow {


    public SysActionRgb3PopWindow(Activity context, String category, String devNo) {
        super(context, category, devNo);
    }


    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_rgb3, null);
    }

    private ActionParamsBean getColorBean() {
        return getActionBean("ccolor", "NUMERIC", "rgb", sysRgbcwColorPick.getColor(), 0);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> action = super.getAction();
        action.add(getColorBean());
        return action;
    }

    private ColorRectView sysRgbcwColorPick;
    private RadioGroup sysRgbcwColorSave;
    private SaveColorView sysRgbcwColorSave1, sysRgbcwColorSave2, sysRgbcwColorSave3, sysRgbcwColorSave4, sysRgbcwColorSave5;
    private View sysRgbcwContent;

    @Override
    public void initView() {
        super.initView();
        sysRgbcwColorPick = findMenuView(R.id.sysRgbcwColorPick);
        sysRgbcwColorSave = findMenuView(R.id.sysRgbcwColorSave);
        sysRgbcwColorSave1 = findMenuView(R.id.sysRgbcwColorSave1);
        sysRgbcwColorSave2 = findMenuView(R.id.sysRgbcwColorSave2);
        sysRgbcwColorSave3 = findMenuView(R.id.sysRgbcwColorSave3);
        sysRgbcwColorSave4 = findMenuView(R.id.sysRgbcwColorSave4);
        sysRgbcwColorSave5 = findMenuView(R.id.sysRgbcwColorSave5);
        sysRgbcwContent = findMenuView(R.id.sysRgbcwContent);

        // Each slot's key is the device number followed by the slot index. For example, device
        // "A1" slot 2 reads key "A12". -1 is the default returned for a missing key.
        setColor(sysRgbcwColorSave1, SPutils.getInt(getDevNo() + "" + 0, -1));
        setColor(sysRgbcwColorSave2, SPutils.getInt(getDevNo() + "" + 1, -1));
        setColor(sysRgbcwColorSave3, SPutils.getInt(getDevNo() + "" + 2, -1));
        setColor(sysRgbcwColorSave4, SPutils.getInt(getDevNo() + "" + 3, -1));
        setColor(sysRgbcwColorSave5, SPutils.getInt(getDevNo() + "" + 4, -1));
    }

    private void setColor(SaveColorView saveColorView, int color) {
        // A slot without a stored colour is hidden with GONE. Since -1 is also opaque white as an
        // Android colour int, a stored white reads the same as an empty slot.
        if (color == -1) {
            saveColorView.setVisibility(View.GONE);
            return;
        }
        saveColorView.setColor(color);
        // The lambda captures this slot's colour, so each swatch restores its own value.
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
