/*
 * Shows a wall-switch panel whose key count (2, 4 or 6) comes from the device's protoInfo prefix,
 * and lets the user open per-key settings or device settings. initData parses the "data" extra
 * into databean, getDevTag sets itemNum, and setPadKeyData makes sure databean carries a devParams
 * JSON (building an empty default when missing) before it picks the horizontal or vertical layout
 * and fills in each key's name. A long press on a key opens PadTouchSetActivity with that key's
 * index, and the title's right image opens DeviceSettingActivity. Results from both come back
 * through onActivityResult, which updates databean, redraws the keys and posts the updated bean as
 * a sticky EventBus event. itemNum, putType, padDevparamsBean and databean are shared state that
 * each redraw reads and rewrites.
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
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.TextViewVertical;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Renders three key layouts and two orientations from the same fields, so every redraw must set
 * the visibility of all six containers and the text of both views of a key together.
 */
public class SwitchMPADNewActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, View.OnLongClickListener {

    /**
     * Request code for DeviceSettingActivity; onActivityResult uses it to pick the branch that
     * replaces the whole databean.
     */
    private static final int REQUESTCODE = 110;
    /**
     * Request code for PadTouchSetActivity, started by a long press; onActivityResult uses it to
     * pick the branch that replaces only devParams.
     */
    private static final int REQUESTCODE_KEYSET = 111;

    /**
     * Containers for the horizontal layout, shown when putType is 0; setPadKeyData then hides the
     * two that do not match itemNum.
     */
    @BindView(R.id.rt_twokey)
    RelativeLayout rtTwokey;
    @BindView(R.id.rt_fourkey)
    RelativeLayout rtFourkey;
    @BindView(R.id.rt_sixkey)
    RelativeLayout rtSixkey;
    /**
     * Each key has a horizontal TextView here and a counterpart with the "1" suffix in the
     * vertical layout; both always receive the same text and colour.
     */
    @BindView(R.id.tv_twokey_one)
    TextView tvTwokeyOne;
    @BindView(R.id.tv_twokey_two)
    TextView tvTwokeyTwo;
    @BindView(R.id.tv_fourkey_one)
    TextView tvFourkeyOne;
    @BindView(R.id.tv_fourkey_two)
    TextView tvFourkeyTwo;
    @BindView(R.id.tv_fourkey_three)
    TextView tvFourkeyThree;
    @BindView(R.id.tv_fourkey_four)
    TextView tvFourkeyFour;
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
    /**
     * Containers for the vertical layout, shown when putType is anything but 0.
     */
    @BindView(R.id.rt_twokey_1)
    RelativeLayout rtTwokey1;
    @BindView(R.id.rt_fourkey_1)
    RelativeLayout rtFourkey1;
    @BindView(R.id.rt_sixkey_1)
    RelativeLayout rtSixkey1;
    @BindView(R.id.tv_twokey_one_1)
    TextViewVertical tvTwokeyOne1;
    @BindView(R.id.tv_twokey_two_1)
    TextView tvTwokeyTwo1;
    @BindView(R.id.tv_fourkey_one_1)
    TextViewVertical tvFourkeyOne1;
    @BindView(R.id.tv_fourkey_two_1)
    TextViewVertical tvFourkeyTwo1;
    @BindView(R.id.tv_fourkey_three_1)
    TextViewVertical tvFourkeyThree1;
    @BindView(R.id.tv_fourkey_four_1)
    TextViewVertical tvFourkeyFour1;
    @BindView(R.id.tv_sixkey_one_1)
    TextViewVertical tvSixkeyOne1;
    @BindView(R.id.tv_sixkey_two_1)
    TextViewVertical tvSixkeyTwo1;
    @BindView(R.id.tv_sixkey_three_1)
    TextViewVertical tvSixkeyThree1;
    @BindView(R.id.tv_sixkey_four_1)
    TextViewVertical tvSixkeyFour1;
    @BindView(R.id.tv_sixkey_five_1)
    TextViewVertical tvSixkeyFive1;
    @BindView(R.id.tv_sixkey_six_1)
    TextViewVertical tvSixkeySix1;

    /**
     * Key count taken from the protoInfo prefix: 2, 4 or 6. It stays 0 for an unrecognised prefix,
     * and then no default parameters are built and no key names are filled.
     */
    private int itemNum;

    /**
     * Current device record; devParams inside it is the JSON string that every redraw reads and
     * every key-settings launch passes on.
     */
    private DeviceDateBean databean;
    /**
     * protoInfo as read in initData; getDevTag takes its key-count prefix from it.
     */
    private String devtag;

    /**
     * Takes the part of protoInfo before the first "-" and maps it to a key count, e.g. "m204-x"
     * splits to "m204", so itemNum is 4. It then draws the panel from databean, so databean must
     * already be set. A null protoInfo skips both steps and leaves the panel undrawn.
     */
    private void getDevTag(String protoInfo) {

        if (protoInfo != null) {
            String[] split = protoInfo.split("-");


            // An unmatched prefix changes nothing, so itemNum keeps its previous value (0 on first
            // use).
            switch (split[0]) {

                case "m102":
                    //双路面板
                    itemNum = 2;
                    break;
                case "m204":
                    //四路面板
                    itemNum = 4;
                    break;
                case "m306":
                    //六路面板
                    itemNum = 6;
                    break;
            }
            //初始化数据
            setPadKeyData(databean.getDevParams());
        }
    }

    /**
     * Orientation flag: 0 selects the horizontal containers and any other value the vertical ones.
     * It is 0 for freshly built defaults; otherwise it is read from the stored parameters.
     */
    private int putType;

    /**
     * Parsed or default panel parameters; its map list holds one entry per key, in key order.
     */
    private PadDevparamsBean padDevparamsBean;

    /**
     * Works in two phases. First it makes sure parameters exist: on empty input it builds itemNum
     * blank MapBean entries with putType 0 and type equal to itemNum, and serialises them back
     * into databean. Then it chooses the orientation and writes each key's name into both views.
     * Every caller passes databean.getDevParams(), which is why the parse branch reads databean
     * directly.
     */
    private void setPadKeyData(String devParams) {
        if (TextUtils.isEmpty(devParams)) {
            putType = 0;
            // With an itemNum that matches no case, the map is never set on the new bean, and the
            // fill step further down finds no map.
            List<PadDevparamsBean.MapBean> map = new ArrayList<>();
            padDevparamsBean = new PadDevparamsBean();
            switch (itemNum) {
                case 2:
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    padDevparamsBean.setPutType(0);
                    padDevparamsBean.setType(2);
                    padDevparamsBean.setMap(map);
                    // Writing the default JSON back means the next call takes the parse branch,
                    // and a long press sends non-empty devParams for a recognised key count.
                    databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
                    break;
                case 4:

                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    padDevparamsBean.setPutType(0);
                    padDevparamsBean.setType(4);
                    padDevparamsBean.setMap(map);
                    databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
                    break;
                case 6:
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    map.add(new PadDevparamsBean.MapBean());
                    padDevparamsBean.setPutType(0);
                    padDevparamsBean.setType(6);
                    padDevparamsBean.setMap(map);
                    databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
                    break;
            }

        } else {
            // Parses the stored JSON; keys keep the order of the map list, which onLongClick's
            // positions index into.
            padDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), PadDevparamsBean.class);
            // The orientation comes from the stored parameters, so it changes only when a result
            // brings back new devParams.
            putType = padDevparamsBean.getPutType();
        }
        //putType = 0代表横向显示
        if (putType == 0) {
            // Shows all horizontal containers and hides all vertical ones; the itemNum switch
            // below then hides the two wrong-sized ones, leaving exactly one visible.
            rtTwokey.setVisibility(View.VISIBLE);
            rtFourkey.setVisibility(View.VISIBLE);
            rtSixkey.setVisibility(View.VISIBLE);
            rtTwokey1.setVisibility(View.GONE);
            rtFourkey1.setVisibility(View.GONE);
            rtSixkey1.setVisibility(View.GONE);
        } else {
            // Mirror of the horizontal case: all vertical containers are shown and the horizontal
            // ones hidden before trimming by itemNum.
            rtTwokey1.setVisibility(View.VISIBLE);
            rtFourkey1.setVisibility(View.VISIBLE);
            rtSixkey1.setVisibility(View.VISIBLE);
            rtTwokey.setVisibility(View.GONE);
            rtFourkey.setVisibility(View.GONE);
            rtSixkey.setVisibility(View.GONE);
        }
        // Keys are filled only when parameters with a map exist; otherwise the layout visibility
        // set above is the only change.
        if (padDevparamsBean != null && padDevparamsBean.getMap()!=null) {
            LogUtils.d("面板数据==" + JsonUtils.parseBeantojson(padDevparamsBean));
            switch (itemNum) {
                case 2:
                    // Two-key panel: hides the 4- and 6-key containers in both orientations; the
                    // 2-key container keeps the visibility chosen by putType.
                    rtFourkey.setVisibility(View.GONE);
                    rtSixkey.setVisibility(View.GONE);
                    rtFourkey1.setVisibility(View.GONE);
                    rtSixkey1.setVisibility(View.GONE);
                    // A map whose size does not match the key count returns after hiding. The
                    // texts then keep whatever they showed before, e.g. 4 entries on a 2-key panel
                    // fill nothing.
                    if (padDevparamsBean.getMap().size() != 2) {
                        return;
                    }

                    // An empty or null name shows the "未设置" placeholder in text_gray9; otherwise
                    // the name is shown in text_gray3. Both orientations are updated so they stay
                    // in step.
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                        tvTwokeyOne.setText("未设置");
                        tvTwokeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvTwokeyOne1.setText("未设置");
                        tvTwokeyOne1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvTwokeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                        tvTwokeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvTwokeyOne1.setText(padDevparamsBean.getMap().get(0).getName());
                        tvTwokeyOne1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    // Same rule for the second key, map index 1.
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                        tvTwokeyTwo.setText("未设置");
                        tvTwokeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvTwokeyTwo1.setText("未设置");
                        tvTwokeyTwo1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvTwokeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                        tvTwokeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvTwokeyTwo1.setText(padDevparamsBean.getMap().get(1).getName());
                        tvTwokeyTwo1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    break;

                case 4:
                    // Four-key panel: hides the 2- and 6-key containers in both orientations
                    // before checking that the map holds exactly 4 entries.
                    rtTwokey.setVisibility(View.GONE);
                    rtSixkey.setVisibility(View.GONE);
                    rtTwokey1.setVisibility(View.GONE);
                    rtSixkey1.setVisibility(View.GONE);
                    if (padDevparamsBean.getMap().size() != 4) {
                        return;
                    }

                    // Index 0 to 3 of the map fill the first to fourth key in order, with the same
                    // placeholder and colour rule as the two-key case.
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                        tvFourkeyOne.setText("未设置");
                        tvFourkeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvFourkeyOne1.setText("未设置");
                        tvFourkeyOne1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvFourkeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                        tvFourkeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvFourkeyOne1.setText(padDevparamsBean.getMap().get(0).getName());
                        tvFourkeyOne1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                        tvFourkeyTwo.setText("未设置");
                        tvFourkeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvFourkeyTwo1.setText("未设置");
                        tvFourkeyTwo1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvFourkeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                        tvFourkeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvFourkeyTwo1.setText(padDevparamsBean.getMap().get(1).getName());
                        tvFourkeyTwo1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(2).getName())) {
                        tvFourkeyThree.setText("未设置");
                        tvFourkeyThree.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvFourkeyThree1.setText("未设置");
                        tvFourkeyThree1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvFourkeyThree.setText(padDevparamsBean.getMap().get(2).getName());
                        tvFourkeyThree.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvFourkeyThree1.setText(padDevparamsBean.getMap().get(2).getName());
                        tvFourkeyThree1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(3).getName())) {
                        tvFourkeyFour.setText("未设置");
                        tvFourkeyFour.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvFourkeyFour1.setText("未设置");
                        tvFourkeyFour1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvFourkeyFour.setText(padDevparamsBean.getMap().get(3).getName());
                        tvFourkeyFour.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvFourkeyFour1.setText(padDevparamsBean.getMap().get(3).getName());
                        tvFourkeyFour1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    break;

                case 6:
                    // Six-key panel: hides the 2- and 4-key containers, then requires exactly 6
                    // map entries before filling indices 0 to 5.
                    rtTwokey.setVisibility(View.GONE);
                    rtFourkey.setVisibility(View.GONE);
                    rtTwokey1.setVisibility(View.GONE);
                    rtFourkey1.setVisibility(View.GONE);
                    if (padDevparamsBean.getMap().size() != 6) {
                        return;
                    }

                    // Each of the six keys follows the same empty-name placeholder rule, so a
                    // newly built default panel shows the placeholder on all six.
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(0).getName())) {
                        tvSixkeyOne.setText("未设置");
                        tvSixkeyOne.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeyOne1.setText("未设置");
                        tvSixkeyOne1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeyOne.setText(padDevparamsBean.getMap().get(0).getName());
                        tvSixkeyOne.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeyOne1.setText(padDevparamsBean.getMap().get(0).getName());
                        tvSixkeyOne1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(1).getName())) {
                        tvSixkeyTwo.setText("未设置");
                        tvSixkeyTwo.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeyTwo1.setText("未设置");
                        tvSixkeyTwo1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeyTwo.setText(padDevparamsBean.getMap().get(1).getName());
                        tvSixkeyTwo.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeyTwo1.setText(padDevparamsBean.getMap().get(1).getName());
                        tvSixkeyTwo1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(2).getName())) {
                        tvSixkeyThree.setText("未设置");
                        tvSixkeyThree.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeyThree1.setText("未设置");
                        tvSixkeyThree1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeyThree.setText(padDevparamsBean.getMap().get(2).getName());
                        tvSixkeyThree.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeyThree1.setText(padDevparamsBean.getMap().get(2).getName());
                        tvSixkeyThree1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(3).getName())) {
                        tvSixkeyFour.setText("未设置");
                        tvSixkeyFour.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeyFour1.setText("未设置");
                        tvSixkeyFour1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeyFour.setText(padDevparamsBean.getMap().get(3).getName());
                        tvSixkeyFour.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeyFour1.setText(padDevparamsBean.getMap().get(3).getName());
                        tvSixkeyFour1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(4).getName())) {
                        tvSixkeyFive.setText("未设置");
                        tvSixkeyFive.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeyFive1.setText("未设置");
                        tvSixkeyFive1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeyFive.setText(padDevparamsBean.getMap().get(4).getName());
                        tvSixkeyFive.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeyFive1.setText(padDevparamsBean.getMap().get(4).getName());
                        tvSixkeyFive1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    if (TextUtils.isEmpty(padDevparamsBean.getMap().get(5).getName())) {
                        tvSixkeySix.setText("未设置");
                        tvSixkeySix.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvSixkeySix1.setText("未设置");
                        tvSixkeySix1.setTextColor(getResources().getColor(R.color.text_gray9));
                    } else {
                        tvSixkeySix.setText(padDevparamsBean.getMap().get(5).getName());
                        tvSixkeySix.setTextColor(getResources().getColor(R.color.text_gray3));
                        tvSixkeySix1.setText(padDevparamsBean.getMap().get(5).getName());
                        tvSixkeySix1.setTextColor(getResources().getColor(R.color.text_gray3));
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // Layout that holds all six containers and the 24 key views bound above.
        return R.layout.activity_homepage_switchmpadnew;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchMPADNewActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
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
        String datajson = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
        LogUtils.d("面板数据==" + datajson);
        if (databean != null) {
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            //获取devtag
            devtag = databean.getProtoInfo();
            // Calling getDevTag here keeps the required order: itemNum is set from protoInfo
            // before setPadKeyData reads it.
            getDevTag(devtag);
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        tvTwokeyOne.setOnLongClickListener(this);
        tvTwokeyTwo.setOnLongClickListener(this);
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
        tvTwokeyOne1.setOnLongClickListener(this);
        tvTwokeyTwo1.setOnLongClickListener(this);
        tvFourkeyOne1.setOnLongClickListener(this);
        tvFourkeyTwo1.setOnLongClickListener(this);
        tvFourkeyThree1.setOnLongClickListener(this);
        tvFourkeyFour1.setOnLongClickListener(this);
        tvSixkeyOne1.setOnLongClickListener(this);
        tvSixkeyTwo1.setOnLongClickListener(this);
        tvSixkeyThree1.setOnLongClickListener(this);
        tvSixkeyFour1.setOnLongClickListener(this);
        tvSixkeyFive1.setOnLongClickListener(this);
        tvSixkeySix1.setOnLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String json = "";
            switch (requestCode) {
                case REQUESTCODE:
                    //设置按键返回
                    boolean delete = data.getBooleanExtra("delete", false);
                    if (delete) {
                        finish();
                    }
                    // The returned device replaces databean entirely; a null parse returns before
                    // anything is redrawn or posted.
                    databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                    if (databean == null) {
                        return;
                    }
                    titleBar.titleMiddle.setText(databean.getDevName());
                    // homeId 0 switches the right title icon to add_activity, and any other homeId
                    // to set_activity_black.
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                    // With no parameters the panel is not redrawn and no event is posted, although
                    // the title and icon have already changed.
                    if (TextUtils.isEmpty(databean.getDevParams())) {
                        return;
                    }
                    setPadKeyData(databean.getDevParams());
                    json = JsonUtils.parseBeantojson(databean);
                    break;
                case REQUESTCODE_KEYSET:
                    //按键设置界面返回
                    String datajson = data.getStringExtra("databean");
                    if (TextUtils.isEmpty(datajson)) {
                        databean.setDevParams(data.getStringExtra("devParams"));
                    } else {
                        databean.setDevParams(JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class).getDevParams());
                    }
                    // Redraws with the new parameters, which can also switch orientation if
                    // putType changed.
                    setPadKeyData(databean.getDevParams());
                    json = JsonUtils.parseBeantojson(databean);
                    // Logs the device JSON that is about to be posted.
                    LogUtils.d("面板设置参数返回=" + json);
                    break;
                default:
                    return;
            }
            // The JSON round trip gives the event a separate object from databean; as a sticky
            // event it stays available to subscribers that register later.
            DeviceDateBean datebean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
            EventBus.getDefault().postSticky(datebean);
        }

    }

    @Override
    protected void onDestroy() {
        // Only the base-class teardown runs; this class holds no resources of its own to release.
        super.onDestroy();
    }

    @Override
    public void onSuccess(int method, Object data) {

    }

    @Override
    public void onfailed(int method, String msg) {

    }

    @Override
    public boolean onLongClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.tv_twokey_one:
            case R.id.tv_twokey_one_1:
                position = 0;
                break;
            case R.id.tv_twokey_two:
            case R.id.tv_twokey_two_1:
                position = 1;
                break;
            case R.id.tv_fourkey_one:
            case R.id.tv_fourkey_one_1:
                position = 0;
                break;
            case R.id.tv_fourkey_two:
            case R.id.tv_fourkey_two_1:
                position = 1;
                break;
            case R.id.tv_fourkey_three:
            case R.id.tv_fourkey_three_1:
                position = 2;
                break;
            case R.id.tv_fourkey_four:
            case R.id.tv_fourkey_four_1:
                position = 3;
                break;
            case R.id.tv_sixkey_one:
            case R.id.tv_sixkey_one_1:
                position = 0;
                break;
            case R.id.tv_sixkey_two:
            case R.id.tv_sixkey_two_1:
                position = 1;
                break;
            case R.id.tv_sixkey_three:
            case R.id.tv_sixkey_three_1:
                position = 2;
                break;
            case R.id.tv_sixkey_four:
            case R.id.tv_sixkey_four_1:
                position = 3;
                break;
            case R.id.tv_sixkey_five:
            case R.id.tv_sixkey_five_1:
                position = 4;
                break;
            case R.id.tv_sixkey_six:
            case R.id.tv_sixkey_six_1:
                position = 5;
                break;

        }
        Intent intent = new Intent(SwitchMPADNewActivity.this, PadTouchSetActivity.class);
        // Passes the raw devParams JSON plus gateway, home and device identifiers so the
        // key-settings screen can edit that key and return new parameters.
        intent.putExtra("devParams", databean.getDevParams());
        intent.putExtra("position", position);
        intent.putExtra("gatewayCategory", databean.getGatewayCategory());
        intent.putExtra("gatewayDevno", databean.getGatewayNo());
        intent.putExtra("homeId", databean.getHomeId());
        intent.putExtra("devno", databean.getDevNo());
        intent.putExtra("id", databean.getId());
        // The result returns under REQUESTCODE_KEYSET, which redraws the panel and posts the
        // updated bean.
        UIUtils.startActivityForResult(intent, REQUESTCODE_KEYSET);
        // Returning false reports the long press as not consumed, so Android's own handling of the
        // press goes on.
        return false;
    }
}
