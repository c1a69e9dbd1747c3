/*
 * Connects VoiceSpeakFragment's list view and two text views to views found by id under the given
 * root, and clears them again on unbind. Unlike the activity binding, it offers only a constructor
 * that takes an explicit source view.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class VoiceSpeakFragment_ViewBinding implements Unbinder {
  private VoiceSpeakFragment target;

  @UiThread
  public VoiceSpeakFragment_ViewBinding(VoiceSpeakFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails the binding, with the quoted description naming
    // the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvYoucanspeak = Utils.findRequiredViewAsType(source, R.id.tv_youcanspeak, "field 'tvYoucanspeak'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSpeakFragment target = this.target;
    // The target is cleared before the fields, so unbinding twice fails here on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvTitle2 = null;
    target.tvYoucanspeak = null;
  }
}
