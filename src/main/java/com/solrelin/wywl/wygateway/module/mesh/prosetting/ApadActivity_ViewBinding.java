/*
 * Binds each view field of ApadActivity to its layout view by id when constructed, and releases
 * them in unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches a given root. Every lookup goes through ButterKnife's required-view
 * helpers, so a missing id or a wrong view type fails at bind time, and the quoted field name
 * appears in that error.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ApadActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null to mark the bindings as released.
     */
    private ApadActivity target;

    @UiThread
    public ApadActivity_ViewBinding(ApadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApadActivity_ViewBinding(ApadActivity target, View source) {
        this.target = target;

        // apadMusicContainer, apadTitle and includeOutline are looked up as plain View, so no type
        // check is applied to them.
        target.apadMusicContainer = Utils.findRequiredView(source, R.id.apadMusicContainer, "field 'apadMusicContainer'");
        target.apadMusicPlay = Utils.findRequiredViewAsType(source, R.id.apadMusicPlay, "field 'apadMusicPlay'", ImageView.class);
        target.apadMusicQuiet = Utils.findRequiredViewAsType(source, R.id.apadMusicQuiet, "field 'apadMusicQuiet'", ImageView.class);
        target.apadMusicVolumeProgress = Utils.findRequiredViewAsType(source, R.id.apadMusicVolumeProgress, "field 'apadMusicVolumeProgress'", SeekBar.class);
        target.apadMusicVolumeValue = Utils.findRequiredViewAsType(source, R.id.apadMusicVolumeValue, "field 'apadMusicVolumeValue'", TextView.class);
        target.apadMusicSystemVolumeProgress = Utils.findRequiredViewAsType(source, R.id.apadMusicSystemVolumeProgress, "field 'apadMusicSystemVolumeProgress'", SeekBar.class);
        target.apadMusicSystemVolumeValue = Utils.findRequiredViewAsType(source, R.id.apadMusicSystemVolumeValue, "field 'apadMusicSystemVolumeValue'", TextView.class);
        target.apadMusicName = Utils.findRequiredViewAsType(source, R.id.apadMusicName, "field 'apadMusicName'", TextView.class);
        target.apadMusicSinger = Utils.findRequiredViewAsType(source, R.id.apadMusicSinger, "field 'apadMusicSinger'", TextView.class);
        target.apadMusicImage = Utils.findRequiredViewAsType(source, R.id.apadMusicImage, "field 'apadMusicImage'", ImageView.class);
        target.apadTitle = Utils.findRequiredView(source, R.id.apadTitle, "field 'apadTitle'");
        target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApadActivity target = this.target;
        // A second call finds target null and throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; after this any use of
        // them in ApadActivity sees null.
        target.apadMusicContainer = null;
        target.apadMusicPlay = null;
        target.apadMusicQuiet = null;
        target.apadMusicVolumeProgress = null;
        target.apadMusicVolumeValue = null;
        target.apadMusicSystemVolumeProgress = null;
        target.apadMusicSystemVolumeValue = null;
        target.apadMusicName = null;
        target.apadMusicSinger = null;
        target.apadMusicImage = null;
        target.apadTitle = null;
        target.includeOutline = null;
        target.tvHelp = null;
    }
}
