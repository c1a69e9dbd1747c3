/*
 * Finds the member list and two text views of PeoplemanageActivity by id under a root view and
 * assigns them to its fields, then nulls those fields on unbind. A missing or mistyped view makes
 * construction throw, and calling unbind twice throws.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class PeoplemanageActivity_ViewBinding implements Unbinder {
    private PeoplemanageActivity target;

    @UiThread
    public PeoplemanageActivity_ViewBinding(PeoplemanageActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's window is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeoplemanageActivity_ViewBinding(PeoplemanageActivity target, View source) {
        this.target = target;

        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
        target.tvMyname = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'tvMyname'", TextView.class);
        target.tvMyyaoqing = Utils.findRequiredViewAsType(source, R.id.tv_myyaoqing, "field 'tvMyyaoqing'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeoplemanageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target after the check is what lets a second unbind detect that the bindings
        // were already cleared.
        this.target = null;

        target.lvListview = null;
        target.tvMyname = null;
        target.tvMyyaoqing = null;
    }
}
