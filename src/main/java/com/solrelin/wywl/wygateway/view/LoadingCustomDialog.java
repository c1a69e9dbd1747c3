/*
 * Shows a TripProgress view from its layout, starting its animation on show and stopping it on
 * dismiss before the dialog closes. The transparent flag selects the dialog style. The
 * CharSequence setTitle does nothing, so titles never appear.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;

import com.solrelin.wywl.wygateway.R;

public class LoadingCustomDialog extends Dialog {
    private TripProgress tripProgress;

    public LoadingCustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public LoadingCustomDialog(Context context, boolean isTransparent) {
        super(context, isTransparent ? R.style.Loading_Dialog_trans : R.style.MyDialogStyle);
        init();
    }

    private void init() {
        // This check stops the layout from being set again if init runs more than once.
        if (tripProgress== null) {
            setContentView(R.layout.custom_dialog_loading_layout);
            tripProgress = (TripProgress) findViewById(R.id.tripProgress);
        }
    }



    @Override
    public void dismiss() {
        if(tripProgress!=null){
            tripProgress.stopAnima();
        }
        super.dismiss();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void show() {
        // The view is looked up only when init did not find it; otherwise its animation restarts
        // on every show.
        if(tripProgress==null){
            tripProgress = (TripProgress) findViewById(R.id.tripProgress);
        }else{
            tripProgress.startAnimation();
        }
        super.show();
    }

    /**
     * A null-tolerant helper that takes a LoadingDialog, not this class.
     */
    public static void dismissDialog(LoadingDialog dismiss){
        if(dismiss==null){
            return;
        }
        dismiss.dismiss();
    }
}
