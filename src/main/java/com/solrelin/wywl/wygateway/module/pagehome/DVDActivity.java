/*
 * Drives a DVD remote-control screen in one of two modes, chosen by whether the "data" intent
 * extra is empty. In trial mode the screen is opened with category, brand and model extras. It
 * asks the presenter for control codes, sends a pressed button's code through the gateway, can
 * step through the brand's models, and can save the device with its full code list. In
 * saved-device mode the extra is a device JSON, and each button sends the matching ability's
 * stored topic and payload. Presenter replies reach onSuccess keyed by number: 87 carries a
 * BrandsBean of models, 88 an ActionsBean of codes, and 23 the add result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.AddIrSuccess;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.RoundMenuViewTv;

import java.util.HashMap;
import java.util.Map;

public class DVDActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.roundMenuView)
    RoundMenuViewTv roundMenuView;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_zhishi)
    TextView tvZhishi;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_before)
    ImageView ivBefore;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_before1)
    ImageView ivBefore1;
    @BindView(R.id.iv_stop1)
    ImageView ivStop1;
    @BindView(R.id.iv_next1)
    ImageView ivNext1;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_1)
    TextView iv1;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_jingyin)
    ImageView ivJingyin;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    /**
     * Raw device JSON from the intent. Empty or null selects trial mode, both in initData and in
     * doByName.
     */
    private String data;
    /**
     * Parsed saved device. Replaced when the settings screen returns an edited copy.
     */
    private DeviceDateBean databean;
    /**
     * Code list for the current model. It stays null until a response 88 arrives, and until then
     * trial-mode buttons send nothing.
     */
    private ActionsBean actionsBean;
    private String category;
    private String icon;
    private String brandEn;
    private String gatewayDevno;
    private String gatewayCategory;
    private String modelCode;
    /**
     * Marks the settings-screen request, so onActivityResult reacts only to that result.
     */
    private static final int REQUESTCODE = 256;
    private BrandsBean brandsBean;
    /**
     * One-based position of the current model in brandsBean's list. For example, it is 2 when the
     * second of allPosition models is shown.
     */
    private int currentPosition;
    private int allPosition;
    private int cmdSeq;
    /**
     * Both listeners are fields because each one passes both to setCoreMenu when it runs. Being
     * fields, they are read at call time, after both have been assigned.
     */
    private View.OnClickListener clicklistener;
    private RoundMenuViewTv.OnStopListener stopclicklistener;
    private String tvname;

    /**
     * Reads the intent extras and picks the mode. It then sets the title and builds the direction
     * ring.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            category = intent.getStringExtra("category");
            icon = intent.getStringExtra("icon");
            brandEn = intent.getStringExtra("brandEn");
            modelCode = intent.getStringExtra("modelCode");
            tvname = intent.getStringExtra("tvname");
            gatewayCategory = intent.getStringExtra("gatewayCategory");
            gatewayDevno = intent.getStringExtra("gatewayDevno");
            // The included bar with the confirm and next controls is shown only in trial mode.
            rtInclude.setVisibility(View.VISIBLE);
            myPresenter.actions(category, brandEn, modelCode, cmdSeq);

        } else {
            rtInclude.setVisibility(View.GONE);
            // If parsing fails, databean stays null and tvname keeps whatever it held.
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            if (databean != null) {
                tvname = databean.getDevName();
                // The right title icon appears only for a saved device. Its click arrives in
                // onChildClick2 as title_image_right.
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
            }

        }
        // Set after both branches, so both modes share one title path.
        titleBar.titleMiddle.setText(tvname);
        initMenu();

    }

    /**
     * Builds four ring segments, added in the order Down, Left, Up, Right, plus a centre button.
     * Each segment swaps its icon on press and release and sends its code through doByName.
     */
    private void initMenu() {

        //可以加入多个菜单项

        final RoundMenuViewTv.RoundMenu menu = new RoundMenuViewTv.RoundMenu();

        // All four segments share the same colours and start with the gray dot.
        menu.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);

        menu.strokeColor = getResources().getColor(R.color.colorE3E4E6);

        menu.solidColor = getResources().getColor(R.color.color_f0f1f2);

        menu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);

        menu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu variable is final so this listener can swap its icon. Press shows the
                // highlighted dot, and onStop puts the gray dot back.
                menu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("DVD_Down");
            }
        };

        menu.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View view) {
                menu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };

        //添加菜单

        roundMenuView.addRoundMenu(menu);


        //可以加入多个菜单项

        final RoundMenuViewTv.RoundMenu menu1 = new RoundMenuViewTv.RoundMenu();

        menu1.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);

        menu1.strokeColor = getResources().getColor(R.color.colorE3E4E6);

        menu1.solidColor = getResources().getColor(R.color.color_f0f1f2);

        menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);

        menu1.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("DVD_Left");
            }
        };

        menu1.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View view) {
                menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };

        //添加菜单

        roundMenuView.addRoundMenu(menu1);

        //可以加入多个菜单项

        final RoundMenuViewTv.RoundMenu menu2 = new RoundMenuViewTv.RoundMenu();

        menu2.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);

        menu2.strokeColor = getResources().getColor(R.color.colorE3E4E6);

        menu2.solidColor = getResources().getColor(R.color.color_f0f1f2);

        menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);

        menu2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("DVD_Up");

            }
        };

        menu2.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View view) {
                menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };

        //添加菜单

        roundMenuView.addRoundMenu(menu2);

        //可以加入多个菜单项

        final RoundMenuViewTv.RoundMenu menu3 = new RoundMenuViewTv.RoundMenu();

        menu3.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);

        menu3.strokeColor = getResources().getColor(R.color.colorE3E4E6);

        menu3.solidColor = getResources().getColor(R.color.color_f0f1f2);

        menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);

        menu3.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("DVD_Right");
            }
        };

        menu3.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View view) {
                menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };

        //添加菜单

        roundMenuView.addRoundMenu(menu3);
        // On release, the centre is redrawn with the plain tv_ok image and the same two listeners,
        // so it keeps working after each press.
        stopclicklistener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View view) {
                final Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white),
                        getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white),
                        0, 0.4, bit, clicklistener, stopclicklistener);
            }
        };
        clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On press, the centre is redrawn with the tv_oks image, then the OK code is sent.
                final Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_oks);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white),
                        getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white),
                        0, 0.4, bit, clicklistener, stopclicklistener);
                doByName("DVD_Ok");

            }
        };
        //设置主菜单
        roundMenuView.setCoreMenu(getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white),
                1, 0.4, BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok), clicklistener, stopclicklistener);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_dvd;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Every listed view routes its clicks to onChildClick2.
     */
    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, ivSend, tvZhishi, ivSwitch, ivBefore, ivStop, ivNext, ivBefore1, ivStop1, ivNext1,
                ivTitle, ivJingyin, iv1, ivCaidan, ivBack, tvConfirm, tvNext);

    }

    /**
     * Maps each button id to a DVD code name. doByName turns that name into the command for the
     * current mode.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_send:
                doByName("DVD_SK");
                break;
            case R.id.tv_zhishi:
                doByName("DVD_Format");
                break;
            case R.id.iv_switch:
                doByName("DVD_Power");
                break;
            case R.id.iv_before:
                doByName("DVD_Last");
                break;
            case R.id.iv_stop:
                doByName("DVD_Pause");
                break;
            case R.id.iv_next:
                doByName("DVD_Next");
                break;
            case R.id.iv_before1:
                doByName("DVD_Play");
                break;
            case R.id.iv_stop1:
                doByName("DVD_Stop");
                break;
            case R.id.iv_next1:
                doByName("DVD_FForwad");
                break;
            case R.id.iv_title:
                doByName("DVD_Title");
                break;
            case R.id.iv_1:
                doByName("DVD_FBack");
                break;
            case R.id.iv_caidan:
                doByName("DVD_Menu");
                break;
            case R.id.iv_back:
                doByName("DVD_Back");
                break;
            case R.id.iv_jingyin:
                doByName("DVD_Mute");
                break;
            case R.id.tv_confirm:
                // Saves the trial device only when the code list has at least one entry. Otherwise
                // the click does nothing.
                if (actionsBean != null) {
                    if (actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                        Map map = new HashMap();
                        map.put("category", category);
                        map.put("gatewayCategory", gatewayCategory);
                        map.put("gatewayNo", gatewayDevno);
                        map.put("devName", tvname);
                        // The new device is sent with no room: an empty room name and roomId "0".
                        // homeId comes from HomePageFragment.HOOMID.
                        map.put("roomName", "");
                        map.put("roomId", "0");
                        map.put("icon", icon);
                        map.put("homeId", HomePageFragment.HOOMID + "");
                        // The request carries every fetched code, and ModelCode is taken from the
                        // first code entry. The reply arrives as response 23.
                        map.put("cmdList", actionsBean.getData());
                        map.put("Brand",brandEn);
                        map.put("ModelCode",actionsBean.getData().get(0).getModelCode());
                        myPresenter.addDeviceIr(JsonUtils.parseBeantojson(map));
                    }
                }
                break;
            case R.id.tv_next:
                // Cycles through the models and wraps to the start. With allPosition 3, the
                // position goes 1, 2, 3, 1. If no model list has arrived, allPosition is 0, so the
                // position becomes 1 and nothing else happens.
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }
                if (brandsBean != null) {
                    if (brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                        // Subtracts one to turn the one-based position into a list index.
                        modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                        // Asks for the new model's codes. actionsBean still holds the old model's
                        // codes until response 88 replaces it, so buttons pressed in between send
                        // the old codes.
                        myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                        tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                    }
                }
                break;
            case R.id.title_image_right:
                // Passes the current device as JSON to the settings screen. The returned edits are
                // applied in onActivityResult.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data",JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent,REQUESTCODE);
                break;
        }
    }

    private void doByName(String code) {
        // In trial mode nothing is sent until the code list (response 88) has arrived. Every entry
        // whose code matches is sent, so duplicate codes send more than once.
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null) {
                return;
            }
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(code)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            // Saved-device mode matches on ability identity instead of code. It sends the stored
            // topic and payload templates as they are, without the gateway fields.
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(code)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }

    }

    /**
     * Wraps the command as a JSON object with a single "code" key and sends it using the gateway
     * category and number. The third argument is null.
     */
    private void doIr(String cmd) {
        Map map = new HashMap();
        map.put("code", cmd);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }


    @Override
    public void onSuccess(int what, Object response) {
        // allPosition is set to the number of models in the list.
        if (what == 87) {//获取品牌下型号
            brandsBean = (BrandsBean) response;
            allPosition = brandsBean.getData().size();
            // With no model chosen yet, the counter starts at 1.
            if (TextUtils.isEmpty(modelCode)){
                currentPosition = 1;
                tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
            }else {
                // With a model chosen, the counter becomes the one-based position of the entry
                // whose model code matches. For example, a match at index 2 gives "3/allPosition".
                // If several entries match, the last one wins. If none match, the counter and
                // label keep their earlier values.
                for (int i = 0; i <brandsBean.getData().size() ; i++) {
                     if (brandsBean.getData().get(i).getModelCode().equals(modelCode)){
                         currentPosition=i+1;
                         tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                     }
                }
            }

        } else if (what == 88) {//获取控制码列表
            // Replaces the code list used by doByName and by the confirm button.
            actionsBean = (ActionsBean) response;
        } else if (what == 23) {
            // A successful add shows a toast and stores the key "refresh" through SPutils. It then
            // opens CompleteActivity with the reply's data as JSON.
            UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            AddIrSuccess addIrSuccess= (AddIrSuccess) response;
            JsonUtils.getFieldValue(JsonUtils.parseBeantojson(response), "data");
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(addIrSuccess.getData()));
            UIUtils.startActivity(intent);

        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // Every failed request, whatever its number, only shows the message.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Inside this method, data is the returned Intent and not the String field of the same name.
     * Only an OK result for REQUESTCODE is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                if(requestCode==REQUESTCODE){
                    boolean delete = data.getBooleanExtra("delete", false);
                    // If the device was deleted in settings, this screen closes.
                    if (delete){
                        finish();
                    }else {
                        // Otherwise the edited device replaces databean and the title is
                        // refreshed. A homeId of 0 shows the add icon, and any other value shows
                        // the settings icon.
                        databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                        if (databean != null){
                            titleBar.titleMiddle.setText(databean.getDevName());
                            int homeId = databean.getHomeId();
                            if (homeId == 0){
                                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                            }else {
                                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                            }
                        }
                    }
                }
                break;
        }
    }
}
