/*
 * Shows a wall panel with 1, 2, 3, 4 or 6 touch keys, built from a device record passed in as JSON
 * in the "data" extra. initData parses that record into databean, sets the title, calls
 * setPadKeyData to pick the matching key layout and label each key, and calls setSwitch to show or
 * hide the offline overlay. A long press on a key opens PadTouchSetActivity for that key's index.
 * The title's right icon opens DeviceSettingActivity. Both screens report back through
 * onActivityResult, which updates databean, redraws the keys and posts a sticky copy of the record
 * on EventBus. setPadKeyData reads and may write databean, so databean must be assigned before it
 * runs.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchPADNewActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, View.OnLongClickListener {


    /**
     * Current device record, first parsed from the launch intent. A settings result replaces it,
     * and a key-set result overwrites only its devParams. Its devParams string is what
     * setPadKeyData parses and what onLongClick forwards.
     */
    private DeviceDateBean databean;
    /**
     * Panel parameters from the last setPadKeyData call. getType() picks the layout (1, 2, 3, 4 or
     * 6), and getMap() holds one entry per key in on-screen order.
     */
    private PadDevparamsBean padDevparamsBean;

    /**
     * Each rt_* container holds the key labels for one panel size; setPadKeyData makes exactly one
     * container visible for a handled type.
     */
    @BindView(R.id.tv_onekey_one)
    TextView tvOnekeyOne;
    @BindView(R.id.rt_onekey)
    RelativeLayout rtOnekey;
    @BindView(R.id.tv_twokey_one)
    TextView tvTwokeyOne;
    @BindView(R.id.tv_twokey_two)
    TextView tvTwokeyTwo;
    @BindView(R.id.rt_twokey)
    RelativeLayout rtTwokey;
    @BindView(R.id.tv_threekey_one)
    TextView tvThreekeyOne;
    @BindView(R.id.tv_threekey_two)
    TextView tvThreekeyTwo;
    @BindView(R.id.tv_threekey_three)
    TextView tvThreekeyThree;
    @BindView(R.id.rt_threekey)
    RelativeLayout rtThreekey;
    @BindView(R.id.tv_fourkey_one)
    TextView tvFourkeyOne;
    @BindView(R.id.tv_fourkey_two)
    TextView tvFourkeyTwo;
    @BindView(R.id.tv_fourkey_three)
    TextView tvFourkeyThree;
    @BindView(R.id.tv_fourkey_four)
    TextView tvFourkeyFour;
    @BindView(R.id.rt_fourkey)
    RelativeLayout rtFourkey;
    @BindView(R.id.tv_sixkey_one)
    TextView tvSixkeyOne;
    @BindView(R.id.tv_sixkey_two)
    TextView tvSixkeyTwo;
    @BindView(R.id.tv_sixkey_three)
    TextView tvSixkeyThree;
    @BindView(R.id.tv_sixkey_four)
    TextView tvSixkeyFour;
    @BindView(R.id.tv_sixkey_five)
    TextView tvSixkeyFive;
    @BindView(R.id.tv_sixkey_six)
    TextView tvSixkeySix;
    @BindView(R.id.rt_sixkey)
    RelativeLayout rtSixkey;
    /**
     * Overlay that setSwitch shows unless the device reports itself connected.
     */
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * The two request codes tell onActivityResult whether a result came from the device settings
     * screen or from the single-key setup screen.
     */
    private static final int REQUESTCODE = 110;
    private static final int REQUESTCODE_KEYSET = 111;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchpadnew;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);

        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchPADNewActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_help:

                UIUtils.startActivity(UnlinehelpActivity.class);
                break;


        }
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");

        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("面板数据==" + data);
        if (databean != null) {

            // A record whose id is 0 is titled by its category name; any other id uses the device
            // name.
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());

            } else {
                titleBar.titleMiddle.setText(databean.getDevName());

            }
            // This runs after databean is assigned because setPadKeyData may write default
            // parameters back into databean.
            setPadKeyData(databean.getDevParams());

            setSwitch(databean.getDeviceObject());
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        tvOnekeyOne.setOnLongClickListener(this);
        tvTwokeyOne.setOnLongClickListener(this);
        tvTwokeyTwo.setOnLongClickListener(this);
        tvThreekeyOne.setOnLongClickListener(this);
        tvThreekeyTwo.setOnLongClickListener(this);
        tvThreekeyThree.setOnLongClickListener(this);
        tvFourkeyOne.setOnLongClickListener(this);
        tvFourkeyTwo.setOnLongClickListener(this);
        tvFourkeyThree.setOnLongClickListener(this);
        tvFourkeyFour.setOnLongClickListener(this);
        tvSixkeyOne.setOnLongClickListener(this);
        tvSixkeyTwo.setOnLongClickListener(this);
        tvSixkeyThree.setOnLongClickListener(this);
        tvSixkeyFour.setOnLongClickListener(this);
        tvSixkeyFive.setOnLongClickListener(this);
        tvSixkeySix.setOnLongClickListener(this);

        tvHelp.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String mydata = null;
            switch (requestCode) {
                case REQUESTCODE:
                    //删除了这个设备，退出页面
                    if (data.getBooleanExtra("delete", false)) {
                        finish();
                    }
                    // The settings screen returns a full record as JSON, which replaces databean.
                    // If that parse yields null, the method returns without redrawing or posting
                    // anything.
                    databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);

                    if (databean == null) return;
                    titleBar.titleMiddle.setText(databean.getDevName());
                    // A homeId of 0 selects the add icon; any other homeId selects the settings
                    // icon.
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);

                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);

                    }
                    // With empty params the method returns here, so the keys keep their previous
                    // labels and no event is posted.
                    if (TextUtils.isEmpty(databean.getDevParams())) {
                        return;
                    }
                    setPadKeyData(databean.getDevParams());
                    mydata = JsonUtils.parseBeantojson(databean);

                    break;
                case REQUESTCODE_KEYSET:


                    // The key-setup screen may return either a full record under "databean" or
                    // just the parameter string under "devParams". In both cases only devParams is
                    // copied onto the existing databean, so its other fields such as the name and
                    // ids are kept.
                    String databean1 = data.getStringExtra("databean");
                    if (TextUtils.isEmpty(databean1)) {

                        this.databean.setDevParams(data.getStringExtra("devParams"));
                    } else {
                        this.databean.setDevParams(JsonUtils.parseJsonToBean(databean1, DeviceDateBean.class).getDevParams());

                    }
                    setPadKeyData(databean.getDevParams());
                    mydata = JsonUtils.parseBeantojson(databean);
                    LogUtils.d("面板设置参数返回=" + mydata);

                    break;
                default:
                    // Results for other request codes post nothing.
                    return;
            }
            // Both handled branches end here with mydata set. The record is parsed back from
            // mydata and posted as a sticky event, which EventBus keeps as the latest event of
            // that type for subscribers that register later.
            DeviceDateBean cacheaddress = JsonUtils.parseJsonToBean(mydata, DeviceDateBean.class);
            EventBus.getDefault().postSticky(cacheaddress);
        }
    }

    //按面板类型显示一键、二键、三键、四键或六键的布局
    private void setPadKeyData(String padData) {


        // When params are empty, a default one-key panel is built with a single blank entry. Its
        // JSON is written back into databean, so a later long press or settings call sends these
        // defaults instead of an empty string.
        if (TextUtils.isEmpty(padData)) {

            padDevparamsBean = new PadDevparamsBean();
            List<PadDevparamsBean.MapBean> mapBeanList = new ArrayList<>();
            padDevparamsBean.setType(1);
            mapBeanList.add(new PadDevparamsBean.MapBean());
            padDevparamsBean.setMap(mapBeanList);

            databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));

            rtOnekey.setVisibility(View.VISIBLE);
            rtTwokey.setVisibility(View.GONE);
            rtThreekey.setVisibility(View.GONE);
            rtFourkey.setVisibility(View.GONE);
            rtSixkey.setVisibility(View.GONE);
            // This size check always passes here, because exactly one entry was just added.
            if (padDevparamsBean.getMap().size() != 1) return;
            if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                tvOnekeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                tvOnekeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
            } else {
                tvOnekeyOne.setText("未设置");
                tvOnekeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
            }
            return;
        }


        // Parsing reads databean's params, not padData. Every caller passes
        // databean.getDevParams(), so the two hold the same value.
        padDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), PadDevparamsBean.class);
        // An unparsable string or a missing key list leaves every container's visibility as it
        // was.
        if (padDevparamsBean == null || padDevparamsBean.getMap() == null) {
            return;
        }
        LogUtils.d("面板数据==" + JsonUtils.parseBeantojson(padDevparamsBean));
        // The type picks which single container is visible. A type with no case here, such as 5,
        // changes no visibility and sets no labels.
        switch (padDevparamsBean.getType()) {
            case 1:
                rtOnekey.setVisibility(View.VISIBLE);
                rtTwokey.setVisibility(View.GONE);
                rtThreekey.setVisibility(View.GONE);
                rtFourkey.setVisibility(View.GONE);
                rtSixkey.setVisibility(View.GONE);
                // The matching container is shown first, and labels are set only if the entry
                // count equals the key count. For example, type 2 with three entries shows the
                // two-key layout but keeps the old labels.
                if (padDevparamsBean.getMap().size() != 1) return;
                // Key i shows entry i's name in gray3. An empty or null name shows the placeholder
                // "未设置" in the lighter gray9 instead.
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                    tvOnekeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                    tvOnekeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvOnekeyOne.setText("未设置");
                    tvOnekeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                break;
            // Two-key panel: entries 0 and 1 label the left and right keys.
            case 2:
                rtOnekey.setVisibility(View.GONE);
                rtTwokey.setVisibility(View.VISIBLE);
                rtThreekey.setVisibility(View.GONE);
                rtFourkey.setVisibility(View.GONE);
                rtSixkey.setVisibility(View.GONE);
                if (padDevparamsBean.getMap().size() != 2) return;
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                    tvTwokeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                    tvTwokeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvTwokeyOne.setText("未设置");
                    tvTwokeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                    tvTwokeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                    tvTwokeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvTwokeyTwo.setText("未设置");
                    tvTwokeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                }

                break;
            // Three-key panel: entries 0 to 2 fill the keys in order.
            case 3:
                rtOnekey.setVisibility(View.GONE);
                rtTwokey.setVisibility(View.GONE);
                rtThreekey.setVisibility(View.VISIBLE);
                rtFourkey.setVisibility(View.GONE);
                rtSixkey.setVisibility(View.GONE);
                if (padDevparamsBean.getMap().size() != 3) return;
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                    tvThreekeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                    tvThreekeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvThreekeyOne.setText("未设置");
                    tvThreekeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                    tvThreekeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                    tvThreekeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvThreekeyTwo.setText("未设置");
                    tvThreekeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(2).getName())) {
                    tvThreekeyThree.setText(padDevparamsBean.getMap().get(2).getName());
                    tvThreekeyThree.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvThreekeyThree.setText("未设置");
                    tvThreekeyThree.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                break;

            // Four-key panel: entries 0 to 3 fill the keys in order.
            case 4:
                rtOnekey.setVisibility(View.GONE);
                rtTwokey.setVisibility(View.GONE);
                rtThreekey.setVisibility(View.GONE);
                rtFourkey.setVisibility(View.VISIBLE);
                rtSixkey.setVisibility(View.GONE);
                if (padDevparamsBean.getMap().size() != 4) return;
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                    tvFourkeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                    tvFourkeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvFourkeyOne.setText("未设置");
                    tvFourkeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                    tvFourkeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                    tvFourkeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvFourkeyTwo.setText("未设置");
                    tvFourkeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(2).getName())) {
                    tvFourkeyThree.setText(padDevparamsBean.getMap().get(2).getName());
                    tvFourkeyThree.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvFourkeyThree.setText("未设置");
                    tvFourkeyThree.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(3).getName())) {
                    tvFourkeyFour.setText(padDevparamsBean.getMap().get(3).getName());
                    tvFourkeyFour.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvFourkeyFour.setText("未设置");
                    tvFourkeyFour.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                break;
            // Six-key panel: entries 0 to 5 fill tv_sixkey_one through tv_sixkey_six.
            case 6:
                rtOnekey.setVisibility(View.GONE);
                rtTwokey.setVisibility(View.GONE);
                rtThreekey.setVisibility(View.GONE);
                rtFourkey.setVisibility(View.GONE);
                rtSixkey.setVisibility(View.VISIBLE);
                if (padDevparamsBean.getMap().size() != 6) return;
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                    tvSixkeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                    tvSixkeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeyOne.setText("未设置");
                    tvSixkeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                    tvSixkeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                    tvSixkeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeyTwo.setText("未设置");
                    tvSixkeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(2).getName())) {
                    tvSixkeyThree.setText(padDevparamsBean.getMap().get(2).getName());
                    tvSixkeyThree.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeyThree.setText("未设置");
                    tvSixkeyThree.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(3).getName())) {
                    tvSixkeyFour.setText(padDevparamsBean.getMap().get(3).getName());
                    tvSixkeyFour.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeyFour.setText("未设置");
                    tvSixkeyFour.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(4).getName())) {
                    tvSixkeyFive.setText(padDevparamsBean.getMap().get(4).getName());
                    tvSixkeyFive.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeyFive.setText("未设置");
                    tvSixkeyFive.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                if (!TextUtils.isEmpty(padDevparamsBean.getMap().get(5).getName())) {
                    tvSixkeySix.setText(padDevparamsBean.getMap().get(5).getName());
                    tvSixkeySix.setTextColor(getResources().getColor(R.color.text_gray3));
                } else {
                    tvSixkeySix.setText("未设置");
                    tvSixkeySix.setTextColor(getResources().getColor(R.color.text_gray9));
                }
                break;
        }


    }

    @Override
    public void onSuccess(int actionId, Object data) {

    }

    @Override
    public void onfailed(int errorId, String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setSwitch(DeviceObject deviceObject) {
        // The overlay is hidden only when a device object exists and its connected value is
        // exactly 1. A null object or any other value shows it.
        if (deviceObject != null && deviceObject.getConnected() == 1) {
            includeOutline.setVisibility(View.GONE);
        } else {
            includeOutline.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position=0;
        switch (v.getId()) {
            case R.id.tv_fourkey_two:
            case R.id.tv_sixkey_two:
            case R.id.tv_threekey_two:
            case R.id.tv_twokey_two:
                position = 1;
                break;
            case R.id.tv_threekey_three:
            case R.id.tv_sixkey_three:
            case R.id.tv_fourkey_three:
                position = 2;
                break;
            case R.id.tv_sixkey_four:
            case R.id.tv_fourkey_four:
                position = 3;
                break;

            case R.id.tv_sixkey_five:
                position = 4;
                break;
            case R.id.tv_sixkey_six:
                position = 5;
                break;

        }
        // The setup screen gets the full current param string plus the index, so it can edit one
        // entry in context. The gateway and device ids come from databean unchanged.
        Intent intent = new Intent(SwitchPADNewActivity.this, PadTouchSetActivity.class);
        intent.putExtra("devParams", databean.getDevParams());
        intent.putExtra("position",position );
        intent.putExtra("gatewayCategory", databean.getGatewayCategory());
        intent.putExtra("gatewayDevno", databean.getGatewayNo());
        intent.putExtra("homeId", databean.getHomeId());
        intent.putExtra("devno", databean.getDevNo());
        intent.putExtra("id", databean.getId());

        UIUtils.startActivityForResult(intent, REQUESTCODE_KEYSET);

        // Returning false marks the long press as not consumed by this listener.
        return false;
    }
}
