/*
 * Binds the device-setting screen's views to fields of DeviceSettingActivity and later clears
 * them. The two-argument constructor looks up each view by resource id under the given root, casts
 * it to the field's type and writes it straight into the target's fields. The one-argument
 * constructor uses the activity window's decor view as that root. unbind must come after
 * construction and can run only once: it drops the stored target and nulls every field the
 * constructor set, so the activity no longer holds the views.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. It stays non-null from construction until
   * unbind, and its null state is what marks the bindings as already cleared.
   */
  private DeviceSettingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise the required lookups below find nothing and fail.
   */
  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be applied to a view tree other than the
   * window's. Every id below has to exist in that tree.
   */
  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target, View source) {
    // Stored before the lookups so unbind has a target to clear. If a lookup throws, the object is
    // never returned and unbind can never be called.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with the id and casts it to the given class.
    // A missing view or a wrong type throws IllegalStateException, and the quoted field
    // description in the message names the field that failed. The lookups are independent, so
    // their order does not matter.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoomname = Utils.findRequiredViewAsType(source, R.id.tv_roomname, "field 'tvRoomname'", TextView.class);
    target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
    target.ltImage = Utils.findRequiredViewAsType(source, R.id.lt_image, "field 'ltImage'", LinearLayout.class);
    target.ltRoomname = Utils.findRequiredViewAsType(source, R.id.lt_roomname, "field 'ltRoomname'", LinearLayout.class);
    target.ltParameterset = Utils.findRequiredViewAsType(source, R.id.lt_parameterset, "field 'ltParameterset'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvTypename = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypename'", TextView.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tv_params, "field 'tvParams'", TextView.class);
    target.ltSetpassword = Utils.findRequiredViewAsType(source, R.id.lt_setpassword, "field 'ltSetpassword'", LinearLayout.class);
    target.ltCamera = Utils.findRequiredViewAsType(source, R.id.lt_camera, "field 'ltCamera'", LinearLayout.class);
    target.ltBufang = Utils.findRequiredViewAsType(source, R.id.lt_bufang, "field 'ltBufang'", LinearLayout.class);
    target.ltAlarmlog = Utils.findRequiredViewAsType(source, R.id.lt_alarmlog, "field 'ltAlarmlog'", LinearLayout.class);
    // The CheckBox fields (this one, cbBufang and cbFanzhuan) require the layout views with these
    // ids to be CheckBox or a subclass, or the cast fails.
    target.cbCamera = Utils.findRequiredViewAsType(source, R.id.cb_camera, "field 'cbCamera'", CheckBox.class);
    target.cbBufang = Utils.findRequiredViewAsType(source, R.id.cb_bufang, "field 'cbBufang'", CheckBox.class);
    target.tvYcksmm = Utils.findRequiredViewAsType(source, R.id.tv_ycksmm, "field 'tvYcksmm'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvTodaynum = Utils.findRequiredViewAsType(source, R.id.tv_todaynum, "field 'tvTodaynum'", TextView.class);
    target.ltVideo = Utils.findRequiredViewAsType(source, R.id.lt_video, "field 'ltVideo'", LinearLayout.class);
    target.ltNenghao = Utils.findRequiredViewAsType(source, R.id.lt_nenghao, "field 'ltNenghao'", LinearLayout.class);
    target.ltAddphone = Utils.findRequiredViewAsType(source, R.id.lt_addphone, "field 'ltAddphone'", LinearLayout.class);
    target.ltPassword = Utils.findRequiredViewAsType(source, R.id.lt_password, "field 'ltPassword'", LinearLayout.class);
    target.ltUpdate = Utils.findRequiredViewAsType(source, R.id.lt_update, "field 'ltUpdate'", LinearLayout.class);
    target.ltParamsparent = Utils.findRequiredViewAsType(source, R.id.lt_paramsparent, "field 'ltParamsparent'", LinearLayout.class);
    target.ltGeaalarmlog = Utils.findRequiredViewAsType(source, R.id.lt_geaalarmlog, "field 'ltGeaalarmlog'", LinearLayout.class);
    target.ltAddcaozuo = Utils.findRequiredViewAsType(source, R.id.lt_addcaozuo, "field 'ltAddcaozuo'", LinearLayout.class);
    target.ivNewversion = Utils.findRequiredViewAsType(source, R.id.iv_newversion, "field 'ivNewversion'", ImageView.class);
    target.tvDeviceaddress = Utils.findRequiredViewAsType(source, R.id.tv_deviceaddress, "field 'tvDeviceaddress'", TextView.class);
    target.ltCaozuo = Utils.findRequiredViewAsType(source, R.id.lt_caozuo, "field 'ltCaozuo'", LinearLayout.class);
    target.ltCheckupdate = Utils.findRequiredViewAsType(source, R.id.lt_checkupdate, "field 'ltCheckupdate'", LinearLayout.class);
    target.ltFht = Utils.findRequiredViewAsType(source, R.id.lt_fht, "field 'ltFht'", LinearLayout.class);
    target.ltShiduanset = Utils.findRequiredViewAsType(source, R.id.lt_shiduanset, "field 'ltShiduanset'", LinearLayout.class);
    target.ltFanzhuan = Utils.findRequiredViewAsType(source, R.id.lt_fanzhuan, "field 'ltFanzhuan'", LinearLayout.class);
    target.cbFanzhuan = Utils.findRequiredViewAsType(source, R.id.cb_fanzhuan, "field 'cbFanzhuan'", CheckBox.class);
    // Each ivnext field is a separate required ImageView lookup. Removing any of these ids from
    // the layout makes binding fail for the whole screen, not just that row.
    target.ivnextDevtype = Utils.findRequiredViewAsType(source, R.id.ivnext_devtype, "field 'ivnextDevtype'", ImageView.class);
    target.ivnextDevname = Utils.findRequiredViewAsType(source, R.id.ivnext_devname, "field 'ivnextDevname'", ImageView.class);
    target.ivnextDevaddress = Utils.findRequiredViewAsType(source, R.id.ivnext_devaddress, "field 'ivnextDevaddress'", ImageView.class);
    target.ivnextDevset = Utils.findRequiredViewAsType(source, R.id.ivnext_devset, "field 'ivnextDevset'", ImageView.class);
    target.ivnextDevcaozuo = Utils.findRequiredViewAsType(source, R.id.ivnext_devcaozuo, "field 'ivnextDevcaozuo'", ImageView.class);
    target.ivnextDevupdate = Utils.findRequiredViewAsType(source, R.id.ivnext_devupdate, "field 'ivnextDevupdate'", ImageView.class);
    target.ivnextDevpassword = Utils.findRequiredViewAsType(source, R.id.ivnext_devpassword, "field 'ivnextDevpassword'", ImageView.class);
    target.ivnextDevpassword2 = Utils.findRequiredViewAsType(source, R.id.ivnext_devpassword2, "field 'ivnextDevpassword2'", ImageView.class);
    target.ivnextDevtimesset = Utils.findRequiredViewAsType(source, R.id.ivnext_devtimesset, "field 'ivnextDevtimesset'", ImageView.class);
    target.ivnextDevcheckupdate = Utils.findRequiredViewAsType(source, R.id.ivnext_devcheckupdate, "field 'ivnextDevcheckupdate'", ImageView.class);
    target.tvDeviceno = Utils.findRequiredViewAsType(source, R.id.tv_deviceno, "field 'tvDeviceno'", TextView.class);
    // The field tvCopy is filled from the iv_copy id and typed as ImageView, so the activity's
    // field must accept an ImageView despite its tv prefix.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'tvCopy'", ImageView.class);
    target.ltChufaleixing = Utils.findRequiredViewAsType(source, R.id.lt_chufaleixing, "field 'ltChufaleixing'", LinearLayout.class);
    target.tvChufatitle = Utils.findRequiredViewAsType(source, R.id.tv_chufatitle, "field 'tvChufatitle'", TextView.class);
    target.tvChufa = Utils.findRequiredViewAsType(source, R.id.tv_chufa, "field 'tvChufa'", TextView.class);
    target.ivnextChufaleixing = Utils.findRequiredViewAsType(source, R.id.ivnext_chufaleixing, "field 'ivnextChufaleixing'", ImageView.class);
    target.ivnextMccbShijian = Utils.findRequiredViewAsType(source, R.id.ivnext_mccb_shijian, "field 'ivnextMccbShijian'", ImageView.class);
    target.ltMccbShijian = Utils.findRequiredViewAsType(source, R.id.lt_mccb_shijian, "field 'ltMccbShijian'", LinearLayout.class);
    target.ivnextMccbBaohu = Utils.findRequiredViewAsType(source, R.id.ivnext_mccb_baohu, "field 'ivnextMccbBaohu'", ImageView.class);
    target.ltMccbBaohu = Utils.findRequiredViewAsType(source, R.id.lt_mccb_baohu, "field 'ltMccbBaohu'", LinearLayout.class);
    target.ivnextMccbCanshu = Utils.findRequiredViewAsType(source, R.id.ivnext_mccb_canshu, "field 'ivnextMccbCanshu'", ImageView.class);
    target.ltMccbCanshu = Utils.findRequiredViewAsType(source, R.id.lt_mccb_canshu, "field 'ltMccbCanshu'", LinearLayout.class);
    // This is the last lookup. Once it succeeds, every field assigned above is non-null for as
    // long as the binding is active.
    target.ltMccb = Utils.findRequiredViewAsType(source, R.id.lt_mccb, "field 'ltMccb'", LinearLayout.class);
  }

  /**
   * Clears the bindings. A second call throws IllegalStateException because target is already
   * null. Subclasses that override this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first. Any repeated call then fails fast, while
    // the local still reaches the activity's fields.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here. A field added there must also be added
    // here, or the activity keeps a reference to that view after unbinding.
    target.ivImage = null;
    target.tvName = null;
    target.tvRoomname = null;
    target.ltName = null;
    target.ltImage = null;
    target.ltRoomname = null;
    target.ltParameterset = null;
    target.tvDelete = null;
    target.tvTypename = null;
    target.tvParams = null;
    target.ltSetpassword = null;
    target.ltCamera = null;
    target.ltBufang = null;
    target.ltAlarmlog = null;
    target.cbCamera = null;
    target.cbBufang = null;
    target.tvYcksmm = null;
    target.tvSet = null;
    target.tvTodaynum = null;
    target.ltVideo = null;
    target.ltNenghao = null;
    target.ltAddphone = null;
    target.ltPassword = null;
    target.ltUpdate = null;
    target.ltParamsparent = null;
    target.ltGeaalarmlog = null;
    target.ltAddcaozuo = null;
    target.ivNewversion = null;
    target.tvDeviceaddress = null;
    target.ltCaozuo = null;
    target.ltCheckupdate = null;
    target.ltFht = null;
    target.ltShiduanset = null;
    target.ltFanzhuan = null;
    target.cbFanzhuan = null;
    target.ivnextDevtype = null;
    target.ivnextDevname = null;
    target.ivnextDevaddress = null;
    target.ivnextDevset = null;
    target.ivnextDevcaozuo = null;
    target.ivnextDevupdate = null;
    target.ivnextDevpassword = null;
    target.ivnextDevpassword2 = null;
    target.ivnextDevtimesset = null;
    target.ivnextDevcheckupdate = null;
    target.tvDeviceno = null;
    target.tvCopy = null;
    target.ltChufaleixing = null;
    target.tvChufatitle = null;
    target.tvChufa = null;
    target.ivnextChufaleixing = null;
    target.ivnextMccbShijian = null;
    target.ltMccbShijian = null;
    target.ivnextMccbBaohu = null;
    target.ltMccbBaohu = null;
    target.ivnextMccbCanshu = null;
    target.ltMccbCanshu = null;
    // After this line the activity holds none of the bound views, and the binding object holds no
    // target either.
    target.ltMccb = null;
  }
}
