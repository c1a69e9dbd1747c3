/*
 * Shows the scene panel for a device with up to six keys, and lets a long press bind a scene to a
 * key. initData parses the device from the launching intent's JSON and sets the title. onResume
 * asks the presenter for device data. The 201 response stores the switch count in Items, hides
 * unused rows and requests the key events. The 129 response fills the labels and the SceneUid
 * fields. Items must be known before labels are drawn, because onSuccess and onLongClick both use
 * it to map device keys key1..key6 onto the six on-screen switches.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.PadKeyDate;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.bean.SwitchCount;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

/**
 * 场景开关
 */

public class SceneSwitchActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, View.OnLongClickListener {
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.switch_1)
    LinearLayout switch1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.switch_2)
    LinearLayout switch2;
    @BindView(R.id.rt_1)
    RelativeLayout rt1;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.switch_3)
    LinearLayout switch3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.switch_4)
    LinearLayout switch4;
    @BindView(R.id.rt_2)
    RelativeLayout rt2;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.switch_5)
    LinearLayout switch5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.view_line6)
    View viewLine6;
    @BindView(R.id.switch_6)
    LinearLayout switch6;
    @BindView(R.id.rt_3)
    RelativeLayout rt3;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Request code for the device settings screen; its result may carry an edited device or a
     * delete flag.
     */
    private static final int REQUESTCODE = 110;
    /**
     * Request code for the scene picker opened by a long press; its result is only logged.
     */
    private static final int REQUEST_CODE_SCENE = 307;
    /**
     * Device shown on this screen, parsed from the intent and replaced by the settings result;
     * onResume, onLongClick and onSuccess all read it, so it must be set before they run.
     */
    private DeviceDateBean databean;
    /**
     * Scene uids bound to device keys key1..key6, indexed by device key rather than by on-screen
     * switch; each is null when that key has no click action.
     */
    private String SceneUid1;
    private String SceneUid2;
    private String SceneUid3;
    private String SceneUid4;
    private String SceneUid5;
    private String SceneUid6;
    /**
     * Switch count from the 201 response; 2, 4 and 6 have their own layouts, and until that
     * response arrives it stays 0, which takes the non-2/4/6 branches in onSuccess and
     * onLongClick.
     */
    private int Items;
    private PadKeyDate padKeyDate;

    private void setSwitch(DeviceObject object) {

        // Any device that is missing, or whose connected flag is not exactly 1, counts as offline
        // and gets the overlay.
        if (object == null || object.getConnected() != 1) {
            includeOutline.setVisibility(View.VISIBLE);
        } else {
            includeOutline.setVisibility(View.GONE);

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_sceneswitch;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // The device goes over as JSON so the settings screen can edit it; the edited copy
                // comes back under REQUESTCODE.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // A homeId of 0 gets the add icon and the category name as title; any other value gets
            // the settings icon and the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
        }
        // The offline overlay is set only here, from the device in the intent; later responses do
        // not refresh it.
        setSwitch(databean.getDeviceObject());
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // The switches get only a long-press listener here; a long press is what opens the scene
        // picker.
        switch1.setOnLongClickListener(this);
        switch2.setOnLongClickListener(this);
        switch3.setOnLongClickListener(this);
        switch4.setOnLongClickListener(this);
        switch5.setOnLongClickListener(this);
        switch6.setOnLongClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCENE:
                    LogUtils.d("场景数据==========="+JsonUtils.parseBeantojson(JsonUtils.parseJsonToList(data.getStringExtra("data"),new TypeToken<List<SmartItemDataBean>>(){}.getType())));
                    break;
               case REQUESTCODE:
                    // finish() only schedules closing, so after a delete the code below still
                    // parses the result and updates the title.
                    boolean delete = data.getBooleanExtra("delete", false);
                    if (delete) {
                        finish();
                    }

                   // The returned device replaces databean even when parsing yields null; the
                   // title and icon change only for a non-null bean.
                   DeviceDateBean deviceDateBean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                   databean =deviceDateBean;
                   if (deviceDateBean != null) {
                       titleBar.titleMiddle.setText(databean.getDevName());
                       if (databean.getHomeId() == 0){
                           titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                       }else{
                           titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                       }

                   }
                    break;
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The picker gets the device category and number, plus the pressed key's current scene uid
        // (null when unbound) and its key name, e.g. "key3".
        Intent intend =new Intent(this, MyScenesSelectOneActivity.class);
        intend.putExtra("category",databean.getCategory());
        intend.putExtra("devno",databean.getDevNo());
        switch (v.getId()) {
            case R.id.switch_1:
                intend.putExtra("sceneUid", SceneUid1);
                intend.putExtra("keyType", "key1");
                break;
            case R.id.switch_2:
                intend.putExtra("sceneUid", SceneUid2);
                intend.putExtra("keyType", "key2");
                break;
            case R.id.switch_3:
                intend.putExtra("sceneUid", SceneUid3);
                intend.putExtra("keyType", "key3");
                break;
            // switch_4 sends key2 in the 2-key layout, key3 in the 4-key layout and key4 in the
            // 6-key layout; for any other Items it sends no scene extras.
            case R.id.switch_4:
                if (Items == 2) {
                    intend.putExtra("sceneUid", SceneUid2);
                    intend.putExtra("keyType", "key2");
                } else if (Items == 4) {
                    intend.putExtra("sceneUid", SceneUid3);
                    intend.putExtra("keyType", "key3");
                } else if (Items == 6) {
                    intend.putExtra("sceneUid", SceneUid4);
                    intend.putExtra("keyType", "key4");
                }
                break;
            // switch_5 sends key5 only in the 6-key layout; for any other Items, including 0 and
            // 2, it sends key4.
            case R.id.switch_5:
                if (Items == 6) {
                    intend.putExtra("sceneUid", SceneUid5);
                    intend.putExtra("keyType", "key5");
                } else {
                    intend.putExtra("sceneUid", SceneUid4);
                    intend.putExtra("keyType", "key4");
                }
                break;
            case R.id.switch_6:
                intend.putExtra("sceneUid", SceneUid6);
                intend.putExtra("keyType", "key6");
                break;
            default:
                return false;
        }
        UIUtils.startActivityForResult(intend,REQUEST_CODE_SCENE);
        // Returning false leaves the long press unconsumed, even after the picker has started.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests device data by puid on every resume, so a binding made in the picker is
        // reloaded when this screen returns.
        myPresenter.matedata(databean.getPuid());
    }


    @Override
    public void onSuccess(int requesCode, Object response) {
        switch (requesCode) {
            // For each keyN that has a click action, the first action's scene uid goes into
            // SceneUidN and its name into the label chosen by Items, in black. Otherwise the uid
            // is cleared and the label shows a gray numbered placeholder.
            case 129:
                padKeyDate = (PadKeyDate) response;
                if (padKeyDate.getData() != null) {

                    if (padKeyDate.getData().getKey1() != null && padKeyDate.getData().getKey1().getClick() != null) {
                        SceneUid1 = ((SLActionsBean) padKeyDate.getData().getKey1().getClick().getActions().get(0)).getDetail().getSceneUid();
                        tv1.setText(((SLActionsBean) padKeyDate.getData().getKey1().getClick().getActions().get(0)).getDetail().getName());
                        tv1.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        SceneUid1 = null;
                        tv1.setText("场景1");
                        tv1.setTextColor(getResources().getColor(R.color.text_gray9));

                    }
                    if (padKeyDate.getData().getKey2() != null && padKeyDate.getData().getKey2().getClick() != null) {
                        SceneUid2 = ((SLActionsBean) padKeyDate.getData().getKey2().getClick().getActions().get(0)).getDetail().getSceneUid();
                        // In the 2-key layout key2 is shown on tv4, matching switch_4 in
                        // onLongClick.
                        if (Items == 2) {
                            tv4.setText(((SLActionsBean) padKeyDate.getData().getKey2().getClick().getActions().get(0)).getDetail().getName());
                            tv4.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tv2.setText(((SLActionsBean) padKeyDate.getData().getKey2().getClick().getActions().get(0)).getDetail().getName());
                            tv2.setTextColor(getResources().getColor(R.color.black));

                        }
                    } else {
                        SceneUid2 = null;
                        if (Items == 2) {
                            tv4.setText("场景2");
                            tv4.setTextColor(getResources().getColor(R.color.text_gray9));
                        } else {
                            tv2.setText("场景2");
                            tv2.setTextColor(getResources().getColor(R.color.text_gray9));
                        }
                    }

                    if (padKeyDate.getData().getKey3() != null && padKeyDate.getData().getKey3().getClick() != null) {
                        SceneUid3 = ((SLActionsBean) padKeyDate.getData().getKey3().getClick().getActions().get(0)).getDetail().getSceneUid();
                        // key3 goes to tv3 only in the 6-key layout and to tv4 otherwise; with
                        // Items 4, for example, key3 appears on tv4.
                        if (Items == 6) {
                            tv3.setText(((SLActionsBean) padKeyDate.getData().getKey3().getClick().getActions().get(0)).getDetail().getName());
                            tv3.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tv4.setText(((SLActionsBean) padKeyDate.getData().getKey3().getClick().getActions().get(0)).getDetail().getName());
                            tv4.setTextColor(getResources().getColor(R.color.black));
                        }

                    } else {
                        SceneUid3 = null;
                        if (Items == 6) {
                            tv3.setText("场景3");
                            tv3.setTextColor(getResources().getColor(R.color.text_gray9));
                        } else if (Items != 2) {
                            tv4.setText("场景3");
                            tv4.setTextColor(getResources().getColor(R.color.text_gray9));
                        }

                    }
                    if (padKeyDate.getData().getKey4() != null && padKeyDate.getData().getKey4().getClick() != null) {
                        SceneUid4 = ((SLActionsBean) padKeyDate.getData().getKey4().getClick().getActions().get(0)).getDetail().getSceneUid();
                        // key4 goes to tv4 in the 6-key layout and to tv5 otherwise, matching
                        // switch_5 in onLongClick.
                        if (Items == 6) {
                            tv4.setText(((SLActionsBean) padKeyDate.getData().getKey4().getClick().getActions().get(0)).getDetail().getName());
                            tv4.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tv5.setText(((SLActionsBean) padKeyDate.getData().getKey4().getClick().getActions().get(0)).getDetail().getName());
                            tv5.setTextColor(getResources().getColor(R.color.black));
                        }
                    } else {
                        SceneUid4 = null;
                        if (Items == 6) {
                            tv4.setText("场景4");
                            tv4.setTextColor(getResources().getColor(R.color.text_gray9));
                        } else {
                            tv5.setText("场景4");
                            tv5.setTextColor(getResources().getColor(R.color.text_gray9));
                        }

                    }
                    if (padKeyDate.getData().getKey5() != null && padKeyDate.getData().getKey5().getClick() != null) {
                        SceneUid5 = ((SLActionsBean) padKeyDate.getData().getKey5().getClick().getActions().get(0)).getDetail().getSceneUid();
                        tv5.setText(((SLActionsBean) padKeyDate.getData().getKey5().getClick().getActions().get(0)).getDetail().getName());
                        tv5.setTextColor(getResources().getColor(R.color.black));

                    } else {
                        SceneUid5 = null;
                        // The key5 and key6 placeholders are written only in the 6-key layout,
                        // because in the 4-key layout tv5 holds key4 and would be reset.
                        if (Items == 6) {
                            tv5.setText("场景5");
                            tv5.setTextColor(getResources().getColor(R.color.text_gray9));
                        }
                    }

                    if (padKeyDate.getData().getKey6() != null && padKeyDate.getData().getKey6().getClick() != null) {
                        SceneUid6 = ((SLActionsBean) padKeyDate.getData().getKey6().getClick().getActions().get(0)).getDetail().getSceneUid();

                        tv6.setText(((SLActionsBean) padKeyDate.getData().getKey6().getClick().getActions().get(0)).getDetail().getName());
                        tv6.setTextColor(getResources().getColor(R.color.black));

                    } else {
                        SceneUid6 = null;
                        if (Items == 6) {
                            tv6.setText("场景6");
                            tv6.setTextColor(getResources().getColor(R.color.text_gray9));
                        }
                    }
                }

                break;
            case 201:
                // The switch count is stored in Items, and the rows the layout does not use are
                // hidden.
                SwitchCount switchCount = (SwitchCount) response;
                if (switchCount != null && switchCount.getData() != null) {
                    Items = switchCount.getData().getSwitchCount();
                    // Items 2 hides rt2 and rt3, Items 4 hides rt3, Items 6 shows rt3, and any
                    // other count hides all three rows.
                    if (Items != 2) {
                        if (Items == 4) {
                            rt3.setVisibility(View.GONE);
                        } else if (Items == 6) {
                            rt3.setVisibility(View.VISIBLE);
                            Items = 6;
                        } else {
                            rt1.setVisibility(View.GONE);
                            rt2.setVisibility(View.GONE);
                            rt3.setVisibility(View.GONE);
                        }
                    } else {
                        rt2.setVisibility(View.GONE);
                        rt3.setVisibility(View.GONE);
                    }
                    // The key-event request is made only here, after Items is stored, so the
                    // labels are mapped with the current count.
                    myPresenter.padkeyEventlist(databean.getCategory(), databean.getDevNo());
                }
                break;
        }
    }

    /**
     * Failures and the loading callbacks do nothing, so the labels keep their previous text.
     */
    @Override
    public void onfailed(int requesCode, String errorReason) {

    }

    @Override
    public void showLoading() {

    }
}
