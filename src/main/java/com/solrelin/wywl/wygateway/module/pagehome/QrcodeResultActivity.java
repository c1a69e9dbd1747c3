/*
 * Shows what a scanned QR code describes and, on confirm, adds that device to the current home.
 * The raw scan text arrives in the "data" extra, and initData picks a "ys" (camera) or "EB"
 * display from its prefix. It also splits the text into the result array, which the commit click
 * later reads. The presenter answers through onSuccess by command id: one reply triggers a second
 * add request, and the other replies open the next screen and close this one. Failures only show
 * the presenter's message as a toast.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码结果界面
 */

public class QrcodeResultActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.iv_devimage)
    ImageView ivDevimage;
    @BindView(R.id.tv_devname)
    TextView tvDevname;
    @BindView(R.id.tv_descripe)
    TextView tvDescripe;
    @BindView(R.id.tv_devno)
    TextView tvDevno;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Raw scan text from the intent; when it is null or empty the commit button does nothing.
     */
    private String data;
    /**
     * Fields of data split by initData; it stays null unless data starts with "ys" or "EB", which
     * is also the only case in which onChildClick2 reads it.
     */
    private String[] result;
    /**
     * Device details from the command 12 reply, kept so the command 13 branch can pass them on as
     * JSON.
     */
    private GatewaySeek gatewaySeek;
    /**
     * Set to the category name at the same moment it is sent as devName in the add request.
     */
    private String CategoryName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_qrcoderesult;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                // Uses the same prefix tests as initData, so result is only indexed after initData
                // filled it; the length check needs at least three fields so result[1] and
                // result[2] exist.
                if (!TextUtils.isEmpty(data)) {
                    if (data.startsWith("ys")) {
                        if (result.length > 2) {
                            // Camera fields go to addCamera together with the static home id.
                            myPresenter.addCamera(HomePageFragment.HOOMID, result[1], result[2]);
                        }
                    } else if (data.startsWith("EB")) {
                        if (result.length > 2) {
                            // EB fields go to gatewaySeek first; the device is only added after
                            // that reply reaches onSuccess.
                            myPresenter.gatewaySeek(result[1], result[2]);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.scan_result));
        ViewUtils.setOnClickListeners(this, tvCommit);
    }

    @Override
    protected void initData() {
        data = getIntent().getStringExtra("data");

        if (!TextUtils.isEmpty(data)) {
            if (data.startsWith("ys")) {
                ivDevimage.setImageResource(R.mipmap.camera_c6tc);
                tvDevname.setText(UIUtils.getString(this, R.string.camera));
                // Camera codes are split on carriage returns; "ys\rA\rB\rSERIAL1234" gives four
                // fields, and the fourth minus its last four characters, "SERIAL", is shown as the
                // device number. The length checks skip the number when the code is too short.
                result = data.split("\r");
                LogUtils.d(JsonUtils.parseBeantojson(result));
                if (result.length > 3 && result[3].length() >= 4) {
                    tvDevno.setText(result[3].substring(0, result[3].length() - 4));
                }
            } else if (data.startsWith("EB")) {
                ivDevimage.setImageResource(R.mipmap.eb_device);
                tvDevname.setText(UIUtils.getString(this, R.string.peidianxiang));
                // EB codes are split on single spaces; with "EB a b c" the fourth field "c" is
                // shown as it is.
                result = data.split(" ");
                LogUtils.d(JsonUtils.parseBeantojson(result));
                if (result.length > 3) {
                    tvDevno.setText(result[3]);
                }

            }
        }
    }

    @Override
    public void onSuccess(int commandid, Object bean) {
        switch (commandid) {
            case 12:
                // The reply is cached in the field because the command 13 branch later serializes
                // it.
                gatewaySeek = (GatewaySeek) bean;
                // An already owned device only raises a toast; otherwise the reply's icon,
                // category, number and name, plus the static home and default room ids, form the
                // add request.
                if (gatewaySeek.getData().isOwned()) {
                    UIUtils.showToast(UIUtils.getString(this, R.string.device_isallreadyadd));
                } else {
                    if (gatewaySeek != null) {
                        Map<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("homeId", "" + HomePageFragment.HOOMID);
                        paramsMap.put("icon", gatewaySeek.getData().getIcon());
                        paramsMap.put("category", gatewaySeek.getData().getCategory());
                        paramsMap.put("devNo", gatewaySeek.getData().getDevNo());
                        paramsMap.put("devName", CategoryName = gatewaySeek.getData().getCategoryName());
                        paramsMap.put("roomId", "" + HomePageFragment.DefaultRoomid);
                        paramsMap.put("roomName", UIUtils.getString(this, R.string.default_name));
                        myPresenter.addgateways(paramsMap);
                    }
                }
                break;
            // Shows success and opens BoxDevicesActivity with the cached seek reply as JSON, then
            // closes so that back does not return to the scan result.
            case 13:
                UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
                Intent intent = new Intent(this, BoxDevicesActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(gatewaySeek));
                UIUtils.startActivity(intent);
                finish();
                break;
            case 47:
                // The returned data object goes to CompleteActivity as JSON in the "json" extra.
                AddDeviceSuccess addDeviceSuccess = (AddDeviceSuccess) bean;
                Intent intent2 = new Intent(this, CompleteActivity.class);
                intent2.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
                UIUtils.startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    public void onfailed(int commandid, String message) {
        // Every failed command, whatever its id, only shows the message.
        UIUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
}
