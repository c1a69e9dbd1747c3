/*
 * Runs the settings page for one gateway, identified by category and devno from the Intent.
 * initData requests the gateway details and, for categories other than TU_wfcon and TU_wg2, the
 * version list. onSuccess dispatches every presenter reply by its method number, filling labels,
 * keeping both versions and starting follow-up screens. Clicks rename the gateway through
 * EditorRoomNameActivity, start a firmware update or open the firmware log, copy the device
 * number, delete after confirmation, or reset the gateway. Rename and update results return
 * through onActivityResult, and the delete and edit replies close the page with a result for the
 * caller.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CanUpdate;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GateWayVersion;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewayStateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewaySettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Request code for the rename screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_NAME = 130;
    /**
     * Request code for FirmwareUpdateActivity; a successful return triggers a fresh detail and
     * version fetch.
     */
    private static final int REQUEST_CODE_VERSION = 131;
    /**
     * Set in initView and used for strings in dialogs and toasts, so those must not run before
     * initView.
     */
    private Context context;
    private GatewayDetailBean.DataBean dataBean;
    private List<GatewayStateBean> setgatewaysbean;
    private String category,devno;
    /**
     * Newest version from the detail bean's newVersion; it is the target sent when an update is
     * started.
     */
    private String latestVersion;
    /**
     * Installed version shown in tvShengji, or empty when the details carry no version object.
     */
    private String oldVersion;
    private SignDialog signDialog;
    /**
     * Version list reply, kept for the update screen; initData does not request it for TU_wfcon
     * and TU_wg2.
     */
    private GateWayVersion gateWayVersion;
    @BindView(R.id.iv_gateway)
    ImageView ivGateway;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pname)
    TextView tvPname;
    @BindView(R.id.tv_devno)
    TextView tvDevno;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_shengji)
    TextView tvShengji;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private CanUpdate canUpdatebean;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.lt_gujian)
    LinearLayout ltGujian;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_receivegateway;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                //重置网关
                Map<String, String> params = new HashMap<>();
                // Reset sends the home id, the default room id and the room name 默认, plus icon,
                // category, number and name from the loaded detail bean.
                params.put("homeId", HomePageFragment.HOOMID +"");
                params.put("icon", dataBean.getIcon());
                params.put("category", dataBean.getCategory());
                params.put("devNo", dataBean.getDevNo());
                params.put("devName",dataBean.getDevName());
                params.put("roomId", HomePageFragment.DefaultRoomid+"");
                params.put("roomName","默认");
                myPresenter.resetgateways(params);
                break;
            case R.id.lt_name:
                //设置名称 130请求码
                Intent intent=new Intent(this,EditorRoomNameActivity.class);
                intent.putExtra("name",tvName.getText().toString());
                intent.putExtra("key",1);
                // The result comes back under REQUEST_CODE_NAME and is applied in
                // onActivityResult.
                UIUtils.startActivityForResult(intent,REQUEST_CODE_NAME);
               break;
            case R.id.lt_gujian:
                // These two categories only get the firmware log screen; no connection check or
                // update request is made for them.
                if ("TU_wfcon".equals(category)||"TU_wg2".equals(category)){//固件日志
                    Intent intentd = new Intent(this, FirmDateActivity.class);
                    intentd.putExtra("deviceId", devno);
                    UIUtils.startActivity(intentd);
                    break;
                }
                // Scans the home device list for this gateway; if it is found with no device
                // object or with connected 0, the update is refused. A gateway absent from the
                // list does not block the update.
                for (int i = 0; i <HomePageFragment.myHomeDevices.getData().size() ; i++) {
                    if(HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(dataBean.getDevNo())){
                        DeviceObject deviceObject=HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject();
                        if(deviceObject == null || deviceObject.getConnected() == 0){
                            UIUtils.showToast("设备离线,暂时无法升级");
                            return;
                        }
                    }
                }
                // Requests an update toward latestVersion, the newest version from the last detail
                // reply.
                myPresenter.OTABeginUpdate(category,devno,latestVersion);
                break;
            case R.id.tv_copy:
                //复制设备号
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is whatever tvDevno currently shows, set from the detail reply.
                ClipData clip = ClipData.newPlainText("Label", tvDevno.getText().toString());
                clipboard.setPrimaryClip(clip);
                UIUtils.showToast("已复制到粘贴板");
                break;
            case R.id.tv_delete:
                //删除
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(context, R.string.confirmdeletegateway))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        })
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                myPresenter.deletegateway(dataBean.getId()+"");
                            }
                        })
                        .create();
                signDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        category=getIntent().getStringExtra("category");
        devno=getIntent().getStringExtra("devno");
        myPresenter.gatewayDetail(category,devno);
        // Skipping the version list for TU_wfcon and TU_wg2 matches the firmware-log branch in the
        // click handler.
        if(!"TU_wfcon".equals(category)&&!"TU_wg2".equals(category)){
            myPresenter.versioncategory(category);
        }
    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        context=this;
        titleBar.titleRight.setText(UIUtils.getString(this,R.string.save));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        // Routes clicks on the rename row, delete, firmware row and copy button to onChildClick2.
        ViewUtils.setOnClickListeners(this,ltName,tvDelete,ltGujian,tvCopy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used; a canceled screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                // The new name is also kept in the bean, so the method-13 reply can send it back
                // to the caller.
                dataBean.setDevName(data.getStringExtra("name"));
                tvName.setText(data.getStringExtra("name"));
            }else if (requestCode == REQUEST_CODE_VERSION) {
                // After a successful update the former target is treated as installed, then
                // details and versions are fetched again so the labels and tvNew match the server.
                oldVersion=latestVersion;
                myPresenter.gatewayDetail(category,devno);
                myPresenter.versioncategory(category);
            }

            }
        }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showLoading() {
        // Unlike the mesh screen, presenter requests show a loading dialog here.
        showLoaddialog();
    }

    @Override
    public void onSuccess(int method, Object o) {
        switch (method) {
            case 11:
                dataBean=((GatewayDetailBean)o).getData();
                if(dataBean!=null){
                    // newVersion is read whenever the bean exists, even when no version object is
                    // present.
                    latestVersion=dataBean.getNewVersion();
                    tvDevno.setText(dataBean.getDevNo());
                    tvPname.setText(dataBean.getMarketCode());
                }
                if(dataBean!=null&&dataBean.getVersion()!=null){
                    oldVersion = dataBean.getVersion().getVersion();
                    tvIp.setText(dataBean.getVersion().getIp());
                    // tvNew shows only when the server names a version that differs from the
                    // installed one: 1.0.2 installed and 1.0.3 offered shows it; equal strings or
                    // a null newVersion hide it.
                    if (latestVersion != null && !latestVersion.equals(oldVersion)) {
                        tvNew.setVisibility(View.VISIBLE);
                    }else{
                        tvNew.setVisibility(View.INVISIBLE);
                    }
                }else{
                    tvNew.setVisibility(View.INVISIBLE);
                    // Without version data oldVersion becomes empty, so tvShengji is cleared and
                    // an update screen would get an empty current version.
                    oldVersion="";
                }
                tvShengji.setText(oldVersion);
                // Skipped once the activity is finishing or destroyed, since Glide refuses to
                // start a load for a destroyed activity.
                if(dataBean!=null&&!isFinishing()&&!isDestroyed()){
                    titleBar.titleMiddle.setText(dataBean.getDevName());
                    tvName.setText(dataBean.getDevName());
                    GlideImgManager.loadImage(this,dataBean.getIcon(),ivGateway);
                }
                break;
            case 28:
                // Kept until an update screen opens, which receives its data as JSON.
                gateWayVersion =(GateWayVersion) o;
                break;
            case 95:
                canUpdatebean=(CanUpdate) o;
                // A refusal from the server shows its message and stops; a reply without a data
                // object opens nothing either.
                if (canUpdatebean!=null&&canUpdatebean.getData()!=null&&!canUpdatebean.getData().isCanUpdate()){
                    UIUtils.showToast(canUpdatebean.getData().getMsg());
                    return;
                }
                if(canUpdatebean!=null&&canUpdatebean.getData()!=null){
                    // The version list from method 28 is passed only if it has arrived. The update
                    // screen receives both versions, the version list as JSON and the server's
                    // seq.
                    Intent intent2 = new Intent(this, FirmwareUpdateActivity.class);
                    intent2.putExtra("gateway", dataBean.getCategory());
                    intent2.putExtra("gatewayno", dataBean.getDevNo());
                    intent2.putExtra("version1", oldVersion);
                    intent2.putExtra("version2", latestVersion);
                    intent2.putExtra("data", gateWayVersion != null ? JsonUtils.parseBeantojson(gateWayVersion.getData()) : null);
                    intent2.putExtra("seq", canUpdatebean.getData().getSeq());
                    UIUtils.startActivityForResult(intent2, REQUEST_CODE_VERSION);
                }
                break;
            case 19:
                UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
                // Stores a refresh marker through SPutils, then returns delete=true so the caller
                // can tell that the gateway was removed.
                SPutils.put("refresh","refresh");
                Intent intentd=new Intent();
                intentd.putExtra("delete",true);
                setResult(RESULT_OK,intentd);
                finish();
                break;
            case 13:
                UIUtils.showToast(UIUtils.getString(context,R.string.editorsuccess));
                Intent intent23=new Intent();
                // Returns the bean's current name to the caller, which after a rename is the
                // edited one.
                intent23.putExtra("name",dataBean.getDevName());
                setResult(RESULT_OK,intent23);
                SPutils.put("refresh","refresh");
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onfailed(int method, String msg) {

    }

}
