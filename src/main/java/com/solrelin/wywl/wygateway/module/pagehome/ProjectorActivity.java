/*
 * Runs a projector remote-control screen that turns button presses and round-menu taps into named
 * commands and sends them over MQTT. initData picks one of two modes from the "data" extra. With
 * no saved device, it asks the presenter for the brand's model list and the current model's IR
 * actions, and shows the strip where the user can step through models and save the device. With a
 * saved device's JSON, it parses a DeviceDateBean and uses that device's abilities. Every command
 * goes through doByName. Presenter results reach onSuccess keyed by code and fill brandsBean and
 * actionsBean, so a command sent before actionsBean has loaded does nothing.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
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

public class ProjectorActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    @BindView(R.id.iv_rate)
    ImageView ivRate;
    @BindView(R.id.iv_jingyin)
    ImageView ivJingyin;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_auto)
    ImageView ivAuto;
    @BindView(R.id.iv_before)
    ImageView ivBefore;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_video)
    TextView ivVideo;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.iv_computer)
    TextView ivComputer;
    @BindView(R.id.iv_picadd)
    ImageView ivPicadd;
    @BindView(R.id.iv_picdelete)
    ImageView ivPicdelete;
    @BindView(R.id.iv_voiceadd)
    ImageView ivVoiceadd;
    @BindView(R.id.iv_voicedelete)
    ImageView ivVoicedelete;
    @BindView(R.id.roundMenuView)
    RoundMenuViewTv roundMenuView;
    @BindView(R.id.iv_sun)
    ImageView ivSun;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * The saved device parsed from the "data" extra. It is replaced when the settings screen
     * returns a result, and it is also serialised back to that screen.
     */
    private DeviceDateBean databean;
    /**
     * Both core-menu listeners are held in fields so that each can pass itself and the other again
     * whenever it re-installs the core menu.
     */
    private View.OnClickListener clicklistener;
    private RoundMenuViewTv.OnStopListener stopclicklistener;
    private String category;
    private String icon;
    private String brandEn;
    private String modelCode;
    private String tvname;
    /**
     * Passed unchanged to every actions request. Nothing in this class assigns it, so it keeps the
     * int default of 0.
     */
    private int cmdSeq;
    /**
     * A 1-based position in brandsBean's model list, shown as "n/total" on tvNext. allPosition
     * holds the total.
     */
    private int currentPosition;
    private int allPosition;
    private BrandsBean brandsBean;
    /**
     * The raw "data" extra. When it is empty or null the screen is in pairing mode, and doByName
     * checks it again to choose how to send.
     */
    private String data;
    private ActionsBean actionsBean;
    private String gatewayCategory;
    private String gatewayDevno;
    /**
     * The request code for the settings screen. onActivityResult reloads the device only for this
     * code.
     */
    private static final int REQUESTCODE=256;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_projector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Maps the clicked view to a command name. Most buttons only set action, which the tail of the
     * method then sends. The power, confirm, next and settings cases handle themselves and leave
     * action empty.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        String action="";
        switch (view.getId()) {
            case R.id.iv_rate:
                action="PJT_SignalSource";
                break;
            case R.id.iv_auto:
                action="PJT_Auto";
                break;
            case R.id.iv_picadd:
                action="PJT_PictureAdd";
                break;
            case R.id.iv_voiceadd:
                action="PJT_VolAdd";
                break;
            case R.id.iv_voicedelete:
                action="PJT_VolRed";
                break;
            case R.id.iv_picdelete:
                action="PJT_PictureRed";
                break;
            case R.id.iv_switch:
                // isSwitch starts false, so the first press sends PJT_Off, the second sends
                // PJT_On, and so on.
                if (isSwitch){
                    doByName("PJT_On");
                } else {
                    doByName("PJT_Off");
                }
                isSwitch=!isSwitch;
                break;
            case R.id.iv_before:
                action="PJT_FocusAdd";
                break;
            case R.id.iv_stop:
                action="PJT_Pause";
                break;
            case R.id.iv_next:
                action="PJT_FocusRed";
                break;
            case R.id.iv_video:
                action="PJT_Video";
                break;
            case R.id.iv_sun:
                action="PJT_MCD";
                break;
            case R.id.iv_computer:
                action="PJT_Computer";
                break;

            case R.id.iv_jingyin:
                action="PJT_Mute";
                break;
            case R.id.iv_caidan:
                action="PJT_Menu";
                break;
            case R.id.iv_back:
                action="PJT_Quit";
                break;
            case R.id.tv_confirm:
                // Saving runs only once a non-empty action list has loaded. The room is left unset
                // (empty name, id "0"). The model code is taken from the first action entry. A
                // successful save comes back to onSuccess with code 23.
                if (actionsBean!=null&&actionsBean.getData()!=null&&!actionsBean.getData().isEmpty()){
                    Map<String,Object> actionsmap=new HashMap<>();
                    actionsmap.put("category",category);
                    actionsmap.put("gatewayCategory",gatewayCategory);
                    actionsmap.put("gatewayNo",gatewayDevno);
                    actionsmap.put("devName",tvname);
                    actionsmap.put("roomName","");
                    actionsmap.put("roomId","0");
                    actionsmap.put("icon",icon);
                    actionsmap.put("homeId",HomePageFragment.HOOMID+"");
                    actionsmap.put("cmdList",actionsBean.getData());
                    actionsmap.put("Brand",brandEn);
                    actionsmap.put("ModelCode",actionsBean.getData().get(0).getModelCode());
                    myPresenter.addDeviceIr(JsonUtils.parseBeantojson(actionsmap));
                }
                break;
            case R.id.tv_next:
                // Steps through the models and wraps around. With 3 models, position 1 becomes 2,
                // and position 3 becomes 1. The step happens even when brandsBean has not loaded
                // yet.
                if (currentPosition<allPosition){
                    currentPosition++;
                }else {
                    currentPosition=1;
                }
                if (brandsBean!=null&&brandsBean.getData()!=null&&!brandsBean.getData().isEmpty()){
                    // Converts the 1-based position to a list index, reloads that model's actions,
                    // and updates the counter label.
                    modelCode=brandsBean.getData().get(currentPosition-1).getModelCode();
                    myPresenter.actions(category,brandEn,modelCode,cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige)+currentPosition+"/"+allPosition);
                }
                break;
            case R.id.title_image_right:
                // The device is serialised as JSON for the settings screen, and its reply is
                // handled in onActivityResult.
                Intent intent = new Intent(ProjectorActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data",JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent,REQUESTCODE);
                break;
        }
        // An empty action means the case was handled above or the view id matched no case, so
        // nothing more is sent.
        if (!TextUtils.isEmpty(action)) {
            doByName(action);
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * The presence of the "data" extra decides the mode for the whole screen, because doByName
     * tests the same field on every command.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        // Pairing mode reads the device details from separate extras, shows the pairing strip and
        // starts two requests: the model list (code 87) and this model's actions (code 88).
        if (TextUtils.isEmpty(data)){
            category=intent.getStringExtra("category");
            icon=intent.getStringExtra("icon");
            brandEn=intent.getStringExtra("brandEn");
            modelCode=intent.getStringExtra("modelCode");
            tvname=intent.getStringExtra("tvname");
            gatewayCategory=intent.getStringExtra("gatewayCategory");
            gatewayDevno=intent.getStringExtra("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);
            myPresenter.models(category,brandEn);
            myPresenter.actions(category,brandEn,modelCode,cmdSeq);
        }else {
            // Saved mode hides the pairing strip. The title-bar settings icon appears only when
            // the JSON parses into a device.
            rtInclude.setVisibility(View.GONE);
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            if (databean!=null){
                tvname=databean.getDevName();
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
            }
        }
        // In pairing mode the title is the tvname extra, and in saved mode it is the parsed device
        // name.
        titleBar.titleMiddle.setText(tvname);
        initMenu();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Registers this activity as the click listener for 18 buttons. The round menu is not in this
     * list, because initMenu gives it its own listeners.
     */
    @Override
    protected void initView() {
        //监听事件
        ViewUtils.setOnClickListeners(this, ivRate, ivAuto, ivPicadd, ivVoiceadd, ivVoicedelete, ivPicdelete, ivSwitch,
                ivBefore, ivStop, ivNext, ivVideo, ivSun, ivComputer, ivJingyin, ivCaidan, ivBack,tvConfirm,tvNext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is acted on. A true "delete" flag closes the screen, but finish()
        // does not return, so the reload below still runs.
        if (resultCode==RESULT_OK){
            if (data.getBooleanExtra("delete",false)){
                finish();
            }
            if (requestCode==REQUESTCODE){
                String json = data.getStringExtra("data");
                // Reloads the device from the settings reply and updates the title. A homeId of 0
                // shows the add icon, and any other value shows the settings icon.
                databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                if (databean!=null){
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId()==0){
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    }else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }

                }
            }
        }
    }


    /**
     * Builds the four segments of the round direction pad, added in the order Down, Left, Up,
     * Right, and then the centre button. Each segment shows the highlighted dot while pressed and
     * returns to the grey dot when the press stops.
     */
    private void initMenu(){
        RoundMenuViewTv.RoundMenu RoundMenu1 = new RoundMenuViewTv.RoundMenu();
        RoundMenu1.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu1.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu1.solidColor = getResources().getColor(R.color.color_f0f1f2);
        RoundMenu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        RoundMenu1.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoundMenu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("PJT_Down");
            }
        };
        RoundMenu1.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                RoundMenu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(RoundMenu1);

        RoundMenuViewTv.RoundMenu RoundMenu2 = new RoundMenuViewTv.RoundMenu();
        RoundMenu2.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu2.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu2.solidColor = getResources().getColor(R.color.color_f0f1f2);
        RoundMenu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        RoundMenu2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoundMenu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("PJT_Left");
            }
        };
        RoundMenu2.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                RoundMenu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(RoundMenu2);

        RoundMenuViewTv.RoundMenu RoundMenu3 = new RoundMenuViewTv.RoundMenu();
        RoundMenu3.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu3.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu3.solidColor = getResources().getColor(R.color.color_f0f1f2);
        RoundMenu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        RoundMenu3.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoundMenu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("PJT_Up");
            }
        };
        RoundMenu3.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                RoundMenu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(RoundMenu3);

        RoundMenuViewTv.RoundMenu RoundMenu4 = new RoundMenuViewTv.RoundMenu();
        RoundMenu4.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu4.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        RoundMenu4.solidColor = getResources().getColor(R.color.color_f0f1f2);
        RoundMenu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        RoundMenu4.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoundMenu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                doByName("PJT_Right");
            }
        };
        RoundMenu4.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                RoundMenu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(RoundMenu4);

        // The stop listener restores the normal centre icon. The click listener shows the pressed
        // icon and sends PJT_Confirm. Both listeners read the other's field at callback time, so
        // both fields are set before either can fire.
        stopclicklistener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                Bitmap mCoreIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 0, 0.4, mCoreIcon, clicklistener, stopclicklistener);
            }
        };
        clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap mCoreIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_oks);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 0, 0.4, mCoreIcon, clicklistener, stopclicklistener);
                doByName("PJT_Confirm");

            }
        };
        // The first install of the centre button uses the normal tv_ok icon and the listeners
        // built above.
        Bitmap mCoreIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok);
        roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 1, 0.4, mCoreIcon, clicklistener, stopclicklistener);
    }


    /**
     * Power-state toggle read by the iv_switch case. It is false at start.
     */
    private boolean isSwitch;

    /**
     * Sends every entry whose name equals action, not just the first; if none matches, nothing is
     * sent. Pairing mode matches actionsBean codes and sends each cmd through the gateway. Saved
     * mode matches ability identities and publishes that ability's topic and payload templates.
     */
    private void doByName(String action){
        if (TextUtils.isEmpty(data)){
            for (int a=0;actionsBean!=null&&a<actionsBean.getData().size();a++){
                if (actionsBean.getData().get(a).getCode().equals(action)){
                    doIr(actionsBean.getData().get(a).getCmd());
                }
            }
        }else {
            for (int a=0;a<databean.getAbilities().size();a++){
                if (databean.getAbilities().get(a).getAbilityIdentity().equals(action)){
                    MqttSwitchUtils.doIr(databean.getAbilities().get(a).getTopicTemplate(), databean.getAbilities().get(a).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Wraps one IR command as JSON of the form {"code": cmd} and sends it through the gateway
     * chosen by gatewayCategory and gatewayDevno.
     */
    private void doIr(String action){
        Map<String,String> map=new HashMap<>();
        map.put("code",action);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }

    /**
     * Dispatches presenter results by code. Code 87 is the model list: with no model code the
     * position is 1; otherwise the position is the 1-based index of the matching model, so a match
     * at index 2 of 5 shows "3/5". If nothing matches, the position and label stay as they were.
     * Code 88 stores the actions. Code 23 confirms the save, sets the "refresh" flag and opens the
     * completion screen with the new device's JSON.
     */
    @Override
    public void onSuccess(int code, Object data) {
        if (code==87){
            brandsBean= (BrandsBean) data;
            allPosition=brandsBean.getData().size();
            if (TextUtils.isEmpty(modelCode)){
                currentPosition=1;
                tvNext.setText(UIUtils.getString(R.string.huanyige)+currentPosition+"/"+allPosition);
            }else {
                for (int a=0;a<brandsBean.getData().size();a++){
                    if (brandsBean.getData().get(a).getModelCode().equals(modelCode)){
                        currentPosition=a+1;
                        tvNext.setText(UIUtils.getString(R.string.huanyige)+currentPosition+"/"+allPosition);
                    }
                }
            }
        }else if (code==88){
            actionsBean= (ActionsBean) data;
        }else if (code==23){
            UIUtils.showToast(UIUtils.getString(this,R.string.addsuccess));
            SPutils.put("refresh","refresh");
            AddIrSuccess intdat= (AddIrSuccess) data;
            JsonUtils.getFieldValue(JsonUtils.parseBeantojson(data), "data");
            Intent intent1 = new Intent(ProjectorActivity.this,CompleteActivity.class);
            intent1.putExtra("json",JsonUtils.parseBeantojson(intdat.getData()));
            UIUtils.startActivity(intent1);
        }

    }

    /**
     * Any presenter failure is shown to the user as a toast with the message it carries.
     */
    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
