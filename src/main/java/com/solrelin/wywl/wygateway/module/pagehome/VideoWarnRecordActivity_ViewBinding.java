/*
 * Binds the refresh view and the RecyclerView of VideoWarnRecordActivity from its layout, and
 * clears them on unbind. The one-argument constructor searches the activity's whole window.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class VideoWarnRecordActivity_ViewBinding implements Unbinder {
  private VideoWarnRecordActivity target;

  @UiThread
  public VideoWarnRecordActivity_ViewBinding(VideoWarnRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWarnRecordActivity_ViewBinding(VideoWarnRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWarnRecordActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
  }
}
