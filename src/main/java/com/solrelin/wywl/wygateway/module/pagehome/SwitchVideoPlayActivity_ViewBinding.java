/*
 * Binds twelve views from the curtain video-play screen's layout into the target activity's fields
 * and later releases them. The two-argument constructor looks each view up under the given root by
 * resource id and assigns it with its expected type. The one-argument form uses the activity
 * window's decor view as that root. unbind() nulls every field it set and may run only once per
 * binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RoundMenuView;

public class SwitchVideoPlayActivity_ViewBinding implements Unbinder {
    private SwitchVideoPlayActivity target;

    @UiThread
    public SwitchVideoPlayActivity_ViewBinding(SwitchVideoPlayActivity target) {
        // Using the decor view as the source lets the lookups search the activity's whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchVideoPlayActivity_ViewBinding(SwitchVideoPlayActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type. The quoted
        // field name is used only in that error message.
        target.roundMenuView = Utils.findRequiredViewAsType(source, R.id.roundMenuView, "field 'roundMenuView'", RoundMenuView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        target.tvNovideo = Utils.findRequiredViewAsType(source, R.id.tv_novideo, "field 'tvNovideo'", TextView.class);
        target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
        target.ltTodaywarn = Utils.findRequiredViewAsType(source, R.id.lt_todaywarn, "field 'ltTodaywarn'", LinearLayout.class);
        target.ltAllwarn = Utils.findRequiredViewAsType(source, R.id.lt_allwarn, "field 'ltAllwarn'", LinearLayout.class);
        target.tvTodaywarnnum = Utils.findRequiredViewAsType(source, R.id.tv_todaywarnnum, "field 'tvTodaywarnnum'", TextView.class);
        target.tvAllwarnnum = Utils.findRequiredViewAsType(source, R.id.tv_allwarnnum, "field 'tvAllwarnnum'", TextView.class);
        target.rtBfstate = Utils.findRequiredViewAsType(source, R.id.rt_bfstate, "field 'rtBfstate'", RelativeLayout.class);
        target.tvBfstate = Utils.findRequiredViewAsType(source, R.id.tv_bfstate, "field 'tvBfstate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchVideoPlayActivity target = this.target;
        // A second unbind() call finds target already null and throws, so a binding cannot be
        // cleared twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so even if a later line failed, the
        // binding would count as released.
        this.target = null;

        target.roundMenuView = null;
        target.surfaceView = null;
        target.progressBar = null;
        target.ivLock = null;
        target.tvNovideo = null;
        target.rtContainer = null;
        target.ltTodaywarn = null;
        target.ltAllwarn = null;
        target.tvTodaywarnnum = null;
        target.tvAllwarnnum = null;
        target.rtBfstate = null;
        target.tvBfstate = null;
    }
}
