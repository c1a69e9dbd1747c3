package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Warns that a value was set beyond its usual range before it is saved: "cancel" on the left,
 * "save anyway" on the right. Neither button dismisses by itself; the caller's listeners
 * decide.
 */
public class MeshSetOverDialog extends TwoButtonDialog {

    public MeshSetOverDialog(@NonNull Context context) {
        super(context, "提示", hintView(context, "设置的参数超出常用范围，确定要保存吗？"), "取消", GREY, "确定", ACCENT);
    }
}
