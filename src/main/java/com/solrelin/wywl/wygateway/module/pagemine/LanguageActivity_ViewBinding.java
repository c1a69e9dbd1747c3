/*
 * Connects LanguageActivity's six annotated view fields to the views of its layout, and clears
 * them again on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // When no root view is given, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view is not of the given class,
        // and the quoted field name appears in that error.
        target.ivChinesesimple = Utils.findRequiredViewAsType(source, R.id.iv_chinesesimple, "field 'ivChinesesimple'", ImageView.class);
        target.ltChinesesimple = Utils.findRequiredViewAsType(source, R.id.lt_chinesesimple, "field 'ltChinesesimple'", LinearLayout.class);
        target.ivChinesstraditional = Utils.findRequiredViewAsType(source, R.id.iv_chinesstraditional, "field 'ivChinesstraditional'", ImageView.class);
        target.ltChinesstraditional = Utils.findRequiredViewAsType(source, R.id.lt_chinesstraditional, "field 'ltChinesstraditional'", LinearLayout.class);
        target.ivEnglish = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'ivEnglish'", ImageView.class);
        target.ltEnglish = Utils.findRequiredViewAsType(source, R.id.lt_english, "field 'ltEnglish'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivChinesesimple = null;
        target.ltChinesesimple = null;
        target.ivChinesstraditional = null;
        target.ltChinesstraditional = null;
        target.ivEnglish = null;
        target.ltEnglish = null;
    }
}
