/*
 * Screen for a device's leakage self-check. It takes category, devno and MQTT topic and payload
 * templates from the launching Intent, asks the presenter for the device's mesh data on every
 * resume, and shows the scheduled check time from the matching group. Tapping the schedule row
 * opens CheckSelfActivity with the same identifiers and the loaded schedule as JSON. Tapping the
 * check-now row asks for confirmation and then calls MqttSwitchUtils.checkSelf with the two
 * templates. checkData is shared between the data callback and the click handler, so the schedule
 * is forwarded only after a response has arrived.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.W3ParaDate;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.List;

public class LeakageElectActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    private SignDialog signDialog;
    private String category;
    private String devno;
    /**
     * Items of the self-check group, read by position: 0 day of month, 1 hour, 2 minute, 3 enabled
     * flag, 4 scene id; null until the first matching response.
     */
    private List<HttpMeshDataBean.DataBean.ItemsBeanX> checkData;
    private String payloadTemplate;
    private String topicTemplate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_leakage;
    }

    @BindView(R.id.rt_checktimer)
    RelativeLayout rtChecktimer;
    @BindView(R.id.rt_checknow)
    RelativeLayout rtChecknow;
    @BindView(R.id.tv_checkself)
    TextView tvCheckself;

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.rt_checktimer:
                Intent intent = new Intent(this, CheckSelfActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                // Without loaded data the extra is omitted and CheckSelfActivity gets only
                // category and devno.
                if (checkData != null) {
                    W3ParaDate w3ParaDate = new W3ParaDate();
                    w3ParaDate.setDayOfMonth(checkData.get(0).getValue());
                    w3ParaDate.setHour(checkData.get(1).getValue());
                    w3ParaDate.setMin(checkData.get(2).getValue());
                    w3ParaDate.setEnabled(checkData.get(3).getValue()!=0);
                    w3ParaDate.setSceneId(checkData.get(4).getValue());
                    intent.putExtra("w3ParaDate", JsonUtils.parseBeantojson(w3ParaDate));
                }
                UIUtils.startActivity(intent);
                break;
            case R.id.rt_checknow:
                // The dialog is built once and reused, so later taps just show it again.
                if (signDialog == null) {
                    signDialog = new SignDialog.Builder(this).
                            setTitleText(UIUtils.getString(this, R.string.string_alarm))
                            .setContentText("确定要立即自检吗?").setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                        }
                    }).setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                            MqttSwitchUtils.checkSelf(1, topicTemplate, payloadTemplate);
                        }
                    }).create();
                }
                signDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        payloadTemplate = getIntent().getStringExtra("payloadTemplate");
        // The templates are kept only to pass to MqttSwitchUtils.checkSelf when the user confirms.
        topicTemplate = getIntent().getStringExtra("topicTemplate");
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("漏电自检");
        ViewUtils.setOnClickListeners(this, rtChecktimer, rtChecknow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the label after returning from CheckSelfActivity.
        myPresenter.getMeshDeviceData(category, devno);
    }

    @Override
    public void onSuccess(int type, Object data) {
        // Only responses tagged 135 are handled; groups are matched by the same name used as the
        // title, and if several match, the last one wins.
        if (type == 135) {
            HttpMeshDataBean httpMeshDataBean = (HttpMeshDataBean) data;
            if (httpMeshDataBean == null || httpMeshDataBean.getData() == null) {
                return;
            }
            for (int i = 0; i < httpMeshDataBean.getData().size(); i++) {
                if (httpMeshDataBean.getData().get(i).getName().equals("漏电自检")) {
                    checkData = httpMeshDataBean.getData().get(i).getItems();
                    // Minutes below 10 get a leading zero: day 15, hour 8, minute 5 gives
                    // 每月15日8:05, while minute 30 gives 每月15日8:30. Hours are not padded.
                    tvCheckself.setText("每月" + checkData.get(0).getValue() + "日" + checkData.get(1).getValue() + ":" + (checkData.get(2).getValue() < 10 ? "0" : "") + checkData.get(2).getValue());
                }
            }
        }
    }

    @Override
    public void onfailed(int type, String data) {

    }
}
