/*
 * Shows an on/off switch with a status label as dialog content, driven by a ContentTypeSwitchBean.
 * The state starts from the bean and is flipped by tapping the row when the listener is a
 * ConfirmReturnListener. Each flip updates the bean, reports onChange with the bean's position,
 * and redraws the icon and label.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentSwitchManager extends IContentManager {
    private LinearLayout llSwitch;
    private ImageView ivSwitch;
    private TextView tvStatus;

    private IDialogListener listener;
    private ContentTypeSwitchBean bean;

    /**
     * This is the current switch state; getData returns it boxed as a Boolean.
     */
    private boolean chooseStatus;

    public ContentSwitchManager(Context context, ContentTypeSwitchBean bean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_switch, null);

        this.bean = bean;
        this.listener = listener;

        initView();
    }

    private void initView() {
        llSwitch = (LinearLayout) mContentView.findViewById(R.id.ll_switch);
        ivSwitch = (ImageView) mContentView.findViewById(R.id.iv_switch);
        tvStatus = (TextView) mContentView.findViewById(R.id.tv_status);

        chooseStatus = bean.isChooseStatus();
        setSwitchStatus();

        llSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing, not even toggling, unless the listener is a
                // ConfirmReturnListener.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    chooseStatus = !chooseStatus;
                    bean.setChooseStatus(chooseStatus);
                    // currentObject holds the new state only when it differs from the bean's first
                    // value, for example when the first value is false and the state is now true.
                    // Toggling back clears it to null.
                    if (bean.getFirst() != ((Boolean) getData()).booleanValue()) {
                        bean.setCurrentObject(getData());
                    } else {
                        bean.setCurrentObject(null);
                    }
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onChange(bean.getPosition(), getData());
                    setSwitchStatus();
                }
            }
        });
    }

    private void setSwitchStatus() {
        ivSwitch.setImageResource(chooseStatus ? R.drawable.uispecs_switch_open : R.drawable.uispecs_switch_close);
        // The label is looked up in the bean's switch-status map with the Boolean state as the
        // key.
        tvStatus.setText((CharSequence) bean.getSwitchStatus().get(chooseStatus));
    }

    @Override
    public Object getData() {
        return chooseStatus;
    }

    /**
     * This updates only the field and the view; the bean and the listener are not told.
     */
    public void setSwitchStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
        setSwitchStatus();
    }
}
