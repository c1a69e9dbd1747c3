/*
 * Binds the eight view fields of PadTouchSetActivity to their layout ids and clears them again on
 * unbind. One constructor binds against the activity window's decor view, and the other binds
 * against any root view passed in. Each lookup names its field so a missing or mistyped view
 * reports which field failed.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class PadTouchSetActivity_ViewBinding implements Unbinder {
    private PadTouchSetActivity target;

    @UiThread
    public PadTouchSetActivity_ViewBinding(PadTouchSetActivity target) {
        // Uses the whole window's decor view as the search root, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PadTouchSetActivity_ViewBinding(PadTouchSetActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ltType = Utils.findRequiredViewAsType(source, R.id.lt_type, "field 'ltType'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ltTouchcontent = Utils.findRequiredViewAsType(source, R.id.lt_touchcontent, "field 'ltTouchcontent'", LinearLayout.class);
        target.ltTouchsport = Utils.findRequiredViewAsType(source, R.id.lt_touchsport, "field 'ltTouchsport'", LinearLayout.class);
        target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tvSport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadTouchSetActivity target = this.target;
        // A second unbind throws, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ltName = null;
        target.tvType = null;
        target.ltType = null;
        target.tvContent = null;
        target.ltTouchcontent = null;
        target.ltTouchsport = null;
        target.tvSport = null;
    }
}
