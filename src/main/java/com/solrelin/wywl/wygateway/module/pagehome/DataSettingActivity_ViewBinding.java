/*
 * Binds DataSettingActivity's list view and clears it again. The one-argument constructor searches
 * from the window's decor view, and the two-argument one looks up lv_listview and stores it in the
 * activity's field.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class DataSettingActivity_ViewBinding implements Unbinder {
	private DataSettingActivity target;

	@UiThread
	public DataSettingActivity_ViewBinding(DataSettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DataSettingActivity_ViewBinding(DataSettingActivity target, View source) {
		this.target = target;

		target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DataSettingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the field means a second unbind call throws
		// IllegalStateException.
		this.target = null;

		target.lvListview = null;
	}
}
