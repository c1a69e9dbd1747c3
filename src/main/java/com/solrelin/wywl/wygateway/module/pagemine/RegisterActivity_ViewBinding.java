/*
 * Looks up each view of RegisterActivity by id under a root view and stores it in the matching
 * field, then sets those fields back to null in unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Uses the activity window's decor view as the root, so the views are found only if the
   * activity's layout is already set.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the named type;
    // the quoted field name appears in that message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    target.tvTitlelable = Utils.findRequiredViewAsType(source, R.id.tv_title_lable, "field 'tvTitlelable'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvAgreementsecret = Utils.findRequiredViewAsType(source, R.id.tv_agreementsecret, "field 'tvAgreementsecret'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.ltAgreement = Utils.findRequiredViewAsType(source, R.id.lt_agreement, "field 'ltAgreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.etPhone = null;
    target.btLogin = null;
    target.tvTitlelable = null;
    target.ivImage = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvAgreementsecret = null;
    target.tvRead = null;
    target.ltAgreement = null;
  }
}
