/*
 * Binds LoginActivity's annotated view fields to the views of its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root. Each lookup fails if the id is missing or the view has another type.
 * unbind sets every field and the stored target to null.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The descriptive string appears only in the exception message when a lookup fails.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    target.tvForgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_loginType, "field 'tvLoginType'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.rtPhonecode = Utils.findRequiredViewAsType(source, R.id.rt_phonecode, "field 'rtPhonecode'", RelativeLayout.class);
    target.etPhonecode = Utils.findRequiredViewAsType(source, R.id.et_phonecode, "field 'etPhonecode'", EditText.class);
    target.ivSinaweibo = Utils.findRequiredViewAsType(source, R.id.iv_sinaweibo, "field 'ivSinaweibo'", ImageView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    // The field cbtTime is bound through its @BindView id cdb_getcode, not through its name.
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cdb_getcode, "field 'cbtTime'", CountdownButton.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before the fields, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.btLogin = null;
    target.tvForgetpassword = null;
    target.tvLoginType = null;
    target.tvRegister = null;
    target.rtPhonecode = null;
    target.etPhonecode = null;
    target.ivSinaweibo = null;
    target.ivWeixin = null;
    target.cbtTime = null;
    target.ivBg = null;
    target.layoutContent = null;
  }
}
