/*
 * Binds the views of SwitchActivity to its 25 fields by id and releases them in unbind. The
 * two-argument constructor does every lookup against the given root, and the one-argument form
 * passes the activity's decor view. Each lookup is required, so a missing id throws at bind time
 * with the quoted field description in the message. unbind nulls the target first, then every
 * field, and refuses a second call.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RippleLayout;
import com.solrelin.wywl.wygateway.view.TimeRunTextView;

public class SwitchActivity_ViewBinding implements Unbinder {
    private SwitchActivity target;

    @UiThread
    public SwitchActivity_ViewBinding(SwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchActivity_ViewBinding(SwitchActivity target, View source) {
        this.target = target;

        // A typed lookup casts the found view to the given class, so a view of another type fails
        // here rather than at first use.
        target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", ConstraintLayout.class);
        target.ltSwitch = Utils.findRequiredViewAsType(source, R.id.lt_switch, "field 'ltSwitch'", LinearLayout.class);
        target.tvAn = Utils.findRequiredViewAsType(source, R.id.tv_an, "field 'tvAn'", TextView.class);
        target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
        target.tvKw = Utils.findRequiredViewAsType(source, R.id.tv_kw, "field 'tvKw'", TextView.class);
        // viewv, vieww, includeOutline and lineData use the untyped lookup, so those fields
        // receive a plain View.
        target.viewv = Utils.findRequiredView(source, R.id.viewv, "field 'viewv'");
        target.vieww = Utils.findRequiredView(source, R.id.vieww, "field 'vieww'");
        target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        // Bound as the app's own RippleLayout, so the layout must declare that type at this id.
        target.riplayout = Utils.findRequiredViewAsType(source, R.id.riplayout, "field 'riplayout'", RippleLayout.class);
        target.rtSinglep = Utils.findRequiredViewAsType(source, R.id.rt_singlep, "field 'rtSinglep'", RelativeLayout.class);
        target.ivDingshi = Utils.findRequiredViewAsType(source, R.id.iv_dingshi, "field 'ivDingshi'", ImageView.class);
        target.ivTimedown = Utils.findRequiredViewAsType(source, R.id.iv_timedown, "field 'ivTimedown'", ImageView.class);
        target.ltTodayuse = Utils.findRequiredViewAsType(source, R.id.lt_todayuse, "field 'ltTodayuse'", LinearLayout.class);
        target.tvTodayuse = Utils.findRequiredViewAsType(source, R.id.tv_todayuse, "field 'tvTodayuse'", TextView.class);
        target.ltCountdown = Utils.findRequiredViewAsType(source, R.id.lt_countdown, "field 'ltCountdown'", LinearLayout.class);
        // Bound as TimeRunTextView; the layout must use that class at countdown_textview.
        target.countdownTextview = Utils.findRequiredViewAsType(source, R.id.countdown_textview, "field 'countdownTextview'", TimeRunTextView.class);
        target.tvStateCountdown = Utils.findRequiredViewAsType(source, R.id.tv_state_countdown, "field 'tvStateCountdown'", TextView.class);
        target.ltRcbcontent = Utils.findRequiredViewAsType(source, R.id.lt_rcbcontent, "field 'ltRcbcontent'", LinearLayout.class);
        target.ltData = Utils.findRequiredViewAsType(source, R.id.lt_data, "field 'ltData'", LinearLayout.class);
        target.lineData = Utils.findRequiredView(source, R.id.line_data, "field 'lineData'");
        target.ivData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'ivData'", ImageView.class);
        // The id is recyclerview in lower case while the field is recyclerView; a rename on either
        // side must keep this pairing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvWmode = Utils.findRequiredViewAsType(source, R.id.tv_wmode, "field 'tvWmode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchActivity target = this.target;
        // A repeated call sees target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each of the 25 fields bound in the constructor is set back to null here, so a field
        // added to the constructor needs a matching line in this list.
        target.ltBg = null;
        target.ltSwitch = null;
        target.tvAn = null;
        target.tvV = null;
        target.tvKw = null;
        target.viewv = null;
        target.vieww = null;
        target.includeOutline = null;
        target.tvHelp = null;
        target.ivSwitch = null;
        target.riplayout = null;
        target.rtSinglep = null;
        target.ivDingshi = null;
        target.ivTimedown = null;
        target.ltTodayuse = null;
        target.tvTodayuse = null;
        target.ltCountdown = null;
        target.countdownTextview = null;
        target.tvStateCountdown = null;
        target.ltRcbcontent = null;
        target.ltData = null;
        target.lineData = null;
        target.ivData = null;
        target.recyclerView = null;
        target.tvWmode = null;
    }
}
