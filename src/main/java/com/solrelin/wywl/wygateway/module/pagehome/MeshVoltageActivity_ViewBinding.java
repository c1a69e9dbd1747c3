/*
 * Generated view binding that fills the annotated fields of MeshVoltageActivity from a view tree
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, so it can only find the rows after the layout is set. Every lookup is required: a missing
 * id or a view of the wrong type makes binding fail instead of leaving the field null.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

public class MeshVoltageActivity_ViewBinding implements Unbinder {
  /**
   * This reference is held only until unbind, and null afterwards marks the binding as cleared.
   */
  private MeshVoltageActivity target;

  @UiThread
  public MeshVoltageActivity_ViewBinding(MeshVoltageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshVoltageActivity_ViewBinding(MeshVoltageActivity target, View source) {
    this.target = target;

    // The MeshDataSetView rows are looked up with a type check. The divider lines use
    // findRequiredView and are bound as plain View.
    target.guoyaFault = Utils.findRequiredViewAsType(source, R.id.guoyaFault, "field 'guoyaFault'", MeshDataSetView.class);
    target.guoyaWarning = Utils.findRequiredViewAsType(source, R.id.guoyaWarning, "field 'guoyaWarning'", MeshDataSetView.class);
    target.guoyaRecover = Utils.findRequiredViewAsType(source, R.id.guoyaRecover, "field 'guoyaRecover'", MeshDataSetView.class);
    target.guoyaDelay = Utils.findRequiredViewAsType(source, R.id.guoyaDelay, "field 'guoyaDelay'", MeshDataSetView.class);
    target.guoyaRecoverDelay = Utils.findRequiredViewAsType(source, R.id.guoyaRecoverDelay, "field 'guoyaRecoverDelay'", MeshDataSetView.class);
    target.guoyaDelayLine = Utils.findRequiredView(source, R.id.guoyaDelayLine, "field 'guoyaDelayLine'");
    target.guoyaRecoverDelayLine = Utils.findRequiredView(source, R.id.guoyaRecoverDelayLine, "field 'guoyaRecoverDelayLine'");
    target.guoyaRecoverLine = Utils.findRequiredView(source, R.id.guoyaRecoverLine, "field 'guoyaRecoverLine'");
    target.qianyaFault = Utils.findRequiredViewAsType(source, R.id.qianyaFault, "field 'qianyaFault'", MeshDataSetView.class);
    target.qianyaWarning = Utils.findRequiredViewAsType(source, R.id.qianyaWarning, "field 'qianyaWarning'", MeshDataSetView.class);
    target.qianyaRecover = Utils.findRequiredViewAsType(source, R.id.qianyaRecover, "field 'qianyaRecover'", MeshDataSetView.class);
    target.qianyaDelay = Utils.findRequiredViewAsType(source, R.id.qianyaDelay, "field 'qianyaDelay'", MeshDataSetView.class);
    target.qianyaRecoverDelay = Utils.findRequiredViewAsType(source, R.id.qianyaRecoverDelay, "field 'qianyaRecoverDelay'", MeshDataSetView.class);
    target.qianyaDelayLine = Utils.findRequiredView(source, R.id.qianyaDelayLine, "field 'qianyaDelayLine'");
    target.qianyaRecoverDelayLine = Utils.findRequiredView(source, R.id.qianyaRecoverDelayLine, "field 'qianyaRecoverDelayLine'");
    target.qianyaRecoverLine = Utils.findRequiredView(source, R.id.qianyaRecoverLine, "field 'qianyaRecoverLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshVoltageActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any later use of them in
    // the activity throws NullPointerException.
    target.guoyaFault = null;
    target.guoyaWarning = null;
    target.guoyaRecover = null;
    target.guoyaDelay = null;
    target.guoyaRecoverDelay = null;
    target.guoyaDelayLine = null;
    target.guoyaRecoverDelayLine = null;
    target.guoyaRecoverLine = null;
    target.qianyaFault = null;
    target.qianyaWarning = null;
    target.qianyaRecover = null;
    target.qianyaDelay = null;
    target.qianyaRecoverDelay = null;
    target.qianyaDelayLine = null;
    target.qianyaRecoverDelayLine = null;
    target.qianyaRecoverLine = null;
  }
}
