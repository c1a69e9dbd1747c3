/*
 * Dialog that shows a loading message from a fixed layout and style; setCancelable(false) stops
 * back presses and outside touches from closing it, so it goes away only through an explicit
 * dismiss.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class MeshLoadingDialog extends Dialog {
    private TextView text;

    public MeshLoadingDialog(@NonNull Context context) {
        this(context,R.style.custom_dialog);
    }

    public MeshLoadingDialog(@NonNull Context context,int  style) {
        super(context,style);
        setContentView(R.layout.dialog_mesh_loading);
        text = findViewById(R.id.tv_des);
        setCancelable(false);
    }

    public void setLoadingTitle(String title){
        // If the layout has no tv_des view, the title is dropped.
        if(text != null){
            text.setText(title);
        }
    }
}
