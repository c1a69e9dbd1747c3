/*
 * Popup that turns the selected radio button (on, off or toggle) into a single state action and a
 * localized description. When off is chosen it slides the container out of view, and it slides it
 * back when another option is picked. getState reads the radio group on every call, so initView
 * must have bound mSwitchGroup first. The slide methods share the close and animing flags and a
 * cached height, which together stop overlapping or repeated animations.
 */
package com.solrelin.wywl.wygateway.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.huhushengdai.tool.log.LogTool;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;

import java.util.ArrayList;
import java.util.List;

public class SysActionSwitchPopupWindow extends BaseSysActionPopupWindow {
    /**
     * Option codes returned by getState. They are not the values sent; see getAction.
     */
    public static final int SWITCH_ON = 0;

    public static final int SWITCH_OFF = 1;

    public static final int SWITCH_ON_OFF = 2;
    private RadioGroup mSwitchGroup;
    private boolean close;
    private boolean animing;
    private View sysContainer;
    private int height;

    public SysActionSwitchPopupWindow(Activity context, String devId, String mac) {
        super(context, devId, mac);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.layout_sys_switch, null);
    }

    @Override
    public List<ActionParamsBean> getAction() {
        List<ActionParamsBean> actionParamsBeans = new ArrayList<>();
        // State codes are remapped to sent values: SWITCH_OFF (1) sends 0, SWITCH_ON (0) sends 1,
        // and SWITCH_ON_OFF (2) sends 2.
        if (getState() == SWITCH_OFF) {
            actionParamsBeans.add(getActionBean("state", "ENUM", "turn", 0, 0));
        } else if (getState() == SWITCH_ON) {
            actionParamsBeans.add(getActionBean("state", "ENUM", "turn", 1, 1));
        } else if (getState() == SWITCH_ON_OFF) {
            actionParamsBeans.add(getActionBean("state", "ENUM", "turn", 2, 2));
        } else {
            throw new IllegalStateException("没有这种状态，请注意检查");
        }
        return actionParamsBeans;
    }

    @Override
    public String getActionDescribe() {
        String describe;
        switch (getState()) {
            case SWITCH_ON:
                describe = getContext().getString(R.string.wyopen);
                break;
            case SWITCH_OFF:
                describe = getContext().getString(R.string.wyclose);
                break;
            case SWITCH_ON_OFF:
                describe = getContext().getString(R.string.open_close);
                break;
            default:
                describe = "";
                break;
        }
        return describe;
    }

    /**
     * Returning 0 makes both slide methods return early, so this class never animates unless a
     * subclass overrides this with a real height.
     */
    public int getContentHeight() {
        return 0;
    }

    public int getState() {
        if (mSwitchGroup.getCheckedRadioButtonId() == R.id.sysSwitchOff) {
            return SWITCH_OFF;
        } else if (mSwitchGroup.getCheckedRadioButtonId() == R.id.sysSwitchOnOff) {
            return SWITCH_ON_OFF;
        } else if (mSwitchGroup.getCheckedRadioButtonId() == R.id.sysSwitchOn) {
            return SWITCH_ON;
        } else {
            throw new IllegalStateException("没有这种开关状态");
        }
    }

    @Override
    public void initView() {
        mSwitchGroup = findMenuView(R.id.sysSwitchGroup);
        sysContainer = findMenuView(R.id.dialogSysSelectTitleContainer);
        // Any choice other than off, including the toggle option, reopens the container.
        mSwitchGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.sysSwitchOff) {
                onSwitchChoiceClose();
            } else {
                onSwitchChoiceOpen();
            }
        });
        View sysSwitchOnOff = findMenuView(R.id.sysSwitchOnOff);
        // Null-checked so that layouts without the toggle button still work; showAllSwitch decides
        // whether the toggle is offered.
        if (sysSwitchOnOff != null) {
            sysSwitchOnOff.setVisibility(showAllSwitch() ? View.VISIBLE : View.GONE);
        }
    }

    public void onSwitchChoiceClose() {
        if (close || animing) {
            return;
        } else if (getContentHeight() == 0) {
            return;
        }
        close = true;
        animing = true;
        // Height is measured once, on the first slide that gets past the checks, and then reused,
        // so later size changes of the content are not picked up.
        if (height == 0) {
            height = getContentHeight();
        }
        LogTool.d("height = " + height);
        // Moves the container down by height pixels over 400 ms. animing is cleared only when the
        // animation ends, which blocks a reverse slide until then.
        ObjectAnimator weatherClose = ObjectAnimator.ofFloat(sysContainer, "translationY", 0, height);
        weatherClose.setDuration(400);
        weatherClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animing = false;
            }
        });
        weatherClose.start();
    }

    public void onSwitchChoiceOpen() {
        // Only runs after a close has been started; it slides from the cached offset back to 0.
        if (!close || animing) {
            return;
        } else if (getContentHeight() == 0) {
            return;
        }
        if (height == 0) {
            height = getContentHeight();
        }
        LogTool.d("height = " + height);
        close = false;
        animing = true;
        ObjectAnimator weatherOpen = ObjectAnimator.ofFloat(sysContainer, "translationY", height, 0);
        weatherOpen.setDuration(400);
        weatherOpen.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animing = false;
            }
        });
        weatherOpen.start();
    }

    /**
     * Subclasses can return false to hide the toggle option.
     */
    public boolean showAllSwitch() {
        return true;
    }
}
