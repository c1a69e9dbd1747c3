/*
 * Binds IN4Activity's six view fields by id and releases them on unbind. includeOutline is looked
 * up as a plain View and the other fields with their declared types. A missing id fails at bind
 * time with the field name in the error message, and the one-argument constructor searches the
 * activity's decor view.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class IN4Activity_ViewBinding implements Unbinder {
    private IN4Activity target;

    @UiThread
    public IN4Activity_ViewBinding(IN4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IN4Activity_ViewBinding(IN4Activity target, View source) {
        this.target = target;

        target.tvTodaynum = Utils.findRequiredViewAsType(source, R.id.tv_todaynum, "field 'tvTodaynum'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException. The first call drops the target and nulls each
     * bound field.
     */
    @Override
    @CallSuper
    public void unbind() {
        IN4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTodaynum = null;
        target.ivStatus = null;
        target.tvTime = null;
        target.tvHistory = null;
        target.includeOutline = null;
        target.tvHelp = null;
    }
}
