/*
 * A TV remote-control screen that sends infrared commands through a gateway, and it works in one
 * of two modes chosen by the "data" argument. When "data" is empty it is a setup flow. The
 * presenter fetches the model list and the command list for the category and brand. The user can
 * cycle through models with the next key, test keys, and then register the device with the confirm
 * key. When "data" is present, it parses a saved device and publishes that device's ability topic
 * and payload templates. tvType picks which keys are visible and which action name each key looks
 * up. Presenter replies come back through onSuccess, keyed by 87 for models, 88 for commands and
 * 23 for a completed add.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.AddIrSuccess;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.RoundMenuViewTv;

import java.util.HashMap;
import java.util.Map;

public class TvControlFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, View.OnTouchListener {
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.iv_avtv)
    ImageView ivAvtv;
    @BindView(R.id.iv_123)
    ImageView iv123;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_zanting)
    ImageView ivZanting;
    @BindView(R.id.iv_jingyin)
    ImageView ivJingyin;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pdadd)
    ImageView ivPdadd;
    @BindView(R.id.iv_pddelete)
    ImageView ivPddelete;
    @BindView(R.id.iv_voiceadd)
    ImageView ivVoiceadd;
    @BindView(R.id.iv_voicedelete)
    ImageView ivVoicedelete;
    /**
     * Shown only in setup mode, where it holds the model-cycling and confirm controls; hidden when
     * a saved device is loaded.
     */
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;

    /**
     * Made visible only for tvType 2, although its click handler sends the guide command whatever
     * the type.
     */
    @BindView(R.id.tv_daoshi)
    TextView tvDaoshi;

    /**
     * JSON of a saved device. A null or empty value selects setup mode, in which commands come
     * from actionsBean instead of databean.
     */
    private String data;
    private String category;
    /**
     * Model list from the code 87 reply. Its size becomes allPosition, and tv_next indexes into
     * it.
     */
    private BrandsBean brandsBean;
    /**
     * Command list for the current modelCode, replaced by each code 88 reply. It stays null until
     * the first reply, so in setup mode keys send nothing before then.
     */
    private ActionsBean actionsBean;
    private String icon;
    private String tvname;
    private int cmdSeq = 0;//固定值为0
    private String brandEn;
    /**
     * Starts from the arguments and is overwritten by the model at currentPosition each time
     * tv_next is pressed.
     */
    private String modelCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Gateway that receives raw codes in setup mode. It is also sent in the add request and
     * forwarded to the number-pad fragment.
     */
    private String gatewayCategory;
    private String gatewayDevno;

    /**
     * currentPosition is a 1-based index into brandsBean's data, and allPosition is that list's
     * size; together they form the "n/total" label on tvNext.
     */
    private int currentPosition;
    private int allPosition;

    /**
     * Parsed from data only in saved mode; its abilities supply the topic and payload for each
     * action.
     */
    private DeviceDateBean databean;
    private int tvType; //0-普通电视 1-网络电视 2-网络电视盒子


    @BindView(R.id.roundMenuView)
    RoundMenuViewTv roundMenuView;


    @BindView(R.id.lt_voice)
    LinearLayout ltVoice;

    @BindView(R.id.lt_pd)
    LinearLayout ltPd;
    /**
     * Kept as fields because each core-menu listener passes both of them back into setCoreMenu
     * when it swaps the centre icon.
     */
    private RoundMenuViewTv.OnStopListener stopclicklistener;
    private View.OnClickListener clicklistener;

    /**
     * Wraps the raw infrared code in a JSON object with a single "code" key and sends it to the
     * gateway named by gatewayCategory and gatewayDevno.
     */
    private void doIr(String code) {
        Map<String, String> nmap = new HashMap<>();
        nmap.put("code", code);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(nmap));
    }

    /**
     * Looks up an action name in whichever command source the mode uses. Every matching entry is
     * sent, so a duplicated code sends twice, and a name with no match sends nothing. Names are
     * compared with equals, so their exact spelling, including "Comfirm", must match the stored
     * codes.
     */
    private void doByName(String action) {
        if (TextUtils.isEmpty(data)) {
            if (actionsBean != null) {
                for (int i = 0; i < actionsBean.getData().size(); i++) {
                    if (actionsBean.getData().get(i).getCode().equals(action)) {
                        doIr(actionsBean.getData().get(i).getCmd());
                    }
                }
            }
        } else {
            // Saved mode: matches on abilityIdentity and publishes that ability's own topic and
            // payload templates rather than going through the gateway fields.
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(action)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_tvfragment;

    }

    /**
     * Expects the fragment to have been created with an arguments bundle, because getArguments()
     * is dereferenced without a check. The menu is built first; its listeners read tvType only
     * when tapped, so it does not matter that tvType is assigned afterwards.
     */
    @Override
    protected void initData() {
        super.initData();
        initMenu();
        Bundle arguments = getArguments();
        data = arguments.getString("data");
        tvType = arguments.getInt("tvType", 0);
        // Setup mode: the device identity and gateway come from separate arguments.
        if (TextUtils.isEmpty(data)) {
            category = arguments.getString("category");
            icon = arguments.getString("icon");
            tvname = arguments.getString("tvname");
            brandEn = arguments.getString("brandEn");
            modelCode = arguments.getString("modelCode");
            gatewayCategory = arguments.getString("gatewayCategory");
            gatewayDevno = arguments.getString("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);


            // If initData runs again on the same instance after commands have arrived, the model
            // and command requests are not repeated.
            if (actionsBean == null) {
                myPresenter.models(category, brandEn);
                myPresenter.actions(category, brandEn, modelCode, cmdSeq);
            }
        } else {
            // Saved mode: the model-cycling controls are hidden because commands come from the
            // saved abilities.
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            rtInclude.setVisibility(View.GONE);
            setState();
        }
        // Adjusts visibility per type with INVISIBLE, so hidden keys keep their space in the
        // layout. For example, type 1 hides the AV/TV and menu keys, and type 2 hides pause, AV/TV
        // and mute and shows the guide key. Any other value leaves the layout defaults.
        switch (tvType) {
            case 0:
                ivZanting.setVisibility(View.VISIBLE);
                ivAvtv.setVisibility(View.VISIBLE);

                ivCaidan.setVisibility(View.VISIBLE);
                tvDaoshi.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivZanting.setVisibility(View.VISIBLE);
                ivAvtv.setVisibility(View.INVISIBLE);

                ivCaidan.setVisibility(View.INVISIBLE);
                tvDaoshi.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivZanting.setVisibility(View.INVISIBLE);
                ivAvtv.setVisibility(View.INVISIBLE);

                ivJingyin.setVisibility(View.INVISIBLE);
                tvDaoshi.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void initView() {
        // The four channel and volume keys also get a touch listener below, used only for
        // background highlighting.
        ViewUtils.setOnClickListeners(this, ivZanting, iv123, ivAvtv, ivBack, ivCaidan, ivJingyin, ivOpen, ivPdadd, ivPddelete, ivVoiceadd, ivVoicedelete, ivAvtv, tvConfirm, tvNext, tvDaoshi);
        ivPdadd.setOnTouchListener(this);
        ivPddelete.setOnTouchListener(this);
        ivVoiceadd.setOnTouchListener(this);
        ivVoicedelete.setOnTouchListener(this);
    }

    private void setState() {

    }


    @Override
    public void hideLoading() {
        hideLoaddialog();
    }


    /**
     * Maps each key, together with tvType, to an action name. A key with no branch for the current
     * type sends nothing; for example, mute does nothing for type 2, matching its hidden state.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_zanting:
                // Pause sends a command only for network TVs, type 1.
                if (tvType == 1) {
                    doByName("IPTV_Play");
                }
                break;
            case R.id.tv_daoshi:
                doByName("TVBOX_Lead");
                break;
            case R.id.iv_open:
                if (tvType == 0) {
                    doByName("TV_Power");
                } else if (tvType == 1) {
                    doByName("IPTV_Power");
                } else if (tvType == 2) {
                    doByName("TVBOX_Wait");
                }
                break;
            case R.id.iv_caidan:
                if (tvType == 0) {
                    doByName("TV_Menu");
                } else if (tvType == 2) {
                    doByName("TVBOX_Menu");
                }
                break;
            case R.id.iv_avtv:
                if (tvType == 0) {
                    doByName("TV_AV_TV");
                }
                break;
            case R.id.iv_back:
                if (tvType == 0) {
                    doByName("TV_Back");
                } else if (tvType == 1) {
                    doByName("IPTV_BACK");
                } else if (tvType == 2) {
                    doByName("TVBOX_Back");
                }
                break;
            case R.id.iv_jingyin:
                if (tvType == 0) {
                    doByName("TV_Mute");
                } else if (tvType == 1) {
                    doByName("IPTV_Mute");
                }
                break;
            // Registers the device only once a non-empty command list has loaded. The model code
            // comes from the first command entry, not from the modelCode field, and room fields
            // are fixed to an empty name and id "0". The server's answer arrives in onSuccess as
            // code 23.
            case R.id.tv_confirm:
                if (actionsBean != null && actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                    Map<String, Object> cmap = new HashMap<String, Object>();
                    cmap.put("category", category);
                    cmap.put("gatewayCategory", gatewayCategory);
                    cmap.put("gatewayNo", gatewayDevno);
                    cmap.put("devName", tvname);
                    cmap.put("roomName", "");
                    cmap.put("roomId", "0");
                    cmap.put("icon", icon);
                    cmap.put("homeId", HomePageFragment.HOOMID + "");
                    cmap.put("cmdList", actionsBean.getData());
                    cmap.put("Brand", brandEn);
                    cmap.put("ModelCode", actionsBean.getData().get(0).getModelCode());
                    myPresenter.addDeviceIr(
                            JsonUtils.parseBeantojson(cmap)
                    );
                }
                break;
            // Opens the number pad, TvNumberFragment for type 0 and TvNumber2Fragment for the
            // others. data and tvType are always passed, while the command list and gateway go
            // along only when commands have loaded.
            case R.id.iv_123:
                Fragment twofragment;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                bundle.putInt("tvType", tvType);
                if (actionsBean != null) {
                    bundle.putString("actionsBean", JsonUtils.parseBeantojson(actionsBean));
                    bundle.putString("gatewayCategory", gatewayCategory);
                    bundle.putString("gatewayDevno", gatewayDevno);
                }
                if (tvType == 0) {
                    twofragment = new TvNumberFragment();
                } else {
                    twofragment = new TvNumber2Fragment();
                }
                twofragment.setArguments(bundle);
                startToFragment(getActivity(), R.id.fl_container, twofragment);
                break;
            // Cycles the 1-based position and wraps after the last model. With 3 models, pressing
            // at 3 gives 1 and pressing at 1 gives 2. Before any models arrive, both values are 0,
            // so it moves to 1, but the guard below skips the request.
            case R.id.tv_next:
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }

                if (brandsBean != null && brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                    // Subtracts one to turn the 1-based position into a list index. The old
                    // actionsBean keeps being used until the new code 88 reply replaces it.
                    modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                    myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                }
                break;
            case R.id.iv_pddelete:
                if (tvType == 0) {
                    doByName("TV_ChRed");
                } else if (tvType == 1) {
                    doByName("IPTV_ChRed");
                } else if (tvType == 2) {
                    doByName("TVBOX_ChRed");
                }

                break;
            case R.id.iv_pdadd:
                if (tvType == 0) {
                    doByName("TV_ChAdd");
                } else if (tvType == 1) {
                    doByName("IPTV_ChAdd");
                } else if (tvType == 2) {
                    doByName("TVBOX_ChAdd");
                }
                break;
            case R.id.iv_voiceadd:
                if (tvType == 0) {
                    doByName("TV_VolAdd");
                } else if (tvType == 1) {
                    doByName("IPTV_VolAdd");
                } else if (tvType == 2) {
                    doByName("TVBOX_VolAdd");
                }
                break;
            case R.id.iv_voicedelete:
                if (tvType == 0) {
                    doByName("TV_VolRed");
                } else if (tvType == 1) {
                    doByName("IPTV_VolRed");
                } else if (tvType == 2) {
                    doByName("TVBOX_VolRed");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Presenter replies are told apart by a numeric code; any other code is ignored.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        // Model list. With no modelCode the label starts at 1; otherwise it finds the matching
        // model, so for models [A, B, C] and modelCode "B" the position becomes 2 and the label
        // ends with "2/3". If no model matches, currentPosition and the label keep their previous
        // values.
        if (code == 87) {
            brandsBean = (BrandsBean) obj;
            allPosition = brandsBean.getData().size();
            if (TextUtils.isEmpty(modelCode)) {
                currentPosition = 1;
                tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
            } else {
                for (int i = 0; i < brandsBean.getData().size(); i++) {
                    if (brandsBean.getData().get(i).getModelCode().equals(modelCode)) {
                        currentPosition = i + 1;
                        tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                    }
                }
            }
        } else if (code == 88) {
            actionsBean = (ActionsBean) obj;
        } else if (code == 23) {
            UIUtils.showToast(UIUtils.getString(this.getActivity(), R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            AddIrSuccess success = (AddIrSuccess) obj;
            String data = JsonUtils.parseBeantojson(obj);

            JsonUtils.getFieldValue(data, "data");

            Intent intent = new Intent(getActivity(), CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(success.getData()));
            UIUtils.startActivity(intent);
        }
    }

    /**
     * Any failed request only shows the message as a toast; state is left as it was.
     */
    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }


    /**
     * Replaces the container in the host activity and adds the change to the back stack, so back
     * returns here. The context is used only to name the back-stack entry.
     */
    public void startToFragment(Context context, int resId, Fragment targetFragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(resId, targetFragment);
        ft.addToBackStack(context.getClass().getName());
        ft.commit();
    }

    /**
     * Builds the four direction segments of the round pad. Each one switches to the highlighted
     * dot while pressed and back to gray on stop, and sends Down, Left, Up and Right respectively
     * in the order they are added.
     */
    private void initMenu() {

        final RoundMenuViewTv.RoundMenu menu_q = new RoundMenuViewTv.RoundMenu();
        menu_q.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        menu_q.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        menu_q.solidColor = getResources().getColor(R.color.color_f0f1f2);
        menu_q.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        menu_q.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the segment's icon field is changed here; redrawing is left to
                // RoundMenuViewTv.
                menu_q.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                if (tvType == 0) {
                    doByName("TV_Down");
                } else if (tvType == 1) {
                    doByName("IPTV_Down");
                } else if (tvType == 2) {
                    doByName("TVBOX_Down");
                }

            }
        };
        menu_q.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                menu_q.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(menu_q);

        final RoundMenuViewTv.RoundMenu menu_w = new RoundMenuViewTv.RoundMenu();
        menu_w.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        menu_w.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        menu_w.solidColor = getResources().getColor(R.color.color_f0f1f2);

        menu_w.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        menu_w.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_w.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                if (tvType == 0) {
                    doByName("TV_Left");
                } else if (tvType == 1) {
                    doByName("IPTV_Left");
                } else if (tvType == 2) {
                    doByName("TVBOX_Left");
                }
            }
        };
        menu_w.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {

                menu_w.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(menu_w);


        final RoundMenuViewTv.RoundMenu menu_e = new RoundMenuViewTv.RoundMenu();
        menu_e.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        menu_e.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        menu_e.solidColor = getResources().getColor(R.color.color_f0f1f2);
        menu_e.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        menu_e.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_e.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                if (tvType == 0) {
                    doByName("TV_Up");
                } else if (tvType == 1) {
                    doByName("IPTV_Up");
                } else if (tvType == 2) {
                    doByName("TVBOX_Up");
                }
            }
        };
        menu_e.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                menu_e.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(menu_e);

        final RoundMenuViewTv.RoundMenu menu_r = new RoundMenuViewTv.RoundMenu();
        menu_r.selectSolidColor = getResources().getColor(R.color.colorE3E4E6);
        menu_r.strokeColor = getResources().getColor(R.color.colorE3E4E6);
        menu_r.solidColor = getResources().getColor(R.color.color_f0f1f2);
        menu_r.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
        menu_r.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_r.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotthem);
                if (tvType == 0) {
                    doByName("TV_Right");
                } else if (tvType == 1) {
                    doByName("IPTV_Right");
                } else if (tvType == 2) {
                    doByName("TVBOX_Right");
                }
            }
        };
        menu_r.onStopListener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                menu_r.icon = BitmapFactory.decodeResource(getResources(), R.drawable.tv_dotgray);
            }
        };
        roundMenuView.addRoundMenu(menu_r);

        // On release, restores the normal centre icon by calling setCoreMenu again with the same
        // two listeners. clicklistener is still null when this object is created, but it is read
        // only when onStop runs, by which time it has been assigned.
        stopclicklistener = new RoundMenuViewTv.OnStopListener() {
            @Override
            public void onStop(View v) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 0, 0.4,
                        bitmap1,
                        clicklistener,
                        stopclicklistener);
            }
        };
        // On tap, swaps the centre to the pressed icon and sends the confirm action for the
        // current type.
        clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tv_oks);
                roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 0, 0.4,
                        bitmap,
                        clicklistener,
                        stopclicklistener);
                if (tvType == 0) {
                    doByName("TV_Comfirm");
                } else if (tvType == 1) {
                    doByName("IPTV_OK");
                } else if (tvType == 2) {
                    doByName("TVBOX_Comfirm");
                }
            }
        };
        // Installs the initial centre button with the normal icon. Later swaps pass 0 instead of 1
        // in the fifth argument.
        roundMenuView.setCoreMenu(getResources().getColor(R.color.white), getResources().getColor(R.color.colorE3E4E6), getResources().getColor(R.color.white), 1, 0.4,
                BitmapFactory.decodeResource(getResources(), R.mipmap.tv_ok),
                clicklistener,
                stopclicklistener);

    }


    /**
     * Highlights the background of the volume or channel key group while a key is held, and
     * restores it on release or cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.iv_voiceadd:
                    case R.id.iv_voicedelete:
                        ltVoice.setBackgroundResource(R.drawable.dotkey_select);
                        break;
                    case R.id.iv_pdadd:
                    case R.id.iv_pddelete:
                        ltPd.setBackgroundResource(R.drawable.dotkey_select);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.iv_voiceadd:
                    case R.id.iv_voicedelete:
                        ltVoice.setBackgroundResource(R.drawable.dotkey_unselect);
                        break;
                    case R.id.iv_pdadd:
                    case R.id.iv_pddelete:
                        ltPd.setBackgroundResource(R.drawable.dotkey_unselect);
                        break;
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the same tap still reaches the click
        // listener and sends the channel or volume command.
        return false;
    }
}
