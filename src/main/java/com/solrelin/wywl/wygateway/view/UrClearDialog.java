package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Asks whether to clear the curtain's travel limit. The left button ("clear") and the right
 * button ("cancel") only report clicks; the caller's listeners decide what happens and
 * dismiss the dialog.
 */
public class UrClearDialog extends TwoButtonDialog {

    public UrClearDialog(@NonNull Context context) {
        super(context, "清除行程", hintView(context, "确定要清除已设置的行程吗？清除后需重新设置上下限位。"),
                "清除", ACCENT, "取消", GREY);
    }
}
