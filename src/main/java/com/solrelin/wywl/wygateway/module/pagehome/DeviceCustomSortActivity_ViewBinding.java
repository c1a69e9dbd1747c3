/*
 * Binds and clears the grid and the two button fields of DeviceCustomSortActivity. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up recycler_sort, tv_cancel and tv_complete by id and checks their types.
 * unbind nulls all three fields and throws if it is called a second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class DeviceCustomSortActivity_ViewBinding implements Unbinder {
	private DeviceCustomSortActivity target;

	@UiThread
	public DeviceCustomSortActivity_ViewBinding(DeviceCustomSortActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeviceCustomSortActivity_ViewBinding(DeviceCustomSortActivity target, View source) {
		this.target = target;

		target.recyclerSort = Utils.findRequiredViewAsType(source, R.id.recycler_sort, "field 'recyclerSort'", RecyclerView.class);
		target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeviceCustomSortActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target first is what makes a repeated unbind call reach the
		// IllegalStateException.
		this.target = null;

		target.recyclerSort = null;
		target.tvCancel = null;
		target.tvComplete = null;
	}
}
